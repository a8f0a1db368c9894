package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The children's market: market info, works, organisations, shops.
 */
class MarketRoutes {

	static void register(Backend backend) {
		// The market tab: the adverts and the organisations.
		backend.route("/v2_0/custom/market/info", req -> {
			JSONArray adverts = new JSONArray();
			for (Object each : backend.list("marketAdverts")) {
				JSONObject advert = (JSONObject) ((JSONObject) each).clone();
				advert.put("upyunUrl", backend.baseUrl() + advert.getString("upyunUrl"));
				adverts.add(advert);
			}
			JSONArray organs = new JSONArray();
			for (Object each : backend.list("organisations")) {
				JSONObject organ = (JSONObject) each, row = new JSONObject();
				row.put("id", organ.getString("id"));
				row.put("name", organ.getString("name"));
				row.put("userId", organ.getLongValue("userId"));
				row.put("organUserUpyunUrl", backend.baseUrl() + organ.getString("organUserUpyunUrl"));
				row.put("upyunUrl", backend.baseUrl() + organ.getString("upyunUrl"));
				organs.add(row);
			}
			JSONObject data = new JSONObject();
			data.put("advert", adverts);
			data.put("organList", organs);
			return data;
		});

		// Works on sale, of one organisation when organUserId is given, in the order of sort
		// (0 all: marketId desc, 1 new: createTime desc, 2 sales, 3 popular: visitCount desc).
		backend.route("/v2_0/custom/market/search/list", req -> {
			String organUserId = req.param("organUserId");
			List<JSONObject> items = new ArrayList<JSONObject>();
			for (Object each : backend.list("marketItems")) {
				JSONObject item = (JSONObject) each;
				if (item.getIntValue("status") == 1
						&& (organUserId == null || organUserId.equals(item.getString("organUserId"))))
					items.add(item);
			}
			Comparator<JSONObject> byId = Comparator.comparing(item -> item.getString("marketId"));
			Comparator<JSONObject> order;
			switch (req.intParam("sort", 0)) {
			case 1:
				order = Comparator.comparing((JSONObject item) -> item.getString("createTime"));
				break;
			case 2:
				order = Comparator.comparingInt((JSONObject item) -> sales(backend, item.getString("marketId")));
				break;
			case 3:
				order = Comparator.comparingInt((JSONObject item) -> item.getIntValue("visitCount"));
				break;
			default:
				order = byId;
			}
			items.sort(order.thenComparing(byId).reversed());
			JSONArray data = new JSONArray();
			for (JSONObject item : Backend.page(items, req.intParam("page", 0), req.intParam("pageSize", 10)))
				data.add(work(backend, item));
			return data;
		});

		// The list of organisations, paged.
		backend.route("/v2_0/custom/market/organ/list", req -> {
			JSONArray organs = new JSONArray();
			for (Object each : Backend.page(backend.list("organisations"), req)) {
				JSONObject organ = (JSONObject) each, row = new JSONObject();
				long userId = organ.getLongValue("userId");
				int works = 0, sales = 0;
				for (Object one : backend.list("marketItems")) {
					JSONObject item = (JSONObject) one;
					if (item.getLongValue("organUserId") == userId) {
						works += item.getIntValue("status") == 1 ? 1 : 0;
						sales += sales(backend, item.getString("marketId"));
					}
				}
				row.put("organUserId", userId);
				row.put("organName", organ.getString("name"));
				row.put("organUserUpyunUrl", backend.baseUrl() + organ.getString("organUserUpyunUrl"));
				row.put("organAdvertUpyunUrl", backend.baseUrl() + organ.getString("upyunUrl"));
				row.put("worksCount", works);
				row.put("transactionsCount", sales);
				organs.add(row);
			}
			JSONObject data = new JSONObject();
			data.put("organList", organs);
			return data;
		});

		// A shop's top info.
		backend.route("/v2_0/custom/market/organ/top/info", req -> {
			JSONObject organ = backend.require("organisations", "userId", req.required("organUserId"), "机构不存在");
			JSONObject data = new JSONObject();
			data.put("userId", organ.getLongValue("userId"));
			data.put("userName", organ.getString("name"));
			data.put("userUpyunUrl", backend.baseUrl() + organ.getString("organUserUpyunUrl"));
			data.put("certStatus", organ.getIntValue("certStatus"));
			data.put("certInfo", organ.getString("certInfo"));
			data.put("signature", organ.getString("signature"));
			data.put("customServiceUserId", organ.getLongValue("userId"));
			data.put("customServicePhotoUrl", backend.baseUrl() + organ.getString("organUserUpyunUrl"));
			return data;
		});
	}

	/** The number of transactions of a market work. */
	static int sales(Backend backend, String marketId) {
		int count = 0;
		for (Object each : backend.list("transactions"))
			count += marketId.equals(((JSONObject) each).getString("marketId")) ? 1 : 0;
		return count;
	}

	/** A work as the market lists show it, from its order: title, author, first design, description. */
	static JSONObject work(Backend backend, JSONObject item) {
		JSONObject order = backend.require("orders", "id", item.getString("customOrderId"), "订单不存在");
		String imgUrl = "";
		for (Object each : order.getJSONArray("pictureList")) {
			JSONObject picture = (JSONObject) each;
			if (picture.getIntValue("type") == 1) {
				imgUrl = backend.baseUrl() + picture.getString("imgUrl");
				break;
			}
		}
		JSONObject work = new JSONObject();
		work.put("marketId", item.getString("marketId"));
		work.put("customTopic", order.getString("subject"));
		work.put("authorName", order.getString("authorName"));
		work.put("imgUrl", imgUrl);
		work.put("description", order.getString("description") == null ? "" : order.getString("description"));
		return work;
	}
}
