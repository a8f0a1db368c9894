package backend;

/**
 * Uploads and the files and images the app opens by URL (issue 4).
 */
class UploadRoutes {

	static void register(Backend backend) {
	}
}
