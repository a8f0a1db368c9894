/*
 * Parses coupons from a JSON array into a list of instances, one per element, with amount, expiry,
 * usage scope, issuer name and issuer photo.
 */
package com.syvatix.aphone.baseapp.model.custom;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponMineList {

	public String amount;//优惠券的优惠金额，
	public String id;//优惠券的coupon_mine_id
	public String overdue_time;//过期时间
	public String rangeDescript;//优惠券使用范围描述
	public String realName;//优惠券机构名店铺名
	public long sellerId;//优惠券的某一机构
	public String upyunPhotoUrl;//优惠券的某一机构的头像缩略图路径
	public int validity;//有效期
	
	/**
	 * Entries accumulate across calls: valueOf never clears this list and returns the field
	 * itself, so use a fresh instance for each response.
	 */
	public List<CouponMineList> couponMineList = new ArrayList<CouponMineList>();

	public List<CouponMineList> valueOf(JSONArray parmJsonArray) throws JSONException {
		if (parmJsonArray.length() == 0) {
			return couponMineList;
		}

		JSONObject jsonItem = null;
		for (int i = 0; i < parmJsonArray.length(); i++) {
			jsonItem = parmJsonArray.getJSONObject(i);
			
			CouponMineList couponMine = new CouponMineList();
			couponMine.amount = jsonItem.optString("amount");
			couponMine.id = jsonItem.optString("id");
			// The JSON key is overdueTime, even though the field is named overdue_time.
			couponMine.overdue_time = jsonItem.optString("overdueTime");
			couponMine.rangeDescript = jsonItem.optString("rangeDescript");
			couponMine.realName = jsonItem.optString("realName");
			// A missing sellerId or validity reads as 0.
			couponMine.sellerId = jsonItem.optLong("sellerId");
			couponMine.upyunPhotoUrl = jsonItem.optString("upyunPhotoUrl");
			couponMine.validity = jsonItem.optInt("validity");
			couponMineList.add(couponMine);
		}

		return couponMineList;
	}

}
