/*
 * Shows a paged list of painting competitions and opens a detail screen for the row that is
 * tapped. doWork() queues one HttpItem per request: its get() fetches a MessageBag from
 * HomeActivity, and its update() fills the shared lists and tells PullDownView whether more data
 * exists. Rows shown lag one fetch behind: each response goes into a buffer list first, and the
 * next load-more moves that buffer into the displayed list. The adapter reads the same list object
 * that update() changes.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.activity.user.Register_ServiceContract;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.customview.PullDownView;
import com.syvatix.aphone.baseapp.dao.custom.HomeActivity;
import com.syvatix.aphone.baseapp.model.custom.CompetitionPaintList;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;

import java.util.ArrayList;
import java.util.List;

public class CompetitionPaintActivity extends ThreadActivity {

	/**
	 * Set by each successful update() and passed to PullDownView so that it can stop
	 * auto-fetching.
	 */
	boolean isNoMore = false;// 没有更多
	private PullDownView pullDownView;
	private ListView listView;

	/**
	 * Picks which request doWork() sends, so it must be set before each call.
	 */
	private MineFavorableprive.DoWork doWork;
	/**
	 * Page index read by get() when the request runs; INIT's update() sets it to 2 and each MORE
	 * success adds 1.
	 */
	private int page = 0;
	private int pageSize = 10;
	private int firstPageSize = 20;

	/**
	 * Rows on screen; the adapter holds this exact list, so it is changed in place and never
	 * replaced.
	 */
	private List<CompetitionPaintList> competitionPaintList;
	/**
	 * Rows already fetched but not yet shown; the next successful load-more moves them into the
	 * displayed list.
	 */
	private List<CompetitionPaintList> tempcompetitionPaintList;
	private CompetitionApter competitionApter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.paintingcompetition);
		// 加载图片对象
		this.createImageLoaderInstance();
		// 初始化控件
		this.initView();
		this.setListener();
	}

	private void initView() {
		this.findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CompetitionPaintActivity.this.back();
			}
		});

		pullDownView = (PullDownView) findViewById(R.id.listview);
		competitionPaintList = new ArrayList<CompetitionPaintList>();
		tempcompetitionPaintList = new ArrayList<CompetitionPaintList>();

		// The adapter gets the displayed list itself, so notifyDataSetChanged() is enough after it
		// changes.
		competitionApter = new CompetitionApter(this, competitionPaintList);

		// 是否启用下拉刷新功能
		pullDownView.enablePullDown(false);

		// 是否启用自动加载更多功能，并设置自动加载数
		pullDownView.enableAutoFetchMore(true, 0);

		listView = pullDownView.getListView();

		listView.setAdapter(competitionApter);
		listView.setDivider(null);

		// http请求队列
		this.mHttpQueue = HttpQueue.getInstance();

		// The first load uses INIT so that it asks for firstPageSize rows rather than pageSize.
		this.doWork = MineFavorableprive.DoWork.INIT;
		this.doWork();
	}

	private void setListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				
				Intent intent = new Intent(CompetitionPaintActivity.this, Register_ServiceContract.class);
				intent.putExtra("kind", 2);
				// The click position is used directly as an index into the displayed list.
				intent.putExtra("title", competitionPaintList.get(arg2).name);
				intent.putExtra("id", competitionPaintList.get(arg2).id);
				startActivity(intent);
			}
		});
		pullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener() {

			public void onRefresh() {
			}

			public void onLoadMore() {
				doWork = MineFavorableprive.DoWork.MORE;
				doWork();
			}
		});
	}

	@Override
	public void doWork() {
		// The dialog is shown for each request, and each update() calls updateProgressDialog().
		this.showProgressDialog("处理进程...");

		switch (this.doWork) {
			case INIT:
				final HttpItem item = new HttpItem();
				item.callback = new HttpCallback() {
					@Override
					public void update() {
						CompetitionPaintActivity.this.updateProgressDialog();
						if (!item.msgBag.isOk) {
							CompetitionPaintActivity.this.tipMessage(item.msgBag.message);
						} else {
							// With a 20-row first fetch, the next get() asks for page 2 with
							// pageSize 10.
							page = 2;
							competitionPaintList.clear();
							tempcompetitionPaintList.clear();
							// For example, 20 rows: rows 0 to 9 are shown and rows 10 to 19 are
							// buffered; exactly 10 rows takes the else branch and ends paging.
							if (item.msgBag.list.size() > pageSize) {
								for (int index = 0; index < pageSize; index++) {
									competitionPaintList.add((CompetitionPaintList) item.msgBag.list.get(index));
								}
								// Math.min caps the buffer at row firstPageSize even if the server
								// returns more rows.
								for (int index = pageSize; index < Math.min(item.msgBag.list.size(), firstPageSize); index++) {
									tempcompetitionPaintList.add((CompetitionPaintList) item.msgBag.list.get(index));
								}
								isNoMore = false;
							} else {
								// Ten rows or fewer means everything fits at once, so nothing is
								// buffered.
								competitionPaintList.addAll(item.msgBag.list);
								isNoMore = true;
							}
							// The empty view is set only after the first successful load, so the
							// placeholder cannot show before any data arrives.
							listView.setEmptyView(findViewById(R.id.box_emptyy));
							pullDownView.notifyDidDataLoad(isNoMore);
							competitionApter.notifyDataSetChanged();
						}
					}

					@Override
					public MessageBag get() {
						HomeActivity homeActivity = new HomeActivity();
						return homeActivity.getCompetitionPaintList(page, firstPageSize);
					}
				};
				this.mHttpQueue.download(item);
				break;
			case MORE:
				final HttpItem item1 = new HttpItem();
				item1.callback = new HttpCallback() {
					@Override
					public void update() {
						CompetitionPaintActivity.this.updateProgressDialog();
						if (!item1.msgBag.isOk) {
							CompetitionPaintActivity.this.tipMessage(item1.msgBag);
						} else {
							// The buffer is shown before the new rows are stored, so each
							// load-more displays the previous response.
							page = page + 1;
							if (tempcompetitionPaintList.size() > 0) {
								competitionPaintList.addAll(tempcompetitionPaintList);
								tempcompetitionPaintList.clear();
							}
							// An empty response still shows the rows buffered before it, then
							// marks the end of the list.
							if (item1.msgBag.list.size() > 0) {
								tempcompetitionPaintList.addAll(item1.msgBag.list);
								isNoMore = false;
							} else {
								isNoMore = true;
							}
							pullDownView.notifyDidLoadMore(isNoMore);
							competitionApter.notifyDataSetChanged();
						}
					}

					@Override
					public MessageBag get() {
						HomeActivity homeActivity = new HomeActivity();
						// MORE asks for pageSize rows at the current page, which update() then
						// advances.
						return homeActivity.getCompetitionPaintList(page, pageSize);
					}
				};
				this.mHttpQueue.download(item1);
				break;
			default:
				break;
		}
	}

	class CompetitionApter extends BaseAdapter {
		private LayoutInflater mInflater;
		Context context;

		private List<CompetitionPaintList> _list;

		/**
		 * The list is stored as given, without copying, so changes in the activity show on the
		 * next refresh.
		 */
		public CompetitionApter(Context context, List<CompetitionPaintList> list) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
			this._list = list;
		}

		@Override
		public int getCount() {
			return this._list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// Only a new row view is inflated and its child views looked up; a reused view takes
			// its Holder from its tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.paintingcompetition_item, null);

				holder = new Holder();
				// 得到各个控件的对象
				holder.imgProduct = (ImageView) convertView.findViewById(R.id.img_product);
				holder.txtDescribe = (TextView) convertView.findViewById(R.id.txt_describe);
				holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
				holder.txtParticipatein = (TextView) convertView.findViewById(R.id.txt_participatein);

				convertView.setTag(holder); // 绑定ViewHolder对象
			} else {
				holder = (Holder) convertView.getTag(); // 取出ViewHolder对象
			}
			CompetitionPaintActivity.this.imageLoader.displayImage(this._list.get(position).upyunUrl, holder.imgProduct, CompetitionPaintActivity.this.imageOptions);
			holder.txtDescribe.setText(_list.get(position).description);
			holder.txtName.setText(_list.get(position).name);
			// The participant count is joined to a fixed Chinese suffix.
			holder.txtParticipatein.setText(_list.get(position).activityCount + "人参与");

			return convertView;
		}

		/**
		 * Holds a row's child views so that reused rows skip findViewById.
		 */
		public class Holder {
			private ImageView imgProduct;
			private TextView txtDescribe;
			private TextView txtName;
			private TextView txtParticipatein;
		}
	}
}
