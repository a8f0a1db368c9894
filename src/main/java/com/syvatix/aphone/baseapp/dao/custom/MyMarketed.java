/*
 * Client calls for the custom shop and market screens. Each public method builds form parameters,
 * fetches one endpoint through HttpUtil.getString, parses the reply with JsonParser.parseJson and
 * passes the result to bagMap together with a new MessageBag. Only when the bag then reports isOk
 * is the data section turned into a model object (item) or a list (list). Any exception is logged
 * and turned into a failed bag with a fixed message, so callers get a bag back instead of the
 * exception. Apart from the shared instance from getInstance, the methods keep no state between
 * calls.
 */
package com.syvatix.aphone.baseapp.dao.custom;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.constant.ApiPath;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.custom.CustomMarketDetailInfo;
import com.syvatix.aphone.baseapp.model.custom.CustomMarketInfo;
import com.syvatix.aphone.baseapp.model.custom.MarketMineDetailinfo;
import com.syvatix.aphone.baseapp.model.custom.MyMarket;
import com.syvatix.aphone.baseapp.model.custom.ShopTopInfo;
import com.syvatix.aphone.baseapp.model.custom.TransactionRecordsInfo;
import com.syvatix.aphone.baseapp.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class MyMarketed extends BaseAPI{
	
	/**
	 * Created lazily by getInstance and then kept for the life of the class, so every caller of
	 * getInstance works with this one object.
	 */
	private static MyMarketed _instance = null;
	
	/**
	 * 获取单例实例
	 */
	public static MyMarketed getInstance(){
		// The first call creates the instance; each later call returns that same object without
		// creating another.
		if(_instance==null){
			_instance = new MyMarketed();
		}
		return _instance;
	}
	/**
	 * 获取店铺头信息
	 */
	public MessageBag getShopTopInfo(long peopleId){
		MessageBag msgBag = new MessageBag();
        try        
        {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            // The id is sent as its decimal string under the organUserId key; for example, 1024
            // becomes "1024".
            params.add(new BasicNameValuePair("organUserId", Long.toString(peopleId)));
            
            String retS = HttpUtil.getString(ApiPath.URL_CUSTOM_SHOP_TOP_INFO, params);
            JsonBag jsonBag = JsonParser.parseJson(retS);
            // isOk is read only after bagMap has run on the parsed reply, so the model is built
            // only for a successful reply; a failed reply leaves item unset and keeps whatever
            // message bagMap wrote.
            bagMap(msgBag, jsonBag);
            if(msgBag.isOk){
            	msgBag.item = new ShopTopInfo().valueOfParam(jsonBag.dataJson);
            }
        }
        catch (Exception ex)
        {
        	// Network, parsing and model-mapping failures all end here; the bag is marked failed,
        	// and the generic message replaces anything bagMap had already written.
        	Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "获取数据失败";
        }
		return msgBag;
	}
	/**
	 * 获取我的定制列表
	 */
	public MessageBag getMyMarketList(int page, int pageSize){
		 MessageBag msgBag = new MessageBag();
	        try        
	        {
	            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
	            // page and pageSize go out unchecked as decimal strings, so paging rules such as
	            // the first page number or the size limits are left to the server.
	            params.add(new BasicNameValuePair("page", Integer.toString(page)));
	            params.add(new BasicNameValuePair("pageSize", Integer.toString(pageSize)));
	            
	            String retS = HttpUtil.getString(ApiPath.URL_CUSTOM_MY_MARKET_LIST, params);
	            JsonBag jsonBag = JsonParser.parseJson(retS);
	            bagMap(msgBag, jsonBag);
	            if(msgBag.isOk){
	            	msgBag.item = new MyMarket().valueOfParam(jsonBag.dataJson);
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
	 * 获取我的定制的基本信息
	 */
	public MessageBag getMarketInfo(){
	    MessageBag msgBag = new MessageBag();
        try        
        {
            // The endpoint is called with an empty parameter list, so nothing in the request
            // itself picks which market info comes back.
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();            
            String retS = HttpUtil.getString(ApiPath.URL_CUSTOM_MARKET_INFO, params);
            JsonBag jsonBag = JsonParser.parseJson(retS);
            bagMap(msgBag, jsonBag);
            if(msgBag.isOk){
            	msgBag.item = new CustomMarketInfo().valueOfParam(jsonBag.dataJson);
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
	 * 获取店铺详情页信息
	 */
	public MessageBag getMarketDetailInFo(String marketId, int displayWidth ){
	    MessageBag msgBag = new MessageBag();
        try        
        {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("marketId", marketId));
            
            String retS = HttpUtil.getString(ApiPath.URL_CUSTOM_MARKET_DETAILINFO, params);
            JsonBag jsonBag = JsonParser.parseJson(retS);
            bagMap(msgBag, jsonBag);
            if(msgBag.isOk){
            	// displayWidth is never sent to the server; it is only handed to the model parser
            	// along with the data section.
            	msgBag.item = new CustomMarketDetailInfo().valueOfParam(jsonBag.dataJson, displayWidth);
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
	 * 获取我的店铺详情页信息
	 */
	public MessageBag getMarketMineDetalinfo(String marketId, int displayWidth ){
		 MessageBag msgBag = new MessageBag();
	        try        
	        {
	            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
	            params.add(new BasicNameValuePair("marketId", marketId));	           
	            String retS = HttpUtil.getString(ApiPath.URL_CUSTOM_MARKET_MINE_DETAILINFO, params);
	            JsonBag jsonBag = JsonParser.parseJson(retS);
	            bagMap(msgBag, jsonBag);
	            if(msgBag.isOk){
	            	// As in getMarketDetailInFo, displayWidth stays on the client and is passed
	            	// only to the parser; the two methods differ in the endpoint and in the model
	            	// class.
	            	msgBag.item = new MarketMineDetailinfo().valueOfParam(jsonBag.dataJson, displayWidth);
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
	 * 获取成交记录
	 */
	public MessageBag getTransactionRecordList(String marketId,int page, int pageSize){
		MessageBag msgBag = new MessageBag();
        try        
        {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("marketId", marketId));
            params.add(new BasicNameValuePair("page", Integer.toString(page)));
            params.add(new BasicNameValuePair("pageSize", Integer.toString(pageSize)));
            String retS = HttpUtil.getString(ApiPath.URL_CUSTOM_MARKET_TRANSACTION_RECORD_LIST, params);
            JsonBag jsonBag = JsonParser.parseJson(retS);
            bagMap(msgBag, jsonBag);
            if(msgBag.isOk){
            	// optJSONArray is used here, so data without transactionRecordList passes null to
            	// the parser instead of failing at this point; what follows depends on
            	// TransactionRecordsInfo. The result goes into list, not item.
            	msgBag.list = new TransactionRecordsInfo().valueOfParam(jsonBag.dataJson.optJSONArray("transactionRecordList"));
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
}
