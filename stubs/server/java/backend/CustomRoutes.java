package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Custom orders: custom home, cases, create and save, show lists. Cases are in
 * seed/custom.json (with the default seller of a new order and the save/submit tips); orders in
 * orders.json. A saved order is a draft (status 0); a submitted one waits for review (status 9).
 * Works on exhibition are the orders with showStatus 2.
 */
class CustomRoutes {

	static void register(Backend backend) {
		backend.route("/v2_0/custom/home/info", req -> {
			JSONArray data = new JSONArray();
			for (Object each : Backend.page(backend.list("cases"), req)) {
				JSONObject c = (JSONObject) each;
				JSONObject row = new JSONObject();
				row.put("id", c.getString("id"));
				row.put("type", c.getIntValue("type"));
				row.put("imgUrl", url(backend, c.getString("imgUrl")));
				data.add(row);
			}
			return data;
		});
		backend.route("/v2_0/custom/case/detail", req -> {
			JSONObject c = backend.require("cases", "id", req.required("caseId"), "没有这个案例");
			JSONObject data = new JSONObject();
			data.put("originalDesc", c.containsKey("originalDesc") ? c.getString("originalDesc") : c.getString("content"));
			data.put("originalImg", url(backend, c.containsKey("originalImg") ? c.getString("originalImg") : c.getString("imgUrl")));
			data.put("effectDesc", c.getString("effectDesc") == null ? "" : c.getString("effectDesc"));
			data.put("factDesc", c.getString("factDesc") == null ? "" : c.getString("factDesc"));
			data.put("story", c.getString("story") == null ? "" : c.getString("story"));
			data.put("flowGraphicUrl", url(backend, backend.state().getJSONObject("customConfig").getString("flowGraphicUrl")));
			data.put("effectList", pictures(backend, c.getJSONArray("effectList")));
			data.put("factList", pictures(backend, c.getJSONArray("factList")));
			return data;
		});
		backend.route("/v2_0/custom/case/url", req -> {
			JSONObject c = backend.require("cases", "id", req.required("caseId"), "没有这个案例");
			String title = html(c.getString("title"));
			return Backend.Raw.html("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
					+ title + "</h1><img src=\"" + url(backend, c.getString("imgUrl")) + "\" width=\"100%\"><p>"
					+ html(c.getString("content")) + "</p></body></html>");
		});
		backend.route("/v2_0/custom/order/add", req -> {
			JSONObject user = req.requireUser();
			JSONObject config = backend.state().getJSONObject("customConfig");
			JSONObject data = new JSONObject();
			data.put("flowGraphicUrl", url(backend, config.getString("flowGraphicUrl")));
			data.put("customNotice", config.getString("customNotice"));
			data.put("customNoticeUrl", "");
			String id = req.param("customOrderId");
			if (id == null) {
				data.put("sellerId", backend.state().getJSONObject("customSeller").getLongValue("sellerId"));
				return data;
			}
			JSONObject order = ownOrder(backend, user, id);
			data.put("sellerId", order.getLongValue("sellerId"));
			String picture = original(order) == null ? "" : url(backend, original(order).getString("imgUrl"));
			JSONObject info = new JSONObject();
			info.put("id", id);
			info.put("orgUpyunUrl", picture);
			info.put("compressUpyunUrl", picture);
			info.put("customTopic", order.getString("subject"));
			info.put("authorName", order.getString("authorName"));
			info.put("authorAge", order.getString("authorAge"));
			data.put("customOrderInfo", info);
			return data;
		});
		backend.route("/v2_0/custom/order/save", req -> save(backend, req, 0));
		backend.route("/v2_0/custom/order/submit", req -> save(backend, req, 9));
		backend.route("/v2_0/custom/show/list", req -> {
			JSONArray shows = new JSONArray();
			for (JSONObject order : newestFirst(backend, null)) {
				JSONObject row = new JSONObject();
				row.put("id", order.getString("id"));
				row.put("customTopic", order.getString("subject"));
				row.put("authorName", order.getString("authorName"));
				row.put("compressUpyunUrl", url(backend, original(order).getString("imgUrl")));
				shows.add(row);
			}
			JSONObject data = new JSONObject();
			data.put("orderList", Backend.page(shows, req));
			return data;
		});
		backend.route("/v2_0/custom/order/show/detailinfo", req -> {
			JSONObject order = backend.require("orders", "id", req.required("customOrderId"), "没有这个作品");
			if (order.getIntValue("showStatus") != 2)
				throw new Backend.Fail("该作品没有展览");
			JSONObject data = new JSONObject();
			data.put("id", order.getString("id"));
			data.put("customTopic", order.getString("subject"));
			data.put("authorName", order.getString("authorName"));
			data.put("authorAge", order.getString("authorAge"));
			data.put("orgUpyunUrl", url(backend, original(order).getString("imgUrl")));
			return data;
		});
		backend.route("/v2_0/custom/mine/show/list", req -> {
			JSONObject user = req.requireUser();
			JSONArray rows = new JSONArray();
			for (JSONObject order : newestFirst(backend, user.getLong("id"))) {
				JSONObject seller = backend.find("users", "id", order.get("sellerId"));
				JSONObject row = new JSONObject();
				for (String key : new String[] { "id", "status", "subject", "showStatus", "type", "isOriginal",
						"totalAmount", "orderProductCount" })
					row.put(key, order.containsKey(key) ? order.get(key) : 0);
				row.put("userId", seller.getLongValue("id"));
				row.put("realName", seller.getString("realName"));
				row.put("mobile", seller.getString("mobile"));
				row.put("upyunUrl", url(backend, seller.getString("upyunPhotoUrl")));
				row.put("timeStr", order.getJSONArray("timeList").getJSONObject(0).getString("timeStr"));
				row.put("pictureList", pictures(backend, order.getJSONArray("pictureList")));
				rows.add(row);
			}
			JSONObject data = new JSONObject();
			data.put("orderList", Backend.page(rows, req));
			return data;
		});
	}

	/**
	 * Save (status 0) or submit (status 9) the user's order: a new one without customOrderId, else
	 * the user's draft. The app sends the author's age as athorAge, and the picture's URLs only when
	 * it uploaded a new one. A submitted order needs a topic and a picture.
	 */
	private static JSONObject save(Backend backend, Backend.Req req, int status) {
		JSONObject user = req.requireUser();
		String id = req.param("customOrderId");
		JSONObject order = id == null ? null : ownOrder(backend, user, id);
		if (order != null && order.getIntValue("status") != 0)
			throw new Backend.Fail("订单已提交，不能修改");
		String topic = req.param("customTopic", "").trim();
		String picture = req.param("orgUpyunUrl");
		if (status == 9 && topic.isEmpty())
			throw new Backend.Fail("请填写作品名称");
		if (status == 9 && picture == null && (order == null || original(order) == null))
			throw new Backend.Fail("请上传作品图片");
		if (order == null) {
			long sellerId = req.longParam("sellerId", 0);
			String config = backend.state().getJSONObject("customSeller").getJSONObject("sellerConfigIds")
					.getString(Long.toString(sellerId));
			if (config == null)
				throw new Backend.Fail("没有这个定制机构");
			order = new JSONObject(true);
			order.put("id", Long.toString(backend.newId()));
			order.put("buyerId", user.getLongValue("id"));
			order.put("sellerId", sellerId);
			order.put("sellerConfigId", config);
			order.put("pictureList", new JSONArray());
			order.put("orderDetailList", new JSONArray());
			order.put("orderProductCount", 0);
			order.put("orderProductAmount", 0);
			order.put("totalAmount", 0);
			backend.list("orders").add(order);
		}
		order.put("status", status);
		order.put("subject", topic);
		order.put("authorName", req.param("authorName", ""));
		order.put("authorAge", req.param("athorAge", ""));
		if (picture != null) {
			JSONArray pictures = order.getJSONArray("pictureList");
			pictures.remove(original(order));
			JSONObject original = new JSONObject();
			original.put("id", Long.toString(backend.newId()));
			original.put("imgUrl", picture.startsWith(backend.baseUrl()) ? picture.substring(backend.baseUrl().length()) : picture);
			pictures.add(0, original);
		}
		JSONObject time = new JSONObject();
		time.put("title", "下单时间");
		time.put("timeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		JSONArray timeList = new JSONArray();
		timeList.add(time);
		order.put("timeList", timeList);
		JSONObject data = new JSONObject();
		data.put("tips", backend.state().getJSONObject("customOrderTips").getString(status == 0 ? "save" : "submit"));
		data.put("customOrderId", order.getString("id"));
		return data;
	}

	private static JSONObject ownOrder(Backend backend, JSONObject user, String id) {
		JSONObject order = backend.require("orders", "id", id, "没有这个订单");
		if (order.getLongValue("buyerId") != user.getLongValue("id"))
			throw new Backend.Fail("没有这个订单");
		return order;
	}

	/** The order's picture of the child's original (type 0), or null. */
	private static JSONObject original(JSONObject order) {
		for (Object each : order.getJSONArray("pictureList"))
			if (((JSONObject) each).getIntValue("type") == 0)
				return (JSONObject) each;
		return null;
	}

	/** The works on exhibition (showStatus 2), of one buyer or of all when buyerId is null, newest first. */
	private static List<JSONObject> newestFirst(Backend backend, Long buyerId) {
		List<JSONObject> orders = new ArrayList<JSONObject>();
		for (Object each : backend.list("orders")) {
			JSONObject order = (JSONObject) each;
			if (order.getIntValue("showStatus") == 2 && (buyerId == null || buyerId == order.getLongValue("buyerId")))
				orders.add(order);
		}
		orders.sort((a, b) -> Long.compare(Long.parseLong(b.getString("id")), Long.parseLong(a.getString("id"))));
		return orders;
	}

	/** Pictures with absolute URLs (an absent list is empty). */
	private static JSONArray pictures(Backend backend, JSONArray list) {
		JSONArray out = new JSONArray();
		if (list != null)
			for (Object each : list) {
				JSONObject picture = (JSONObject) ((JSONObject) each).clone();
				picture.put("imgUrl", url(backend, picture.getString("imgUrl")));
				out.add(picture);
			}
		return out;
	}

	/** A seed's relative path as an absolute URL. */
	private static String url(Backend backend, String path) {
		return path == null || path.isEmpty() || path.startsWith("http") ? path : backend.baseUrl() + path;
	}

	private static String html(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
