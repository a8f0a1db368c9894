/*
 * Converts a JSON array of custom orders into a new list of instances, copying buyer, time,
 * subject and status fields, the nested picture list and a derived saleStatus.
 */
package com.syvatix.aphone.baseapp.model.custom;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListOrderInfo {
	public String id;// 定制订单ID ,
	public int status;// 状态 ,
	public long userId; //使用者ID ,
	public String realName;// 姓名 ,
	public String mobile;// 电话 ,
	public String upyunUrl;// 头像 ,
	public String timeStr;// 下单时间
	public String subject;// 交易名称
	public int type;// 订单类型
	public int showStatus;// 订单状态２== 待付款 状态１==我的订单状态
	public List<PictureList> pictureList;// 缩略图
	public Double totalAmount;// 订单总额
	public int orderProductCount;
	// 0:基础订单1:基础订单进行中2:原创订单
	public int isOriginal;

	// 0:基础订单1:进行中2:原创订单
	public int saleStatus;

	public List<ListOrderInfo> valueOfParam(JSONArray parmJsonArray)
			throws JSONException {
		List<ListOrderInfo> listOrderInfo = new ArrayList<ListOrderInfo>();
		for (int i = 0; i < parmJsonArray.length(); i++) {
			// Every element must be a JSON object, or the cast throws ClassCastException.
			JSONObject jsonItem = (JSONObject) parmJsonArray.get(i);
			ListOrderInfo orderInfo = new ListOrderInfo();
			orderInfo.id = jsonItem.optString("id");
			orderInfo.status = jsonItem.optInt("status");
			orderInfo.userId = jsonItem.optLong("userId");
			orderInfo.realName = jsonItem.optString("realName");
			orderInfo.mobile = jsonItem.optString("mobile");
			orderInfo.upyunUrl = jsonItem.optString("upyunUrl");
			orderInfo.timeStr = jsonItem.optString("timeStr");
			orderInfo.subject = jsonItem.optString("subject");
			orderInfo.showStatus = jsonItem.optInt("showStatus");
			// PictureList parses the nested pictures; optJSONArray passes null when pictureList is
			// absent.
			orderInfo.pictureList = new PictureList().valueOfParam(jsonItem
					.optJSONArray("pictureList"));
			// With no default given, a missing totalAmount becomes NaN rather than 0.
			orderInfo.totalAmount = jsonItem.optDouble("totalAmount");
			orderInfo.orderProductCount = jsonItem
					.optInt("orderProductCount");
			orderInfo.type = jsonItem.optInt("type");

			orderInfo.isOriginal = jsonItem.optInt("isOriginal");
			// saleStatus is 0 whenever type is 1. Otherwise it is 1 when isOriginal is 0 and 2 for
			// any other value, so type 2 with isOriginal 0 gives 1.
			orderInfo.saleStatus = (orderInfo.type == 1) ? 0
					: (orderInfo.isOriginal == 0) ? 1 : 2;

			listOrderInfo.add(orderInfo);
		}
		return listOrderInfo;
	}

}
