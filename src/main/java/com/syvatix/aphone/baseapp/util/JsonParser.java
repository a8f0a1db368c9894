/*
 * Turns a server reply string into a JsonBag holding the success flag, the message and a JSON
 * object. parseJson calls parseWholeJson and then narrows that object to the data part.
 */
package com.syvatix.aphone.baseapp.util;

import org.json.JSONException;
import org.json.JSONObject;

import com.syvatix.aphone.baseapp.common.entity.JsonBag;

/**
 * Reads the reply envelope {"status":1,"message":"","data":...}; status 1 is success.
 */
public class JsonParser {

	/** dataJson is the envelope's data object (absent data gives an empty object). */
	public static JsonBag parseJson(String json) throws JSONException {
		JsonBag bag = parseWholeJson(json);
		// optJSONObject gives null when data is missing or is not an object, such as an array. The
		// empty object spares callers a null check.
		JSONObject data = bag.dataJson.optJSONObject("data");
		bag.dataJson = data == null ? new JSONObject() : data;
		return bag;
	}

	/** dataJson is the whole envelope, for replies whose data is an array or absent. */
	public static JsonBag parseWholeJson(String json) throws JSONException {
		// Malformed text throws JSONException here, before any field of the bag is set.
		JSONObject whole = new JSONObject(json);
		JsonBag bag = new JsonBag();
		// A missing status defaults to 0, so isOk is true only for status 1.
		bag.isOk = whole.optInt("status", 0) == 1;
		bag.message = whole.optString("message", "");
		bag.dataJson = whole;
		return bag;
	}
}
