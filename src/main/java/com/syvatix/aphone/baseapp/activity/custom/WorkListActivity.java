/*
 * Base class for screens that list works page by page. A subclass calls init with its title from
 * onCreate and supplies load, which fetches one page, and describe, which turns a row into a
 * picture URL, a topic and a second line. init builds the list and requests the first page; each
 * later page is requested when the list reaches its end. Every successful answer is appended to
 * rows and advances page. Pull-down refresh is turned off, so the list only grows while the screen
 * is open.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import java.util.ArrayList;
import java.util.List;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.customview.PullDownView;
import com.syvatix.aphone.baseapp.customview.ScrollOverListView;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;

/**
 * A paged list of works (layout custom_show_list, rows custom_show_item) for MineShowList and
 * CustomMoreList: pages 0, 1, ... of PAGE_SIZE rows, the next one when the list reaches its end.
 */
abstract class WorkListActivity extends ThreadActivity {

	static final int PAGE_SIZE = 10;
	/**
	 * Rows from all loaded pages, in order; subclasses index into it by list position, for example
	 * when a row is tapped.
	 */
	protected final List<Object> rows = new ArrayList<Object>();
	protected ScrollOverListView listView;
	private PullDownView pullDownView;
	private BaseAdapter adapter;
	/**
	 * The next page to request: 0 before the first answer, 1 after it, and so on. A failed request
	 * leaves it unchanged, so the same page is requested again.
	 */
	private int page = 0;

	/** Asks for a page of rows (off the main thread). */
	abstract MessageBag load(int page, int pageSize);

	/** A row's picture URL, topic and second line. */
	abstract String[] describe(Object row);

	/**
	 * Call once from onCreate, after super.onCreate, before using listView; listView stays null
	 * until this method assigns it.
	 */
	void init(String title) {
		setContentView(R.layout.custom_show_list);
		createImageLoaderInstance();
		mHttpQueue = HttpQueue.getInstance();
		((TextView) findViewById(R.id.txt_title)).setText(title);
		findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				back();
			}
		});
		pullDownView = (PullDownView) findViewById(R.id.list_view);
		pullDownView.enablePullDown(false);
		pullDownView.enableAutoFetchMore(true, 0);
		pullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener() {
			// Left empty because pull-down is disabled above.
			public void onRefresh() {
			}

			public void onLoadMore() {
				doWork();
			}
		});
		adapter = new BaseAdapter() {
			public int getCount() {
				return rows.size();
			}

			public Object getItem(int position) {
				return rows.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null)
					convertView = getLayoutInflater().inflate(R.layout.custom_show_item, parent, false);
				showWork(convertView, describe(rows.get(position)));
				return convertView;
			}
		};
		listView = pullDownView.getListView();
		listView.setAdapter(adapter);
		doWork();
	}

	@Override
	public void doWork() {
		showProgressDialog("处理进程...");
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {
			public MessageBag get() {
				return load(page, PAGE_SIZE);
			}

			public void update() {
				updateProgressDialog();
				if (!item.msgBag.isOk) {
					tipMessage(item.msgBag);
					pullDownView.notifyDidError(false);
					return;
				}
				page++;
				rows.addAll(item.msgBag.list);
				adapter.notifyDataSetChanged();
				// A page shorter than PAGE_SIZE ends loading. For example, pages of 10, 10 and 4
				// rows take three requests and leave 24 rows.
				pullDownView.notifyDidLoadMore(item.msgBag.list.size() < PAGE_SIZE);
			}
		};
		mHttpQueue.download(item);
	}

	/** Shows a work (picture URL, topic, second line) in a view of custom_show_item. */
	void showWork(View view, String[] work) {
		// work needs at least three entries, in the order describe returns them.
		imageLoader.displayImage(work[0], (ImageView) view.findViewById(R.id.img_show), imageOptions);
		((TextView) view.findViewById(R.id.txt_topic)).setText(work[1]);
		((TextView) view.findViewById(R.id.txt_author)).setText(work[2]);
	}
}
