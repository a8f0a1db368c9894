/*
 * Fills an order confirmation from one JSON object: seller details, subject, pictures, delivery
 * and contact data, amounts, share flags, products and coupons. Scalar fields use opt getters, so
 * missing keys give empty strings, zero or NaN instead of errors. Pictures and products are parsed
 * by ModelPicture and ModelProductInfo, and coupons are built here as CouponInfo items.
 */
package com.syvatix.aphone.baseapp.model.custom;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderConfirmInfo {

	public String orderId;
	public long sellerId;
	public String sellerReaName;
	public String sellerUpyunPhotoUrl;
	public String sellerMobile;
	public String subject;
	public List<ModelPicture> listModelPicture = new ArrayList<ModelPicture>();
	public String imgUrl;
	
	public int	isShare;
	public String	likeShareUrl;	
	public int	canShare;
	
	public List<ModelProductInfo> listProduct = new ArrayList<ModelProductInfo>();
	public double orderAmount;
	public double freightAmount;
	public int deliveryMode;
	public long receivingId;
	public String contactName;
	public String contactMobile;
	public String contactAddress;
	public String sellerConfigId;
	public String remark;
	public List<CouponInfo> listCouponInfo = new ArrayList<CouponInfo>();
	public int  status;
	
	/**
	 * amountCoupon is a boxed Double, but it is set from optDouble, so it holds NaN rather than
	 * null when the key is missing.
	 */
	public class CouponInfo{
		public String id;
		public Double amountCoupon;
		public String couponRemark;
	}
	
	public OrderConfirmInfo valueOfParam(JSONObject object) throws JSONException {
		// Null when couponList is absent or not an array, which skips the coupon loop below.
		JSONArray _array = object.optJSONArray("couponList");
		this.orderId = object.optString("id");
		this.sellerId = object.optLong("sellerId");
		this.sellerReaName = object.optString("sellerReaName");
		this.sellerUpyunPhotoUrl = object.optString("sellerUpyunPhotoUrl");
		this.sellerMobile = object.optString("sellerMobile");
		this.subject = object.optString("subject");
		this.listModelPicture = new ModelPicture().valueOfParam(object.optJSONArray("pictureList"));
		this.imgUrl = object.optString("imgUrl");
		this.deliveryMode = object.optInt("deliveryMode");
		this.receivingId = object.optLong("receivingId");
		this.contactName = object.optString("contactName");
		this.contactMobile = object.optString("contactMobile");
		this.contactAddress = object.optString("contactAddress");
		// freightAmount becomes NaN when missing, while orderAmount below uses an explicit default
		// of 0.
		this.freightAmount = object.optDouble("freightAmount");
		this.sellerConfigId = object.optString("sellerConfigId");
		this.status = object.optInt("status");
		// Read from key orderProductAmount, so a missing key gives 0.0.
		this.orderAmount = object.optDouble("orderProductAmount", 0);
		this.remark = object.optString("remark");
		
		this.isShare = object.optInt("isShare");
		this.likeShareUrl =  object.optString("likeShareUrl");	
		this.canShare = object.optInt("canShare");
		
		
		// Without orderDetailList, listProduct keeps its initial empty list.
		if(object.optJSONArray("orderDetailList")!=null)
		{
			this.listProduct = new ModelProductInfo().valueOfParam(object.optJSONArray("orderDetailList"));
		}

		// Coupons are appended to listCouponInfo, so parsing twice into one instance duplicates
		// them; getJSONObject throws if an element is not an object.
		if(_array!=null){
			for(int i=0;i<_array.length();i++){
				CouponInfo info = new CouponInfo();
				JSONObject _object = _array.getJSONObject(i);
				info.id = _object.optString("id");
				info.amountCoupon = _object.optDouble("amountCoupon");
				// The coupon remark comes from the coupon's own "remark" key, not the order's.
				info.couponRemark = _object.optString("remark");
				this.listCouponInfo.add(info);
			}
		}
		return this;
	}

}
