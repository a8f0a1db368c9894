/*
 * Turns a JSON array of competition entries into a list of instances, each with an id, name,
 * description, image URL and activity count.
 */
package com.syvatix.aphone.baseapp.model.custom;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompetitionPaintList {

	public String description;
	public String id;
	public String upyunUrl;
	public String name;
	public int activityCount;

	/**
	 * Holds this instance's parsed results. valueOf appends to this list and returns it, so a
	 * second call on the same instance adds to the earlier entries.
	 */
	public List<CompetitionPaintList> competitionPaintList = new ArrayList<CompetitionPaintList>();

	public List<CompetitionPaintList> valueOf(JSONArray parmJsonArray) throws JSONException {
		if (parmJsonArray.length() == 0) {
			return competitionPaintList;
		}

		JSONObject jsonItem = null;
		for (int i = 0; i < parmJsonArray.length(); i++) {
			jsonItem = parmJsonArray.getJSONObject(i);
			
			CompetitionPaintList paint = new CompetitionPaintList();
			paint.id = jsonItem.optString("id");
			paint.activityCount = jsonItem.optInt("activityCount");
			paint.description = jsonItem.optString("description");
			paint.name = jsonItem.optString("name");
			paint.upyunUrl = jsonItem.optString("upyunUrl");
			competitionPaintList.add(paint);
		}

		return competitionPaintList;
	}

}
