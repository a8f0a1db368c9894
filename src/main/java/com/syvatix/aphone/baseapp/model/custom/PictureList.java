/*
 * Parses picture JSON into objects holding a full-size URL, a thumbnail URL derived from it, and a
 * type.
 */
package com.syvatix.aphone.baseapp.model.custom;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One picture of an order or a market item: its thumbnail, its full-size URL and its kind.
 */
public class PictureList {
	public String imgUrl = "";
	public String bigImgUrl = "";
	public int type;

	/** Reads the pictures; a null array gives an empty list. */
	public List<PictureList> valueOfParam(JSONArray array) throws JSONException {
		List<PictureList> pictures = new ArrayList<PictureList>();
		if (array == null)
			return pictures;
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);
			PictureList picture = new PictureList();
			picture.bigImgUrl = json.optString("imgUrl");
			// The thumbnail URL is the full URL with "!s" appended: "a.jpg" gives "a.jpg!s", and
			// an empty imgUrl still gives "!s".
			picture.imgUrl = picture.bigImgUrl + "!s";
			// A missing type reads as 0.
			picture.type = json.optInt("type");
			pictures.add(picture);
		}
		return pictures;
	}
}
