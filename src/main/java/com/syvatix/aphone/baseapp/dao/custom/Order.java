/*
 * Client calls for custom orders: counting and listing a user's or a seller's orders, fetching
 * order detail, share and story data, and sending order actions such as revoke, cancel, close,
 * confirm receipt, preview, sale, comment and share. Each request method sends form parameters
 * through HttpUtil.getString and passes the parsed reply to bagMap. Query methods parse with
 * JsonParser.parseJson and map dataJson into item or list only when isOk; action methods parse
 * with parseWholeJson and return just the status. The story editor first uploads images through
 * UpYunUploader and then sends the resulting URLs in the same request. All callers share the
 * lazily created instance from getInstance.
 */
package com.syvatix.aphone.baseapp.dao.custom;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.constant.ApiPath;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.dao.common.UpYunUploader;
import com.syvatix.aphone.baseapp.model.custom.ListOrderInfo;
import com.syvatix.aphone.baseapp.model.custom.MyImageStory;
import com.syvatix.aphone.baseapp.model.custom.OrderInfo;
import com.syvatix.aphone.baseapp.model.custom.OrderShare;
import com.syvatix.aphone.baseapp.model.custom.OrderStatisticsInfo;
import com.syvatix.aphone.baseapp.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 定制服务API
 */
public class Order extends BaseAPI {
	/**
	 * Kept after the first getInstance call, so all users of getInstance share one Order object.
	 */
	private static Order _instance = null;

	/**
	 * 获取单例实例
	 */
	public static Order getInstance(){
		// Only the first call constructs the object; later calls return the stored one.
		if(_instance==null){
			_instance = new Order();
		}
		return _instance;
	}


	//定制订单管理里各类型数量的统计
	public MessageBag getStatistics(){
		MessageBag msgBag = new MessageBag();
		try
		{
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			// Sent with an empty parameter list, so no argument here narrows which counts are
			// returned.
			String retS = HttpUtil.getString(ApiPath.URL_CUSTOM_MINE_STATISTICE, params);
			JsonBag jsonBag = JsonParser.parseJson(retS);
			bagMap(msgBag, jsonBag);
			if(msgBag.isOk){
				msgBag.item=new OrderStatisticsInfo().valueOfParam(jsonBag.dataJson);
			}
		}
		catch (Exception ex)
		{
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;	
	}

	public MessageBag getOrderShare(String customOrderId){
		MessageBag msgBag = new MessageBag();
		try
		{
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("customOrderId",customOrderId));
			String retS = HttpUtil.getString(ApiPath.URL_CUSTOM_ORDER_SHARE, params);
			JsonBag jsonBag = JsonParser.parseJson(retS);
			bagMap(msgBag, jsonBag);
			if(msgBag.isOk){
				msgBag.item=new OrderShare().valueOfParam(jsonBag.dataJson);
			}
		}
		catch (Exception ex)
		{
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;
	}

	/**
	 * 我的预览列表
	 */
	public MessageBag getMineShowList(int page, int pageSize){
		MessageBag msgBag = new MessageBag();
		try
		{
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("page",Integer.toString(page)));
			params.add(new BasicNameValuePair("pageSize",Integer.toString(pageSize)));
			String retS = HttpUtil.getString(ApiPath.URL_CUSTOM_MINE_SHOW_LIST, params);
			JsonBag jsonBag = JsonParser.parseJson(retS);
			bagMap(msgBag, jsonBag);
			if(msgBag.isOk){
				// orderList must be present in the data: if it is absent, getJSONArray throws, and
				// the catch below turns that into a failed bag.
				msgBag.list = new ListOrderInfo().valueOfParam(jsonBag.dataJson.getJSONArray("orderList"));
			}
		}
		catch (Exception ex)
		{
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;	
	}

	/**
	 * 列表
	 */

	public MessageBag getList(int page, int pageSize,int listType){
		MessageBag msgBag = new MessageBag();
		try
		{
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			// listType is sent as a plain decimal string; which values are valid and what they
			// select is decided by the server, not checked here.
			params.add(new BasicNameValuePair("listType",Integer.toString(listType)));
			params.add(new BasicNameValuePair("page",Integer.toString(page)));
			params.add(new BasicNameValuePair("pageSize",Integer.toString(pageSize)));
			String retS = HttpUtil.getString(ApiPath.URL_CUSTOM_MINE_LIST, params);
			JsonBag jsonBag = JsonParser.parseJson(retS);
			bagMap(msgBag, jsonBag);
			if(msgBag.isOk){
				msgBag.list = new ListOrderInfo().valueOfParam(jsonBag.dataJson.getJSONArray("orderList"));
			}
		}
		catch (Exception ex)
		{
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;	
	}
	/**
	 * 卖家订单列表
	 */

	public MessageBag getSellerList(int page, int pageSize,int listType,String buyerMobile){
		MessageBag msgBag = new MessageBag();
		try
		{
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("listType",Integer.toString(listType)));
			// buyerMobile is sent as given, with no check or formatting, alongside the list type
			// and paging values.
			params.add(new BasicNameValuePair("buyerMobile",buyerMobile));
			params.add(new BasicNameValuePair("page",Integer.toString(page)));
			params.add(new BasicNameValuePair("pageSize",Integer.toString(pageSize)));
			String retS = HttpUtil.getString(ApiPath.URL_CUSTOM_ORDER_SELLER_LIST, params);
			JsonBag jsonBag = JsonParser.parseJson(retS);
			bagMap(msgBag, jsonBag);
			if(msgBag.isOk){
				msgBag.list = new ListOrderInfo().valueOfParam(jsonBag.dataJson.getJSONArray("orderList"));
			}
		}
		catch (Exception ex)
		{
			Log.write(ex);
			msgBag.isOk = false;
			// Unlike the other list calls, a failure here reports a message specific to the seller
			// order list.
			msgBag.message = "获取卖家订单管理列表失败";
		}
		return msgBag;	
	}
	/**
	 * 订单详情
	 */
	public MessageBag getOrderInfo( String customOrderId,int displayWidth) {
		MessageBag msgBag = new MessageBag();
		try
		{
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("customOrderId", customOrderId));

			String retS = HttpUtil.getString(ApiPath.URL_CUSTOM_ORDER_DETAILINFO,params);
			JsonBag jsonBag = JsonParser.parseJson(retS);
			bagMap(msgBag, jsonBag);
			if(msgBag.isOk){
				// The parsed model gets the requested customOrderId as its id. The caller can then
				// rely on item carrying the id it asked for, whatever the payload contains.
				OrderInfo orderInfo=new OrderInfo().valueOfParam(jsonBag.dataJson);
				orderInfo.id=customOrderId;
				msgBag.item=orderInfo;
			}
		}
		catch (Exception ex)
		{
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;	
	}
	/**
	 * 撤销订单
	 */
	public MessageBag revoke(String customOrderId)
	{
		MessageBag msgBag = new MessageBag();
		try
		{
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("customOrderId", customOrderId));

			String retS = HttpUtil.getString(ApiPath.URL_CUSTOM_ORDER_REVOKE, params);
			// Action calls parse with parseWholeJson and only pass the result to bagMap; no item
			// or list is filled, so callers read just isOk and message.
			JsonBag jsonBag = JsonParser.parseWholeJson(retS);
			bagMap(msgBag, jsonBag);
		}
		catch (Exception ex)
		{
			Log.write(ex);
			// On an exception only the message is replaced with the revoke-specific text before
			// the bag is returned.
			msgBag.message = "撤销订单失败";
		}
		return msgBag;
	}
	/**
	 * 取消订单
	 */
	public MessageBag cancel(String customOrderId)
	{
		MessageBag msgBag = new MessageBag();
		try
		{
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("customOrderId", customOrderId));

			String retS = HttpUtil.getString(ApiPath.URL_CUSTOM_ORDER_CANCEL, params);
			JsonBag jsonBag = JsonParser.parseWholeJson(retS);
			bagMap(msgBag, jsonBag);
		}
		catch (Exception ex)
		{
			Log.write(ex);
			msgBag.message = "取消订单失败";
		}
		return msgBag;	
	}
	/**
	 * 关闭订单
	 */
	public MessageBag close(String customOrderId, String remark)
	{
		MessageBag msgBag = new MessageBag();
		try
		{
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("customOrderId", customOrderId));
			// The remark is sent as given next to the order id; this is the only status action
			// here that sends free text besides comment.
			params.add(new BasicNameValuePair("remark", remark));

			String retS = HttpUtil.getString(ApiPath.URL_CUSTOM_ORDER_CLOSE, params);
			JsonBag jsonBag = JsonParser.parseWholeJson(retS);
			bagMap(msgBag, jsonBag);
		}
		catch (Exception ex)
		{
			Log.write(ex);
			msgBag.message = "关闭订单失败";
		}
		return msgBag;	
	}
	/**
	 * 确认收货
	 * @param customOrderId
	 */
	public MessageBag receipt(String customOrderId)
	{
		MessageBag msgBag = new MessageBag();
		try
		{
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("customOrderId", customOrderId));

			String retS = HttpUtil.getString(ApiPath.URL_CUSTOM_ORDER_RECEIPT, params);
			JsonBag jsonBag = JsonParser.parseWholeJson(retS);
			bagMap(msgBag, jsonBag);
		}
		catch (Exception ex)
		{
			Log.write(ex);
			msgBag.message = "确认收货失败";
		}
		return msgBag;
	}
	/**
	 * 预览订单
	 * 
	 * @param customOrderId status 1是预览，其他是取消预览
	 */
	public MessageBag show(String customOrderId,int status)
	{
		// Only status 1 adds the preview; every other value, for example 0 or 2, takes the cancel
		// path, so this method never rejects a status.
		if(status==1){
			return addShow(customOrderId);
		}else{
			return cancelShow(customOrderId);
		}
	}

	/**
	 * 添加预览
	 * 
	 * @param customOrderId
	 */
	public MessageBag addShow(String customOrderId)
	{
		MessageBag msgBag = new MessageBag();
		try
		{
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("customOrderId", customOrderId));
			String retS = HttpUtil.getString(ApiPath.URL_CUSTOM_ORDER_SHOW_ADD, params);
			JsonBag jsonBag = JsonParser.parseWholeJson(retS);
			bagMap(msgBag, jsonBag);
		}
		catch (Exception ex)
		{
			Log.write(ex);
			msgBag.message = "添加预览失败";
		}
		return msgBag;
	}

	/**
	 * 取消预览
	 * 
	 * @param customOrderId
	 */
	public MessageBag cancelShow(String customOrderId)
	{
		MessageBag msgBag = new MessageBag();
		try
		{
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("customOrderId", customOrderId));

			String retS = HttpUtil.getString(ApiPath.URL_CUSTOM_ORDER_SHOW_CANCEL, params);
			JsonBag jsonBag = JsonParser.parseWholeJson(retS);
			bagMap(msgBag, jsonBag);
		}
		catch (Exception ex)
		{
			Log.write(ex);
			msgBag.message = "取消预览失败";
		}
		return msgBag;
	}
	/**
	 * 出售定制订单
	 * 
	 * @param customOrderId
	 */
	public MessageBag sale(String customOrderId)
	{
		MessageBag msgBag = new MessageBag();
		try
		{
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("customOrderId", customOrderId));

			String retS = HttpUtil.getString(ApiPath.URL_CUSTOM_ORDER_MARKET_ADD, params);
			JsonBag jsonBag = JsonParser.parseWholeJson(retS);
			bagMap(msgBag, jsonBag);
		}
		catch (Exception ex)
		{
			Log.write(ex);
			msgBag.message = "出售定制订单失败";
		}
		return msgBag;
	}

	/**
	 * 停售定制订单
	 * 
	 * @param customOrderId
	 */
	public MessageBag stopSale(String customOrderId)
	{
		MessageBag msgBag = new MessageBag();
		try
		{
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("customOrderId", customOrderId));

			String retS = HttpUtil.getString(ApiPath.URL_CUSTOM_ORDER_MARKET_CANCEL, params);
			JsonBag jsonBag = JsonParser.parseWholeJson(retS);
			bagMap(msgBag, jsonBag);
		}
		catch (Exception ex)
		{
			Log.write(ex);
			msgBag.message = "停售定制订单失败";
		}
		return msgBag;
	}
	/**
	 * 添加评论
	 * @param customOrderId
	 */
	public MessageBag comment( String customOrderId,String content,int isShow){
		MessageBag msgBag = new MessageBag();
        try
        {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("customOrderId", customOrderId));
            params.add(new BasicNameValuePair("content", content));
            // isShow goes out as a decimal string next to the comment text; its meaning is left to
            // the server.
            params.add(new BasicNameValuePair("isShow",Integer.toString(isShow)));

            String retS = HttpUtil.getString(ApiPath.URL_CUSTOM_OREDR_COMMENT_ADD, params);
            JsonBag jsonBag = JsonParser.parseWholeJson(retS);
            bagMap(msgBag, jsonBag);
        }
        catch (Exception ex)
        {
            Log.write(ex);
            msgBag.message = "评论失败";
        }
		return msgBag;
	}
	/**
	 * 编辑作品故事
	 * @param myImageStory
	 */
	public MessageBag stroy( MyImageStory myImageStory, int isSale,Boolean update){
		MessageBag msgBag = new MessageBag();
        try
        {
            // Starts empty and later gains ",url" for each uploaded image, so the leading comma
            // has to be removed before sending.
            String imagePaths="";
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("customOrderId", myImageStory.customOrderId));
            params.add(new BasicNameValuePair("isSale", Integer.toString(isSale)));
            params.add(new BasicNameValuePair("story", myImageStory.story));
            String[] arrImage=null;
            int j=0;
			// When update is true, every image in imgProduct is taken through getImg in list
			// order, and the array is exactly as long as the list.
			if (update) {
				arrImage = new String[myImageStory.imgProduct.size()];
				for (int i = 0; i < myImageStory.imgProduct.size(); i++) {
					arrImage[i]=myImageStory.getImg(i);
				}
			} else {
				// Otherwise a fixed array of three slots is filled in order with the url of each
				// entry whose id equals the empty string. For example, ids "", "7", "" fill slots
				// 0 and 1 and leave slot 2 null. A fourth such entry would index past the array,
				// and that exception ends in the catch below.
				arrImage = new String[3];
				for (int i = 0; i < myImageStory.imgProduct.size(); i++) {
					if(myImageStory.imgProduct.get(i).id.equals("")){
						arrImage[j]=myImageStory.imgProduct.get(i).url;
						j++;
					}				
				}
			}
            //上传多个到upyun
   		    String[] arrUpyunUrl = UpYunUploader.upload("custom", arrImage);
   			// The length of the returned array, not that of arrImage, decides how many paths are
   			// joined.
   			for(int i=0;i<arrUpyunUrl.length;i++){
   				imagePaths+=","+arrUpyunUrl[i];
   			}
   			// Example: returned URLs a and b build ",a,b", and substring(1) leaves "a,b"; when the
   			// uploader returns nothing, the string stays empty and is sent as is.
   			if(imagePaths.equals("")){
   				imagePaths="";
   			}else{
   				imagePaths=imagePaths.substring(1);
   			}
            params.add(new BasicNameValuePair("pictureInfo", imagePaths));
            // Removed pictures are reported separately through getDelImgIds, so a single request
            // carries both the new picture paths and the deletions.
            params.add(new BasicNameValuePair("pictureDelIds", myImageStory.getDelImgIds()));
            
            // The story request goes out only after every upload has returned; an exception in the
            // upload step skips this call and sets the story failure message.
            String retS = HttpUtil.getString(ApiPath.URL_CUSTOM_OREDR_STORY_ADD, params);
            JsonBag jsonBag = JsonParser.parseWholeJson(retS);
            bagMap(msgBag, jsonBag);
        }
        catch (Exception ex)
        {
            Log.write(ex);
            msgBag.message = "修改作品故事失败";
        }
		return msgBag;
	}
	/***
	 * 获取作品故事
	 * @param customOrderId
	 */	
	public MessageBag GetStroy( String customOrderId){
		MessageBag msgBag = new MessageBag();
        try
        {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("customOrderId", customOrderId));

            String retS = HttpUtil.getString(ApiPath.URL_CUSTOM_OREDR_STORY_GET, params);
            // The reply is parsed with parseJson, as in the other queries, but it is mapped with
            // MyImageStory.valueOf rather than a valueOfParam method.
            JsonBag jsonBag = JsonParser.parseJson(retS);
            bagMap(msgBag, jsonBag);
        	if(msgBag.isOk){
        		msgBag.item=new MyImageStory().valueOf(jsonBag.dataJson);
        	}
        }
        catch (Exception ex)
        {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "获取作品故事失败";
        }
		return msgBag;
	}
	/**
	 * 发布定制分享动态
	 */
	public MessageBag DynamicShareAdd(String productId,String customOrderId, int shareSource){
		MessageBag msgBag = new MessageBag();
        try
        {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("productId", productId));
            params.add(new BasicNameValuePair("customOrderId", customOrderId));
            params.add(new BasicNameValuePair("shareSource",Integer.toString(shareSource)));
            
            // The id and the share source go out with the product id; shareSource is sent as a
            // decimal string.
            String retS = HttpUtil.getString(ApiPath.DYNAMIC_SCOIALITY_ORDER_PRODUVT_SHARE_ADD, params);
            JsonBag jsonBag = JsonParser.parseWholeJson(retS);
            bagMap(msgBag, jsonBag);
        }
        catch (Exception ex)
        {
        	Log.write(ex);
            // Unlike the other action calls, this one also clears isOk when an exception occurs,
            // so a caught failure always reads as not ok.
            msgBag.isOk = false;
            msgBag.message = "获取数据失败";
        }
		return msgBag;
	}
}
