package backend;

/**
 * Product orders of the mall (issue 13).
 */
class ProductOrderRoutes {

	static void register(Backend backend) {
	}
}
