/*
 * Holds an editable image story. valueOf fills the id, story text, type and up to three images
 * from a JSON object, and the edit methods then change the image list in memory. Images parsed
 * from JSON carry a non-empty id, while images added or swapped in locally carry an empty id and a
 * path as url. Removing or replacing an image with an id records that id in delProduct, and
 * getDelImgIds joins those ids into one comma-separated string.
 */
package com.syvatix.aphone.baseapp.model.custom;

import com.syvatix.aphone.baseapp.common.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyImageStory {
	
	
	public String customOrderId;
	public List<StoryImgList> imgProduct = new ArrayList<StoryImgList>();		
	/**
	 * Holds only non-empty ids of images that were removed or replaced; it is read only through
	 * getDelImgIds.
	 */
	private List<String> delProduct = new ArrayList<String>(); // 被删除的图片
	public String story;
	public int type;
	
	 
	/*******
	 * 
	 * 解析自定义涂鸦对象
	 */
	public  MyImageStory valueOf(JSONObject object) throws Exception {
		// getString throws when "id" is missing, which fails the whole parse; story and type fall
		// back to "" and 0.
		this.customOrderId = object.getString("id");
		this.story = object.optString("story");
		this.type = object.optInt("type");
		// Parsed images are appended to imgProduct, so calling valueOf twice on one instance
		// doubles them.
		if(object.optJSONArray("storyImgList")!=null)
		{
			JSONArray imgArr = object.getJSONArray("storyImgList");
			parsePicture(imgArr);
		}

		return this;
	}

	 /**删除图片 
	 * @param index
	 */
	public void removeImage(int index) {
		if (index < this.imgProduct.size()) {
			StoryImgList image = this.imgProduct.get(index);
			// An empty id marks a locally added image, which is not recorded. With [A(id "7"),
			// B(id "")], removeImage(0) records "7" and leaves [B].
			if (!image.id.equals("")) {
				this.delProduct.add(image.id);
			}
			this.imgProduct.remove(index);
		}
	}

	 /**替换图片
	 * @param index
	 * @param imgPath
	 */
	public void replaceImage(int index, String imgPath) {
		if (index < this.imgProduct.size()) {
			StoryImgList image = this.imgProduct.get(index);
			if (!image.id.equals(""))
				this.delProduct.add(image.id);
			// Removing and then inserting at the same index keeps the other images in place; the
			// new entry has an empty id, so replacing it again records nothing.
			this.imgProduct.remove(index);
			StoryImgList img = new StoryImgList();
			img.id = "";
			img.url = imgPath;
			this.imgProduct.add(index, img);
		}
	}

	  /**增加图片
	 * @param imgPath
	 */
	public void addImage(String imgPath) {
		StoryImgList img = new StoryImgList();
		img.id = "";
		img.url = imgPath;

		this.imgProduct.add(img);
	}

	    /**获取图片个数
	 * @return
	 */
	public int getImgCount() {
		return this.imgProduct.size();
	}

	    /**获取图片路径
	 * @param index
	 * @return
	 */
	public String getImg(int index) {
		// An index past the end gives null instead of throwing.
		if (index >= this.imgProduct.size())
			return null; 		  
		StoryImgList img = this.imgProduct.get(index);
		return img.url;
	}

	/**获取 删除的图片凭条字符串
	 * @return
	 */
	public String getDelImgIds() {
		String ids = "";
		for (int i = 0, len = this.delProduct.size(); i < len; i++) {
			String id = this.delProduct.get(i);
			// The first id is taken as is and later ones get a leading comma, so ["3","9"] gives
			// "3,9" and an empty list gives "".
			if (ids.equals(""))
				ids = id;
			else
				ids += "," + id;
		}
		return ids;
	}
	
	/**
	 * Inner non-static class, so each instance needs an enclosing MyImageStory.
	 */
	public class StoryImgList {
		public String id = "";
		public String  url;

		public StoryImgList() {
		}

		public StoryImgList(String imgId, String url) {
			id = imgId;
			this.url = url;
		}
	}
	
	
	/**
	 * 解析图片
	 * @param data
	 * @return
	 */
	 boolean parsePicture(JSONArray data) {
		try {
			int imgLen = data.length();
			for (int i = 0; i < imgLen; i++) {
				
				   // Only the first three images are kept; for an array of 5 the loop breaks at i
				   // = 3.
				   if(i<3)
					{
					   // A missing id or imgUrl throws; the catch logs it and returns false, and
					   // images added before the failure stay.
					   imgProduct.add(new StoryImgList(data.getJSONObject(i).getString("id"), data.getJSONObject(i).getString("imgUrl")));
	
					}	
				   else
				   break;
			}
		} catch (Exception e) {
			Log.write(e);
			return false;
		}
		return true;

	}

}
