package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Mall, activities, lotteries, coupons, web pages. Data: seed/activity.json (mall
 * adverts and sections, activity adverts, home activities, lotteries with their joins, carve-outs,
 * painting competitions); coupons from orders.json; adverts of the market page (marketAdverts) are
 * found too, since their pages and shares go through the same paths.
 */
class ActivityRoutes {

	private static final String[] ADVERT_LISTS = { "mallAdverts", "activityAdverts", "marketAdverts" };

	static void register(Backend backend) {
		// Mall home: banner, featured lottery (the first open one) and carve-out, sections of cells.
		backend.route("/v2_0/index/new/info", req -> {
			JSONObject data = new JSONObject();
			data.put("advert", adverts(backend, "mallAdverts"));
			for (Object each : backend.list("lotteries"))
				if (((JSONObject) each).getIntValue("status") == 1) {
					data.put("lottery", lottery(backend, (JSONObject) each));
					break;
				}
			if (!backend.list("carveOuts").isEmpty())
				data.put("carveOut", withImage(backend, backend.list("carveOuts").getJSONObject(0)));
			JSONArray sections = new JSONArray();
			for (Object each : backend.list("mallSections")) {
				JSONObject section = (JSONObject) ((JSONObject) each).clone();
				JSONArray cells = new JSONArray();
				for (Object c : section.getJSONArray("shopList")) {
					JSONObject cell = new JSONObject();
					JSONObject seller = backend.find("users", "id", ((JSONObject) c).get("sellerId"));
					if (seller != null) {
						cell.put("sellerId", seller.getLongValue("id"));
						cell.put("realName", seller.getString("realName"));
						cell.put("upyunPhotoUrl", abs(backend, seller.getString("upyunPhotoUrl")));
					}
					cell.put("product", withImage(backend, ((JSONObject) c).getJSONObject("product")));
					cells.add(cell);
				}
				section.put("shopList", cells);
				sections.add(section);
			}
			data.put("statList", sections);
			return data;
		});
		// Activities page: banner and the activities, each filled from its carve-out or competition.
		backend.route("/v2_0/custom/activity/new/info", req -> {
			JSONObject data = new JSONObject();
			data.put("advert", adverts(backend, "activityAdverts"));
			JSONArray activities = new JSONArray();
			for (Object each : backend.list("homeActivities")) {
				JSONObject activity = (JSONObject) each;
				JSONObject source = backend.find(activity.getIntValue("actType") == 2 ? "paintCompetitions" : "carveOuts",
						"id", activity.getString("id"));
				if (source != null) {
					JSONObject row = withImage(backend, source);
					row.put("actType", activity.getIntValue("actType"));
					activities.add(row);
				}
			}
			data.put("activityCarveOut", activities);
			return data;
		});
		// Activity zone: the first pageSize lotteries and carve-outs.
		backend.route("/v2_0/index/more/activity", req -> {
			int size = req.intParam("pageSize", 2);
			JSONArray lotteries = new JSONArray(), carveOuts = new JSONArray();
			for (Object each : Backend.page(backend.list("lotteries"), 0, size))
				lotteries.add(lottery(backend, (JSONObject) each));
			for (Object each : Backend.page(backend.list("carveOuts"), 0, size))
				carveOuts.add(withImage(backend, (JSONObject) each));
			JSONObject data = new JSONObject();
			data.put("lotteryList", lotteries);
			data.put("carveOutList", carveOuts);
			return data;
		});
		backend.route("/v2_0/activity/competition/paint/list", req -> {
			JSONArray rows = new JSONArray();
			for (Object each : Backend.page(backend.list("paintCompetitions"), req))
				rows.add(withImage(backend, (JSONObject) each));
			return rows;
		});
		// The signed-in user's coupons, in seed order.
		backend.route("/v2_0/operation/coupon/mine/list", req -> {
			long userId = req.requireUser().getLongValue("id");
			JSONArray mine = new JSONArray();
			for (Object each : backend.list("coupons"))
				if (((JSONObject) each).getLongValue("userId") == userId)
					mine.add(each);
			JSONArray rows = new JSONArray();
			for (Object each : Backend.page(mine, req)) {
				JSONObject row = (JSONObject) ((JSONObject) each).clone();
				row.put("upyunPhotoUrl", abs(backend, row.getString("upyunPhotoUrl")));
				rows.add(row);
			}
			return rows;
		});

		// Lotteries: detail (isAccede for the signed-in user), the user's join, joining, sharing.
		backend.route("/v2_0/activity/lottery/detailinfo", req -> {
			JSONObject lottery = lottery(backend, requireLottery(backend, req));
			JSONObject user = req.user();
			lottery.put("isAccede", user != null && join(backend, lottery.getString("id"), user) != null);
			return lottery;
		});
		backend.route("/v2_0/activity/lottery/mine/detailinfo", req -> {
			JSONObject lottery = requireLottery(backend, req);
			JSONObject join = join(backend, lottery.getString("id"), req.requireUser());
			if (join == null)
				throw new Backend.Fail("您还没有参与这个抽奖");
			JSONObject data = lottery(backend, lottery);
			data.put("accedeTime", join.getString("accedeTime"));
			data.put("resultStr", join.getString("resultStr"));
			return data;
		});
		backend.route("/v2_0/activity/lottery/accede", req -> {
			JSONObject lottery = requireLottery(backend, req);
			JSONObject user = req.requireUser();
			JSONObject data = new JSONObject();
			if (lottery.getIntValue("status") != 1) {
				data.put("canAccede", false);
				data.put("tips", "抽奖已结束");
			} else if (join(backend, lottery.getString("id"), user) != null) {
				data.put("canAccede", false);
				data.put("tips", "您已经参与过这个抽奖了");
			} else {
				JSONObject join = new JSONObject();
				join.put("alId", lottery.getString("id"));
				join.put("userId", user.getLongValue("id"));
				join.put("accedeTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
				join.put("resultStr", "等待开奖");
				backend.list("lotteryJoins").add(join);
				data.put("canAccede", true);
				data.put("tips", "参与成功，您是第" + lottery(backend, lottery).getIntValue("lotteryCount") + "位参与者，请等待开奖");
			}
			return data;
		});
		backend.route("/v2_0/activity/lottery/share", req -> {
			JSONObject lottery = requireLottery(backend, req);
			JSONObject user = req.requireUser();
			JSONObject share = new JSONObject();
			share.put("alId", lottery.getString("id"));
			share.put("userId", user.getLongValue("id"));
			share.put("source", req.param("source", ""));
			backend.list("lotteryShares").add(share);
			JSONObject data = new JSONObject();
			data.put("canAccede", lottery.getIntValue("status") == 1 && join(backend, lottery.getString("id"), user) == null);
			data.put("tips", lottery.getString("name") + "：" + lottery.getString("description"));
			data.put("shareUrl", backend.baseUrl() + "/pages/lottery.html?alId=" + lottery.getString("id"));
			return data;
		});

		// What the web page screen shares: the page of the advert, carve-out or competition.
		backend.route("/v2_0/dynamic/sociality/advert/share", req -> {
			req.requireUser();
			JSONObject advert = requireAdvert(backend, req.required("adId"));
			JSONObject data = new JSONObject();
			data.put("adName", advert.getString("name"));
			data.put("adUrl", abs(backend, advert.getString("upyunUrl")));
			data.put("adShowUrl", backend.baseUrl() + "/v2_0/operation/advert/call?adId=" + advert.get("adId"));
			return data;
		});
		backend.route("/v2_0/dynamic/sociality/aco/share", req -> {
			req.requireUser();
			JSONObject carveOut = backend.require("carveOuts", "id", req.required("acoId"), "活动不存在");
			JSONObject data = new JSONObject();
			data.put("description", carveOut.getString("name") + "：" + carveOut.getString("description"));
			data.put("imgUrl", abs(backend, carveOut.getString("upyunUrl")));
			data.put("showUrl", backend.baseUrl() + "/v2_0/activity/carveout/detailinfo?acoId=" + carveOut.getString("id"));
			return data;
		});
		backend.route("/v2_0/dynamic/sociality/new/share/paint", req -> {
			req.requireUser();
			JSONObject paint = backend.require("paintCompetitions", "id", req.required("actId"), "比赛不存在");
			JSONObject data = new JSONObject();
			data.put("title", paint.getString("name"));
			data.put("description", paint.getString("description"));
			data.put("imgUrl", abs(backend, paint.getString("upyunUrl")));
			data.put("showUrl", backend.baseUrl() + "/v2_0/activity/competition/paint/detailinfo?actId=" + paint.getString("id"));
			return data;
		});

		// The web pages, plain HTML from the state.
		backend.route("/v2_0/operation/advert/call", req -> {
			JSONObject advert = findAdvert(backend, req.param("adId", ""));
			return advert == null ? page("广告不存在", null, "")
					: page(advert.getString("name"), abs(backend, advert.getString("upyunUrl")), advert.getString("content"));
		});
		backend.route("/v2_0/activity/carveout/detailinfo", req -> {
			JSONObject carveOut = backend.find("carveOuts", "id", req.param("acoId", ""));
			return carveOut == null ? page("活动不存在", null, "") : page(carveOut.getString("name"),
					abs(backend, carveOut.getString("upyunUrl")), carveOut.getString("description") + "<br>" + carveOut.get("activityCount") + "人参与");
		});
		backend.route("/v2_0/activity/competition/paint/detailinfo", req -> {
			JSONObject paint = backend.find("paintCompetitions", "id", req.param("actId", ""));
			return paint == null ? page("比赛不存在", null, "") : page(paint.getString("name"),
					abs(backend, paint.getString("upyunUrl")), paint.getString("description") + "<br>" + paint.get("activityCount") + "人参与");
		});
		backend.route("/pages/lottery.html", req -> {
			JSONObject lottery = backend.find("lotteries", "id", req.param("alId", ""));
			return lottery == null ? page("抽奖不存在", null, "") : page(lottery.getString("name"),
					abs(backend, lottery.getString("upyunUrl")), lottery.getString("description"));
		});
		// The custom flow (customConfig.flowGraphicUrl): the steps of tips 2.
		backend.route("/pages/custom-flow.html", req -> page("定制流程", null,
				String.join("<br>", backend.state().getJSONObject("tips").getString("2").split(";"))));
	}

	/** A lottery as the lists show it: absolute picture, state text, and the count of its joins. */
	private static JSONObject lottery(Backend backend, JSONObject lottery) {
		JSONObject row = withImage(backend, lottery);
		row.put("statusStr", lottery.getIntValue("status") == 1 ? "进行中" : "已开奖");
		int count = 0;
		for (Object each : backend.list("lotteryJoins"))
			if (lottery.getString("id").equals(((JSONObject) each).getString("alId")))
				count++;
		row.put("lotteryCount", count);
		return row;
	}

	private static JSONObject requireLottery(Backend backend, Backend.Req req) {
		return backend.require("lotteries", "id", req.required("alId"), "抽奖不存在");
	}

	private static JSONObject join(Backend backend, String alId, JSONObject user) {
		for (Object each : backend.list("lotteryJoins")) {
			JSONObject join = (JSONObject) each;
			if (alId.equals(join.getString("alId")) && join.getLongValue("userId") == user.getLongValue("id"))
				return join;
		}
		return null;
	}

	private static JSONArray adverts(Backend backend, String list) {
		JSONArray adverts = new JSONArray();
		for (Object each : backend.list(list))
			adverts.add(withImage(backend, (JSONObject) each));
		return adverts;
	}

	private static JSONObject findAdvert(Backend backend, String adId) {
		for (String list : ADVERT_LISTS) {
			JSONObject advert = backend.find(list, "adId", adId);
			if (advert != null)
				return advert;
		}
		return null;
	}

	private static JSONObject requireAdvert(Backend backend, String adId) {
		JSONObject advert = findAdvert(backend, adId);
		if (advert == null)
			throw new Backend.Fail("广告不存在");
		return advert;
	}

	/** A copy whose upyunUrl is absolute. */
	private static JSONObject withImage(Backend backend, JSONObject item) {
		JSONObject copy = (JSONObject) item.clone();
		copy.put("upyunUrl", abs(backend, item.getString("upyunUrl")));
		return copy;
	}

	private static String abs(Backend backend, String path) {
		return path == null || path.isEmpty() || path.startsWith("http") ? path : backend.baseUrl() + path;
	}

	private static Backend.Raw page(String title, String image, String body) {
		return Backend.Raw.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
				+ title + "</h1>" + (image == null ? "" : "<img src=\"" + image + "\" style=\"width:100%\">") + "<p>"
				+ (body == null ? "" : body) + "</p></body></html>");
	}
}
