/*
 * Plain holder of a user id, id, name and two upyun URLs, with no parsing.
 */
package com.syvatix.aphone.baseapp.model.custom;

public class OrganList {
	public long userId;
	public String id;
	public String name;
	public String organUserUpyunUrl;
	public String upyunUrl;
}
