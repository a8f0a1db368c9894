/*
 * Parses one order JSON into an OrderInfo, passing pictures, order lines and time entries to their
 * own list parsers. After copying fields, valueOfParam derives saleStatus from type and
 * isOriginal, builds a delivery text from deliveryMode and freightAmount, and joins the
 * statusRemark array into lines. statusRemark starts as "" and is appended to, so parse into a
 * fresh instance. org.json reads the fields, while fastjson parses the remark array.
 */
package com.syvatix.aphone.baseapp.model.custom;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfo {

	public String id;
	public long sellerId;
	public String sellerRealName;
	public String sellerUpyunPhotoUrl;
	public String sellerMobile;
	public long buyerId;
	public int commentCount;
	public String subject;
	public List<PictureList> pictureList;
	public List<OrderDetail> orderDetailList;
	public String orderNumber;
	public int status;
	public int showStatus;
	public List<Time> timeList;
	public int deliveryMode;
	public String contactName;
	public String contactMobile;
	public String contactAddress;
	public String logisticsRoutes;
	public String remark;
	public String logisticsCompany;
	public String logisticsNumber;
	public Double totalAmount;
	public Double couponAmount;
	public Double freightAmount;
	public Double orderProductAmount;
	public int orderProductCount;
	public int payStatus;
	public String logisticsId;
	public long productOrderId;
	public String story;
	public int type;
	public int saleStatus;
	public int isOriginal;//是否为原画订单 0不是 1是
	
	public String deliveryInfo = "";
	public String statusRemark = "";

	public OrderInfo valueOfParam(JSONObject object)
			throws JSONException {
		this.id = object.optString("id");
		this.sellerId = object.optLong("sellerId");
		this.sellerRealName = object.optString("sellerRealName");
		this.sellerUpyunPhotoUrl = object.optString("sellerUpyunPhotoUrl");
		this.sellerMobile = object.optString("sellerMobile");
		this.buyerId = object.optLong("buyerId");
		this.commentCount = object.optInt("commentCount");
		this.subject = object.optString("subject");
		this.pictureList = new PictureList().valueOfParam(object
				.optJSONArray("pictureList"));
		// OrderDetail and Time both return an empty list for a missing array, so these fields are
		// never null after parsing.
		this.orderDetailList = new OrderDetail().valueOfParam(object
				.optJSONArray("orderDetailList"));
		this.orderNumber = object.optString("orderNumber");

		this.status = object.optInt("status");
		this.showStatus = object.optInt("showStatus");
		this.timeList = new Time().valueOfParam(object.optJSONArray("timeList"));

		this.deliveryMode = object.optInt("deliveryMode");
		this.contactName = object.optString("contactName");
		this.contactMobile = object.optString("contactMobile");
		this.contactAddress = object.optString("contactAddress");
		this.logisticsRoutes = object.optString("logisticsRoutes");
		this.remark = object.optString("remark");
		this.logisticsCompany = object.optString("logisticsCompany");
		this.logisticsNumber = object.optString("logisticsNumber");
		// These boxed Doubles come from optDouble, so missing keys give NaN rather than null.
		this.totalAmount = object.optDouble("totalAmount");
		// couponAmount is read from key amountCoupon.
		this.couponAmount = object.optDouble("amountCoupon");
		this.freightAmount = object.optDouble("freightAmount");
		this.orderProductAmount = object.optDouble("orderProductAmount");
		this.orderProductCount = object.optInt("orderProductCount");
		this.payStatus = object.optInt("payStatus");
		this.logisticsId = object.optString("logisticsId");
		this.productOrderId = object.optLong("productOrderId");
		this.story = object.optString("story");
		this.type = object.optInt("type");
		
		this.isOriginal=object.optInt("isOriginal");
		// type 1 gives 0 whatever isOriginal is; otherwise a non-zero isOriginal gives 2 and zero
		// keeps 1. Example: type 2 with isOriginal 1 gives 2.
		saleStatus = 1;
		if (this.type == 1)
			saleStatus = 0;
		else
		{
			if(this.isOriginal!=0)
			saleStatus = 2;
		}

		// Any non-zero mode shows the freight through Double's text form: 12.0 gives
		// "快递(快递费:12.0元)", and a missing freight prints NaN.
		if (this.deliveryMode == 0) // 自取
			this.deliveryInfo = "自取";
		else
			// 快递
			this.deliveryInfo = "快递(快递费:" + this.freightAmount + "元)";

		// optString gives "" when the key is missing; if parseArray returns null, statusRemark
		// stays "".
		List<String> _remarks = JSON.parseArray(
				object.optString("statusRemark"), String.class);
		if (_remarks != null) {
			int index = 0;
			for (String _remark : _remarks) {
				// Remarks are joined with CRLF and no trailing separator, so ["paid","sent"] gives
				// "paid\r\nsent".
				this.statusRemark += (index == 0 ? _remark : "\r\n" + _remark);
				index++;
			}
		}

		return this;
	}

	/**
	 * Inner non-static class; its valueOfParam creates each Time through the enclosing OrderInfo.
	 */
	public class Time {
		public String title;
		public String timeStr;

		public List<Time> valueOfParam(JSONArray array) throws JSONException {
			List<Time> listTime = new ArrayList<Time>();
			// A null array gives an empty list; the cast below throws if an element is not an
			// object.
			if (array == null)
				return listTime;
			for (int i = 0; i < array.length(); i++) {

				JSONObject _item = (JSONObject) array.get(i);
				Time _time = new Time();
				_time.title = _item.optString("title");
				_time.timeStr = _item.optString("timeStr");
				listTime.add(_time);
			}
			return listTime;
		}
	}

}
