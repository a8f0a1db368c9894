package backend;

/**
 * Custom orders: custom home, cases, create and save, show lists (issue 7).
 */
class CustomRoutes {

	static void register(Backend backend) {
	}
}
