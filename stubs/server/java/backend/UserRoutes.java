package backend;

/**
 * Users: login, profile, password and certification (issues 3, 12).
 */
class UserRoutes {

	static void register(Backend backend) {
	}
}
