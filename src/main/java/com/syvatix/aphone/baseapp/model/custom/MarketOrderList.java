/*
 * Plain holder for a market order summary; its picture list starts empty, and nothing here fills
 * it.
 */
package com.syvatix.aphone.baseapp.model.custom;

import java.util.ArrayList;
import java.util.List;

public class MarketOrderList {
	public String customOrderId;//定制订单ID
	public String lastEditTime;//修改时间
	public String marketId;//集市订单ID
	public String subject;//主题
	public int status;//0:未支付，1:进行中，2:已完成，3:关闭
	public int transactionsCount;//交易数
	public List<PictureList> pritureList=new ArrayList<PictureList>();
}
