/*
 * Wraps the custom-order HTTP endpoints named in ApiPath as blocking calls that each return a
 * result bag. Every method follows one path: build a list of BasicNameValuePair parameters, fetch
 * the reply text with HttpUtil.getString, parse it with JsonParser into a JsonBag, pass both to
 * bagMap from BaseAPI, then, on success, read fields from dataJson into the bag's item or list.
 * Any exception on that path, including a required key missing for getString or getJSONArray, is
 * caught and ends with a fixed failure message in the bag instead of being thrown. The class has
 * no fields, so calls share no state and need no order.
 */
package com.syvatix.aphone.baseapp.dao.custom;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.constant.ApiPath;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.dao.common.UpYunUploader;
import com.syvatix.aphone.baseapp.model.custom.CommentCustomInfo;
import com.syvatix.aphone.baseapp.model.custom.CusterCommentBag;
import com.syvatix.aphone.baseapp.model.custom.CustomCaseDetail;
import com.syvatix.aphone.baseapp.model.custom.CustomHomeInfo;
import com.syvatix.aphone.baseapp.model.custom.CustomList;
import com.syvatix.aphone.baseapp.model.custom.CustomOrderInfo;
import com.syvatix.aphone.baseapp.model.custom.CustomOrderShow;
import com.syvatix.aphone.baseapp.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CustomOrderDao extends BaseAPI {
	/**
	 * 添加定制订单
	 * 
	 * @param customOrderId
	 * @return
	 */
	public MessageBag customOrderAdd(String customOrderId) {
		// The bag is created before the try, so the catch can fill it in and the caller always
		// gets a bag back.
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("customOrderId", customOrderId));
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil
					.getString(ApiPath.URL_CUSTOM_ORDER_ADD, params));
			bagMap(msgBag, jsonBag);
			// getString on flowGraphicUrl and customNotice throws if either key is absent, which
			// sends the whole call to the catch; sellerId and customNoticeUrl use opt reads and
			// default to 0 and an empty string.
			if (jsonBag.isOk) {
				CustomOrderInfo customOrderInfo = new CustomOrderInfo();
				customOrderInfo.flowGraphicUrl = jsonBag.dataJson
						.getString("flowGraphicUrl");
				customOrderInfo.customNotice = jsonBag.dataJson
						.getString("customNotice");
				customOrderInfo.sellerId = jsonBag.dataJson.optLong("sellerId");
				customOrderInfo.customNoticeUrl = jsonBag.dataJson
						.optString("customNoticeUrl");
				// The nested customOrderInfo object is read only when an id was passed in; with a
				// null customOrderId the item carries just the four top-level fields. Each of the
				// six nested keys is required, so one missing key fails the whole call.
				if (customOrderId != null) {
					customOrderInfo.id = jsonBag.dataJson.getJSONObject(
							"customOrderInfo").getString("id");
					customOrderInfo.orgUpyunUrl = jsonBag.dataJson
							.getJSONObject("customOrderInfo").getString(
									"orgUpyunUrl");
					customOrderInfo.compressUpyunUrl = jsonBag.dataJson
							.getJSONObject("customOrderInfo").getString(
									"compressUpyunUrl");
					customOrderInfo.customTopic = jsonBag.dataJson
							.getJSONObject("customOrderInfo").getString(
									"customTopic");
					customOrderInfo.authorName = jsonBag.dataJson
							.getJSONObject("customOrderInfo").getString(
									"authorName");
					customOrderInfo.authorAge = jsonBag.dataJson
							.getJSONObject("customOrderInfo").getString(
									"authorAge");
				}
				msgBag.item = customOrderInfo;
			}
		} catch (Exception ex) {
			// Failures are logged and reported as isOk false with a fixed message, overwriting any
			// message set earlier in the call.
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取信息失败！";
		}
		return msgBag;
	}

	/**
	 * 确认订单
	 * 
	 * @return
	 */
	public MessageBag customOrderConfirm(Boolean type, String orgUpyunUrl,
			String compressUpyunUrl, long sellerId, String customTopic,
			String authorName, String athorAge, String customOrderId) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			// Images are uploaded only when compressUpyunUrl is non-empty and type is true, and
			// the upload results, not the local paths, become the orgUpyunUrl and compressUpyunUrl
			// parameters. The string test runs first, so with compressUpyunUrl "" and type null
			// nothing is unboxed and no image parameters are sent; a null compressUpyunUrl, or a
			// null type with a non-empty path, throws and ends in the catch.
			if (!compressUpyunUrl.equals("") && type) {
				params.add(new BasicNameValuePair("orgUpyunUrl", UpYunUploader
						.upload("custom", orgUpyunUrl)));
				params.add(new BasicNameValuePair("compressUpyunUrl",
						UpYunUploader.upload("custom", compressUpyunUrl)));
			}
			// The remaining five parameters are sent in every case, with sellerId as decimal text,
			// e.g. 42 becomes "42".
			params.add(new BasicNameValuePair("sellerId", Long
					.toString(sellerId)));
			params.add(new BasicNameValuePair("customTopic", customTopic));
			params.add(new BasicNameValuePair("authorName", authorName));
			params.add(new BasicNameValuePair("athorAge", athorAge));
			params.add(new BasicNameValuePair("customOrderId", customOrderId));
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil
					.getString(ApiPath.URL_CUSTOM_ORDER_SUBMIT, params));
			bagMap(msgBag, jsonBag);
			if (jsonBag.isOk) {
				// On success the server's tips text replaces the message and the returned
				// customOrderId string becomes the item; both keys are required.
				msgBag.message = jsonBag.dataJson.getString("tips");
				msgBag.item = jsonBag.dataJson.getString("customOrderId");
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取信息失败！";
		}
		return msgBag;
	}

	/**
	 * 保存订单
	 * 
	 * @return
	 */
	public MessageBag customOrderSave(Boolean type, String orgUpyunUrl,
			String compressUpyunUrl, long sellerId, String customTopic,
			String authorName, String athorAge, String customOrderId) {
		// Builds the same parameters as customOrderConfirm, uploads included, and reads the same
		// tips and customOrderId keys; only the endpoint, URL_CUSTOM_ORDER_SAVE, differs.
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			if (!compressUpyunUrl.equals("") && type) {
				params.add(new BasicNameValuePair("orgUpyunUrl", UpYunUploader
						.upload("custom", orgUpyunUrl)));
				params.add(new BasicNameValuePair("compressUpyunUrl",
						UpYunUploader.upload("custom", compressUpyunUrl)));
			}
			params.add(new BasicNameValuePair("sellerId", Long
					.toString(sellerId)));
			params.add(new BasicNameValuePair("customTopic", customTopic));
			params.add(new BasicNameValuePair("authorName", authorName));
			params.add(new BasicNameValuePair("athorAge", athorAge));
			params.add(new BasicNameValuePair("customOrderId", customOrderId));
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil
					.getString(ApiPath.URL_CUSTOM_ORDER_SAVE, params));
			bagMap(msgBag, jsonBag);
			if (jsonBag.isOk) {
				msgBag.message = jsonBag.dataJson.getString("tips");
				msgBag.item = jsonBag.dataJson.getString("customOrderId");
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取信息失败！";
		}
		return msgBag;
	}

	/**
	 * 作品展览列表
	 * 
	 * @param page
	 * @param pageSize
	 * @return
	 */
	public MessageBag customShowList(int page, int pageSize) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			// page and pageSize are sent as decimal text without a range check, so the server
			// decides which values are valid.
			params.add(new BasicNameValuePair("page", Integer.toString(page)));
			params.add(new BasicNameValuePair("pageSize", Integer
					.toString(pageSize)));
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil
					.getString(ApiPath.URL_CUSTOM_SHOW_LIST, params));
			bagMap(msgBag, jsonBag);
			if (jsonBag.isOk) {
				// getJSONArray throws when orderList is absent, so such a reply ends in the catch
				// and list is never assigned.
				if (jsonBag.dataJson.getJSONArray("orderList") != null)
					msgBag.list = new CustomList().valueOfParam(jsonBag.dataJson
							.getJSONArray("orderList"));
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取作品展览列表失败！";
		}
		return msgBag;
	}

	/**
	 * 作品展览详细信息
	 * 
	 * @param customOrderId
	 * @return
	 */
	public MessageBag customShowDetailInfo(String customOrderId) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("customOrderId", customOrderId));
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil
					.getString(ApiPath.URL_CUSTOM_OREDR_DETAILINFO, params));
			bagMap(msgBag, jsonBag);
			if (jsonBag.isOk) {
				// CustomOrderShow.valueOfParam builds the item from the whole dataJson object, not
				// from a single key.
				msgBag.item = new CustomOrderShow().valueOfParam(jsonBag.dataJson);
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取信息失败！";
		}
		return msgBag;
	}

	/**
	 * 获取评论列表
	 * 
	 * @param customOrderId
	 * @param page
	 * @param pageSize
	 * @return
	 */
	public MessageBag customCommentList(String customOrderId, int page,
			int pageSize) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			// The order id is sent under the key objectId, the same key create uses when posting a
			// comment on that order.
			params.add(new BasicNameValuePair("objectId", customOrderId));
			params.add(new BasicNameValuePair("pageSize", Integer
					.toString(pageSize)));
			params.add(new BasicNameValuePair("page", Integer.toString(page)));
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil
					.getString(ApiPath.URL_CUSTOM_OREDR_COMMENT_LIST, params));
			bagMap(msgBag, jsonBag);
			if (jsonBag.isOk) {
				if (jsonBag.dataJson.getJSONArray("commentList") != null) {
					msgBag.list = new CommentCustomInfo()
							.valueOfParam(jsonBag.dataJson
									.getJSONArray("commentList"));
				}
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取信息失败！";
		}
		return msgBag;
	}

	/**
	 * 删除评论
	 * 
	 * @param commentId
	 * @return
	 */
	public MessageBag delete(String commentId) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("commentId", commentId));
			// This call parses with parseWholeJson, and nothing is read from dataJson afterwards.
			JsonBag jsonBag = JsonParser.parseWholeJson(HttpUtil.getString(
					ApiPath.URL_CUSTOM_OREDR_COMMENT_REMOVE, params));
			bagMap(msgBag, jsonBag);
		} catch (Exception e) {
			// This catch only replaces the message; it neither logs the exception nor assigns
			// isOk.
			msgBag.message = "删除失败";
		}
		return msgBag;
	}

	/**
	 * 增加评论
	 * 
	 * @param customOrderId
	 * @param content
	 * @param replyCommentId
	 * @param replyUserId
	 * @return
	 */
	public CusterCommentBag create(String customOrderId, String content,
			String replyCommentId, long replyUserId) {
		// Delegates with isShow false, so comments made through this overload never send the
		// isShow parameter.
		return this.create(customOrderId, content, replyCommentId, replyUserId,
				false);
	}

	/**
	 * 增加评论
	 * 
	 * @param customOrderId
	 * @param content
	 * @param replyCommentId
	 * @param replyUserId
	 * @param isShow
	 * @return
	 */
	public CusterCommentBag create(String customOrderId, String content,
			String replyCommentId, long replyUserId, boolean isShow) {
		CusterCommentBag msgBag = new CusterCommentBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("objectId", customOrderId));
			params.add(new BasicNameValuePair("content", content));
			// An empty replyCommentId and a replyUserId of -1 each mean "not a reply" and leave
			// that parameter out; e.g. create("9", "hi", "", -1) sends only objectId and content.
			// A null replyCommentId throws at equals and is reported as 评论失败.
			if (!replyCommentId.equals("")) {
				params
						.add(new BasicNameValuePair("replyCommentId",
								replyCommentId));
			}
			if (replyUserId != -1)
				params.add(new BasicNameValuePair("replyUserId", Long
						.toString(replyUserId)));

			// isShow true adds isShow with the value "1"; false sends nothing rather than a "0".
			if (isShow)
				params.add(new BasicNameValuePair("isShow", "1"));
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString(
					ApiPath.URL_CUSTOM_OREDR_COMMENT_ADD, params));
			bagMap(msgBag, jsonBag);
			// This success test reads msgBag.isOk after bagMap, not jsonBag.isOk; id goes into the
			// bag's Id field and createTime is copied, both as required keys.
			if (msgBag.isOk) {
				msgBag.Id = jsonBag.dataJson.getString("id");
				msgBag.createTime = jsonBag.dataJson.getString("createTime");
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "评论失败";
		}
		return msgBag;
	}

	/**
	 * 获取案例详情
	 * 
	 * @param caseId
	 * @return
	 */
	public MessageBag customCaseDetail(String caseId) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("caseId", caseId));
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil
					.getString(ApiPath.URL_CUSTOM_CASE_DETAIL, params));
			bagMap(msgBag, jsonBag);
			if (jsonBag.isOk) {
				// CustomCaseDetail.valueOfParam builds the item from the whole dataJson object.
				msgBag.item = new CustomCaseDetail()
						.valueOfParam(jsonBag.dataJson);
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取详情失败！";
		}
		return msgBag;
	}

	/**
	 * 获取首页信息
	 * 
	 * @param page
	 * @param pageSize
	 * @return
	 */
	public MessageBag customCaseInfo(int page, int pageSize) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("page", Integer.toString(page)));
			params.add(new BasicNameValuePair("pageSize", Integer
					.toString(pageSize)));
			JsonBag jsonBag = JsonParser.parseWholeJson(HttpUtil.getString(
					ApiPath.URL_CUSTOM_HOME_INFO, params));
			bagMap(msgBag, jsonBag);
			if (jsonBag.isOk) {
				List<CustomHomeInfo> customHomeInfoList = new ArrayList<CustomHomeInfo>();
				// Each element of the data array becomes one CustomHomeInfo, in array order; a
				// missing imgUrl or id becomes an empty string and a missing type becomes 0, so
				// only a missing data array or a non-object element fails the call. An empty array
				// yields an empty list, not an unset one.
				for (int i = 0; i < jsonBag.dataJson.getJSONArray("data")
						.length(); i++) {
					JSONObject json = jsonBag.dataJson.getJSONArray("data")
							.getJSONObject(i);
					CustomHomeInfo customHomeInfo = new CustomHomeInfo();
					customHomeInfo.imgUrl = json.optString("imgUrl");
					customHomeInfo.id = json.optString("id");
					customHomeInfo.type = json.optInt("type");
					customHomeInfoList.add(customHomeInfo);
				}
				msgBag.list = customHomeInfoList;
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取首页失败！";
		}
		return msgBag;
	}

}
