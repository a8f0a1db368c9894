/*
 * Adds the join time and the draw result to a lottery. valueOf fills the shared fields first; both
 * extra strings default to "" when missing.
 */
package com.syvatix.aphone.baseapp.model.activityarea;

import org.json.JSONObject;

/**
 * A lottery the user joined (个人中心-参与的抽奖): the lottery's fields, when the user joined and the
 * draw's result.
 */
public class MineDetailinfo extends LotteryInfo {
	public String accedeTime;
	public String resultStr;

	public MineDetailinfo valueOfParam(JSONObject json) {
		valueOf(json);
		this.accedeTime = json.optString("accedeTime");
		this.resultStr = json.optString("resultStr");
		return this;
	}
}
