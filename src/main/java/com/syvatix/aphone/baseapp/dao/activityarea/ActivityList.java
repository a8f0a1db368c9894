/*
 * Fetches the activity zone's front page and wraps it in a MessageBag. The server's status and
 * message are copied first, and only a successful reply is parsed into an ActivityIndexInfo.
 * Network or parsing failures are logged and turned into a failed bag with a fixed message rather
 * than thrown.
 */
package com.syvatix.aphone.baseapp.dao.activityarea;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.constant.ApiPath;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.activityarea.ActivityIndexInfo;
import com.syvatix.aphone.baseapp.util.JsonParser;

/**
 * API：活动专区
 */
public class ActivityList extends BaseAPI {

	private static ActivityList _instance = null;

	/**
	 * Lazily creates one shared instance; the class keeps no per-call state.
	 */
	public static ActivityList getInstance() {
		if (_instance == null) {
			_instance = new ActivityList();
		}
		return _instance;
	}

	/**
	 * 活动专区首页: the first pageSize lotteries and carve-outs. displayWidth is not used: the rows
	 * load their pictures as they are.
	 */
	public MessageBag getIndexMoreActivity(int pageSize, int displayWidth) {
		MessageBag msgBag = new MessageBag();
		try {
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("pageSize", Integer.toString(pageSize)));
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString(ApiPath.URL_INDEX_MORE_ACTIVITY, params));
			bagMap(msgBag, jsonBag);
			// An error reply keeps the server's own message and leaves item unset.
			if (msgBag.isOk) {
				msgBag.item = new ActivityIndexInfo().valueOf(jsonBag.dataJson);
			}
		} catch (Exception ex) {
			Log.write(ex);
			// Also covers a success reply whose data cannot be parsed, overriding the status that
			// bagMap copied.
			msgBag.isOk = false;
			msgBag.message = "获取活动失败";
		}
		return msgBag;
	}
}
