package backend;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Market items: detail, my market, sale states, comments, transaction records.
 */
class MarketItemRoutes {

	static void register(Backend backend) {
		// A work on the market, as a visitor sees it; each look counts as a visit.
		backend.route("/v2_0/custom/market/detailinfo", req -> {
			JSONObject item = backend.require("marketItems", "marketId", req.required("marketId"), "作品不存在");
			JSONObject order = order(backend, item.getString("customOrderId"));
			JSONObject organ = backend.find("organisations", "userId", item.get("organUserId"));
			item.put("visitCount", item.getIntValue("visitCount") + 1);
			JSONObject story = new JSONObject();
			story.put("story", order.getString("story") == null ? "" : order.getString("story"));
			story.put("pictureList", pictures(backend, order.getJSONArray("storyImgList")));
			JSONObject data = work(backend, item, order);
			data.put("certInfo", organ.getString("certInfo"));
			data.put("certStatus", organ.getIntValue("certStatus"));
			data.put("photoUrl", url(backend, organ.getString("organUserUpyunUrl")));
			data.put("useName", organ.getString("name"));
			data.put("userId", item.getLongValue("organUserId"));
			data.put("type", item.getIntValue("type"));
			data.put("visitCount", item.getIntValue("visitCount"));
			data.put("customStoryInfo", story);
			return data;
		});
		// My works on the market (on sale or stopped), newest first, with my totals.
		backend.route("/v2_0/custom/market/mine/list", req -> {
			long userId = req.requireUser().getLongValue("id");
			List<JSONObject> mine = new ArrayList<JSONObject>();
			int onSale = 0;
			double income = 0;
			for (Object each : backend.list("marketItems")) {
				JSONObject item = (JSONObject) each;
				if (item.getLongValue("userId") != userId)
					continue;
				mine.add(item);
				onSale += item.getIntValue("status") == 1 ? 1 : 0;
				for (JSONObject sale : sales(backend, item.getString("marketId")))
					income += sale.getDoubleValue("income");
			}
			mine.sort(Comparator.comparingLong((JSONObject item) -> item.getLongValue("marketId")).reversed());
			JSONArray rows = new JSONArray();
			for (JSONObject item : Backend.page(mine, req.intParam("page", 0), req.intParam("pageSize", 10))) {
				JSONObject row = work(backend, item, order(backend, item.getString("customOrderId")));
				row.put("marketId", item.getString("marketId"));
				row.put("lastEditTime", item.getString("createTime"));
				row.put("status", item.getIntValue("status"));
				rows.add(row);
			}
			JSONObject data = new JSONObject();
			data.put("totalWorkCount", mine.size());
			data.put("saleWorkCount", onSale);
			data.put("totalIncome", income);
			data.put("marketOrderList", rows);
			return data;
		});
		// One of my works, with its income and the reward rule.
		backend.route("/v2_0/custom/market/mine/detailinfo", req -> {
			JSONObject item = mine(backend, req, req.required("marketId"));
			JSONObject data = work(backend, item, order(backend, item.getString("customOrderId")));
			double income = 0;
			for (JSONObject sale : sales(backend, item.getString("marketId")))
				income += sale.getDoubleValue("income");
			data.put("totalIncome", income);
			data.put("status", item.getIntValue("status"));
			data.put("rewardInfo", backend.state().getJSONObject("customConfig").getString("rewardInfo"));
			return data;
		});
		// The sales of one of my works, newest first.
		backend.route("/v2_0/custom/market/transaction/record/list", req -> {
			JSONObject item = mine(backend, req, req.required("marketId"));
			String imgUrl = workImage(backend, order(backend, item.getString("customOrderId")));
			List<JSONObject> sales = sales(backend, item.getString("marketId"));
			sales.sort(Comparator.comparing((JSONObject sale) -> sale.getString("payTime")).reversed());
			JSONArray rows = new JSONArray();
			for (JSONObject sale : Backend.page(sales, req.intParam("page", 0), req.intParam("pageSize", 10))) {
				JSONObject row = new JSONObject();
				row.putAll(sale);
				row.put("remark", sale.getString("remark") == null ? "" : sale.getString("remark"));
				JSONArray details = new JSONArray();
				for (Object each : sale.getJSONArray("orderDetailList")) {
					JSONObject detail = (JSONObject) ((JSONObject) each).clone();
					detail.put("upyunUrl", imgUrl);
					details.add(detail);
				}
				row.put("orderDetailList", details);
				rows.add(row);
			}
			JSONObject data = new JSONObject();
			data.put("transactionRecordList", rows);
			return data;
		});
		// The notice before buying a work that is on sale.
		backend.route("/v2_0/custom/market/go/confirm", req -> {
			onSale(backend, req.required("customOrderId"));
			JSONObject config = backend.state().getJSONObject("customConfig");
			JSONObject data = new JSONObject();
			data.put("remark", config.getString("marketNotice"));
			data.put("flowGraphicUrl", url(backend, config.getString("flowGraphicUrl")));
			return data;
		});
		// Buying a work: a new self-pickup order of the buyer, made from the work's order, waiting
		// for the buyer to choose the products (status 2).
		backend.route("/v2_0/custom/market/order/confirm", req -> {
			JSONObject user = req.requireUser();
			JSONObject item = onSale(backend, req.required("customOrderId"));
			JSONObject source = order(backend, item.getString("customOrderId"));
			JSONObject order = new JSONObject();
			for (String key : new String[] { "sellerId", "sellerConfigId", "subject", "authorName", "authorAge" })
				order.put(key, source.get(key));
			order.put("id", String.valueOf(backend.newId()));
			order.put("buyerId", user.getLongValue("id"));
			order.put("type", 1);
			order.put("marketId", item.getString("marketId"));
			order.put("status", 2);
			JSONArray pictures = new JSONArray();
			for (Object each : source.getJSONArray("pictureList")) {
				JSONObject picture = (JSONObject) ((JSONObject) each).clone();
				picture.put("id", String.valueOf(backend.newId()));
				pictures.add(picture);
			}
			order.put("pictureList", pictures);
			order.put("orderDetailList", new JSONArray());
			for (String key : new String[] { "orderProductCount", "orderProductAmount", "totalAmount", "deliveryMode" })
				order.put(key, 0);
			JSONObject time = new JSONObject();
			time.put("title", "下单时间");
			time.put("timeStr", now());
			JSONArray times = new JSONArray();
			times.add(time);
			order.put("timeList", times);
			backend.list("orders").add(order);
			JSONObject data = new JSONObject();
			data.put("id", order.getString("id"));
			return data;
		});
		// Comments on an order or a market work (objectId), newest first; a reply says whom it
		// answers, and a writer who is gone has creatorId -1.
		backend.route("/v2_0/custom/order/comment/list", req -> {
			String objectId = req.required("objectId");
			List<JSONObject> comments = new ArrayList<JSONObject>();
			for (Object each : backend.list("comments"))
				if (objectId.equals(((JSONObject) each).getString("objectId")))
					comments.add((JSONObject) each);
			comments.sort(Comparator.comparing((JSONObject c) -> c.getString("createTime"))
					.thenComparingLong(c -> c.getLongValue("id")).reversed());
			JSONArray rows = new JSONArray();
			for (JSONObject comment : Backend.page(comments, req.intParam("page", 0), req.intParam("pageSize", 10))) {
				JSONObject creator = backend.find("users", "id", comment.get("creatorId"));
				JSONObject replied = backend.find("users", "id", comment.get("replyUserId"));
				JSONObject row = new JSONObject();
				row.put("id", comment.getString("id"));
				row.put("creatorId", creator == null ? -1 : creator.getLongValue("id"));
				row.put("creatorRealName", creator == null ? "" : creator.getString("realName"));
				row.put("creatorUpyunPhotoUrl", creator == null ? "" : url(backend, creator.getString("upyunPhotoUrl")));
				row.put("content", (replied == null ? "" : "回复@" + replied.getString("realName") + ":") + comment.getString("content"));
				row.put("createTime", comment.getString("createTime"));
				rows.add(row);
			}
			JSONObject data = new JSONObject();
			data.put("commentList", rows);
			return data;
		});
		backend.route("/v2_0/custom/order/comment/add", req -> {
			JSONObject user = req.requireUser();
			// CustomOrderDao.create names the commented work objectId, Order.comment customOrderId.
			String objectId = req.required(req.param("objectId") == null ? "customOrderId" : "objectId");
			String content = req.param("content", "").trim();
			if (content.isEmpty())
				throw new Backend.Fail("请输入评论内容");
			if (backend.find("orders", "id", objectId) == null && backend.find("marketItems", "marketId", objectId) == null)
				throw new Backend.Fail("评论的作品不存在");
			JSONObject comment = new JSONObject();
			comment.put("id", String.valueOf(backend.newId()));
			comment.put("objectId", objectId);
			comment.put("creatorId", user.getLongValue("id"));
			comment.put("content", content);
			comment.put("createTime", now());
			if (req.param("replyCommentId") != null)
				comment.put("replyCommentId", req.param("replyCommentId"));
			if (req.param("replyUserId") != null)
				comment.put("replyUserId", req.longParam("replyUserId", 0));
			backend.list("comments").add(comment);
			JSONObject data = new JSONObject();
			data.put("id", comment.getString("id"));
			data.put("createTime", comment.getString("createTime"));
			return data;
		});
		backend.route("/v2_0/custom/order/comment/remove", req -> {
			JSONObject user = req.requireUser();
			JSONObject comment = backend.require("comments", "id", req.required("commentId"), "评论不存在");
			if (comment.getLongValue("creatorId") != user.getLongValue("id"))
				throw new Backend.Fail("只能删除自己的评论");
			backend.list("comments").remove(comment);
			return null;
		});
	}

	/** The keys of a work that every market answer shares, from its item and its order. */
	private static JSONObject work(Backend backend, JSONObject item, JSONObject order) {
		int comments = 0;
		for (Object each : backend.list("comments"))
			comments += item.getString("marketId").equals(((JSONObject) each).getString("objectId")) ? 1 : 0;
		JSONObject data = new JSONObject();
		data.put("customOrderId", order.getString("id"));
		data.put("subject", order.getString("subject"));
		data.put("commentCount", comments);
		data.put("transactionsCount", sales(backend, item.getString("marketId")).size());
		data.put("pictureList", pictures(backend, order.getJSONArray("pictureList")));
		return data;
	}

	private static JSONObject order(Backend backend, String customOrderId) {
		return backend.require("orders", "id", customOrderId, "订单不存在");
	}

	/** The signed-in user's market item; another's is refused. */
	private static JSONObject mine(Backend backend, Backend.Req req, String marketId) {
		long userId = req.requireUser().getLongValue("id");
		JSONObject item = backend.require("marketItems", "marketId", marketId, "作品不存在");
		if (item.getLongValue("userId") != userId)
			throw new Backend.Fail("这不是你的作品");
		return item;
	}

	/** The market item of an order, which must be on sale. */
	private static JSONObject onSale(Backend backend, String customOrderId) {
		JSONObject item = backend.find("marketItems", "customOrderId", customOrderId);
		if (item == null || item.getIntValue("status") != 1)
			throw new Backend.Fail("该作品已停售");
		return item;
	}

	private static List<JSONObject> sales(Backend backend, String marketId) {
		List<JSONObject> sales = new ArrayList<JSONObject>();
		for (Object each : backend.list("transactions"))
			if (marketId.equals(((JSONObject) each).getString("marketId")))
				sales.add((JSONObject) each);
		return sales;
	}

	/** The picture that stands for a work: its first design, else its first picture. */
	private static String workImage(Backend backend, JSONObject order) {
		JSONArray pictures = order.getJSONArray("pictureList");
		for (Object each : pictures)
			if (((JSONObject) each).getIntValue("type") == 1)
				return url(backend, ((JSONObject) each).getString("imgUrl"));
		return pictures.isEmpty() ? "" : url(backend, pictures.getJSONObject(0).getString("imgUrl"));
	}

	/** Pictures with absolute URLs and a type (0 when the seed leaves it out). */
	private static JSONArray pictures(Backend backend, JSONArray seed) {
		JSONArray pictures = new JSONArray();
		if (seed != null)
			for (Object each : seed) {
				JSONObject picture = (JSONObject) ((JSONObject) each).clone();
				picture.put("imgUrl", url(backend, picture.getString("imgUrl")));
				picture.put("type", picture.getIntValue("type"));
				pictures.add(picture);
			}
		return pictures;
	}

	private static String url(Backend backend, String path) {
		if (path == null)
			return "";
		return path.isEmpty() || path.startsWith("http") ? path : backend.baseUrl() + path;
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
	}
}
