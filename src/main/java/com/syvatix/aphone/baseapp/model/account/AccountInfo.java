/*
 * Fills one account summary from a JSON object: eleven money totals as doubles and three score
 * counters as longs. valueOf writes into the receiver and returns it, so the call can be chained
 * right after construction.
 */
package com.syvatix.aphone.baseapp.model.account;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfo {

	public double balance; //账户余额
	public double rechargeTotal; //累计充值
	public double saleTotal; //累计销售作品
	public double otherIncomeTotal; //累计其它收入
	public double activityTotal; //累计获得爆宝币
	public double shareTotal; //累计获得分享奖励
	public double spreadTotal; //累计获得推广费
	public double copyrightTotal; //累计转让作品版权
	public double transferTotal; //累计其他转移
	public double buyTotal; //累计消费
	public double otherPayoutTotal; //累计其他支出

    public long validScore;
    public long scoreTotal;
    public long useScore;

	/**
	 * Every key is optional: a missing or non-numeric value falls back to the explicit default of
	 * 0, so a sparse response never leaves NaN in a total.
	 */
	public AccountInfo valueOf(JSONObject parmJsonObject) throws JSONException {
		balance = parmJsonObject.optDouble("balance", 0);
		rechargeTotal = parmJsonObject.optDouble("rechargeTotal", 0);
		saleTotal = parmJsonObject.optDouble("saleTotal", 0);
		otherIncomeTotal = parmJsonObject.optDouble("otherIncomeTotal", 0);
		activityTotal = parmJsonObject.optDouble("activityTotal", 0);
		shareTotal = parmJsonObject.optDouble("shareTotal", 0);
		spreadTotal = parmJsonObject.optDouble("spreadTotal", 0);
		copyrightTotal = parmJsonObject.optDouble("copyrightTotal", 0);
		transferTotal = parmJsonObject.optDouble("transferTotal", 0);
		buyTotal = parmJsonObject.optDouble("buyTotal", 0);
		otherPayoutTotal = parmJsonObject.optDouble("otherPayoutTotal", 0);

        // Scores are read as whole numbers, so optLong truncates any fractional value.
        validScore = parmJsonObject.optLong("validScore", 0);
        scoreTotal = parmJsonObject.optLong("scoreTotal", 0);
        useScore = parmJsonObject.optLong("useScore", 0);

		return this;
	}

}
