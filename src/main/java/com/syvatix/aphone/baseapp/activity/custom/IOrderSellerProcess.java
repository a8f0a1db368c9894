/*
 * Callback for a seller-side close action on the list row at position.
 */
package com.syvatix.aphone.baseapp.activity.custom;

public interface IOrderSellerProcess {
	
	/**
	 * 关闭
	 */
	void close(int position);
}
