/*
 * Registers seller routes over the same "orders" list. The list handler sorts orders by numeric
 * id, highest first, with newestFirst(), then keeps those of the seller, in the listType's KINDS
 * statuses and with an exact buyer mobile. The close handler requires the seller, status 9 and a
 * non-empty remark before setting status 10.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Seller orders: whether the user is a seller, the seller's own custom orders by list
 * kind and buyer mobile, and closing an order under review.
 */
class SellerRoutes {

	/** The statuses of each seller listType (OrderSeller's tabs 1 recommend, 2 weaving); 0 lists all. */
	static final List<List<Integer>> KINDS = Arrays.asList(null, Arrays.asList(9), Arrays.asList(1, 2, 3, 99, 4, 5, 6));

	static void register(Backend backend) {
		backend.route("/v2_0/seller/check", req -> {
			JSONObject data = new JSONObject();
			data.put("isSeller", req.requireUser().getBooleanValue("seller"));
			return data;
		});
		// The seller's orders, newest first; each row shows the buyer.
		backend.route("/v2_0/custom/order/seller/list", req -> {
			long sellerId = req.requireUser().getLongValue("id");
			int listType = req.intParam("listType", 0);
			if (listType < 0 || listType >= KINDS.size())
				throw new Backend.Fail("没有这种订单列表");
			String buyerMobile = req.param("buyerMobile", "").trim();
			JSONArray rows = new JSONArray();
			for (JSONObject order : newestFirst(backend.list("orders"))) {
				JSONObject buyer = backend.find("users", "id", order.get("buyerId"));
				if (order.getLongValue("sellerId") != sellerId
						|| (listType > 0 && !KINDS.get(listType).contains(order.getIntValue("status")))
						|| (!buyerMobile.isEmpty() && !buyerMobile.equals(buyer.getString("mobile"))))
					continue;
				JSONObject row = new JSONObject();
				for (String key : new String[] { "id", "status", "subject", "showStatus", "totalAmount",
						"orderProductCount", "type", "isOriginal" })
					row.put(key, order.get(key) == null ? 0 : order.get(key));
				row.put("userId", buyer.get("id"));
				row.put("realName", buyer.getString("realName"));
				row.put("mobile", buyer.getString("mobile"));
				row.put("upyunUrl", backend.baseUrl() + buyer.getString("upyunPhotoUrl"));
				row.put("timeStr", order.getJSONArray("timeList").getJSONObject(0).getString("timeStr"));
				JSONArray pictures = new JSONArray();
				for (Object picture : order.getJSONArray("pictureList"))
					if (pictures.size() < 3)
						pictures.add(new JSONObject().fluentPut("imgUrl", backend.baseUrl() + ((JSONObject) picture).getString("imgUrl")));
				row.put("pictureList", pictures);
				rows.add(row);
			}
			return new JSONObject().fluentPut("orderList", Backend.page(rows, req));
		});
		// The order's seller closes an order under review (9 → 10); the remark becomes its close reason.
		backend.route("/v2_0/custom/order/close", req -> {
			JSONObject user = req.requireUser();
			JSONObject order = backend.require("orders", "id", req.required("customOrderId"), "订单不存在");
			if (order.getLongValue("sellerId") != user.getLongValue("id"))
				throw new Backend.Fail("这不是您的订单");
			if (order.getIntValue("status") != 9)
				throw new Backend.Fail("只有待审核的订单可以关闭");
			String remark = req.param("remark", "").trim();
			if (remark.isEmpty())
				throw new Backend.Fail("请填写关闭理由");
			order.put("status", 10);
			order.put("statusRemark", new JSONArray().fluentAdd(remark));
			order.getJSONArray("timeList").add(new JSONObject().fluentPut("title", "关闭时间")
					.fluentPut("timeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
			return null;
		});
	}

	/** The orders, newest (highest id) first. */
	static List<JSONObject> newestFirst(JSONArray orders) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Object each : orders)
			list.add((JSONObject) each);
		list.sort(Comparator.comparingLong((JSONObject o) -> Long.parseLong(o.getString("id"))).reversed());
		return list;
	}
}
