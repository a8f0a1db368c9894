/*
 * Reads one mall-home cell from JSON: the seller fields and, when present, a nested product.
 */
package com.syvatix.aphone.baseapp.model.circlemarket;

import org.json.JSONObject;

/**
 * One cell of the mall home: a seller (sellerId -1 when the cell is a plain product) and the
 * product it shows.
 */
public class ShopInfo {
	public long sellerId = -1;
	public String upyunPhotoUrl;
	public String realName;
	public ShopProduct product;

	/** The product shown in a cell. */
	public class ShopProduct {
		public long productId;
		public String name;
		public String upyunUrl;
		public double groupsPrice;
		public String statTab;
	}

	public ShopInfo valueOf(JSONObject json) {
		// sellerId becomes -1 when absent; the name and photo URL become "" through optString.
		this.sellerId = json.optLong("sellerId", -1);
		this.upyunPhotoUrl = json.optString("upyunPhotoUrl");
		this.realName = json.optString("realName");
		JSONObject item = json.optJSONObject("product");
		// With no product object, product stays null, so views must check it before reading its
		// fields.
		if (item != null) {
			product = new ShopProduct();
			product.productId = item.optLong("productId");
			product.name = item.optString("name");
			product.upyunUrl = item.optString("upyunUrl");
			product.groupsPrice = item.optDouble("groupsPrice", 0);
			product.statTab = item.optString("statTab");
		}
		return this;
	}
}
