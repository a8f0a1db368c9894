/*
 * Parses a JSON array of style pictures into id and URL pairs.
 */
package com.syvatix.aphone.baseapp.model.custom;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One style picture (款式图) that an order's products can be made with.
 */
public class ModelPicture {
	public String id;
	public String imgUrl;

	/** Reads the pictures; a null array gives an empty list. */
	public List<ModelPicture> valueOfParam(JSONArray array) throws JSONException {
		// A new list on every call; this instance only serves as the entry point and keeps its own
		// fields.
		List<ModelPicture> list = new ArrayList<ModelPicture>();
		if (array == null)
			return list;
		for (int i = 0; i < array.length(); i++) {
			// An element that isn't a JSON object throws JSONException and ends the whole read.
			JSONObject json = array.getJSONObject(i);
			ModelPicture picture = new ModelPicture();
			picture.id = json.optString("id");
			picture.imgUrl = json.optString("imgUrl");
			list.add(picture);
		}
		return list;
	}
}
