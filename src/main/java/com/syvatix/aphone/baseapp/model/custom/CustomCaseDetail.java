/*
 * Parses one custom case into description strings, a story, a detail image and two image lists
 * built from the nested effectList and factList arrays.
 */
package com.syvatix.aphone.baseapp.model.custom;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomCaseDetail {
	public String originalDesc;//原文件描述
	public String originalImg;//原文件图片
	public String effectDesc;//效果描述
	public List<EffectList> effectList;//效果图
	public String factDesc;//实物描述
	public List<FactList> factList;//实物图
	public String story;//故事
	public String flowGraphicUrl;//细节图
	
	public CustomCaseDetail valueOfParam(JSONObject parmJsonObject) throws JSONException {
		// Both lists are replaced on every call, so reparsing into the same instance drops the old
		// images.
		effectList=new ArrayList<EffectList>();
		factList=new ArrayList<FactList>();
		originalDesc = parmJsonObject.optString("originalDesc");
		originalImg = parmJsonObject.optString("originalImg");
		effectDesc = parmJsonObject.optString("effectDesc");
		factDesc = parmJsonObject.optString("factDesc");
		story =parmJsonObject.optString("story");
		flowGraphicUrl=parmJsonObject.optString("flowGraphicUrl");
		// getJSONArray throws JSONException when the key is absent, so both effectList and
		// factList must be present; an empty array just leaves its list empty.
		if (parmJsonObject.getJSONArray("effectList")!=null && parmJsonObject.getJSONArray("effectList").length()!=0) {
			for(int i=0;i<parmJsonObject.getJSONArray("effectList").length();i++){
				JSONObject jsonItem = parmJsonObject.getJSONArray("effectList").getJSONObject(i);
				EffectList effectListItem=new EffectList();
				// Each element's imgUrl and imgName map to effectImg and effectName.
				effectListItem.effectImg=jsonItem.optString("imgUrl");
				effectListItem.effectName=jsonItem.optString("imgName");
				effectList.add(effectListItem);
			}
		}
		if (parmJsonObject.getJSONArray("factList")!=null && parmJsonObject.getJSONArray("factList").length()!=0) {
			for(int i=0;i<parmJsonObject.getJSONArray("factList").length();i++){
				JSONObject jsonItem = parmJsonObject.getJSONArray("factList").getJSONObject(i);
				FactList factListItem=new FactList();
				// Fact elements keep only the image URL.
				factListItem.factImg=jsonItem.optString("imgUrl");
				factList.add(factListItem);
			}
		}
		return this;
	}
}
