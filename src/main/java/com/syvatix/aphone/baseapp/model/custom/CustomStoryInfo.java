/*
 * Story text with a picture list that the constructor creates empty, ready for adds.
 */
package com.syvatix.aphone.baseapp.model.custom;

import java.util.ArrayList;
import java.util.List;

public class CustomStoryInfo {
	public String story;
	public List <PictureList>  pictureList;
	
	public CustomStoryInfo(){
		pictureList = new ArrayList<PictureList>();
	}
}
