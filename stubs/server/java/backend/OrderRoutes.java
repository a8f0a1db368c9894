/*
 * Registers buyer-side custom order routes on the Backend, whose handlers read and change the JSON
 * objects that backend.find and backend.list give from the "orders", "users", "marketItems",
 * "consignees", "organisations" and "comments" lists. Access checks come first: order() finds the
 * order by customOrderId, readable() admits its buyer or seller, and mineOrder() admits only its
 * buyer. move() changes the status and appends a titled time to timeList, show() changes
 * showStatus, and sale() changes a market item's status and the order's isOriginal. row() and
 * detail() build replies, finding the other party with other() and making seed paths absolute with
 * abs().
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Buyer orders: statistics, lists, details, actions, stories. Orders move through the
 * status codes of activity.custom.OrderOpreate (listed in seed/README.md); an action that the
 * order's status does not allow is refused with a message.
 */
class OrderRoutes {

	/** The statuses of each buyer list kind (listType; 0 is every order). */
	static final int[][] KINDS = { null, { 0 }, { 2 }, { 3 }, { 4, 5 }, { 6 } };

	static void register(Backend backend) {
		backend.route("/v2_0/custom/mine/corner/statistics", req -> {
			long buyer = req.requireUser().getLongValue("id");
			JSONObject data = new JSONObject();
			data.put("flowGraphicUrl", abs(backend, backend.state().getJSONObject("customConfig").getString("flowGraphicUrl")));
			data.put("waitSubmitCount", mine(backend, buyer, KINDS[1]).size());
			data.put("waitPayCount", mine(backend, buyer, KINDS[3]).size());
			data.put("waitDeliveryCount", mine(backend, buyer, KINDS[4]).size());
			data.put("waitReceivingCount", mine(backend, buyer, KINDS[5]).size());
			return data;
		});
		backend.route("/v2_0/custom/mine/list", req -> {
			JSONObject user = req.requireUser();
			int kind = req.intParam("listType", 0);
			if (kind < 0 || kind >= KINDS.length)
				throw new Backend.Fail("没有这种订单列表");
			JSONArray rows = new JSONArray();
			for (JSONObject order : mine(backend, user.getLongValue("id"), KINDS[kind]))
				rows.add(row(backend, order, user));
			JSONObject data = new JSONObject();
			data.put("orderList", Backend.page(rows, req));
			return data;
		});
		backend.route("/v2_0/custom/order/detailinfo", req -> detail(backend, readable(backend, req), req.requireUser()));
		backend.route("/v2_0/custom/order/share", req -> {
			JSONObject order = order(backend, req);
			JSONObject data = new JSONObject();
			data.put("customTopic", order.getString("subject"));
			data.put("content", str(order, "story").isEmpty() ? order.getString("subject") : order.getString("story"));
			JSONObject picture = order.getJSONArray("pictureList").getJSONObject(0);
			for (Object each : order.getJSONArray("pictureList"))
				if (((JSONObject) each).getIntValue("type") == 1 && picture.getIntValue("type") == 0)
					picture = (JSONObject) each;
			data.put("upyunUrl", abs(backend, picture.getString("imgUrl")));
			data.put("shareUrl", backend.baseUrl() + "/v2_0/custom/order/share/page?customOrderId=" + order.getString("id"));
			return data;
		});
		backend.route("/v2_0/custom/order/share/page", req -> {
			JSONObject order = order(backend, req);
			StringBuilder html = new StringBuilder("<html><body><h3>" + order.getString("subject") + "</h3>");
			for (Object each : order.getJSONArray("pictureList"))
				html.append("<img src=\"" + abs(backend, ((JSONObject) each).getString("imgUrl")) + "\"/>");
			return Backend.Raw.html(html.append("<p>" + str(order, "story") + "</p></body></html>").toString());
		});
		backend.route("/v2_0/custom/order/revoke", req -> move(backend, req, "当前订单不能撤销", 11, "撤销时间", 0, 1, 9));
		backend.route("/v2_0/custom/order/cancel", req -> move(backend, req, "当前订单不能取消", 12, "取消时间", 2, 3));
		backend.route("/v2_0/custom/order/receipt", req -> move(backend, req, "当前订单不能确认收货", 7, "收货时间", 6));
		backend.route("/v2_0/custom/order/show/add", req -> show(backend, req, 1, 2, "作品不能展览"));
		backend.route("/v2_0/custom/order/show/cancel", req -> show(backend, req, 2, 1, "作品没有在展览"));
		backend.route("/v2_0/custom/order/market/add", req -> {
			sale(backend, mineOrder(backend, req), true);
			return null;
		});
		backend.route("/v2_0/custom/order/market/cancel", req -> {
			sale(backend, mineOrder(backend, req), false);
			return null;
		});
		backend.route("/v2_0/custom/order/story/get", req -> {
			JSONObject order = readable(backend, req);
			JSONObject data = new JSONObject();
			data.put("id", order.getString("id"));
			data.put("story", str(order, "story"));
			data.put("type", order.getIntValue("type"));
			data.put("storyImgList", pictures(backend, order.getJSONArray("storyImgList")));
			return data;
		});
		backend.route("/v2_0/custom/order/story/new/add", req -> {
			JSONObject order = mineOrder(backend, req);
			if (order.getIntValue("status") != 7)
				throw new Backend.Fail("确认收货后才能分享作品故事");
			JSONArray images = order.getJSONArray("storyImgList");
			if (images == null)
				order.put("storyImgList", images = new JSONArray());
			List<String> removed = Arrays.asList(req.param("pictureDelIds", "").split(","));
			images.removeIf(each -> removed.contains(((JSONObject) each).getString("id")));
			for (String url : req.param("pictureInfo", "").split(",")) {
				if (url.isEmpty())
					continue;
				JSONObject image = new JSONObject();
				image.put("id", String.valueOf(backend.newId()));
				image.put("imgUrl", url);
				images.add(image);
			}
			order.put("story", req.param("story", ""));
			if (req.intParam("isSale", 0) == 1 && onSale(backend, order) == null)
				sale(backend, order, true);
			return null;
		});
		backend.route("/v2_0/order/logistics/query/info", req -> {
			JSONObject order = backend.find("orders", "productOrderId", req.required("productOrderId"));
			if (order == null || order.getString("logisticsId") == null)
				throw new Backend.Fail("没有该订单的物流信息");
			party(order, req.requireUser());
			JSONObject data = new JSONObject();
			data.put("productOrderId", order.getLongValue("productOrderId"));
			for (String key : new String[] { "logisticsCompany", "logisticsNumber", "logisticsRoutes" })
				data.put(key, order.getString(key));
			return data;
		});
	}

	/** The buyer's orders in the statuses (all when null), newest first. */
	static List<JSONObject> mine(Backend backend, long buyer, int[] statuses) {
		List<JSONObject> orders = new ArrayList<JSONObject>();
		for (Object each : backend.list("orders")) {
			JSONObject order = (JSONObject) each;
			if (order.getLongValue("buyerId") == buyer
					&& (statuses == null || Arrays.stream(statuses).anyMatch(s -> s == order.getIntValue("status"))))
				orders.add(order);
		}
		orders.sort((a, b) -> Long.compare(id(b), id(a)));
		return orders;
	}

	/** A list row of an order as the reader sees it: the other party's name, mobile and avatar. */
	static JSONObject row(Backend backend, JSONObject order, JSONObject reader) {
		JSONObject other = other(backend, order, reader);
		JSONObject row = new JSONObject();
		for (String key : new String[] { "id", "subject", "status", "showStatus", "type", "totalAmount", "orderProductCount" })
			row.put(key, order.get(key) == null ? 0 : order.get(key));
		row.put("userId", other.getLongValue("id"));
		row.put("realName", other.getString("realName"));
		row.put("mobile", other.getString("mobile"));
		row.put("upyunUrl", abs(backend, other.getString("upyunPhotoUrl")));
		row.put("timeStr", order.getJSONArray("timeList").getJSONObject(0).getString("timeStr"));
		row.put("pictureList", pictures(backend, order.getJSONArray("pictureList")));
		row.put("isOriginal", onSale(backend, order) == null ? 0 : 1);
		return row;
	}

	/** The details of an order; the seller* keys name the reader's other party. */
	static JSONObject detail(Backend backend, JSONObject order, JSONObject reader) {
		JSONObject data = row(backend, order, reader);
		for (String key : new String[] { "sellerId", "buyerId", "deliveryMode", "freightAmount", "amountCoupon",
				"orderProductAmount", "productOrderId" })
			data.put(key, order.get(key) == null ? 0 : order.get(key));
		for (String key : new String[] { "logisticsId", "logisticsCompany", "logisticsNumber", "logisticsRoutes", "remark", "story" })
			data.put(key, str(order, key));
		JSONObject other = other(backend, order, reader);
		data.put("sellerId", other.getLongValue("id"));
		data.put("sellerRealName", other.getString("realName"));
		data.put("sellerMobile", other.getString("mobile"));
		data.put("sellerUpyunPhotoUrl", abs(backend, other.getString("upyunPhotoUrl")));
		data.put("timeList", order.getJSONArray("timeList"));
		data.put("statusRemark", order.getJSONArray("statusRemark") == null ? "[]" : order.getJSONArray("statusRemark").toJSONString());
		JSONArray rows = new JSONArray();
		for (Object each : order.getJSONArray("orderDetailList")) {
			JSONObject row = new JSONObject();
			row.putAll((JSONObject) each);
			JSONObject picture = picture(order, row.getString("cpId"));
			row.put("upyunUrl", picture == null ? "" : abs(backend, picture.getString("imgUrl")));
			rows.add(row);
		}
		data.put("orderDetailList", rows);
		data.put("orderNumber", rows.isEmpty() ? "" : "CO" + order.getString("id"));
		int status = order.getIntValue("status");
		data.put("payStatus", status >= 4 && status <= 7 ? 1 : status == 99 ? 2 : 0);
		JSONObject consignee = backend.find("consignees", "id", order.get("receivingId"));
		if (order.getIntValue("deliveryMode") == 1 && consignee != null) {
			for (String key : new String[] { "contactName", "contactMobile", "contactAddress" })
				data.put(key, consignee.getString(key));
		} else {
			JSONObject buyer = backend.find("users", "id", order.get("buyerId"));
			JSONObject organ = backend.find("organisations", "userId", order.get("sellerId"));
			data.put("contactName", buyer.getString("realName"));
			data.put("contactMobile", buyer.getString("mobile"));
			data.put("contactAddress", organ == null ? "" : organ.getString("address"));
		}
		int comments = 0;
		for (Object each : backend.list("comments"))
			if (order.getString("id").equals(((JSONObject) each).getString("objectId")))
				comments++;
		data.put("commentCount", comments);
		return data;
	}

	/** The buyer, for the seller of the order; the seller for anyone else. */
	static JSONObject other(Backend backend, JSONObject order, JSONObject reader) {
		boolean seller = reader != null && reader.getLongValue("id") == order.getLongValue("sellerId");
		return backend.find("users", "id", order.get(seller ? "buyerId" : "sellerId"));
	}

	/** The pictures (at most three) with absolute URLs; none when the list is absent. */
	static JSONArray pictures(Backend backend, JSONArray list) {
		JSONArray pictures = new JSONArray();
		for (int i = 0; list != null && i < list.size() && i < 3; i++) {
			JSONObject picture = new JSONObject();
			picture.putAll(list.getJSONObject(i));
			picture.put("imgUrl", abs(backend, picture.getString("imgUrl")));
			pictures.add(picture);
		}
		return pictures;
	}

	static JSONObject picture(JSONObject order, String id) {
		for (Object each : order.getJSONArray("pictureList"))
			if (((JSONObject) each).getString("id").equals(id))
				return (JSONObject) each;
		return null;
	}

	/** A seed path made absolute; an uploaded (absolute) URL stays as it is. */
	static String abs(Backend backend, String url) {
		return url == null || !url.startsWith("/") ? url : backend.baseUrl() + url;
	}

	static String str(JSONObject json, String key) {
		return json.getString(key) == null ? "" : json.getString(key);
	}

	/** A string id as a number, for ordering newest first. */
	static long id(JSONObject json) {
		return Long.parseLong(json.getString("id"));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	static JSONObject order(Backend backend, Backend.Req req) {
		return backend.require("orders", "id", req.required("customOrderId"), "订单不存在");
	}

	/** The order, if the signed-in user is its buyer or its seller. */
	static JSONObject readable(Backend backend, Backend.Req req) {
		JSONObject order = order(backend, req);
		party(order, req.requireUser());
		return order;
	}

	static void party(JSONObject order, JSONObject user) {
		long id = user.getLongValue("id");
		if (id != order.getLongValue("buyerId") && id != order.getLongValue("sellerId"))
			throw new Backend.Fail("无权查看该订单");
	}

	/** The order, if the signed-in user is its buyer. */
	static JSONObject mineOrder(Backend backend, Backend.Req req) {
		JSONObject order = order(backend, req);
		if (order.getLongValue("buyerId") != req.requireUser().getLongValue("id"))
			throw new Backend.Fail("这不是您的订单");
		return order;
	}

	/** Moves the buyer's order from one of the statuses to the next one, noting the time. */
	static Object move(Backend backend, Backend.Req req, String refusal, int to, String title, int... from) {
		JSONObject order = mineOrder(backend, req);
		if (Arrays.stream(from).noneMatch(s -> s == order.getIntValue("status")))
			throw new Backend.Fail(refusal);
		order.put("status", to);
		JSONObject time = new JSONObject();
		time.put("title", title);
		time.put("timeStr", now());
		order.getJSONArray("timeList").add(time);
		return null;
	}

	/** Exhibits (1 to 2) or stops exhibiting (2 to 1) a delivered or received order. */
	static Object show(Backend backend, Backend.Req req, int from, int to, String refusal) {
		JSONObject order = mineOrder(backend, req);
		int status = order.getIntValue("status");
		if ((status != 6 && status != 7) || order.getIntValue("showStatus") != from)
			throw new Backend.Fail(refusal);
		order.put("showStatus", to);
		return null;
	}

	/** The market item of the order that is on sale, or null. */
	static JSONObject onSale(Backend backend, JSONObject order) {
		for (Object each : backend.list("marketItems")) {
			JSONObject item = (JSONObject) each;
			if (order.getString("id").equals(item.getString("customOrderId")) && item.getIntValue("status") == 1)
				return item;
		}
		return null;
	}

	/** Puts a received original work on the market (a new market item the first time), or stops it. */
	static void sale(Backend backend, JSONObject order, boolean on) {
		if (on) {
			if (order.getIntValue("status") != 7 || order.getIntValue("type") == 1)
				throw new Backend.Fail("该作品不能在集市出售");
			if (onSale(backend, order) != null)
				throw new Backend.Fail("作品已在集市出售");
			JSONObject item = backend.find("marketItems", "customOrderId", order.getString("id"));
			if (item == null) {
				item = new JSONObject();
				item.put("marketId", String.valueOf(backend.newId()));
				item.put("customOrderId", order.getString("id"));
				item.put("userId", order.getLongValue("buyerId"));
				item.put("organUserId", order.getLongValue("sellerId"));
				item.put("createTime", now());
				item.put("visitCount", 0);
				backend.list("marketItems").add(item);
			}
			item.put("status", 1);
			item.put("lastEditTime", now());
		} else {
			JSONObject item = onSale(backend, order);
			if (item == null)
				throw new Backend.Fail("作品没有在集市出售");
			item.put("status", 0);
		}
		order.put("isOriginal", on ? 1 : 0);
	}
}
