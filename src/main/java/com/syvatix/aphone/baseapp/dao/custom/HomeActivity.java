/*
 * Three read calls for the home page, each on one path: send paging parameters or none to an
 * ApiPath endpoint, parse the reply with JsonParser, pass it to bagMap, and on success turn
 * dataJson into a model item or list. getInstance creates one shared instance on first use and
 * returns it from then on. Every exception is logged and reported as isOk false with 获取数据失败, so
 * callers check the bag instead of catching.
 */
package com.syvatix.aphone.baseapp.dao.custom;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.constant.ApiPath;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.custom.CompetitionPaintList;
import com.syvatix.aphone.baseapp.model.custom.CouponMineList;
import com.syvatix.aphone.baseapp.model.custom.HomeActivityInfo;
import com.syvatix.aphone.baseapp.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 🔹类描述：主页活动
 *
 */
public class HomeActivity extends BaseAPI {
    private static HomeActivity _instance = null;
    public static HomeActivity getInstance() {
    	if (_instance == null) {
    		_instance = new HomeActivity();
    	}
    	return _instance;
    }
    /**
     * 获取主页活动信息
     * @param displayWidth
     * @return
     */
    public MessageBag getActivityInfo(int displayWidth){
    	MessageBag msgBag = new MessageBag();
        try {
            // The request sends an empty parameter list; displayWidth is never sent and is used
            // only by HomeActivityInfo.valueOf when it builds the item from dataJson.
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            // This call parses with parseJson, while the two list calls below use parseWholeJson.
            JsonBag jsonBag=	JsonParser.parseJson(HttpUtil.getString(ApiPath.URL_CUSTOM_ACTIVITY_NEW_INFO, params));
            bagMap(msgBag, jsonBag);
            if(msgBag.isOk){
            	msgBag.item=new HomeActivityInfo().valueOf(jsonBag.dataJson, displayWidth);
            }
        } catch (Exception ex) {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "获取数据失败";
        }
        return msgBag;
    }
    
    /**
     * 获取用户优惠券
     * @param page
     * @param pageSize
     * @return
     */
    public MessageBag getCouponMineList(int page, int pageSize){
    	MessageBag msgBag = new MessageBag();
        try {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("page", Integer.toString(page)));
            params.add(new BasicNameValuePair("pageSize", Integer.toString(pageSize)));
            JsonBag jsonBag=	JsonParser.parseWholeJson(HttpUtil.getString(ApiPath.URL_COUPON_MINE_LIST, params));
            bagMap(msgBag, jsonBag);
            if(msgBag.isOk){
            	// The coupon list is built from the data array, which must be present; page and
            	// pageSize are passed through unchecked.
            	msgBag.list=new CouponMineList().valueOf(jsonBag.dataJson.getJSONArray("data"));
            }
        } catch (Exception ex) {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "获取数据失败";
        }
        return msgBag;
    }
    
    /**
     * 获取绘画比赛作品列表
     * @param page
     * @param pageSize
     * @return
     */
    public MessageBag getCompetitionPaintList(int page, int pageSize){
    	MessageBag msgBag = new MessageBag();
        try {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("page", Integer.toString(page)));
            params.add(new BasicNameValuePair("pageSize", Integer.toString(pageSize)));
            JsonBag jsonBag=	JsonParser.parseWholeJson(HttpUtil.getString(ApiPath.URL_COMPETION_PAINT_LIST, params));
            bagMap(msgBag, jsonBag);
            if(msgBag.isOk){
            	// Same paging and data array handling as getCouponMineList, but against the
            	// painting competition endpoint and with its own list model.
            	msgBag.list=new CompetitionPaintList().valueOf(jsonBag.dataJson.getJSONArray("data"));
            }
        } catch (Exception ex) {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "获取数据失败";
        }
        return msgBag;
    }
}
