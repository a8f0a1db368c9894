package backend;

/**
 * Market items: detail, my market, sale states, comments, transaction records (issue 6).
 */
class MarketItemRoutes {

	static void register(Backend backend) {
	}
}
