/*
 * Fetches the mall home page in one call with no extra parameters and turns a successful reply
 * into an IndexInfo sized for the screen. The accessor hands out one shared instance. Failures are
 * logged and reported in the returned bag.
 */
package com.syvatix.aphone.baseapp.dao.circlemarket;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.constant.ApiPath;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.circlemarket.IndexInfo;
import com.syvatix.aphone.baseapp.util.JsonParser;

/**
 * API：商城首页
 */
public class Index extends BaseAPI {

	private static Index _instance = null;

	public static Index getInstance() {
		if (_instance == null) {
			_instance = new Index();
		}
		return _instance;
	}

	/** 首页信息; item is an IndexInfo whose adverts are sized for displayWidth. */
	public MessageBag getIndexInfo(int displayWidth) {
		MessageBag msgBag = new MessageBag();
		try {
			// The empty list still gets the app key and token added by HttpUtil.getString.
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString(ApiPath.URL_INDEX_NEW_INFO,
					new ArrayList<BasicNameValuePair>()));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				// displayWidth is passed on so that the advert picture URLs carry a size suffix
				// for this screen.
				msgBag.item = new IndexInfo().valueOf(jsonBag.dataJson, displayWidth);
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取首页信息失败";
		}
		return msgBag;
	}
}
