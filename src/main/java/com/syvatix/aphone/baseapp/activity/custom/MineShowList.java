/*
 * Lists the signed-in user's exhibited works through WorkListActivity, using Order.getMineShowList
 * as the page source and showing, for each row, the first picture, the subject and the time.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import android.os.Bundle;

import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.custom.Order;
import com.syvatix.aphone.baseapp.model.custom.ListOrderInfo;

/**
 * 我的展览: the signed-in user's works on exhibition (Order.getMineShowList), page by page.
 */
public class MineShowList extends WorkListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init("我的展览");
	}

	@Override
	MessageBag load(int page, int pageSize) {
		return Order.getInstance().getMineShowList(page, pageSize);
	}

	@Override
	String[] describe(Object row) {
		ListOrderInfo order = (ListOrderInfo) row;
		// An order with no pictures gets an empty picture URL rather than reaching get(0) on an
		// empty list.
		return new String[] { order.pictureList.isEmpty() ? "" : order.pictureList.get(0).imgUrl, order.subject,
				order.timeStr };
	}
}
