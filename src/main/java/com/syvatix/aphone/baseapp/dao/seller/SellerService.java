/*
 * Asks the server whether the signed-in user is a seller and returns the answer in a
 * SellerCheckBag. isSeller is set only on a successful reply; errors are logged and reported as a
 * failed bag.
 */
package com.syvatix.aphone.baseapp.dao.seller;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.constant.ApiPath;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.seller.msgEntity.SellerCheckBag;
import com.syvatix.aphone.baseapp.util.JsonParser;

/**
 * API：卖家服务
 */
public class SellerService extends BaseAPI {

	/** 检测是否卖家 */
	public MessageBag check() {
		SellerCheckBag msgBag = new SellerCheckBag();
		try {
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString(ApiPath.URL_MORE_ACCOUNT_SELLERSERVICE_CHECK,
					new ArrayList<BasicNameValuePair>()));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				// isSeller is required, so a reply without it goes to the catch and the check
				// reports failure.
				msgBag.isSeller = jsonBag.dataJson.getBoolean("isSeller");
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取卖家信息失败";
		}
		return msgBag;
	}
}
