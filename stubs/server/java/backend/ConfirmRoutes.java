package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Confirming and paying a custom order, addresses: the confirm form, the specs, the
 * amount, the confirmation (status 2 → 3, or a change of 3), the payment from the balance (3 → 4),
 * the vote share and the user's addresses.
 */
class ConfirmRoutes {

	static void register(Backend backend) {
		backend.route("/v2_0/custom/order/go/confirm", req -> form(backend, req));
		backend.route("/v2_0/custom/order/go/change", req -> form(backend, req));
		backend.route("/v2_0/custom/order/standard/list", req -> {
			JSONObject standard = backend.require("standards", "sellerConfigId", req.required("sellerConfigId"), "规格不存在");
			JSONObject data = new JSONObject();
			for (String key : new String[] { "standardInfoList", "standardMaterialList", "standardSizeList", "standardQuoteList" })
				data.put(key, standard.getJSONArray(key));
			return data;
		});
		backend.route("/v2_0/custom/order/amount/calculate", req -> {
			JSONObject order = myOrder(backend, req);
			JSONObject data = new JSONObject();
			data.put("amount", amount(backend, order, req.intParam("quantity", 0), coupon(backend, req, order)));
			return data;
		});
		backend.route("/v2_0/custom/order/new/confirm", req -> {
			JSONObject order = myOrder(backend, req);
			int status = order.getIntValue("status");
			if (status != 2 && status != 3)
				throw new Backend.Fail("该订单不能确认");
			JSONObject standard = standard(backend, order);
			JSONArray rows = JSON.parseArray(req.param("standardInfo", "[]"));
			if (rows.isEmpty())
				throw new Backend.Fail("请添加定制规格");
			long receivingId = req.longParam("receivingId", 0);
			boolean delivery = order.getIntValue("deliveryMode") == 1;
			if (delivery && consignee(backend, order.getLongValue("buyerId"), receivingId) == null)
				throw new Backend.Fail("请选择收货地址");
			JSONObject coupon = coupon(backend, req, order);
			JSONArray details = new JSONArray();
			int count = 0;
			for (Object each : rows) {
				JSONObject row = (JSONObject) each;
				int quantity = row.getIntValue("quantity");
				if (quantity < 2 || quantity % 2 != 0)
					throw new Backend.Fail("订购数只能为双数");
				if (in(standard.getJSONArray("standardQuoteList"), "id", row.getString("csqId")) == null
						|| in(order.getJSONArray("pictureList"), "id", row.getString("cpId")) == null)
					throw new Backend.Fail("规格已经失效");
				JSONObject detail = new JSONObject(true);
				detail.put("id", String.valueOf(backend.newId()));
				detail.put("cpId", row.getString("cpId"));
				detail.put("csqId", row.getString("csqId"));
				detail.put("quantity", quantity);
				detail.put("amount", standard.getDoubleValue("unitPrice") * quantity);
				detail.put("standardDescription", row.getString("standardStr"));
				details.add(detail);
				count += quantity;
			}
			JSONObject previous = backend.find("coupons", "id", order.getString("couponId"));
			if (previous != null)
				previous.put("validity", 1);
			if (coupon != null)
				coupon.put("validity", 2);
			order.put("couponId", coupon == null ? "" : coupon.getString("id"));
			order.put("amountCoupon", coupon == null ? 0 : coupon.getDoubleValue("amount"));
			order.put("orderDetailList", details);
			order.put("orderProductCount", count);
			order.put("orderProductAmount", standard.getDoubleValue("unitPrice") * count);
			order.put("freightAmount", delivery ? standard.getDoubleValue("freightAmount") : 0);
			order.put("totalAmount", amount(backend, order, count, coupon));
			order.put("receivingId", delivery ? receivingId : 0);
			order.put("remark", req.param("remark", ""));
			order.put("status", 3);
			JSONObject data = new JSONObject();
			data.put("customOrderId", order.getString("id"));
			return data;
		});
		backend.route("/v2_0/custom/order/go/payment", req -> {
			JSONObject order = myOrder(backend, req);
			JSONObject data = new JSONObject();
			data.put("subject", order.getString("subject"));
			data.put("totalAmount", order.getDoubleValue("totalAmount"));
			data.put("balance", req.requireUser().getDoubleValue("balance"));
			return data;
		});
		backend.route("/v2_0/custom/order/payment", req -> {
			JSONObject order = myOrder(backend, req);
			JSONObject user = req.requireUser();
			if (order.getIntValue("status") != 3)
				throw new Backend.Fail("该订单不是待付款订单");
			double total = order.getDoubleValue("totalAmount");
			if (user.getDoubleValue("balance") < total)
				throw new Backend.Fail("余额不足");
			user.put("balance", user.getDoubleValue("balance") - total);
			order.put("status", 4);
			JSONObject data = new JSONObject();
			data.put("balance", user.getDoubleValue("balance"));
			return data;
		});
		backend.route("/v2_0/like/share", req -> {
			JSONObject share = new JSONObject(true);
			share.put("type", req.intParam("type", 0));
			share.put("objectId", req.required("objectId"));
			share.put("userId", req.requireUser().getLongValue("id"));
			if (!backend.list("likeShares").contains(share))
				backend.list("likeShares").add(share);
			return null;
		});
		backend.route("/v2_0//consignee/list", req -> {
			long userId = req.requireUser().getLongValue("id");
			JSONArray list = new JSONArray();
			for (Object each : backend.list("consignees"))
				if (((JSONObject) each).getLongValue("userId") == userId)
					list.add(each);
			JSONObject data = new JSONObject();
			data.put("consigneeList", list);
			return data;
		});
	}

	/** The confirm form of an order (go/confirm, go/change), with the keys OrderConfirmInfo reads. */
	private static JSONObject form(Backend backend, Backend.Req req) {
		JSONObject order = myOrder(backend, req);
		JSONObject seller = backend.find("users", "id", order.get("sellerId"));
		JSONObject data = new JSONObject(true);
		for (String key : new String[] { "id", "sellerId", "subject", "status", "sellerConfigId", "deliveryMode",
				"remark", "orderProductAmount", "canShare" })
			data.put(key, order.get(key));
		data.put("sellerReaName", seller.getString("realName"));
		data.put("sellerUpyunPhotoUrl", backend.baseUrl() + seller.getString("upyunPhotoUrl"));
		data.put("sellerMobile", seller.getString("mobile"));
		JSONArray designs = new JSONArray();
		for (Object each : order.getJSONArray("pictureList")) {
			JSONObject picture = (JSONObject) each;
			JSONObject design = new JSONObject(true);
			design.put("id", picture.getString("id"));
			design.put("imgUrl", backend.baseUrl() + picture.getString("imgUrl"));
			if (picture.getIntValue("type") == 1)
				designs.add(design);
			else if (!data.containsKey("imgUrl"))
				data.put("imgUrl", design.getString("imgUrl"));
		}
		data.put("pictureList", designs);
		data.put("freightAmount", order.getIntValue("deliveryMode") == 1 ? standard(backend, order).getDoubleValue("freightAmount") : 0);
		JSONObject consignee = consignee(backend, order.getLongValue("buyerId"), order.getLongValue("receivingId"));
		data.put("receivingId", consignee == null ? -1 : consignee.getLongValue("id")); // -1: no address chosen, as the app reads it
		for (String key : new String[] { "contactName", "contactMobile", "contactAddress" })
			data.put(key, consignee == null ? "" : consignee.getString(key));
		JSONObject share = new JSONObject(true);
		share.put("type", 1);
		share.put("objectId", order.getString("id"));
		share.put("userId", order.getLongValue("buyerId"));
		data.put("isShare", backend.list("likeShares").contains(share) ? 1 : 0);
		data.put("likeShareUrl", order.containsKey("likeShareUrl") ? backend.baseUrl() + order.getString("likeShareUrl") : "");
		JSONArray rows = new JSONArray();
		for (Object each : order.getJSONArray("orderDetailList")) {
			JSONObject detail = (JSONObject) each;
			JSONObject row = new JSONObject(true);
			row.put("imgProductUrl", backend.baseUrl() + in(order.getJSONArray("pictureList"), "id", detail.getString("cpId")).getString("imgUrl"));
			row.put("quantity", detail.getIntValue("quantity"));
			row.put("csqId", detail.getString("csqId"));
			row.put("cpId", detail.getString("cpId"));
			row.put("standardStr", detail.getString("standardDescription"));
			rows.add(row);
		}
		data.put("orderDetailList", rows);
		// The buyer's usable coupons for this seller, the one already on the order first.
		JSONArray coupons = new JSONArray();
		for (Object each : backend.list("coupons")) {
			JSONObject coupon = (JSONObject) each;
			if (!usable(coupon, order))
				continue;
			JSONObject offer = new JSONObject(true);
			offer.put("id", coupon.getString("id"));
			offer.put("amountCoupon", coupon.getDoubleValue("amount"));
			offer.put("remark", coupon.getString("rangeDescript"));
			coupons.add(coupon.getString("id").equals(order.getString("couponId")) ? 0 : coupons.size(), offer);
		}
		data.put("couponList", coupons);
		return data;
	}

	/** The signed-in buyer's order named by customOrderId. */
	private static JSONObject myOrder(Backend backend, Backend.Req req) {
		JSONObject user = req.requireUser();
		JSONObject order = backend.require("orders", "id", req.required("customOrderId"), "订单不存在");
		if (order.getLongValue("buyerId") != user.getLongValue("id"))
			throw new Backend.Fail("订单不存在");
		return order;
	}

	private static JSONObject standard(Backend backend, JSONObject order) {
		return backend.require("standards", "sellerConfigId", order.getString("sellerConfigId"), "规格不存在");
	}

	/**
	 * The amount of an order of quantity pieces: unit price × quantity − the coupon (not below 0),
	 * plus the config's freight when the order is delivered (deliveryMode 1).
	 */
	static double amount(Backend backend, JSONObject order, int quantity, JSONObject coupon) {
		JSONObject standard = standard(backend, order);
		double amount = standard.getDoubleValue("unitPrice") * quantity - (coupon == null ? 0 : coupon.getDoubleValue("amount"));
		return Math.max(0, amount) + (order.getIntValue("deliveryMode") == 1 ? standard.getDoubleValue("freightAmount") : 0);
	}

	/** The coupon the request names, refused unless the buyer may use it on the order. */
	private static JSONObject coupon(Backend backend, Backend.Req req, JSONObject order) {
		String id = req.param("couponId", "");
		if (id.isEmpty())
			return null;
		JSONObject coupon = backend.find("coupons", "id", id);
		if (coupon == null || !usable(coupon, order))
			throw new Backend.Fail("礼券不可用");
		return coupon;
	}

	/** The buyer's, for any seller or the order's, and valid or already used by this order. */
	private static boolean usable(JSONObject coupon, JSONObject order) {
		long sellerId = coupon.getLongValue("sellerId");
		int validity = coupon.getIntValue("validity");
		return coupon.getLongValue("userId") == order.getLongValue("buyerId")
				&& (sellerId == 0 || sellerId == order.getLongValue("sellerId"))
				&& (validity == 1 || validity == 2 && coupon.getString("id").equals(order.getString("couponId")));
	}

	private static JSONObject consignee(Backend backend, long userId, long id) {
		JSONObject consignee = backend.find("consignees", "id", id);
		return consignee != null && consignee.getLongValue("userId") == userId ? consignee : null;
	}

	private static JSONObject in(JSONArray list, String key, String value) {
		for (Object each : list)
			if (value != null && value.equals(((JSONObject) each).getString(key)))
				return (JSONObject) each;
		return null;
	}
}
