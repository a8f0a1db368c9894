/*
 * Wraps the buyer's order calls: getList pages through the order list, and operate sends one
 * action against an order. Both post through HttpUtil, copy the server's status into a MessageBag
 * with bagMap, and read the data only when the reply is a success. Any exception becomes a failed
 * bag with a fixed message. A successful action whose reply carries a balance also updates the
 * balance held in UserInfo.
 */
package com.syvatix.aphone.baseapp.dao.buyer;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.constant.ApiPath;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.buyer.ProductOrderInfo;
import com.syvatix.aphone.baseapp.util.JsonParser;

/**
 * The buyer's product orders of the mall: the list and the actions on an order.
 */
public class ProductOrder extends BaseAPI {

	/** 我的商品订单列表 */
	public MessageBag<ProductOrderInfo> getList(int page, int pageSize) {
		MessageBag<ProductOrderInfo> msgBag = new MessageBag<ProductOrderInfo>();
		try {
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			// page and pageSize go as decimal strings; which page number comes first and the size
			// limits are left to the server.
			params.add(new BasicNameValuePair("page", Integer.toString(page)));
			params.add(new BasicNameValuePair("pageSize", Integer.toString(pageSize)));
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString(ApiPath.URL_TRANSACTION_ORDER_BUYER_LIST, params));
			bagMap(msgBag, jsonBag);
			// orderList is required: when it is absent, getJSONArray throws, the catch runs, and
			// the call reports failure.
			if (msgBag.isOk)
				msgBag.list = ProductOrderInfo.valueOfParam(jsonBag.dataJson.getJSONArray("orderList"));
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取订单列表失败";
		}
		return msgBag;
	}

	/**
	 * An action on the order at one of ApiPath's product-order paths (cancel, payment, refund,
	 * remind delivery, return, receipt, comment and their cancels); content only for a comment.
	 * The payment answers the new balance.
	 */
	public MessageBag<Object> operate(String path, long productOrderId, String content) {
		MessageBag<Object> msgBag = new MessageBag<Object>();
		try {
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("productOrderId", Long.toString(productOrderId)));
			// A null content leaves the field out entirely, so only comment calls that pass text
			// send it.
			if (content != null)
				params.add(new BasicNameValuePair("content", content));
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString(path, params));
			bagMap(msgBag, jsonBag);
			// Only replies that carry balance touch UserInfo, so the other actions leave the
			// cached balance as it was.
			if (msgBag.isOk && jsonBag.dataJson.has("balance"))
				UserInfo.setBalance(jsonBag.dataJson.getDouble("balance"));
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "操作失败";
		}
		return msgBag;
	}
}
