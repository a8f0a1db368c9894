/*
 * Wraps the server calls for confirming, pricing, saving and paying for a custom order, plus a
 * share call and the children's-market pickup flow. Every public method follows one pattern: build
 * form parameters, call HttpUtil.getString with an endpoint path, parse the reply with JsonParser,
 * and pass the result to bagMap. Only when msgBag.isOk is then true does the method read the
 * payload from jsonBag.dataJson into the returned MessageBag. No method throws; any exception is
 * logged and turned into a failed bag with a fixed message. State outside the returned bag is
 * touched only by balancePay, which writes the balance into UserInfo.
 */
package com.syvatix.aphone.baseapp.dao.custom;

import com.alibaba.fastjson.JSON;
import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.constant.ApiPath;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.custom.ChildrenMarketNoticeInfo;
import com.syvatix.aphone.baseapp.model.custom.ModelProductInfo;
import com.syvatix.aphone.baseapp.model.custom.OrderConfirmInfo;
import com.syvatix.aphone.baseapp.model.custom.OrderConfirmListInfo;
import com.syvatix.aphone.baseapp.model.custom.PayOrderInfo;
import com.syvatix.aphone.baseapp.model.custom.StandardListInfo;
import com.syvatix.aphone.baseapp.util.JsonParser;
import com.syvatix.aphone.baseapp.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class OrderConfirm extends BaseAPI {

    /**
     * Holds the one instance created by the first getInstance call; it is null until then.
     */
    private static OrderConfirm _instance = null;

    /**
     * Creates the object lazily while _instance is still null and returns that same object on
     * every later call.
     */
    public static OrderConfirm getInstance() {
        if (_instance == null) {
            _instance = new OrderConfirm();
        }
        return _instance;
    }

    /**
     * 下单信息获取接口
     *
     * @param customOrderId
     * @return
     */
    public MessageBag<OrderConfirmInfo> getOrderInfo(String customOrderId) {

        // The bag starts empty, and item stays unset unless the request succeeds and bagMap leaves
        // isOk true.
        MessageBag<OrderConfirmInfo> msgBag = new MessageBag<OrderConfirmInfo>();
        try {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("customOrderId", customOrderId));

            // customOrderId is the only parameter, and the parsed JsonBag supplies both the status
            // that bagMap reads and the dataJson payload.
            JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString(ApiPath.URL_CUSTOM_GO_CONFIRM, params));
            bagMap(msgBag, jsonBag);
            if (msgBag.isOk) {
                // Converts the payload into an OrderConfirmInfo; this runs only on success, so a
                // failed reply returns a bag with no item.
                msgBag.item = new OrderConfirmInfo().valueOfParam(jsonBag.dataJson);
            }
        } catch (Exception ex) {
            // Request, parsing and conversion failures all land here, so callers always get a bag
            // back and must check isOk instead of catching exceptions.
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "获取数据失败";
        }

        return msgBag;
    }

    /**
     * Same flow and result type as getOrderInfo but against the order-change endpoint, so the
     * OrderConfirmInfo describes an order being changed rather than newly confirmed.
     */
    public MessageBag<OrderConfirmInfo> getOrderInfoToChange(String customOrderId){
        MessageBag<OrderConfirmInfo> msgBag = new MessageBag<OrderConfirmInfo>();
        try {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("customOrderId", customOrderId));

            JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString(ApiPath.URL_CUSTOM_ORDER_GO_CHANGE, params));
            bagMap(msgBag, jsonBag);
            if (msgBag.isOk) {
                msgBag.item = new OrderConfirmInfo().valueOfParam(jsonBag.dataJson);
            }
        } catch (Exception ex) {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "获取数据失败";
        }

        return msgBag;
    }



    /**
     * 规格信息获取接口
     *
     * @param sellerConfigId
     */
    public MessageBag<StandardListInfo> getStandardList(String sellerConfigId) {

        MessageBag<StandardListInfo> msgBag = new MessageBag<StandardListInfo>();
        try {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("sellerConfigId", sellerConfigId));

            JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString(ApiPath.URL_CUSTOM_STANDARD_LIST, params));
            bagMap(msgBag, jsonBag);
            if (msgBag.isOk) {
                // Builds the StandardListInfo with valueOf rather than the valueOfParam used by
                // the other converters in this class.
                msgBag.item = new StandardListInfo().valueOf(jsonBag.dataJson);
            }
        } catch (Exception ex) {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "获取数据失败";
        }

        return msgBag;
    }

    /**
     * 获取最新的总额
     * @param customOrderId
     * @param quantity
     * @return
     */
    public MessageBag<Double> calculateAmount(String customOrderId, int quantity, String couponId) {

        MessageBag<Double> msgBag = new MessageBag<Double>();
        try {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("customOrderId", customOrderId));
            // Quantity is sent as a decimal string, so 3 becomes "3".
            params.add(new BasicNameValuePair("quantity", Integer.toString(quantity)));
            // The coupon is optional: a couponId that StrUtil.isEmpty treats as empty is left out
            // of the request entirely, and the amount is then requested without a coupon.
            if (!StrUtil.isEmpty(couponId)){
                params.add(new BasicNameValuePair("couponId", couponId));
            }

            JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString(ApiPath.URL_CUSTOM_ORDER_AMOUNT_CALCULATE, params));
            bagMap(msgBag, jsonBag);
            if (msgBag.isOk) {
                // The new total comes from the payload's "amount" field; on failure item stays
                // unset, so callers should read it only when isOk is true.
                msgBag.item = jsonBag.dataJson.getDouble("amount");
            }
        } catch (Exception ex) {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "获取数据失败";
        }

        return msgBag;
    }

    /**
     * 保存确认信息
     * @param customOrderId
     * @param customPictureId
     * @param list
     * @return
     */
    public MessageBag<String> saveOrder(String customOrderId, String customPictureId, List<OrderConfirmListInfo> list, long receivingId, String remark) {

        MessageBag<String> msgBag = new MessageBag<String>();
        try {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("customOrderId", customOrderId));
            params.add(new BasicNameValuePair("customPictureId", customPictureId));
            // receivingId is sent as a decimal string, so 42 becomes "42".
            params.add(new BasicNameValuePair("receivingId", Long.toString(receivingId)));
            // The selected specifications are serialized with fastjson into one JSON string under
            // "standardInfo", not sent as separate parameters.
            params.add(new BasicNameValuePair("standardInfo", JSON.toJSONString(list)));
            params.add(new BasicNameValuePair("remark", remark));

            JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString(ApiPath.URL_CUSTOM_ORDER_CONFIRM, params));
            bagMap(msgBag, jsonBag);
            if (msgBag.isOk) {
                // On success the item is the "customOrderId" string from the payload.
                msgBag.item = jsonBag.dataJson.getString("customOrderId");
            }
        } catch (Exception ex) {
            Log.write(ex);
            msgBag.isOk = false;
            // Save failures report an order-confirmation message instead of the generic data-fetch
            // message used by the read methods.
            msgBag.message = "确认订单失败!";
        }

        return msgBag;
    }

    /**
     * 保存确认信息
     * @param customOrderId
     * @param list
     * @param receivingId
     * @param remark
     * @param couponId
     * @return
     */
    public MessageBag<String> saveOrderNew(String customOrderId, List<ModelProductInfo> list, long receivingId, String remark, String couponId) {

        // Differs from saveOrder in sending ModelProductInfo specifications, dropping
        // customPictureId, adding an optional couponId and calling the newer confirm endpoint; the
        // result is read the same way.
        MessageBag<String> msgBag = new MessageBag<String>();
        try {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("customOrderId", customOrderId));
            params.add(new BasicNameValuePair("receivingId", Long.toString(receivingId)));
            params.add(new BasicNameValuePair("standardInfo", JSON.toJSONString(list)));
            params.add(new BasicNameValuePair("remark", remark));
            // As in calculateAmount, an empty couponId leaves the parameter out.
            if (!StrUtil.isEmpty(couponId)){
                params.add(new BasicNameValuePair("couponId", couponId));
            }

            JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString(ApiPath.URL_CUSTOM_ORDER_NEW_CONFIRM, params));
            bagMap(msgBag, jsonBag);
            if (msgBag.isOk) {
                msgBag.item = jsonBag.dataJson.getString("customOrderId");
            }
        } catch (Exception ex) {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "确认订单失败!";
        }

        return msgBag;
    }

    /**
     * 通过画单id查询订单支付信息
     * @param customOrderId
     * @return
     */
    public MessageBag<PayOrderInfo> getPayList(String customOrderId) {

        MessageBag<PayOrderInfo> msgBag = new MessageBag<PayOrderInfo>();
        try {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("customOrderId", customOrderId));

            // The path is a literal string rather than an ApiPath constant, so a change to the API
            // prefix has to be made here as well.
            JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString("/v2_0/custom/order/go/payment", params));
            bagMap(msgBag, jsonBag);
            if (msgBag.isOk) {
                // Payment details are built into a PayOrderInfo only on success.
                msgBag.item = new PayOrderInfo().valueOfParam(jsonBag.dataJson);
            }
        } catch (Exception ex) {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "获取数据失败";
        }

        return msgBag;
    }

    /**
     * 余额支付
     * @param customOrderId
     * @return
     */
    public MessageBag<Object> balancePay(String customOrderId) {

        MessageBag<Object> msgBag = new MessageBag<Object>();
        try {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("customOrderId", customOrderId));

            // Also a literal path outside ApiPath, which must be kept in step with the
            // payment-info path above.
            JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString("/v2_0/custom/order/payment", params));
            bagMap(msgBag, jsonBag);
            if (msgBag.isOk) {
                // On success the reply's "balance" is written into UserInfo and no item is set, so
                // callers see the result only through isOk, message and the updated balance.
                UserInfo.setBalance(jsonBag.dataJson.getDouble("balance"));
            }
        } catch (Exception ex) {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "获取数据失败";
        }

        return msgBag;
    }


    /**
     * 分享
     * @param type
     * @param customOrderId
     * @return
     */
    public MessageBag<Object> likeShare(int type, String customOrderId) {

        MessageBag<Object> msgBag = new MessageBag<Object>();
        try {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            // type is sent as a decimal string, and the order id travels under the name "objectId"
            // rather than "customOrderId".
            params.add(new BasicNameValuePair("type", Integer.toString(type)));
            params.add(new BasicNameValuePair("objectId", customOrderId));

            // Uses parseWholeJson instead of parseJson and sets no item afterwards, so the outcome
            // is carried by the bag's status and message alone.
            JsonBag jsonBag = JsonParser.parseWholeJson(HttpUtil.getString(ApiPath.URL_LIKE_SHARE, params));
            bagMap(msgBag, jsonBag);
        } catch (Exception ex) {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "分享失败";
        }

        return msgBag;
    }

    /**
     * 获取童品自取点留言墙
     * @param customOrderId
     * @return
     */
    public MessageBag<ChildrenMarketNoticeInfo> getRemark(String customOrderId) {

        MessageBag<ChildrenMarketNoticeInfo> msgBag = new MessageBag<ChildrenMarketNoticeInfo>();
        try {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("customOrderId", customOrderId));

            JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString(ApiPath.URL_CUSTOM_MARKET_GO_CONFIRM, params));
            bagMap(msgBag, jsonBag);
            if (msgBag.isOk) {
                // Builds the message-wall info from the payload only on success.
                msgBag.item = new ChildrenMarketNoticeInfo().valueOfParam(jsonBag.dataJson);
            }
        } catch (Exception ex) {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "请求失败";
        }

        return msgBag;
    }

    /**
     * 童品自取下单
     * @param customOrderId
     * @return
     */
    public MessageBag<String> ChildrenMarketGoConfirm(String customOrderId) {

        MessageBag<String> msgBag = new MessageBag<String>();
        try {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("customOrderId", customOrderId));

            JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString(ApiPath.URL_CUSTOM_MARKET_ORDER_CONFIRM, params));
            bagMap(msgBag, jsonBag);
            if (msgBag.isOk) {
                // On success the item is the payload's "id" field, not the "customOrderId" read by
                // the save methods.
                msgBag.item = jsonBag.dataJson.getString("id");
            }
        } catch (Exception ex) {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "请求失败";
        }

        return msgBag;
    }
}
