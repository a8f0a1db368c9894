/*
 * Plain field holder with no parsing of its own, so its strings stay null and sellerId stays 0
 * until the filler sets them.
 */
package com.syvatix.aphone.baseapp.model.custom;

/**
 * A custom order being written (添加定制订单): the notice and flow chart, and the draft's picture and
 * texts when an existing order is reopened. CustomOrderDao fills it.
 */
public class CustomOrderInfo {
	public String flowGraphicUrl;
	public String customNotice;
	public String customNoticeUrl;
	public long sellerId;
	public String id;
	public String orgUpyunUrl;
	public String compressUpyunUrl;
	public String customTopic;
	public String authorName;
	public String authorAge;
}
