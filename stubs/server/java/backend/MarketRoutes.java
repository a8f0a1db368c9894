package backend;

/**
 * The children's market: market info, works, organisations, shops (issue 5).
 */
class MarketRoutes {

	static void register(Backend backend) {
	}
}
