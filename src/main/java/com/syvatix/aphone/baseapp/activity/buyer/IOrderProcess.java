/*
 * Each action takes only the row's position, so an implementer looks the order up by that index in
 * its own list.
 */
package com.syvatix.aphone.baseapp.activity.buyer;

/**
 * The actions on a product order row that OrderOpreate's buttons call, with the row position.
 */
public interface IOrderProcess {
	void cancel(int position);

	void goPay(int position);

	void applyRefund(int position);

	void remindDelivery(int position);

	void applyReturn(int position);

	void receipt(int position);

	void goComment(int position);

	void cancelApplyRefund(int position);

	void cancelApplyReturn(int position);
}
