/*
 * Parses a custom market detail response into header fields such as subject, counts and owner
 * info, a picture list, and a nested story with its own pictures. Top-level thumbnails take a
 * scale suffix that ImageHelper picks from the display width, while story thumbnails use a fixed
 * suffix; both keep the raw URL as bigImgUrl.
 */
package com.syvatix.aphone.baseapp.model.custom;

import com.syvatix.aphone.baseapp.util.ImageHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomMarketDetailInfo
{

    public String certInfo;//机构简介
    public int certStatus;//有无机构
    public int commentCount;//评论数
    public String customOrderId;//定制订单ID
    public String photoUrl;//机构头像图片地址
    public String subject;//主题
    public int type;//0：未支付，1：进行中，2：已完成，3：关闭
    public String useName;//机构名字
    public long userId;
    public int transactionsCoutn;//交易数
    public int visitCount;//访问数

    /**
     * Created fresh in valueOfParam; its constructor supplies the empty pictureList that the story
     * loop adds to.
     */
    public CustomStoryInfo customStoryInfo;

    public List <PictureList> pictureList;

    /**
     * Thumbnail URLs get a scale suffix derived from displayWidth. bigImgUrl keeps the unmodified
     * URL for the full-size view.
     */
    public CustomMarketDetailInfo valueOfParam(JSONObject rsObj,int displayWidth) throws JSONException
    {

        // Computed once, before the loop, so every thumbnail in this response uses the same
        // suffix.
        final String ypyunScale=ImageHelper.getYPyunScale(displayWidth);
        customStoryInfo=new CustomStoryInfo();
        pictureList=new ArrayList<PictureList>();
        // The response must carry a pictureList array here, and below it a customStoryInfo object
        // with its own pictureList, because both are read without a null check.
        if(rsObj.optJSONArray("pictureList").length()!=0)
        {
            JSONObject jitem=null;
            for(int i=0;i<rsObj.optJSONArray("pictureList").length();i++)
            {
                jitem=rsObj.optJSONArray("pictureList").getJSONObject(i);
                PictureList pic=new PictureList();
                pic.imgUrl=jitem.optString("imgUrl")+"!"+ypyunScale;
                pic.bigImgUrl=jitem.optString("imgUrl");
                pictureList.add(pic);
            }
        }
        certInfo=rsObj.optString("certInfo");
        certStatus=rsObj.optInt("certStatus");
        commentCount=rsObj.optInt("commentCount");
        customOrderId=rsObj.optString("customOrderId");
        photoUrl=rsObj.optString("photoUrl");
        subject=rsObj.optString("subject");
        type=rsObj.optInt("type");
        useName=rsObj.optString("useName");
        userId=rsObj.optLong("userId");
        // The JSON key is transactionsCount, while the field keeps the spelling transactionsCoutn.
        transactionsCoutn=rsObj.optInt("transactionsCount");
        visitCount=rsObj.optInt("visitCount");

        // A missing story string inside customStoryInfo becomes an empty string.
        customStoryInfo.story=rsObj.optJSONObject("customStoryInfo").optString("story");

        if(rsObj.optJSONObject("customStoryInfo").optJSONArray("pictureList").length()!=0)
        {
            JSONObject jitem=null;
            for(int i=0;i<rsObj.optJSONObject("customStoryInfo").optJSONArray("pictureList").length();i++)
            {
                jitem=rsObj.optJSONObject("customStoryInfo").optJSONArray("pictureList").getJSONObject(i);
                PictureList pic=new PictureList();
                // Story thumbnails always use the fixed "!s" suffix, whatever displayWidth is.
                pic.imgUrl=jitem.optString("imgUrl")+"!s";
                pic.bigImgUrl=jitem.optString("imgUrl");
                customStoryInfo.pictureList.add(pic);
            }
        }

        return this;
    }

}
