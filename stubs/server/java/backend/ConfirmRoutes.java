package backend;

/**
 * Confirming and paying a custom order, addresses (issue 9).
 */
class ConfirmRoutes {

	static void register(Backend backend) {
	}
}
