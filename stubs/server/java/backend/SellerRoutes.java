package backend;

/**
 * Seller orders (issue 10).
 */
class SellerRoutes {

	static void register(Backend backend) {
	}
}
