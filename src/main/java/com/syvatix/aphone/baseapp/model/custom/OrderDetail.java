/*
 * Turns a JSON array of order lines into new OrderDetail objects; the instance it is called on
 * only acts as a factory, and its fields are not touched.
 */
package com.syvatix.aphone.baseapp.model.custom;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetail {
	public String id;
	public String upyunUrl;
	public Double quantity;
	public Double amount;
	public String standardDescription;
	
	 
	public List<OrderDetail> valueOfParam(JSONArray array) throws JSONException
	{
		List<OrderDetail>  listOrderDetail = new ArrayList<OrderDetail>();
		// A null array gives an empty list.
		if (array == null)
			return listOrderDetail;
		for (int i = 0; i < array.length(); i++) {
			
			// The cast throws ClassCastException if an element is not a JSON object.
			JSONObject _item = (JSONObject) array.get(i);
			OrderDetail _order = new OrderDetail();
			_order.id = _item.optString("id");
			// "!ss" is appended even when upyunUrl is missing, giving "!ss"; quantity and amount
			// become NaN when absent.
			_order.upyunUrl = _item.optString("upyunUrl")+"!ss";
			_order.quantity = _item.optDouble("quantity");
			_order.amount = _item.optDouble("amount");
			_order.standardDescription = _item.optString("standardDescription");
			listOrderDetail.add(_order);
		}
		return listOrderDetail;
	}
}
