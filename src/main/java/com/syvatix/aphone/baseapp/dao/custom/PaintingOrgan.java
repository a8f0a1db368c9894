/*
 * Fetches one page of institutions from the server and returns them as a list in a MessageBag,
 * following the same build, request, parse and bagMap pattern as OrderConfirm. Callers use the
 * single object from getInstance. Exceptions are logged and reported as a failed bag rather than
 * thrown.
 */
package com.syvatix.aphone.baseapp.dao.custom;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.constant.ApiPath;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.custom.Painting_Institution_Info;
import com.syvatix.aphone.baseapp.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 机构相关接口
 */
public class PaintingOrgan extends BaseAPI {

    /**
     * Holds the one lazily created instance; it is null until the first getInstance call.
     */
    private static PaintingOrgan _instance = null;

    public static PaintingOrgan getInstance() {
        if (_instance == null) {
            _instance = new PaintingOrgan();
        }
        return _instance;
    }

    public MessageBag<Painting_Institution_Info> getOrganList(int page, int pageSize) {

        MessageBag<Painting_Institution_Info> msgBag = new MessageBag<Painting_Institution_Info>();
        try {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            // page and pageSize are sent as decimal strings, so page 2 with size 20 sends "2" and
            // "20".
            params.add(new BasicNameValuePair("page", Integer.toString(page)));
            params.add(new BasicNameValuePair("pageSize", Integer.toString(pageSize)));

            JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString(ApiPath.URL_CUSTOM_MARKET_ORGAN_LIST, params));
            bagMap(msgBag, jsonBag);
            if (msgBag.isOk) {
                // Fills the bag's list rather than its item, from the payload's "organList" array,
                // and only when isOk is true.
                msgBag.list = new Painting_Institution_Info().valueOfParam(jsonBag.dataJson.getJSONArray("organList"));
            }
        } catch (Exception ex) {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "获取数据失败";
        }

        return msgBag;
    }
}
