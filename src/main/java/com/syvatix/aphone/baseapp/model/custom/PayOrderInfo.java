/*
 * Reads the pay screen's subject, amount and balance from JSON into this instance.
 */
package com.syvatix.aphone.baseapp.model.custom;

import org.json.JSONObject;

/**
 * What the pay screen shows for an order: its subject, the amount to pay and the user's balance.
 */
public class PayOrderInfo {
	public String subject;
	public double totalAmount;
	public double balance;

	public PayOrderInfo valueOfParam(JSONObject json) {
		this.subject = json.optString("subject");
		// A missing or non-numeric amount becomes 0.0 through the explicit default.
		this.totalAmount = json.optDouble("totalAmount", 0);
		this.balance = json.optDouble("balance", 0);
		return this;
	}
}
