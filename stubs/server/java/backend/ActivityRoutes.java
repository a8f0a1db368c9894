package backend;

/**
 * Mall, activities, lotteries, coupons, web pages (issue 11).
 */
class ActivityRoutes {

	static void register(Backend backend) {
	}
}
