/*
 * Parses the mall home reply in one pass: adverts with screen-sized picture URLs, an optional
 * lottery and carve-out, and the stat sections flattened into two-cell rows. Each section's type
 * picks its icon through the matching position in types and icons. Only the first row of a section
 * carries the header fields.
 */
package com.syvatix.aphone.baseapp.model.circlemarket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.model.activityarea.CarveOutInfo;
import com.syvatix.aphone.baseapp.model.activityarea.LotteryInfo;
import com.syvatix.aphone.baseapp.util.ImageHelper;

/**
 * The mall home: adverts, the featured lottery and carve-out, and the sections of shops/products
 * laid out as rows of two cells (the first row of a section carries its header).
 */
public class IndexInfo {
	/** Section kinds: recommended sellers, recommended products, newest, best-selling. */
	public static String[] types = { "recommendSeller", "recommendProduct", "newest", "sell" };
	/**
	 * Kept in the same order as types: index i of one matches index i of the other.
	 */
	private static final int[] icons = { R.drawable.index_stat_seller, R.drawable.index_stat_product,
			R.drawable.index_stat_newest, R.drawable.index_stat_sell };

	public List<AdvertInfo> advertList = new ArrayList<AdvertInfo>();
	public LotteryInfo lottery = new LotteryInfo();
	public CarveOutInfo carveOut = new CarveOutInfo();
	public List<StatInfo> statList = new ArrayList<StatInfo>();

	public class AdvertInfo {
		public long adId;
		public String name;
		public int type;// 0 广告内容页 1 商品 2 商家
		public String upyunUrl;
		public String url;
	}

	/** One row: a section header (type "" for none) and a left and an optional right cell. */
	public class StatInfo {
		public String type = "";
		public String name = "";
		public String id = "";// 自定义模块的id
		public int tabType;
		public int iconType;
		public ShopInfo left;
		public ShopInfo right;
		private boolean recommend;

		public boolean isRecommend() {
			return recommend;
		}
	}

	/** Adverts are loaded at the screen's width; a section without shops gives no row. */
	public IndexInfo valueOf(JSONObject json, int displayWidth) throws JSONException {
		// advert and statList are required; either one missing throws JSONException to the caller.
		JSONArray array = json.getJSONArray("advert");
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			AdvertInfo advert = new AdvertInfo();
			// -1 when the advert has no id.
			advert.adId = item.optLong("adId", -1);
			advert.name = item.optString("name");
			advert.type = item.optInt("type");
			// The "!" suffix asks for the picture at the size ImageHelper picks for this width; an
			// advert without upyunUrl still gets the suffix.
			advert.upyunUrl = item.optString("upyunUrl") + "!" + ImageHelper.getYPyunScale(displayWidth);
			advert.url = item.optString("url");
			advertList.add(advert);
		}
		// A missing lottery or carve-out leaves the default object, whose id is "".
		if (json.optJSONObject("lottery") != null)
			lottery.valueOf(json.optJSONObject("lottery"));
		if (json.optJSONObject("carveOut") != null)
			carveOut.valueOf(json.optJSONObject("carveOut"));
		array = json.getJSONArray("statList");
		for (int i = 0; i < array.length(); i++) {
			JSONObject section = array.getJSONObject(i);
			JSONArray shops = section.getJSONArray("shopList");
			// The section's type position in types, or -1 for a type not listed.
			int kind = Arrays.asList(types).indexOf(section.optString("type"));
			// Steps two cells at a time; e.g. 5 shops give rows (0,1), (2,3) and (4) with right
			// null, and 0 shops give no row.
			for (int j = 0; j < shops.length(); j += 2) {
				StatInfo row = new StatInfo();
				// Only the first row gets the header; later rows keep type "", which marks a row
				// without one.
				if (j == 0) {
					row.type = section.optString("type");
					row.name = section.optString("name");
					row.id = section.optString("id");
					row.tabType = section.optInt("tabType");
					// An unknown type falls back to the product icon at index 1.
					row.iconType = icons[kind < 0 ? 1 : kind];
				}
				// Set on every row of the section, header or not; true only for recommendSeller.
				row.recommend = kind == 0;
				row.left = new ShopInfo().valueOf(shops.getJSONObject(j));
				if (j + 1 < shops.length())
					row.right = new ShopInfo().valueOf(shops.getJSONObject(j + 1));
				statList.add(row);
			}
		}
		return this;
	}
}
