/*
 * Holds one carve-out activity read from JSON. Every field uses an opt getter, so a missing key
 * gives "" or 0 and parsing never fails.
 */
package com.syvatix.aphone.baseapp.model.activityarea;

import org.json.JSONObject;

/**
 * A carve-out activity (活动) in the lists: name, picture, description and how many have signed up.
 * An empty id means none.
 */
public class CarveOutInfo {
	public String id = "";
	public String name = "";
	public String upyunUrl = "";
	public String description = "";
	/**
	 * 0 when the key is absent.
	 */
	public int activityCount;

	public CarveOutInfo valueOf(JSONObject json) {
		this.id = json.optString("id");
		this.name = json.optString("name");
		this.upyunUrl = json.optString("upyunUrl");
		this.description = json.optString("description");
		this.activityCount = json.optInt("activityCount");
		return this;
	}
}
