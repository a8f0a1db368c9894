/*
 * Parses a market summary JSON into sale and work counts, total income and a list of market
 * orders, each with its pictures. valueOfParam creates a new marketOrderList on each call, so
 * earlier entries are dropped.
 */
package com.syvatix.aphone.baseapp.model.custom;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMarket {

	public int saleWorkCount;
	public double totalIncome;
	public int totalWorkCount;

	public List<MarketOrderList> marketOrderList;

	public MyMarket valueOfParam(JSONObject object) throws JSONException {
		this.saleWorkCount = object.optInt("saleWorkCount");

		// optDouble gives NaN, not 0, when totalIncome is missing.
		this.totalIncome = object.optDouble("totalIncome");
		this.totalWorkCount = object.optInt("totalWorkCount");
		this.marketOrderList = new ArrayList<MarketOrderList>();
		// A missing or empty array leaves marketOrderList empty rather than null.
		if (object.optJSONArray("marketOrderList") != null && object.optJSONArray("marketOrderList").length() != 0) {
			for (int i = 0; i < object.getJSONArray("marketOrderList").length(); i++) {
				JSONObject jsonItem = object.getJSONArray("marketOrderList").getJSONObject(i);
				MarketOrderList marketOrder = new MarketOrderList();
				marketOrder.marketId = jsonItem.optString("marketId");
				marketOrder.customOrderId = jsonItem.optString("customOrderId");
				marketOrder.lastEditTime = jsonItem.optString("lastEditTime");
				marketOrder.subject = jsonItem.optString("subject");
				marketOrder.transactionsCount = jsonItem.optInt("transactionsCount");
				marketOrder.status = jsonItem.optInt("status");

				if (jsonItem.optJSONArray("pictureList") != null && jsonItem.optJSONArray("pictureList").length() != 0) {
					for (int j = 0; j < jsonItem.getJSONArray("pictureList").length(); j++) {
						PictureList picture = new PictureList();
						JSONObject pictureJson = jsonItem.getJSONArray("pictureList").getJSONObject(j);

						// getString and getInt throw on a missing imgUrl or type, ending the whole
						// parse. "!s" is appended to every url, so "a.jpg" becomes "a.jpg!s".
						picture.imgUrl = pictureJson.getString("imgUrl") + "!s";
						picture.type = pictureJson.getInt("type");
						marketOrder.pritureList.add(picture);
					}

				}
				this.marketOrderList.add(marketOrder);
			}
		}
		return this;
	}

}
