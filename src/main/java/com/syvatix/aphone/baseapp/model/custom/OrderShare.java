/*
 * Copies share data from JSON: topic comes from key customTopic, and imgUrl always gets "!ss"
 * appended, so a missing upyunUrl yields "!ss".
 */
package com.syvatix.aphone.baseapp.model.custom;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderShare {

	public String topic="";
	public String content="";
	public String imgUrl;
	public String url;

	public OrderShare valueOfParam(JSONObject object)throws JSONException{
		
		this.topic = object.optString("customTopic");
		this.content = object.optString("content");
		this.imgUrl = object.optString("upyunUrl")+"!ss";
		this.url = object.optString("shareUrl");
		return this;
		
	}
}
