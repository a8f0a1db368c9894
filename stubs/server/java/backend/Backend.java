package backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The replacement backend of the app: a small HTTP server on this machine, on the port of the
 * app's config URL. Its state lives in memory, loaded from the seed files in resources/seed; each
 * area's routes (the *Routes classes) answer the paths that the app's DAOs call, in the envelope
 * {"status":1,"message":"","data":...}.
 */
public class Backend {

	/** A handler's refusal: answered as {"status":0,"message":...}. */
	public static class Fail extends RuntimeException {
		public Fail(String message) {
			super(message);
		}
	}

	/** A reply that is not the JSON envelope: a web page, an image, a stored file. */
	public static class Raw {
		final String contentType;
		final byte[] body;

		public Raw(String contentType, byte[] body) {
			this.contentType = contentType;
			this.body = body;
		}

		public static Raw html(String html) {
			return new Raw("text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
		}
	}

	/** One request: the form and query parameters, the raw body, and the state. */
	public static class Req {
		public final String path;
		public final Map<String, String> params;
		public final byte[] body;
		public final Backend backend;

		Req(String path, Map<String, String> params, byte[] body, Backend backend) {
			this.path = path;
			this.params = params;
			this.body = body;
			this.backend = backend;
		}

		public String param(String name) {
			return params.get(name);
		}

		public String param(String name, String fallback) {
			String value = params.get(name);
			return value == null ? fallback : value;
		}

		public int intParam(String name, int fallback) {
			String value = params.get(name);
			return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
		}

		public long longParam(String name, long fallback) {
			String value = params.get(name);
			return value == null || value.isEmpty() ? fallback : Long.parseLong(value);
		}

		/** A parameter that must be there; a missing one is refused. */
		public String required(String name) {
			String value = params.get(name);
			if (value == null || value.isEmpty())
				throw new Fail("缺少参数" + name);
			return value;
		}

		/** The user whose token the request carries, or null. */
		public JSONObject user() {
			String token = params.get("token");
			if (token == null || token.isEmpty())
				return null;
			for (Object each : backend.list("users")) {
				JSONObject user = (JSONObject) each;
				if (token.equals(user.getString("token")))
					return user;
			}
			return null;
		}

		/** The signed-in user; a request without a valid token is refused. */
		public JSONObject requireUser() {
			JSONObject user = user();
			if (user == null)
				throw new Fail("请先登录");
			return user;
		}
	}

	public interface Route {
		Object handle(Req req) throws Exception;
	}

	private static final Pattern PORT = Pattern.compile("config_root_server_url[^>]*>http://127\\.0\\.0\\.1:(\\d+)<");
	/** Where the running backend's stop is kept: the system properties, shared by all class loaders. */
	private static final String RUNNING = "backend.stop";

	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final JSONObject state = new JSONObject();
	private HttpServer server;
	private final int port;

	public Backend(int port) {
		this.port = port;
		loadSeed();
		BaseRoutes.register(this);
		UserRoutes.register(this);
		UploadRoutes.register(this);
		MarketRoutes.register(this);
		MarketItemRoutes.register(this);
		CustomRoutes.register(this);
		OrderRoutes.register(this);
		ConfirmRoutes.register(this);
		SellerRoutes.register(this);
		ActivityRoutes.register(this);
		ProductOrderRoutes.register(this);
	}

	/** The port of the app's config URL (src/main/res/values/config.xml). */
	public static int configPort() {
		try {
			String config = new String(Files.readAllBytes(new File("src/main/res/values/config.xml").toPath()),
					StandardCharsets.UTF_8);
			Matcher m = PORT.matcher(config);
			if (!m.find())
				throw new IllegalStateException("config_root_server_url is not on 127.0.0.1");
			return Integer.parseInt(m.group(1));
		} catch (IOException ex) {
			throw new IllegalStateException(ex);
		}
	}

	/**
	 * Starts a backend with fresh seed state on the config port, stopping the one before, so each
	 * test begins from the seed.
	 */
	public static synchronized Backend restart() {
		Object previous = System.getProperties().get(RUNNING);
		if (previous instanceof Runnable)
			((Runnable) previous).run();
		Backend backend = new Backend(configPort());
		backend.start();
		System.getProperties().put(RUNNING, (Runnable) backend::stop);
		return backend;
	}

	public void route(String path, Route route) {
		routes.put(path, route);
	}

	/** The whole state: each seed file's top-level keys. */
	public JSONObject state() {
		return state;
	}

	/** A list of the state, created empty when missing. */
	public JSONArray list(String name) {
		JSONArray list = state.getJSONArray(name);
		if (list == null) {
			list = new JSONArray();
			state.put(name, list);
		}
		return list;
	}

	/** The element of a list whose key has the value (compared as text), or null. */
	public JSONObject find(String listName, String key, Object value) {
		for (Object each : list(listName)) {
			JSONObject item = (JSONObject) each;
			if (item.get(key) != null && String.valueOf(item.get(key)).equals(String.valueOf(value)))
				return item;
		}
		return null;
	}

	/** Like find, but a missing element is refused with the message. */
	public JSONObject require(String listName, String key, Object value, String message) {
		JSONObject item = find(listName, key, value);
		if (item == null)
			throw new Fail(message);
		return item;
	}

	private long nextId = 100000;

	/** A new id, above every seed id. */
	public synchronized long newId() {
		return ++nextId;
	}

	/**
	 * The page of a list as the app counts pages: page starts at 0 and covers the items from
	 * page * pageSize on.
	 */
	public static <T> List<T> page(List<T> items, int page, int pageSize) {
		int from = Math.max(0, page) * pageSize;
		if (pageSize <= 0 || from >= items.size())
			return new ArrayList<T>();
		return new ArrayList<T>(items.subList(from, Math.min(items.size(), from + pageSize)));
	}

	public static JSONArray page(JSONArray items, Req req) {
		return new JSONArray(page(items, req.intParam("page", 0), req.intParam("pageSize", 10)));
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port;
	}

	public void start() {
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException ex) {
			throw new IllegalStateException(ex);
		}
		server.createContext("/", this::serve);
		server.start();
	}

	public void stop() {
		if (server != null)
			server.stop(0);
	}

	private void loadSeed() {
		File[] files = new File("stubs/server/resources/seed").listFiles();
		if (files == null)
			throw new IllegalStateException("seed folder not found: run from the project root");
		java.util.Arrays.sort(files);
		for (File file : files) {
			if (!file.getName().endsWith(".json"))
				continue;
			try {
				JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
				state.putAll(seed);
			} catch (IOException ex) {
				throw new IllegalStateException(ex);
			}
		}
	}

	private void serve(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String path = uri.getPath();
		byte[] body = readAll(exchange.getRequestBody());
		Map<String, String> params = new HashMap<String, String>();
		parseForm(uri.getRawQuery(), params);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type == null || type.startsWith("application/x-www-form-urlencoded"))
			parseForm(new String(body, StandardCharsets.UTF_8), params);
		Route route = routes.get(path);
		if (route == null) {
			int slash = path.lastIndexOf('/');
			while (route == null && slash > 0) {
				route = routes.get(path.substring(0, slash) + "/*");
				slash = path.lastIndexOf('/', slash - 1);
			}
		}
		Object reply;
		if (route == null) {
			reply = envelope(0, "没有这个接口: " + path, null);
		} else {
			try {
				Object data;
				synchronized (this) {
					data = route.handle(new Req(path, params, body, this));
				}
				reply = data instanceof Raw ? data : envelope(1, "", data);
			} catch (Fail fail) {
				reply = envelope(0, fail.getMessage(), null);
			} catch (Exception ex) {
				ex.printStackTrace();
				reply = envelope(0, "服务器错误", null);
			}
		}
		Raw raw = reply instanceof Raw ? (Raw) reply
				: new Raw("application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
		exchange.getResponseHeaders().set("Content-Type", raw.contentType);
		exchange.sendResponseHeaders(200, raw.body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(raw.body);
		out.close();
	}

	private static JSONObject envelope(int status, String message, Object data) {
		JSONObject envelope = new JSONObject(true);
		envelope.put("status", status);
		envelope.put("message", message);
		if (data != null)
			envelope.put("data", data);
		return envelope;
	}

	private static void parseForm(String form, Map<String, String> params) {
		if (form == null || form.isEmpty())
			return;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		int n;
		while ((n = in.read(chunk)) != -1)
			buffer.write(chunk, 0, n);
		return buffer.toByteArray();
	}
}
