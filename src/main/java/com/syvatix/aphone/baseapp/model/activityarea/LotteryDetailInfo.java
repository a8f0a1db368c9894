/*
 * Extends a lottery with the joined flag. valueOf fills the base fields first; a missing isAccede
 * reads as false.
 */
package com.syvatix.aphone.baseapp.model.activityarea;

import org.json.JSONObject;

/**
 * A lottery's detail page: the lottery's fields and whether the signed-in user has joined it.
 */
public class LotteryDetailInfo extends LotteryInfo {
	public boolean isAccede;

	public LotteryDetailInfo valueOfParam(JSONObject json) {
		valueOf(json);
		this.isAccede = json.optBoolean("isAccede");
		return this;
	}
}
