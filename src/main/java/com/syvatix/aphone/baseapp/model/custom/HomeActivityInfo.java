/*
 * Parses the home activity response into an advert list and a carve-out list, each filled by a
 * private helper that appends one object per array element. The lists are created with the
 * instance and never cleared, so each valueOf call adds to what earlier calls left.
 */
package com.syvatix.aphone.baseapp.model.custom;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivityInfo {
	public List<AdvertInfo> advertList = new ArrayList<AdvertInfo>();

	public List<CarveOut> carveOuts = new ArrayList<CarveOut>();

	public HomeActivityInfo valueOf(JSONObject parmJsonObject, int displayWidth)
			throws JSONException {
		// advert is required, since getJSONArray throws when it is absent, while activityCarveOut
		// is optional and may be missing.
		valueOfAdvert(parmJsonObject.getJSONArray("advert"));
		valueOfCarveOut(parmJsonObject.optJSONArray("activityCarveOut"));
		return this;
	}

	private void valueOfCarveOut(JSONArray parmJsonArray) throws JSONException {
		if (parmJsonArray != null) {
			for (int i = 0; i < parmJsonArray.length(); i++) {
				JSONObject jsonItem = parmJsonArray.getJSONObject(i);
				CarveOut carveOut = new CarveOut();
				carveOut.id = jsonItem.optString("id");//id
				carveOut.name = jsonItem.optString("name");//活动名
				carveOut.description = jsonItem.optString("description");//描述
				carveOut.upyunUrl = jsonItem.optString("upyunUrl");//图片
				carveOut.activityCount = jsonItem.optInt("activityCount");//报名人数
				carveOut.actType = jsonItem.optInt("actType");//活动类型
				
				carveOuts.add(carveOut);
			}
		}
	}

	private void valueOfAdvert(JSONArray parmJsonArray) throws JSONException {
		if (parmJsonArray != null) {
			for (int i = 0; i < parmJsonArray.length(); i++) {
				JSONObject jsonItem = parmJsonArray.getJSONObject(i);
				AdvertInfo advertInfo = new AdvertInfo();
				// A missing adId reads as -1 rather than 0.
				advertInfo.adId = jsonItem.optLong("adId", -1);
				advertInfo.type = jsonItem.optInt("type");
				advertInfo.name = jsonItem.optString("name");
				advertInfo.upyunUrl = jsonItem.optString("upyunUrl");
				advertInfo.url = jsonItem.optString("url");
				advertList.add(advertInfo);
			}
		}
	}

	/**
	 * These inner classes are built only through an enclosing HomeActivityInfo instance, as the
	 * helpers do.
	 */
	public class CarveOut {
		public String id;//添加时的作品ID
		public String name;
		public String upyunUrl;
		public String description;
		public int activityCount;
		public int actType;
		public CarveOut() {
			// id starts as an empty string; valueOfCarveOut then overwrites it, and optString also
			// yields an empty string when id is missing.
			this.id = "";
		}
	}

	public class AdvertInfo {
		public long adId ;//广告ID ,
    	public String name ;//广告名称 ,
    	public int type ;//0闪 4链 5活 6转
    	public String upyunUrl;//upyun地址 ,
    	public String url;//https地址 ,
	}

}
