/*
 * Parses the activity zone preview into two lists, lotteries and carve-outs. Each entry is built
 * by its own model's valueOf.
 */
package com.syvatix.aphone.baseapp.model.activityarea;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity zone's preview: the first lotteries and carve-out activities.
 */
public class ActivityIndexInfo {
	public List<LotteryInfo> listLottery = new ArrayList<LotteryInfo>();
	public List<CarveOutInfo> listCarveOut = new ArrayList<CarveOutInfo>();

	/** A missing list stays empty. */
	public ActivityIndexInfo valueOf(JSONObject json) throws JSONException {
		JSONArray array = json.optJSONArray("lotteryList");
		// The null check in the loop condition skips a missing list. An element that is not an
		// object throws JSONException to the caller. Calling valueOf twice appends to the existing
		// lists.
		for (int i = 0; array != null && i < array.length(); i++)
			listLottery.add(new LotteryInfo().valueOf(array.getJSONObject(i)));
		array = json.optJSONArray("carveOutList");
		for (int i = 0; array != null && i < array.length(); i++)
			listCarveOut.add(new CarveOutInfo().valueOf(array.getJSONObject(i)));
		return this;
	}
}
