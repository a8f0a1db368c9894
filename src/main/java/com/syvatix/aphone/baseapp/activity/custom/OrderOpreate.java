/*
 * Sets up the action area of one order row. From the order's numeric status it decides which of
 * three buttons and one text label to show, what they say, and which IOrderProcess callback a tap
 * calls with the row position. setView() must be called before setListener(), which uses the four
 * views without checks. Statuses 6 and 7 also pass showStatus to setShow() for the left button,
 * and status 7 uses saleStatus to set up the right one.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import android.view.View;
import android.widget.TextView;

public class OrderOpreate {
	/**
	 * Receives every button tap; this class only routes the taps to it.
	 */
	private IOrderProcess process;
	private TextView btnLeft;
	private TextView btnChange;
	private TextView btnRight;
	private TextView txtRight;

	public OrderOpreate(IOrderProcess process) {
		this.process = process;
	}

	public void setView(TextView btnLeft, TextView btnChange, TextView btnRight, TextView txtRight) {
		this.btnLeft = btnLeft;
		this.btnChange = btnChange;
		this.btnRight = btnRight;
		this.txtRight = txtRight;
	}

	/**
	 * Each call first hides all four views, so a reused row shows only what the new status turns
	 * on. A status with no case here, such as 8, leaves all four hidden.
	 */
	public void setListener(int status, final int position, int showStatus, int saleStatus) {
		btnLeft.setVisibility(View.GONE);
		btnChange.setVisibility(View.GONE);
		txtRight.setVisibility(View.GONE);
		btnRight.setVisibility(View.GONE);
		switch (status) {
		case 0:
			btnLeft.setText("撤销定制");
			btnLeft.setVisibility(View.VISIBLE);
			btnLeft.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					process.revoke(position);
				}
			});

			btnRight.setText("提交定制");
			btnRight.setVisibility(View.VISIBLE);
			btnRight.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					process.submit(position);
				}
			});

			break;
		case 1:
			// 已提交
			btnLeft.setText("撤销定制");
			btnLeft.setVisibility(View.VISIBLE);
			btnLeft.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					process.revoke(position);
				}
			});

			txtRight.setText("设计大师努力设计中...");
			txtRight.setVisibility(View.VISIBLE);
			break;
		case 2:
			// 已定制
			btnLeft.setText("取消定制");
			btnLeft.setVisibility(View.VISIBLE);
			btnLeft.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					process.cancel(position);
				}
			});

			btnRight.setText("选择模版");
			btnRight.setVisibility(View.VISIBLE);
			btnRight.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					process.chioce(position);
				}
			});
			break;
		case 3:
			// 已选择模版
			btnLeft.setText("取消定制");
			btnLeft.setVisibility(View.VISIBLE);
			btnLeft.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					process.cancel(position);
				}
			});

			btnChange.setText("修改订单");
			btnChange.setVisibility(View.VISIBLE);
			btnChange.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					process.change(position);
				}
			});

			btnRight.setText("去付款");
			btnRight.setVisibility(View.VISIBLE);
			btnRight.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					process.goPay(position);
				}
			});
			break;
		// Statuses 4 and 5 share the same label and get no buttons.
		case 4:
		case 5:
			// 生产中
			txtRight.setText("努力生产中...");
			txtRight.setVisibility(View.VISIBLE);
			break;
		case 6:
			// 待收货
			setShow(showStatus, position);

			btnRight.setText("确认收货");
			btnRight.setVisibility(View.VISIBLE);
			btnRight.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					process.receipt(position);
				}
			});
			break;
		case 7:
			// 已收货
			setShow(showStatus, position);

			btnChange.setText("分享故事");
			btnChange.setVisibility(View.VISIBLE);
			btnChange.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					process.story(position);
				}
			});

			// saleStatus 0 keeps the right button hidden, 1 offers a sale, and any other value
			// offers to stop the sale.
			if (saleStatus != 0) {
				btnRight.setVisibility(View.VISIBLE);
				if (saleStatus == 1) {
					btnRight.setText("集市出售");
					btnRight.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							process.sale(position);
						}
					});
				}
				else {
					btnRight.setText("集市停售");
					btnRight.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							process.stopSale(position);
						}
					});
				}
			}
			break;
		case 9:
			// 待审核
			btnLeft.setText("撤销定制");
			btnLeft.setVisibility(View.VISIBLE);
			btnLeft.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					process.revoke(position);
				}
			});

			txtRight.setText("待审订单");
			txtRight.setVisibility(View.VISIBLE);
			break;
		case 10:
			// 已关闭
			txtRight.setText("已关闭订单");
			txtRight.setVisibility(View.VISIBLE);
			break;
		// Statuses 11 and 12 share the cancelled label.
		case 11:
		case 12:
			// 已取消
			txtRight.setText("已取消订单");
			txtRight.setVisibility(View.VISIBLE);
			break;
		case 99:
			txtRight.setText("付款处理中");
			txtRight.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	/**
	 * showStatus 0 leaves the left button hidden. A value of 1 labels it for showing and any other
	 * value labels it for cancelling the showing, but a tap calls process.show() in both cases.
	 */
	private void setShow(int showStatus, final int position)
	{
		if (showStatus != 0) {
			if (showStatus == 1) {
				btnLeft.setText("去展览");
			}
			else { btnLeft.setText("取消展览");}
			
			btnLeft.setVisibility(View.VISIBLE);
			btnLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					process.show(position);
				}
			});
		}
	}
}
