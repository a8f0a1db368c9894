/*
 * Fetches one page of customizable products from the market search endpoint through one shared
 * instance. getInstance creates that instance on its first call and returns the same object
 * afterwards; the instance keeps no request state, so calls need no order.
 */
package com.syvatix.aphone.baseapp.dao.custom;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.constant.ApiPath;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.custom.CustomProductInfo;
import com.syvatix.aphone.baseapp.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class CustomProduct extends BaseAPI {
    private static CustomProduct _instance = null;
    public static CustomProduct getInstance() {
    	if (_instance == null) {
    		_instance = new CustomProduct();
    	}
    	return _instance;
    }
    /**
     * 获取定制商品列表
     * @param sort
     * @param organUserId -1 表示不限
     * @param page
     * @param pageSize
     * @return
     */
    public MessageBag getProductList(int sort,long organUserId, int page, int pageSize){
    	MessageBag msgBag = new MessageBag();
        try {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("sort",Integer.toString(sort)));
            params.add(new BasicNameValuePair("page", Integer.toString(page)));
            // An organUserId of -1 means no filter and drops the parameter; e.g. getProductList(1,
            // 2, 20) sends sort=1, page=2 and pageSize=20 with no organUserId.
            if(organUserId!=-1){
            	params.add(new BasicNameValuePair("organUserId",Long.toString(organUserId)));
            }
            params.add(new BasicNameValuePair("pageSize", Integer.toString(pageSize)));
            JsonBag jsonBag=	JsonParser.parseWholeJson(HttpUtil.getString(ApiPath.URL_CUSTOM_MARKET_SEARCH_LIST, params));
            bagMap(msgBag, jsonBag);
            if(msgBag.isOk){
            	// The data array is required: if it is missing, getJSONArray throws and the call
            	// returns isOk false with 获取数据失败.
            	msgBag.list=new CustomProductInfo().valueOfParam(jsonBag.dataJson.getJSONArray("data"));
            }
        } catch (Exception ex) {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "获取数据失败";
        }
        return msgBag;
    }
    
    public MessageBag getProductList(int sort, int page, int pageSize){
    	// Convenience form for an unfiltered list.
    	return getProductList(sort, -1, page, pageSize);
    }
}
