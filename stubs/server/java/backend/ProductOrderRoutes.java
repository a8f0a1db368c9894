/*
 * Registers mall order routes. Each action first uses owned() to check that the signed-in user
 * bought the order in "productOrders" and that it is in the one status the action allows, then
 * sets the new status code. Payment instead subtracts totalAmount from the user's balance field
 * and refuses when the balance is too low.
 */
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

/**
 * Product orders of the mall: the buyer's list and the actions that move an order
 * through the status codes that activity.buyer.OrderOpreate names.
 */
class ProductOrderRoutes {

	static void register(Backend backend) {
		backend.route("/v2_0/order/buyer/list", req -> {
			long userId = req.requireUser().getLongValue("id");
			List<JSONObject> mine = new ArrayList<JSONObject>();
			for (Object each : backend.list("productOrders")) {
				JSONObject order = (JSONObject) each;
				if (order.getLongValue("buyerId") == userId)
					mine.add(view(backend, order));
			}
			mine.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("id")).reversed());
			JSONObject data = new JSONObject();
			data.put("orderList", Backend.page(mine, req.intParam("page", 0), req.intParam("pageSize", 10)));
			return data;
		});
		move(backend, "/v2_0/order/cancel", 0, 10, null);
		backend.route("/v2_0/order/payment", req -> {
			JSONObject user = req.requireUser();
			JSONObject order = owned(backend, req, 0);
			double balance = user.getDoubleValue("balance");
			if (balance < order.getDoubleValue("totalAmount"))
				throw new Backend.Fail("余额不足");
			user.put("balance", balance - order.getDoubleValue("totalAmount"));
			order.put("status", 1);
			JSONObject data = new JSONObject();
			data.put("balance", user.getDoubleValue("balance"));
			return data;
		});
		move(backend, "/v2_0/order/refund/apply", 1, 11, null);
		move(backend, "/v2_0/order/refund/apply/cancel", 11, 1, null);
		backend.route("/v2_0/order/remind/delivery", req -> {
			owned(backend, req, 1).put("reminded", true);
			return null;
		});
		move(backend, "/v2_0/order/return/apply", 2, 13, null);
		move(backend, "/v2_0/order/return/apply/cancel", 13, 2, null);
		move(backend, "/v2_0/order/receipt", 2, 3, null);
		move(backend, "/v2_0/order/product/comment/add", 3, 4, "comment");
	}

	/** A route that moves the user's order from one status to another, keeping the text given under key. */
	private static void move(Backend backend, String path, int from, int to, String key) {
		backend.route(path, req -> {
			String content = key == null ? null : req.param("content", "").trim();
			if (key != null && content.isEmpty())
				throw new Backend.Fail("请输入评论内容");
			JSONObject order = owned(backend, req, from);
			order.put("status", to);
			if (key != null)
				order.put(key, content);
			return null;
		});
	}

	/** The user's order named by the request, which must be in the given status. */
	private static JSONObject owned(Backend backend, Backend.Req req, int status) {
		JSONObject user = req.requireUser();
		JSONObject order = backend.require("productOrders", "id", req.required("productOrderId"), "订单不存在");
		if (order.getLongValue("buyerId") != user.getLongValue("id"))
			throw new Backend.Fail("订单不存在");
		if (order.getIntValue("status") != status)
			throw new Backend.Fail("订单状态不允许此操作");
		return order;
	}

	private static JSONObject view(Backend backend, JSONObject order) {
		JSONObject row = (JSONObject) order.clone();
		row.put("upyunUrl", backend.baseUrl() + order.getString("upyunUrl"));
		row.put("statusStr", backend.state().getJSONObject("productOrderStatus").getString(order.getString("status")));
		return row;
	}
}
