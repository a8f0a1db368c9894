/*
 * Plain holder for a home entry's id, type and image URL.
 */
package com.syvatix.aphone.baseapp.model.custom;

public class CustomHomeInfo {

	public String id;
	public int type; //0 直接转入详情，1：转入列表，2：转入应用精选列表
	public String imgUrl;

}
