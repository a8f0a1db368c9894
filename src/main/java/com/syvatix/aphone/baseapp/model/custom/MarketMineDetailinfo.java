/*
 * Parses a market order's detail into counts, status, subject, income and a picture list whose
 * thumbnails carry a scale suffix chosen from the display width.
 */
package com.syvatix.aphone.baseapp.model.custom;

import com.syvatix.aphone.baseapp.util.ImageHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketMineDetailinfo {
	public int commentCount;//评论数
	public String customOrderId;//定制订单ID
	public String rewardInfo;//打赏人信息
	public int status;//订单状态
	public String subject;//主题
	public Double totalIncome;//总收入
	public int transactionsCount;//交易数
	public List <PictureList> pictureList;
	
	/**
	 * Thumbnails get the displayWidth-based scale suffix; bigImgUrl keeps the raw URL.
	 */
	public MarketMineDetailinfo valueOfParam(JSONObject rsObj,int displayWidth) throws JSONException
	{
		// Fetched once, so every thumbnail in this call shares the same suffix.
		final String ypyunScale=ImageHelper.getYPyunScale(displayWidth);

	     commentCount=rsObj.optInt("commentCount");
         customOrderId=rsObj.optString("customOrderId");
         rewardInfo=rsObj.optString("rewardInfo");
         status=rsObj.optInt("status");
         subject=rsObj.optString("subject");
         // optDouble without a default gives NaN for a missing totalIncome, boxed into the Double
         // field.
         totalIncome=rsObj.optDouble("totalIncome");
         transactionsCount=rsObj.optInt("transactionsCount");

         // The list is always rebuilt, so a second call replaces earlier pictures instead of
         // appending to them.
         pictureList=new ArrayList<PictureList>();
         // A missing or empty pictureList leaves the list empty.
         if(rsObj.optJSONArray("pictureList")!=null && rsObj.optJSONArray("pictureList").length()!=0)
         {
             JSONObject jitem=null;
             for(int i=0;i<rsObj.optJSONArray("pictureList").length();i++)
             {
                 // Each element must be a JSON object, or getJSONObject throws JSONException.
                 jitem=rsObj.optJSONArray("pictureList").getJSONObject(i);
                 PictureList pic=new PictureList();
                 pic.imgUrl=jitem.optString("imgUrl")+"!"+ypyunScale;
                 pic.bigImgUrl=jitem.optString("imgUrl");
                 pictureList.add(pic);
             }
         }
         
         return this;
	}
	
}
