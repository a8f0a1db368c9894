package backend;

/**
 * Buyer orders: statistics, lists, details, actions, stories (issue 8).
 */
class OrderRoutes {

	static void register(Backend backend) {
	}
}
