/*
 * Builds form-encoded POST requests to the app's server and reads the reply body back as a UTF-8
 * string. getString puts the app key and the signed-in user's token before the caller's pairs,
 * resolves the path with getUrl, and hands the bytes to post, which also serves raw uploads. A
 * non-200 status or an I/O failure surfaces as an exception for the calling DAO to catch.
 */
package com.syvatix.aphone.baseapp.dao;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

import com.syvatix.aphone.baseapp.common.BaseConfig;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;

/**
 * POSTs form pairs to the app's server and returns the reply body.
 */
public class HttpUtil {

	/** Paths that start with this marker go to the secure root. */
	public static final String SECURE_MARKER = "https@";

	/**
	 * e.g. "https@/pay" becomes the secure root followed by "/pay"; any other path is appended to
	 * the test root when BaseConfig.isTest() is true, else to the live root.
	 */
	public static String getUrl(String path) {
		if (path.startsWith(SECURE_MARKER))
			return BaseConfig.SecureRootServerUrl() + path.substring(SECURE_MARKER.length());
		return (BaseConfig.isTest() ? BaseConfig.TestRootServerUrl() : BaseConfig.RootServerUrl()) + path;
	}

	public static String getString(String path, List<? extends NameValuePair> params) throws Exception {
		StringBuilder body = new StringBuilder();
		// Common fields go first; a null token, as when nobody is signed in, is simply left out by
		// append.
		append(body, "appKey", BaseConfig.getAppKey());
		append(body, "token", UserInfo.getTOKEN());
		if (params != null) {
			for (NameValuePair pair : params)
				append(body, pair.getName(), pair.getValue());
		}
		return post(getUrl(path), body.toString().getBytes("UTF-8"), "application/x-www-form-urlencoded; charset=UTF-8");
	}

	public static String post(String url, byte[] body, String contentType) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			// 15 s to connect and 30 s to read, given in milliseconds, so a dead server fails the
			// call instead of holding the calling thread.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", contentType);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			// The body is fully written and closed before the status is read, since reading the
			// status completes the request.
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new Exception("HTTP " + conn.getResponseCode() + " for " + url);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int n;
			while ((n = in.read(chunk)) != -1)
				buffer.write(chunk, 0, n);
			in.close();
			return buffer.toString("UTF-8");
		} finally {
			// Runs on success and on every exception path, releasing the connection either way.
			conn.disconnect();
		}
	}

	private static void append(StringBuilder body, String name, String value) throws Exception {
		// A null value drops the whole pair rather than sending an empty field.
		if (value == null)
			return;
		// The separator goes only between pairs; e.g. a=1 then b=2 yields "a=1&b=2" with no
		// leading '&'.
		if (body.length() > 0)
			body.append('&');
		body.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
	}
}
