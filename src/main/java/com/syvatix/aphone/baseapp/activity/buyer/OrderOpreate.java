/*
 * Decides, from an order's status code, which of four views an order row shows, what they say, and
 * which IOrderProcess callback each click fires with the row's position. Construct it with the
 * callback, then call setView before setListener, because setListener uses all four views without
 * checking them. The views are reused, so setListener can run again on the same views for other
 * positions and statuses.
 */
package com.syvatix.aphone.baseapp.activity.buyer;

import android.view.View;
import android.widget.TextView;

public class OrderOpreate{
  /**
   * Receives each click as a call carrying the row position, so the caller decides which order
   * that position means.
   */
  private IOrderProcess process;
  private TextView btnLeft;
  private TextView btnRemind;
  private TextView btnRight;
  private TextView txtRight;

  public OrderOpreate(IOrderProcess process) {
    this.process = process;
  }

  public void setView(TextView btnLeft,TextView btnRemind,TextView btnRight, TextView txtRight) {
    this.btnLeft = btnLeft;
    this.btnRemind = btnRemind;
    this.btnRight = btnRight;
    this.txtRight = txtRight;
  }

  /**
   * 设置按钮监听器
   * @param orderStatusId 订单状态
   * @param position 当前订单的位置
   */
  public void setListener(int orderStatusId, final int position) {
    // All four views are hidden first so a reused row keeps no buttons from an earlier status;
    // each case then shows only its own views. A code with no case, such as 5, leaves the row with
    // nothing visible.
    btnLeft.setVisibility(View.GONE);
    btnRemind.setVisibility(View.GONE);
    txtRight.setVisibility(View.GONE);
    btnRight.setVisibility(View.GONE);
    switch (orderStatusId) {
      case 0://未付款
        btnLeft.setText("取消订单");
        btnLeft.setVisibility(View.VISIBLE);
        // Setting a listener replaces any earlier one on this view, so an old position or action
        // does not linger.
        btnLeft.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            process.cancel(position);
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
      case 1://待发货
        btnLeft.setText("申请退款");
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            process.applyRefund(position);
          }
        });
        // This status uses the remind button instead of btnRight, so txtRight can show the waiting
        // text at the same time.
        btnRemind.setText("提醒发货");
        btnRemind.setVisibility(View.VISIBLE);
        btnRemind.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            process.remindDelivery(position);
          }
        });
        txtRight.setText("等待卖家发货");
        txtRight.setVisibility(View.VISIBLE);
        break;
      case 2://已发货
        btnLeft.setText("申请退货");
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            process.applyReturn(position);
          }
        });
        btnRight.setText("确认收货");
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            process.receipt(position);
          }
        });
        break;
      case 3://收货
        btnRight.setText("去评论");
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            process.goComment(position);
          }
        });
        break;
      // Statuses 4 and 99 only show text and set no listeners.
      case 4:
        txtRight.setText("已评论");
        txtRight.setVisibility(View.VISIBLE);
        break;
      case 99:
        txtRight.setText("付款处理中");
        txtRight.setVisibility(View.VISIBLE);
        break;
      // For 11 and 13 the left button withdraws a refund or return request that is still pending.
      case 11:
        btnLeft.setText("取消退款");
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            process.cancelApplyRefund(position);
          }
        });
        txtRight.setText("等待卖家退款");
        txtRight.setVisibility(View.VISIBLE);
        break;
      case 13:
        btnLeft.setText("取消退货");
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            process.cancelApplyReturn(position);
          }
        });
        txtRight.setText("等待卖家退货");
        txtRight.setVisibility(View.VISIBLE);
        break;
    }
  }
}
