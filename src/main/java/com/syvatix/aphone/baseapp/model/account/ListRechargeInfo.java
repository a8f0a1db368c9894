/*
 * Parses recharge records in two ways: a single JSON object fills the receiver, and a JSON array
 * becomes a new list with one fresh instance per element.
 */
package com.syvatix.aphone.baseapp.model.account;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListRechargeInfo {

	public long id;
	public String successTime;
	public double cash;
	public String cashDescribe;
	public String appKey;

	/**
	 * These are strict getters, so any missing or unconvertible key throws JSONException.
	 */
	public ListRechargeInfo valueOfParam(JSONObject parmJsonObject) throws JSONException {

		id = parmJsonObject.getLong("id");
		successTime = parmJsonObject.getString("successTime");
		cash = parmJsonObject.getDouble("cash");
		cashDescribe = parmJsonObject.getString("cashDescribe");
		appKey = parmJsonObject.getString("appKey");

		return this;
	}
	
	/**
	 * The receiver itself is left unfilled, and one bad element aborts the whole list with an
	 * exception.
	 */
	public List<ListRechargeInfo> valueOfParam(JSONArray parmJsonArray) throws JSONException {

		List<ListRechargeInfo> list = new ArrayList<ListRechargeInfo>();
		for (int i = 0; i < parmJsonArray.length(); i++) {
			JSONObject jsonItem = (JSONObject) parmJsonArray.get(i);
			list.add(new ListRechargeInfo().valueOfParam(jsonItem));
		}
		return list;
	}

}
