/*
 * Two small lookups that share the DAO pattern: post, copy the server's status with bagMap, then
 * read fields from the data only on success. getTips returns the tip text as item for a given
 * screen kind. getServicPhone fills a ServicePhoneBag with the service contact. Any exception
 * becomes a failed bag with a fixed message.
 */
package com.syvatix.aphone.baseapp.dao.common;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.constant.ApiPath;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.user.msgEntity.ServicePhoneBag;
import com.syvatix.aphone.baseapp.util.JsonParser;

/**
 * Common calls: the tips of a screen and the customer service contact.
 */
public class Base extends BaseAPI {

	/**
	 * 获取提示文字
	 * 
	 * @param type 提示的种类 (2 定制首页, 3 分享说明, 4 订单)
	 */
	@SuppressWarnings("rawtypes")
	public MessageBag getTips(int type) {
		MessageBag<String> msgBag = new MessageBag<String>();
		try {
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			// type is sent exactly as given; values beyond the documented ones are left to the
			// server.
			params.add(new BasicNameValuePair("type", Integer.toString(type)));
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString(ApiPath.URL_BASE_GET_TIPS, params));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				// getString requires tips, so a reply without it fails through the catch.
				msgBag.item = jsonBag.dataJson.getString("tips");
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取提示失败";
		}
		return msgBag;
	}

	/** 获取客服信息 */
	public MessageBag getServicPhone() {
		// A MessageBag subclass, so it can go through bagMap and be returned as a plain bag.
		ServicePhoneBag msgBag = new ServicePhoneBag();
		try {
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString(ApiPath.URL_BASE_SERVICE_PHONE,
					new ArrayList<BasicNameValuePair>()));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				// serviceUserId is required and throws when missing, while a missing photo URL
				// falls back to "" through optString.
				msgBag.serviceUserId = jsonBag.dataJson.getLong("serviceUserId");
				msgBag.servicePhotoUrl = jsonBag.dataJson.optString("servicePhotoUrl");
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取客服信息失败";
		}
		return msgBag;
	}
}
