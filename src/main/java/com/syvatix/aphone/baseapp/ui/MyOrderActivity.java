/*
 * Lists the user's mall orders and runs the order actions on them. onCreate sets up the list and
 * its empty view and calls doWork(), which fetches one page of PAGE_SIZE orders and replaces the
 * whole list. Each action method hands an API path to operate(), which sends it for the order at
 * that position, shows the server's message or a default, and then reloads through doWork(). Each
 * time a row is bound it gets a new OrderOpreate, which picks the buttons for the order's status
 * and ties them back to this activity with the row position.
 */
package com.syvatix.aphone.baseapp.ui;

import java.util.ArrayList;
import java.util.List;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.activity.buyer.IOrderProcess;
import com.syvatix.aphone.baseapp.activity.buyer.OrderOpreate;
import com.syvatix.aphone.baseapp.common.constant.ApiPath;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.buyer.ProductOrder;
import com.syvatix.aphone.baseapp.model.buyer.ProductOrderInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.GeneralUtil;

/**
 * 我的订单: the mall's product orders of the user; each row's buttons come from OrderOpreate by the
 * order's status, and each action calls its path and reloads the list.
 */
public class MyOrderActivity extends ThreadActivity implements IOrderProcess {

	/**
	 * Passed to getList as its second argument; doWork asks for no other page.
	 */
	private static final int PAGE_SIZE = 20;
	/**
	 * Shared by the adapter and operate(); it is changed only in update(), on the main thread.
	 */
	private final List<ProductOrderInfo> orders = new ArrayList<ProductOrderInfo>();
	private OrderAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order);
		findViewById(R.id.my_order_btnreturn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		ListView list = (ListView) findViewById(R.id.my_order_list);
		list.setEmptyView(findViewById(R.id.my_order_empty));
		adapter = new OrderAdapter();
		list.setAdapter(adapter);
		// The queue must be set before doWork() uses it.
		mHttpQueue = HttpQueue.getInstance();
		doWork();
	}

	/** Loads the orders. */
	@Override
	public void doWork() {
		// updateProgressDialog() closes this dialog whether the load succeeds or fails.
		showProgressDialog("加载中...");
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {
			@SuppressWarnings("rawtypes")
			@Override
			public MessageBag get() {
				return new ProductOrder().getList(0, PAGE_SIZE);
			}

			@SuppressWarnings("unchecked")
			@Override
			public void update() {
				updateProgressDialog();
				if (!item.msgBag.isOk) {
					tipMessage(item.msgBag);
					return;
				}
				// On failure the old rows stay; on success they are replaced, not appended.
				orders.clear();
				orders.addAll(item.msgBag.list);
				adapter.notifyDataSetChanged();
			}
		};
		mHttpQueue.download(item);
	}

	private void operate(final String path, int position, final String content) {
		// The id is read now, on the main thread, so a reload that reorders the list before the
		// request runs can't change which order is acted on.
		final long id = orders.get(position).id;
		showProgressDialog("处理中...");
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {
			@SuppressWarnings("rawtypes")
			@Override
			public MessageBag get() {
				// content is null for every action except the comment.
				return new ProductOrder().operate(path, id, content);
			}

			@Override
			public void update() {
				updateProgressDialog();
				if (!item.msgBag.isOk) {
					tipMessage(item.msgBag);
					return;
				}
				// An empty server message shows "操作成功" instead.
				toastMessage(item.msgBag.message.length() > 0 ? item.msgBag.message : "操作成功");
				// Reloads so that the rows show each order's new status.
				doWork();
			}
		};
		mHttpQueue.download(item);
	}

	/**
	 * Row actions, each given the position of its order in orders.
	 */
	public void cancel(int position) {
		operate(ApiPath.URL_TRANSACTION_ORDER_CANCEL, position, null);
	}

	public void goPay(int position) {
		operate(ApiPath.URL_TRANSACTION_ORDER_DOPAY, position, null);
	}

	public void applyRefund(int position) {
		operate(ApiPath.URL_TRANSACTION_ORDER_REFUND_APPLY, position, null);
	}

	public void remindDelivery(int position) {
		operate(ApiPath.URL_TRANSACTION_ORDER_REMIND_DELIVERY, position, null);
	}

	public void applyReturn(int position) {
		operate(ApiPath.URL_TRANSACTION_ORDER_RETURN_APPLY, position, null);
	}

	public void receipt(int position) {
		operate(ApiPath.URL_TRANSACTION_ORDER_RECEIPT, position, null);
	}

	/**
	 * Asks for the comment text first; the text is sent as typed, even when empty, and cancelling
	 * sends nothing.
	 */
	public void goComment(final int position) {
		final EditText edit = new EditText(this);
		edit.setHint("请输入评论");
		new AlertDialog.Builder(this).setTitle("评论").setView(edit)
				.setPositiveButton("提交", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						operate(ApiPath.URL_TRANSACTION_ORDER_PRODUCT_COMMENT_ADD, position, edit.getText().toString());
					}
				}).setNegativeButton("取消", null).show();
	}

	public void cancelApplyRefund(int position) {
		operate(ApiPath.URL_TRANSACTION_ORDER_REFUND_APPLY_CANCEL, position, null);
	}

	public void cancelApplyReturn(int position) {
		operate(ApiPath.URL_TRANSACTION_ORDER_RETURN_APPLY_CANCEL, position, null);
	}

	private class OrderAdapter extends BaseAdapter {

		public int getCount() {
			return orders.size();
		}

		public Object getItem(int position) {
			return orders.get(position);
		}

		public long getItemId(int position) {
			return orders.get(position).id;
		}

		public View getView(int position, View view, ViewGroup parent) {
			if (view == null)
				view = getLayoutInflater().inflate(R.layout.my_order_item, parent, false);
			ProductOrderInfo info = orders.get(position);
			((TextView) view.findViewById(R.id.my_order_item_name)).setText(info.productName + " x" + info.quantity);
			((TextView) view.findViewById(R.id.my_order_item_amount)).setText("￥" + GeneralUtil.doubleRound(info.totalAmount));
			TextView txtRight = (TextView) view.findViewById(R.id.my_order_item_txtright);
			// A new OrderOpreate on each bind, since a reused row's views now stand for another
			// position.
			OrderOpreate opreate = new OrderOpreate(MyOrderActivity.this);
			opreate.setView((TextView) view.findViewById(R.id.my_order_item_btnleft),
					(TextView) view.findViewById(R.id.my_order_item_btnremind),
					(TextView) view.findViewById(R.id.my_order_item_btnright), txtRight);
			// Sets which buttons and texts show for this status, wired to this position; if the
			// right-hand text then shows the same word as statusStr, the status label below is
			// left blank.
			opreate.setListener(info.status, position);
			// The status word once: OrderOpreate's right-hand text says it itself for 4 and 99.
			boolean said = txtRight.getVisibility() == View.VISIBLE && txtRight.getText().toString().equals(info.statusStr);
			((TextView) view.findViewById(R.id.my_order_item_status)).setText(said ? "" : info.statusStr);
			return view;
		}
	}
}
