/*
 * Sets up the seller-side status area for one order row. Callers build it with the process
 * callback, pass in four TextViews through setView, then call setListener with an order status
 * code and the row position. setListener must come after setView, since the view fields start out
 * null. It hides all four views, then shows only the status label, with text chosen by the status
 * code. The single exception is status 9 in detail mode, which also shows a left button that calls
 * process.close with the row position.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import android.view.View;
import android.widget.TextView;

public class OrderSellerOpreate {

	private IOrderSellerProcess process;

	private TextView btnLeft;
	private TextView btnChange;
	private TextView btnRight;
	private TextView txtRight;
	/**
	 * Only the two-argument constructor sets this to true; it decides whether status 9 gets the
	 * close button.
	 */
	private boolean IsDetail=false;

	public OrderSellerOpreate(IOrderSellerProcess process) {
		this.process = process;
	}
	
	public OrderSellerOpreate(IOrderSellerProcess process,boolean IsDetail) {
		this.process = process;
		this.IsDetail = IsDetail;
	}

	public void setView(TextView btnLeft, TextView btnChange, TextView btnRight, TextView txtRight) {
		this.btnLeft = btnLeft;
		this.btnChange = btnChange;
		this.btnRight = btnRight;
		this.txtRight = txtRight;
	}

	/**
	 * Every view is reset to GONE first, so a reused row never keeps a button from an earlier
	 * status. A status with no case, such as 8 or 13, leaves all four views hidden. btnChange and
	 * btnRight are never made visible by any case.
	 */
	public void setListener(int status, final int position) {
		// 按钮全部置隐藏
		btnLeft.setVisibility(View.GONE);
		btnChange.setVisibility(View.GONE);
		txtRight.setVisibility(View.GONE);
		btnRight.setVisibility(View.GONE);

		// 修改卖家单按钮
		switch (status) {
		case 0:
			txtRight.setText("待用户提交");
			txtRight.setVisibility(View.VISIBLE);
			break;
		case 1:
			txtRight.setText("设计大师努力设计中...");
			txtRight.setVisibility(View.VISIBLE);
			break;
		case 2: // 待选择模版
			txtRight.setText("待选择模版");
			txtRight.setVisibility(View.VISIBLE);
			break;
		case 3: // 待付款
			txtRight.setText("待付款");
			txtRight.setVisibility(View.VISIBLE);			
			break;
		case 4:
		// Statuses 4 and 5 share the same in-production label.
		case 5:
			txtRight.setText("努力生产中...");
			txtRight.setVisibility(View.VISIBLE);
			break;
		case 6: // 待确认收货
			txtRight.setText("待确认收货");
			txtRight.setVisibility(View.VISIBLE);
			break;
		case 7:
			txtRight.setText("已成功订单");
			txtRight.setVisibility(View.VISIBLE);
			break;
		case 9:
			txtRight.setText("待审订单");
			txtRight.setVisibility(View.VISIBLE);
			if(IsDetail){
				btnLeft.setText("关闭");
				btnLeft.setVisibility(View.VISIBLE);
				// position is final, so the listener keeps the row index it was bound with;
				// setListener(9, 3) in detail mode makes a click call process.close(3).
				btnLeft.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						process.close(position);
					}
				});
			}
			break;
		case 10: // 已关闭订单
			txtRight.setText("已关闭订单");
			txtRight.setVisibility(View.VISIBLE);
			break;
		case 11:
		case 12:
			txtRight.setText("已取消订单");
			txtRight.setVisibility(View.VISIBLE);
			break;
		case 99: // 付款处理中
			txtRight.setText("付款处理中");
			txtRight.setVisibility(View.VISIBLE);
			break;
		}
	}
}
