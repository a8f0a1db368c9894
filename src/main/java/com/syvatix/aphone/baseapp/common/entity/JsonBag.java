/*
 * A parsed server reply: a success flag, the server's message and the JSON data.
 */
package com.syvatix.aphone.baseapp.common.entity;

import org.json.JSONObject;

/**
 * A parsed reply: the status as isOk, the server's message, and the JSON that the DAO reads.
 */
public class JsonBag {
	/**
	 * Defaults to failure with an empty message, and dataJson starts as null.
	 */
	public boolean isOk = false;
	public String message = "";
	public JSONObject dataJson;
}
