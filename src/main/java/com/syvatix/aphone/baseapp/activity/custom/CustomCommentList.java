/*
 * Shows every comment on one object id in a pull-down list, fetching pages of PAGE_SIZE through
 * CustomOrderDao on the HttpQueue. Pulling down reloads page 0 and replaces the list, and reaching
 * the end asks for page + 1 and appends to it. The page counter moves only when a request
 * succeeds, so a failed load-more is retried with the same number. A page shorter than PAGE_SIZE
 * tells the PullDownView there is nothing more to load.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.customview.PullDownView;
import com.syvatix.aphone.baseapp.dao.custom.CustomOrderDao;
import com.syvatix.aphone.baseapp.model.custom.CommentCustomInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部评论: every comment on an order or a market work (extra customOrderId, the comments'
 * objectId; commentCount, the total its opener knows), loaded page by page.
 */
public class CustomCommentList extends ThreadActivity {

	private static final int PAGE_SIZE = 10;
	private final List<CommentCustomInfo> comments = new ArrayList<CommentCustomInfo>();
	private PullDownView pdvComment;
	private BaseAdapter adapter;
	private String objectId;
	/**
	 * Number of the last page loaded successfully; it starts at 0 because onCreate loads page 0
	 * first.
	 */
	private int page = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_comment_list);
		createImageLoaderInstance();
		objectId = getIntent().getStringExtra("customOrderId");
		int count = getIntent().getIntExtra("commentCount", -1);
		((TextView) findViewById(R.id.ccl_txttitle)).setText(count < 0 ? "全部评论" : "评论（" + count + "条）");
		findViewById(R.id.ccl_btnreturn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				back();
			}
		});
		pdvComment = (PullDownView) findViewById(R.id.ccl_pdvcomment);
		pdvComment.enableAutoFetchMore(true, 0);
		adapter = new BaseAdapter() {
			public int getCount() {
				return comments.size();
			}

			public Object getItem(int position) {
				return comments.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View view, ViewGroup parent) {
				if (view == null)
					view = getLayoutInflater().inflate(R.layout.dynamic_details_indexlist, parent, false);
				CommentCustomInfo info = comments.get(position);
				ImageView photo = (ImageView) view.findViewById(R.id.img_detailsphoto);
				// The default avatar is set first because rows are recycled. Without it, a reused
				// row would keep the previous comment's photo for a deleted writer, or while the
				// new photo loads.
				photo.setImageResource(R.drawable.com_ico_43);
				// creatorId -1: the writer's account is gone.
				boolean deleted = info.creatorId == -1;
				if (!deleted)
					imageLoader.displayImage(info.creatorUpyunPhotoUrl, photo, getImageAvatarOptions(100));
				((TextView) view.findViewById(R.id.txt_dynamicname)).setText(deleted ? "" : info.creatorRealName);
				((TextView) view.findViewById(R.id.txt_content)).setText(deleted ? "该用户已被删除" : info.content);
				((TextView) view.findViewById(R.id.txt_dynamictime)).setText(deleted ? "" : info.createTime);
				return view;
			}
		};
		pdvComment.getListView().setAdapter(adapter);
		pdvComment.setOnPullDownListener(new PullDownView.OnPullDownListener() {
			public void onRefresh() {
				load(0);
			}

			public void onLoadMore() {
				load(page + 1);
			}
		});
		mHttpQueue = HttpQueue.getInstance();
		load(0);
	}

	/** Loads one page; page 0 replaces the list, a later page adds to it. */
	private void load(final int wanted) {
		showProgressDialog("处理进程...");
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {
			@Override
			public MessageBag get() {
				return new CustomOrderDao().customCommentList(objectId, wanted, PAGE_SIZE);
			}

			@SuppressWarnings("unchecked")
			@Override
			public void update() {
				updateProgressDialog();
				if (!item.msgBag.isOk) {
					pdvComment.notifyDidError(false);
					tipMessage(item.msgBag);
					return;
				}
				// Only a successful answer moves page. For example, after pages 0 and 1 have
				// loaded, a failed request for 2 leaves page at 1, so the next load-more asks for
				// 2 again.
				page = wanted;
				if (wanted == 0)
					comments.clear();
				comments.addAll(item.msgBag.list);
				// With PAGE_SIZE 10, a page of 7 rows ends loading. A full page of exactly 10
				// allows one more request, which may come back empty.
				boolean isNoMore = item.msgBag.list.size() < PAGE_SIZE;
				if (wanted == 0)
					pdvComment.notifyDidRefresh(isNoMore);
				else
					pdvComment.notifyDidLoadMore(isNoMore);
				adapter.notifyDataSetChanged();
			}
		};
		mHttpQueue.download(item);
	}
}
