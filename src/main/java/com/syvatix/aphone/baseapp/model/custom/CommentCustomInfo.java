/*
 * Holds one comment, either parsed from a JSON array by valueOfParam or built on the device after
 * posting. Both paths go through the same constructor.
 */
package com.syvatix.aphone.baseapp.model.custom;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One comment on a custom order or market item; creatorId -1 marks a deleted user.
 */
public class CommentCustomInfo {
	public String id = "";
	public long creatorId = -1;
	public String creatorRealName = "";
	public String creatorUpyunPhotoUrl = "";
	public String content = "";
	public String createTime = "";

	/**
	 * Leaves the field defaults: empty strings and creatorId -1.
	 */
	public CommentCustomInfo() {
	}

	/** A comment built on the device right after it was posted. */
	public CommentCustomInfo(String id, long creatorId, String creatorRealName, String creatorUpyunPhotoUrl,
			String content, String createTime) throws JSONException {
		this.id = id;
		this.creatorId = creatorId;
		this.creatorRealName = creatorRealName;
		this.creatorUpyunPhotoUrl = creatorUpyunPhotoUrl;
		this.content = content;
		this.createTime = createTime;
	}

	/**
	 * An instance method that does not touch this; it returns a new list with one entry per array
	 * element, in order. An element that is not an object throws.
	 */
	public List<CommentCustomInfo> valueOfParam(JSONArray array) throws JSONException {
		List<CommentCustomInfo> list = new ArrayList<CommentCustomInfo>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);
			// Missing text fields give "", and a missing creatorId gives -1, the deleted-user
			// mark.
			list.add(new CommentCustomInfo(json.optString("id"), json.optLong("creatorId", -1),
					json.optString("creatorRealName"), json.optString("creatorUpyunPhotoUrl"),
					json.optString("content"), json.optString("createTime")));
		}
		return list;
	}
}
