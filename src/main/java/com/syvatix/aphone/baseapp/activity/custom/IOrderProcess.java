package com.syvatix.aphone.baseapp.activity.custom;

/**
 * Order actions, each given the int position of the order it applies to.
 */
public interface IOrderProcess {

	/**
	 * 取消
	 */
	void cancel(int position);

	/**
	 * 修改
	 */
	void change(int position);

	/**
	 * 确认选用
	 */
	void chioce(int position);

	/**
	 * 去支付
	 */
	void goPay(int position);

	/**
	 * 收货
	 */
	void receipt(int position);

	/**
	 * 撤销
	 */
	void revoke(int position);

	/**
	 * 通知发货
	 */
	void sale(int position);
	/**
	 * 终止销售
	 */
	void stopSale(int position);
	/**
	 * 设计故事
	 */
	void story(int position);

	/**
	 * 显示
	 */
	void show(int position);

	/**
	 * 提交意向
	 */
	void submit(int position);
	
}
