package com.syvatix.aphone.baseapp.dao.user;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.constant.ApiPath;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.util.JsonParser;

/**
 * Calls about the user: login.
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
}
