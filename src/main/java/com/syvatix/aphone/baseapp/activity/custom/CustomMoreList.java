/*
 * Lists the works on exhibition through WorkListActivity, supplying customShowList as the page
 * source and, for each row, its picture, topic and author line. Tapping a row fetches that work's
 * details by id and shows them in a dialog built from the same row layout, with the author's age
 * added.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.custom.CustomOrderDao;
import com.syvatix.aphone.baseapp.model.custom.CustomList;
import com.syvatix.aphone.baseapp.model.custom.CustomOrderShow;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;

/**
 * 作品展览: the works on exhibition (customShowList), page by page; a row opens its show
 * (customShowDetailInfo) in a dialog.
 */
public class CustomMoreList extends WorkListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init("作品展览");
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes rows directly because the base adapter serves rows in order;
				// the cast relies on customShowList filling the list with CustomList entries.
				openShow(((CustomList) rows.get(position)).id);
			}
		});
	}

	@Override
	MessageBag load(int page, int pageSize) {
		return new CustomOrderDao().customShowList(page, pageSize);
	}

	@Override
	String[] describe(Object row) {
		CustomList work = (CustomList) row;
		return new String[] { work.imgUrl, work.customTopic, "作者：" + work.authorName };
	}

	private void openShow(final String customOrderId) {
		showProgressDialog("处理进程...");
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {
			public MessageBag get() {
				return new CustomOrderDao().customShowDetailInfo(customOrderId);
			}

			public void update() {
				updateProgressDialog();
				if (!item.msgBag.isOk) {
					tipMessage(item.msgBag);
					return;
				}
				CustomOrderShow show = (CustomOrderShow) item.msgBag.item;
				View view = getLayoutInflater().inflate(R.layout.custom_show_item, null);
				// showWork is reused on a freshly inflated custom_show_item, so the dialog looks
				// like a list row; the array order is picture URL, topic, second line.
				showWork(view, new String[] { show.imgUrl, show.customTopic,
						"作者：" + show.authorName + "  年龄：" + show.authorAge });
				showDialog(1, view, 260, 0, true, true, false, true);
			}
		};
		mHttpQueue.download(item);
	}
}
