/*
 * Parses a seller's spec data from one JSON object into four lists: quotes, spec names and the
 * options of the two specs. valueOf reads the four arrays in a fixed order, and both option lists
 * share one filler, option(), which compiles only because StandardColorList extends
 * StandardSizeList. A quote ties the lists together by id: a quote with psqColorId "7" and
 * psqSizeId "9" pairs the standardMaterialList option whose id is "7" with the standardSizeList
 * option whose id is "9".
 */
package com.syvatix.aphone.baseapp.model.custom;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.syvatix.aphone.baseapp.model.circlemarket.StandardColorList;
import com.syvatix.aphone.baseapp.model.circlemarket.StandardSizeList;

/**
 * A seller's product specifications: the spec names (standardInfoList), the options of the first
 * spec (standardMaterialList, matched to a quote's psqColorId) and of the second
 * (standardSizeList, matched to psqSizeId), and the quotes that pair them.
 */
public class StandardListInfo {
	/**
	 * The lists start empty and valueOf only appends, so reading twice into one instance doubles
	 * every entry.
	 */
	public List<Quote> standardQuoteList = new ArrayList<Quote>();
	public List<Standard> standardInfoList = new ArrayList<Standard>();
	public List<StandardSizeList> standardMaterialList = new ArrayList<StandardSizeList>();
	public List<StandardColorList> standardSizeList = new ArrayList<StandardColorList>();

	/** A quote: one pairing of a first-spec option and a second-spec option. */
	public class Quote {
		public String id;
		public String psqColorId;
		public String psqSizeId;
	}

	/** A spec's name; type 0 for the first spec, 1 for the second. */
	public class Standard {
		public int type;
		public String name;
	}

	/**
	 * All four keys must be present: getJSONArray throws JSONException when one is missing or not
	 * an array, leaving the lists filled up to that point.
	 */
	public StandardListInfo valueOf(JSONObject json) throws JSONException {
		JSONArray array = json.getJSONArray("standardQuoteList");
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			// Quote and Standard are inner classes, so new Quote() here is bound to this instance.
			Quote quote = new Quote();
			quote.id = item.optString("id");
			quote.psqColorId = item.optString("psqColorId");
			quote.psqSizeId = item.optString("psqSizeId");
			standardQuoteList.add(quote);
		}
		array = json.getJSONArray("standardInfoList");
		for (int i = 0; i < array.length(); i++) {
			Standard standard = new Standard();
			// A missing type reads as 0, the first spec.
			standard.type = array.getJSONObject(i).optInt("type");
			standard.name = array.getJSONObject(i).optString("name");
			standardInfoList.add(standard);
		}
		array = json.getJSONArray("standardMaterialList");
		for (int i = 0; i < array.length(); i++)
			standardMaterialList.add(option(new StandardSizeList(), array.getJSONObject(i)));
		array = json.getJSONArray("standardSizeList");
		for (int i = 0; i < array.length(); i++)
			standardSizeList.add(option(new StandardColorList(), array.getJSONObject(i)));
		return this;
	}

	/**
	 * Copies id, psName and isCanSelect into the given option and returns it with the type it was
	 * passed, so both option lists can share it.
	 */
	private static <T extends StandardSizeList> T option(T option, JSONObject json) {
		option.id = json.optString("id");
		option.psName = json.optString("psName");
		// An option without isCanSelect counts as selectable.
		option.isCanSelect = json.optBoolean("isCanSelect", true);
		return option;
	}
}
