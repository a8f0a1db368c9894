/*
 * Parses the custom market response into an advert list, from the advert array, and an
 * organisation list, from organList. Both lists are recreated on each call, so the receiver holds
 * only the latest response.
 */
package com.syvatix.aphone.baseapp.model.custom;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomMarketInfo {
	
    /**
     * This is an inner class, so instances are made from within a CustomMarketInfo, as
     * valueOfParam does.
     */
    public class AdvertInfo{
    	public long adId;//广告ID ,
    	public String name;//广告名称 ,
    	public int type;//0链接1活4动4闪购
    	public String upyunUrl;//upyun地址 ,
    	public String url;//url ,
	}
    
    public List <AdvertInfo> advertInfoList;
    public List <OrganList> organList;

    public CustomMarketInfo valueOfParam(JSONObject rsObj) throws JSONException {
    	advertInfoList=new ArrayList<AdvertInfo>();
    	organList=new ArrayList<OrganList>();
    	// With no advert array the method returns at once, which leaves organList empty even if
    	// the response carries one.
    	if(rsObj.optJSONArray("advert")!=null){
    		JSONObject jsonItem = null;
			for(int i=0;i<rsObj.optJSONArray("advert").length();i++){
				jsonItem = rsObj.optJSONArray("advert").getJSONObject(i);
				AdvertInfo advertInfo = new AdvertInfo();
				advertInfo.adId = jsonItem.optLong("adId");
				advertInfo.name = jsonItem.optString("name");
				advertInfo.type = jsonItem.optInt("type");
				advertInfo.upyunUrl = jsonItem.optString("upyunUrl");
				advertInfo.url = jsonItem.optString("url");
				advertInfoList.add(advertInfo);
			}
    	}else{
    		return this;
    	}
    	// Read only after the adverts are parsed; each element must be a JSON object, or
    	// getJSONObject throws.
    	if(rsObj.optJSONArray("organList")!=null){
    		JSONObject jsonItemOrgan = null;
			for(int i=0;i<rsObj.optJSONArray("organList").length();i++){
				jsonItemOrgan = rsObj.optJSONArray("organList").getJSONObject(i);
				OrganList organ=new OrganList();
				organ.id=jsonItemOrgan.optString("id");
				organ.name=jsonItemOrgan.optString("name");
				organ.userId=jsonItemOrgan.optLong("userId");
				organ.organUserUpyunUrl=jsonItemOrgan.optString("organUserUpyunUrl");
				organ.upyunUrl=jsonItemOrgan.optString("upyunUrl");
				organList.add(organ);
			}
    	}else{
    		return this;
    	}
    	
			return this;
	}
}
