/*
 * Holds the user's account calls. Most go through call, which turns name/value strings into form
 * pairs, posts them, copies the server status, and returns the reply's data as item. refresh then
 * writes a profile reply into the shared UserInfo. login writes its answer into UserInfo directly.
 * Saving the profile uploads a new avatar before the save call, so a failed upload stops before
 * any profile field is sent.
 */
package com.syvatix.aphone.baseapp.dao.user;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.constant.ApiPath;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.dao.common.UpYunUploader;
import com.syvatix.aphone.baseapp.util.JsonParser;

/**
 * Calls about the user: login, profile, certification, password.
 */
public class User extends BaseAPI {

	/**
	 * 登录: on success the answer (token and profile) is stored in UserInfo.
	 */
	@SuppressWarnings("rawtypes")
	public MessageBag login(String mobile, String password) {
		MessageBag<Object> msgBag = new MessageBag<Object>();
		try {
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("mobile", mobile));
			params.add(new BasicNameValuePair("password", password));
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString(ApiPath.URL_USER_LOGIN, params));
			bagMap(msgBag, jsonBag);
			// Only a successful login overwrites the stored token and profile; a failed one leaves
			// the previous UserInfo state in place.
			if (msgBag.isOk) {
				UserInfo.valueOfLogin(jsonBag.dataJson, false);
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "登录失败";
		}
		return msgBag;
	}

	/**
	 * 读取用户资料: item is the profile; with refresh it is also stored in UserInfo, which the
	 * profile screen binds from.
	 */
	public MessageBag<JSONObject> getBasicUserInfo(long userId, boolean refresh) {
		MessageBag<JSONObject> msgBag = call(ApiPath.URL_USER_BASICINFO, "获取个人资料失败", "userId", String.valueOf(userId));
		// Without refresh the profile is only returned, and UserInfo is left untouched.
		return refresh ? refresh(msgBag) : msgBag;
	}

	/**
	 * 保存个人资料: a new avatar (imgPath, a local file; "" keeps the old one) is uploaded first.
	 * The saved profile is stored in UserInfo.
	 */
	public MessageBag<JSONObject> UpdateUserInfo(String name, boolean sex, String imgPath, String region, String sign,
			String birth, String school, String email) {
		// Stays empty when no image is chosen, so the save then sends an empty upyunPhotoUrl.
		String avatar = "";
		if (imgPath != null && imgPath.length() > 0) {
			try {
				avatar = UpYunUploader.upload("avatar", imgPath);
			} catch (Exception ex) {
				Log.write(ex);
				// Returns before the save call, so nothing is posted when the avatar upload fails.
				MessageBag<JSONObject> msgBag = new MessageBag<JSONObject>();
				msgBag.message = "上传头像失败";
				return msgBag;
			}
		}
		// sex goes as "true" or "false" from String.valueOf; a null argument drops its field in
		// HttpUtil's append.
		return refresh(call(ApiPath.URL_USER_CHANGEUSERINFO, "保存个人信息失败", "realName", name, "sex", String.valueOf(sex),
				"upyunPhotoUrl", avatar, "location", region, "signature", sign, "birthday", birth, "school", school,
				"email", email));
	}

	/** 申请个人认证 */
	public MessageBag<JSONObject> certApply(String realName, String idCardNo) {
		return call(ApiPath.URL_USER_CERT_PERSONAL_APPLY, "提交认证失败", "realName", realName, "idCardNo", idCardNo);
	}

	/** 个人认证信息: item holds realName, idCardNo, certStatus, certInfo. */
	public MessageBag<JSONObject> getCertInfo() {
		return call(ApiPath.URL_USER_CERT_PERSONAL_GET, "获取认证信息失败");
	}

	/** 修改密码: refused when the old password is wrong. */
	public MessageBag<JSONObject> changePassword(String oldPassword, String newPassword) {
		return call(ApiPath.URL_USER_CHANGEPWD, "修改密码失败", "oldPassword", oldPassword, "newPassword", newPassword);
	}

	/** Posts the name/value pairs; item is the answer's data. */
	private MessageBag<JSONObject> call(String path, String failure, String... pairs) {
		MessageBag<JSONObject> msgBag = new MessageBag<JSONObject>();
		try {
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			// pairs is read two at a time as name then value; e.g. ("userId", "7") becomes
			// userId=7. The count must be even: an odd count throws inside the try, and the call
			// reports failure.
			for (int i = 0; i < pairs.length; i += 2)
				params.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString(path, params));
			bagMap(msgBag, jsonBag);
			// item is set even on an error reply, so callers must check isOk before reading it.
			msgBag.item = jsonBag.dataJson;
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = failure;
		}
		return msgBag;
	}

	/** Stores a profile answer in UserInfo. */
	private MessageBag<JSONObject> refresh(MessageBag<JSONObject> msgBag) {
		// Error bags pass through unchanged, and nothing is written to UserInfo for them.
		if (msgBag.isOk) {
			try {
				// A profile that UserInfo cannot read turns the whole result into a failure with
				// the profile message, even for a save the server accepted.
				UserInfo.valueOf(msgBag.item);
			} catch (Exception ex) {
				Log.write(ex);
				msgBag.isOk = false;
				msgBag.message = "获取个人资料失败";
			}
		}
		return msgBag;
	}
}
