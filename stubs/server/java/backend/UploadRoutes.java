package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import com.alibaba.fastjson.JSONObject;

/**
 * Uploads and the files and images the app opens by URL. The app's UpYunUploader posts
 * a file's bytes to /upload/<folder>?name=<file name>; the file is kept in memory and served at
 * the URL the upload answers (/upload/<folder>/<id>.<ext>). Every /images/... URL gets one
 * placeholder picture. A "!s"-style size suffix after the file name is ignored. Image URLs are
 * handed out absolute: backend.baseUrl() + path.
 */
class UploadRoutes {

	private static byte[] placeholder;

	static void register(Backend backend) {
		Map<String, byte[]> files = new HashMap<String, byte[]>();
		backend.route("/upload/*", req -> {
			String path = req.path.replaceFirst("!.*$", "");
			if (path.indexOf('/', "/upload/".length()) < 0) {
				if (req.body.length == 0)
					throw new Backend.Fail("文件是空的");
				String name = req.param("name", "");
				String stored = path + "/" + backend.newId() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
				files.put(stored, req.body);
				JSONObject data = new JSONObject();
				data.put("url", backend.baseUrl() + stored);
				return data;
			}
			byte[] file = files.get(path);
			if (file == null)
				throw new Backend.Fail("没有这个文件");
			String type = URLConnection.guessContentTypeFromName(path);
			return new Backend.Raw(type == null ? "application/octet-stream" : type, file);
		});
		backend.route("/images/*", req -> new Backend.Raw("image/png", placeholder()));
	}

	/** A small grey picture, drawn once. */
	private static synchronized byte[] placeholder() throws IOException {
		if (placeholder == null) {
			BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 64; x++)
				for (int y = 0; y < 64; y++)
					image.setRGB(x, y, 0xB0BEC5);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "png", out);
			placeholder = out.toByteArray();
		}
		return placeholder;
	}
}
