/*
 * Holds one quote id and its count; the id starts empty and quantity at 0.
 */
package com.syvatix.aphone.baseapp.model.custom;

/**
 * One row of the older order confirmation (one style picture for the whole order): a quote and its
 * quantity. Sent as JSON, so its public fields are the payload.
 */
public class OrderConfirmListInfo {
	public String csqId = "";
	public int quantity;
}
