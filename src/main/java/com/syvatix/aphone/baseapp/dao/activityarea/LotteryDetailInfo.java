/*
 * Issues the activity-area API calls through one shared instance. Each method follows the same
 * steps: it builds form pairs, passes them to HttpUtil.getString with an ApiPath endpoint, parses
 * the reply with JsonParser into a JsonBag, and lets bagMap fill the MessageBag. The item is built
 * from dataJson only when isOk ends up true. Any exception is logged and turned into isOk false
 * with a fixed failure message, so none of these methods throws to its caller.
 */
package com.syvatix.aphone.baseapp.dao.activityarea;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.constant.ApiPath;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.activityarea.LotteryShare;
import com.syvatix.aphone.baseapp.model.activityarea.MineDetailinfo;
import com.syvatix.aphone.baseapp.model.activityarea.ShareCarveoutInfo;
import com.syvatix.aphone.baseapp.model.activityarea.SharePaintInfo;
import com.syvatix.aphone.baseapp.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * API：动态相关
 */
public class LotteryDetailInfo extends BaseAPI {

	private static LotteryDetailInfo _instance = null;

	/**
	 * The instance is made on the first call and returned on every call after that.
	 */
	public static LotteryDetailInfo getInstance() {
		if (_instance == null) {
			_instance = new LotteryDetailInfo();
		}
		return _instance;
	}

	/**
	 * 抽奖详细参与方法
	 */
	public MessageBag getLotteryDetailInfo(String alId) {
		MessageBag msgBag = new MessageBag();
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("alId", alId));

			// The request carries a single pair keyed "alId".
			String _rtn = HttpUtil.getString(ApiPath.URL_ACTIVITY_LOTTERY_DETAILINFO, nameValuePairs);
			JsonBag jsonBag = JsonParser.parseJson(_rtn);
			// bagMap comes from BaseAPI, and the isOk it sets decides whether dataJson is parsed
			// below.
			this.bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				// The model class has the same simple name as this API class, so it must be
				// written with its full package name.
				msgBag.item = new com.syvatix.aphone.baseapp.model.activityarea.LotteryDetailInfo()
						.valueOfParam(jsonBag.dataJson);
			}
		} catch (Exception e) {
			// This catch covers network, parsing and missing-key errors alike; the caller only
			// sees isOk false, the fixed message, and no item.
			Log.write(e);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;
	}

	/**
	 * 个人中心-参与的抽奖预览方法
	 */
	public MessageBag getLotteryInfo(String alId) {
		MessageBag msgBag = new MessageBag();
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("alId", alId));

			String _rtn = HttpUtil.getString(ApiPath.URL_ACTIVITY_LOTTERY_MINE_DETAILINFO, nameValuePairs);
			JsonBag jsonBag = JsonParser.parseJson(_rtn);
			this.bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				msgBag.item = new MineDetailinfo().valueOfParam(jsonBag.dataJson);
			}
		} catch (Exception e) {
			Log.write(e);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;
	}

	/**
	 * 分享抽奖详细活动
	 */
	public MessageBag shareLotteryInfo(String alId, String source) {
		MessageBag msgBag = new MessageBag();
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("alId", alId));
			// source is passed to the server unchanged next to the activity id.
			nameValuePairs.add(new BasicNameValuePair("source", source));

			String _rtn = HttpUtil.getString(ApiPath.URL_ACTIVITY_LOTTERY_SHARE, nameValuePairs);
			JsonBag jsonBag = JsonParser.parseJson(_rtn);
			this.bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				LotteryShare lotteryShare = new LotteryShare();
				// canAccede and tips are required, and a missing one throws into the catch below;
				// shareUrl is optional and becomes "" when absent.
				lotteryShare.canAccede = jsonBag.dataJson.getBoolean("canAccede");
				lotteryShare.tips = jsonBag.dataJson.getString("tips");
				lotteryShare.shareUrl = jsonBag.dataJson.optString("shareUrl");
				msgBag.item = lotteryShare;
			}
		} catch (Exception e) {
			Log.write(e);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;
	}

	/**
	 * 活动分享详细
	 */
	public MessageBag shareCarveoutInfo(String acoId) {
		MessageBag msgBag = new MessageBag();
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// This endpoint's id is keyed "acoId", not "alId".
			nameValuePairs.add(new BasicNameValuePair("acoId", acoId));
			String _rtn = HttpUtil.getString(ApiPath.URL_ACTIVITY_SHARE_CARVEOUT, nameValuePairs);
			JsonBag jsonBag = JsonParser.parseJson(_rtn);
			this.bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				msgBag.item = new ShareCarveoutInfo().valueOf(jsonBag.dataJson);
			}
		} catch (Exception e) {
			Log.write(e);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;
	}

	/**
	 * 抢宝贝分享大图和文字描述
	 */
	public MessageBag sharePaintInfo(String actId) {
		MessageBag msgBag = new MessageBag();
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// The paint-share endpoint takes its id under "actId".
			nameValuePairs.add(new BasicNameValuePair("actId", actId));

			String _rtn = HttpUtil.getString(ApiPath.URL_ACTIVITY_NEW_SHARE_PAINT, nameValuePairs);
			JsonBag jsonBag = JsonParser.parseJson(_rtn);
			this.bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				msgBag.item = new SharePaintInfo().valueOf(jsonBag.dataJson);
			}
		} catch (Exception e) {
			Log.write(e);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;

	}

	/**
	 * 抽奖参与方法
	 */
	public MessageBag lotteryAccede(String alId) {
		MessageBag msgBag = new MessageBag();
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("alId", alId));
			String _rtn = HttpUtil.getString(ApiPath.URL_ACTIVITY_LOTTERY_ACCEDE, nameValuePairs);
			JsonBag jsonBag = JsonParser.parseJson(_rtn);
			this.bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				LotteryShare lotteryShare = new LotteryShare();
				// The same LotteryShare model is reused here, but shareUrl is never set, so it
				// keeps its default.
				lotteryShare.canAccede = jsonBag.dataJson.getBoolean("canAccede");
				lotteryShare.tips = jsonBag.dataJson.getString("tips");
				msgBag.item = lotteryShare;
			}
		} catch (Exception e) {
			Log.write(e);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;
	}
}
