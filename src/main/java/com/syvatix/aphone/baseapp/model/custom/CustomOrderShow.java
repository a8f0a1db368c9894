/*
 * Reads one exhibition work from a JSON object into this instance.
 */
package com.syvatix.aphone.baseapp.model.custom;

import org.json.JSONObject;

/**
 * One work of the works exhibition (作品展览详细信息): its topic, author and picture.
 */
public class CustomOrderShow {
	public String id;
	public String customTopic;
	public String authorName;
	public String authorAge;
	public String imgUrl;

	/**
	 * Fills this instance in place and returns it for chaining; absent keys become empty strings.
	 */
	public CustomOrderShow valueOfParam(JSONObject json) {
		this.id = json.optString("id");
		this.customTopic = json.optString("customTopic");
		this.authorName = json.optString("authorName");
		this.authorAge = json.optString("authorAge");
		// The picture is the URL under orgUpyunUrl, whereas the list rows read compressUpyunUrl.
		this.imgUrl = json.optString("orgUpyunUrl");
		return this;
	}
}
