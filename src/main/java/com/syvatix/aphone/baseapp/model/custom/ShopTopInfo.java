/*
 * Builds a new ShopTopInfo from a JSON object and returns it, leaving the fields of the calling
 * instance unchanged.
 */
package com.syvatix.aphone.baseapp.model.custom;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopTopInfo {
	public long userId;
	public String userName;
	public String userUpyunUrl;
	public int certStatus;
	public String certInfo;
	public String signature;
	public long customServiceUserId;
	public String customServicePhotoUrl;
	
	
	public ShopTopInfo	valueOfParam(JSONObject object) throws JSONException
	{
		ShopTopInfo shop =new ShopTopInfo();
		// A null object gives a fresh instance with default fields: zero ids and status, null
		// strings.
		if(object!=null)
		{
			shop.userId= object.optLong("userId");
			shop.userName=object.optString("userName");
			shop.userUpyunUrl=object.optString("userUpyunUrl");
			shop.certStatus= object.optInt("certStatus");
			shop.certInfo= object.optString("certInfo");
			shop.signature= object.optString("signature");	
			shop.customServiceUserId= object.optLong("customServiceUserId");
			shop.customServicePhotoUrl=object.optString("customServicePhotoUrl");
		}
		return shop;
		
	}
	
		
}
