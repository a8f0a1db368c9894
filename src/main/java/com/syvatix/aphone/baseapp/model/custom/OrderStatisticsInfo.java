/*
 * Reads the counts of pending orders and the flow chart URL from one JSON object.
 */
package com.syvatix.aphone.baseapp.model.custom;

import org.json.JSONObject;

/**
 * The counts of the user's unfinished custom orders by state, and the order flow chart.
 */
public class OrderStatisticsInfo {
	public String flowGraphicUrl;
	public long waitSubmitCount;
	public long waitPayCount;
	public long waitDeliveryCount;
	public long waitReceivingCount;

	/**
	 * Fills this instance and returns it; a missing count reads as 0 and a missing URL as an empty
	 * string.
	 */
	public OrderStatisticsInfo valueOfParam(JSONObject json) {
		this.flowGraphicUrl = json.optString("flowGraphicUrl");
		this.waitSubmitCount = json.optLong("waitSubmitCount");
		this.waitPayCount = json.optLong("waitPayCount");
		this.waitDeliveryCount = json.optLong("waitDeliveryCount");
		this.waitReceivingCount = json.optLong("waitReceivingCount");
		return this;
	}
}
