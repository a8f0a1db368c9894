/*
 * Sends local files to the server's upload endpoint as raw bytes and returns the stored URLs. The
 * single-file upload reads the whole file into memory, posts it through HttpUtil.post, and reads
 * url from the JSON reply. The array form calls it for each path in turn.
 */
package com.syvatix.aphone.baseapp.dao.common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.util.JsonParser;

/**
 * 上传图片：把本地文件 POST 到服务器的 /upload/<folder>，服务器保存后返回文件的 URL。
 * 上传失败时抛出异常，由调用的 DAO 方法自己 catch。
 */
public class UpYunUploader {

	/** Uploads one file and returns its URL. */
	public static String upload(String folder, String path) throws Exception {
		File file = new File(path);
		FileInputStream in = new FileInputStream(file);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try {
			byte[] chunk = new byte[8192];
			int n;
			while ((n = in.read(chunk)) != -1)
				body.write(chunk, 0, n);
		} finally {
			// Closed in finally so that a read error does not leave the file open.
			in.close();
		}
		// The file name goes in the query string, encoded, since the body holds only bytes; e.g.
		// folder avatar and file "a b.jpg" give ".../upload/avatar?name=a+b.jpg".
		String url = HttpUtil.getUrl("/upload/" + folder) + "?name=" + URLEncoder.encode(file.getName(), "UTF-8");
		JsonBag bag = JsonParser.parseJson(HttpUtil.post(url, body.toByteArray(), "application/octet-stream"));
		// A reply with isOk false becomes an exception carrying the server's message, for the
		// calling DAO to catch.
		if (!bag.isOk)
			throw new Exception(bag.message);
		return bag.dataJson.getString("url");
	}

	/** Uploads each file in order and returns their URLs; null entries are skipped. */
	public static String[] upload(String folder, String[] paths) throws Exception {
		List<String> urls = new ArrayList<String>();
		for (String path : paths) {
			// Stops at the first failed upload; files already sent stay uploaded. The result is
			// shorter than paths when null entries are skipped.
			if (path != null)
				urls.add(upload(folder, path));
		}
		return urls.toArray(new String[urls.size()]);
	}
}
