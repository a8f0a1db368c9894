/*
 * Holds one lottery read from JSON with opt getters, so a missing key gives "" or 0 rather than an
 * error. Subclasses call valueOf, then add their own fields.
 */
package com.syvatix.aphone.baseapp.model.activityarea;

import org.json.JSONObject;

/**
 * A lottery (抽奖) in the lists: its product, group price against full price, unit, state and how
 * many have joined. An empty id means none.
 */
public class LotteryInfo {
	public String id = "";
	public String upyunUrl = "";
	public String name = "";
	public String description = "";
	public String unitName = "";
	public String statusStr = "";
	public double groupsPrice;
	public double price;
	public int lotteryCount;

	public LotteryInfo valueOf(JSONObject json) {
		this.id = json.optString("id");
		this.upyunUrl = json.optString("upyunUrl");
		this.name = json.optString("name");
		this.description = json.optString("description");
		this.unitName = json.optString("unitName");
		this.statusStr = json.optString("statusStr");
		// Both prices fall back to 0 when absent or not numeric, so a lottery without prices shows
		// zeros.
		this.groupsPrice = json.optDouble("groupsPrice", 0);
		this.price = json.optDouble("price", 0);
		this.lotteryCount = json.optInt("lotteryCount");
		return this;
	}
}
