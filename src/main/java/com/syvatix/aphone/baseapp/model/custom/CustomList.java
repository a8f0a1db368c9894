/*
 * Turns a JSON array of works into CustomList rows for the exhibition list, each keeping the
 * work's id, topic, author and a picture URL.
 */
package com.syvatix.aphone.baseapp.model.custom;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One work of the works exhibition list (作品展览列表).
 */
public class CustomList {
	public String id;
	public String customTopic;
	public String authorName;
	public String imgUrl;

	/**
	 * Builds and returns a new list and leaves this instance untouched; missing keys read as empty
	 * strings, and an element that is not an object throws JSONException, which ends the whole
	 * read.
	 */
	public List<CustomList> valueOfParam(JSONArray array) throws JSONException {
		List<CustomList> list = new ArrayList<CustomList>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);
			CustomList info = new CustomList();
			info.id = json.optString("id");
			info.customTopic = json.optString("customTopic");
			info.authorName = json.optString("authorName");
			// The picture comes from compressUpyunUrl, not from an imgUrl key.
			info.imgUrl = json.optString("compressUpyunUrl");
			list.add(info);
		}
		return list;
	}
}
