/*
 * Builds a customisation home screen. It shows a list of images for custom cases, fills a
 * description text from a tips request, and starts other screens when its boxes, button or list
 * entries are tapped. initView creates the list and adapter, then runs doWork, which queues two
 * separate requests. Their callbacks fill the shared CustomHomeInfoList and the description. A
 * tapped entry's type decides which screen opens.
 */
package com.syvatix.aphone.baseapp.ui.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.custom.CasePresentation;
import com.syvatix.aphone.baseapp.activity.custom.CustomHomeList;
import com.syvatix.aphone.baseapp.activity.custom.CustomMoreList;
import com.syvatix.aphone.baseapp.activity.custom.IWantWeaving;
import com.syvatix.aphone.baseapp.activity.user.Register_ServiceContract;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.customview.AbScrollView;
import com.syvatix.aphone.baseapp.customview.PullDownView;
import com.syvatix.aphone.baseapp.customview.ScrollOverListView;
import com.syvatix.aphone.baseapp.dao.common.Base;
import com.syvatix.aphone.baseapp.dao.custom.CustomOrderDao;
import com.syvatix.aphone.baseapp.model.custom.CustomHomeInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.ui.ThreadFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * <P>
 * 功能：定制
 * </P>
 */
public class GoToCustomFragment extends ThreadFragment {
	// 内部
	private DoWork doWork;

	// 视图控件
	private View view;
	private RelativeLayout boxMore;
	private ImageView imgWydz;
	/**
	 * 描述
	 */
	public TextView txtDescription;
	private RelativeLayout boxShow;
	private PullDownView listview;
	private ScrollOverListView listv;
	private AbScrollView abScrollView;

	private List<CustomHomeInfo> CustomHomeInfoList;
	private CustomImageAdapter customImageAdapter;

	String url = "";
	String caseId = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The view is inflated afresh on every call, and initView starts the requests. Each time a
		// view is created, the list and tips are fetched again into a newly created empty list.
		view = inflater.inflate(R.layout.gotocustomview, container, false);
		createImageLoaderInstance();
		initView();
		setListener();
		return view;
	}

	private void initView() {
		boxMore = (RelativeLayout) view.findViewById(R.id.box_more);
		imgWydz = (ImageView) view.findViewById(R.id.img_wydz);
		txtDescription = (TextView) view.findViewById(R.id.txt_description);

		listview = (PullDownView) view.findViewById(R.id.listview);
		abScrollView = (AbScrollView) view.findViewById(R.id.abScrollView);
		boxShow = (RelativeLayout) view.findViewById(R.id.box_show);
		CustomHomeInfoList = new ArrayList<CustomHomeInfo>();
		customImageAdapter = new CustomImageAdapter(getActivity(),
				CustomHomeInfoList);
		// Pull-down refresh and load more are both turned off, so the list holds only what the
		// single INIT request returns.
		listview.enablePullDown(false);
		listview.enableLoadMore(false);
		listview.enableAutoFetchMore(false, 0);

		listv = listview.getListView();
		listv.setAdapter(customImageAdapter);
		listv.setDivider(null); // 不设置分割线
		listv.setIsMaster();
		abScrollView.SetListView(listv);
		mHttpQueue = HttpQueue.getInstance();
		// The request is queued only after the adapter is attached, so its callback can notify the
		// adapter.
		doWork = DoWork.INIT;
		doWork();
	}

	private void setListener() {
		/**
		 * <P>
		 * 功能：更多定制
		 * </P>
		 */
		boxMore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent it = new Intent();
				it.setClass(getActivity(), CustomMoreList.class);
				startActivity(it);

			}
		});

		/*
		 * 我要打造
		 */
		imgWydz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(getActivity(), IWantWeaving.class);
				startActivity(it);
			}
		});

		/**
		 * <P>
		 * 功能：两个板块
		 * </P>
		 */
		boxShow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent it = new Intent();
				it.setClass(getActivity(), CustomHomeList.class);
				startActivity(it);
			}
		});

		listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Type 0 opens the case presentation with the entry's id as caseId. Any other type
				// opens the service contract screen with that id and kind 4.
				if (CustomHomeInfoList.get(position).type == 0) {
					Intent it = new Intent();
					it.putExtra("caseId",
							CustomHomeInfoList.get(position).id);
					it.setClass(getActivity(), CasePresentation.class);
					startActivity(it);
				} else {
					caseId = CustomHomeInfoList.get(position).id;
					Intent it = new Intent();
					it.putExtra("id", CustomHomeInfoList.get(position).id);
					it.putExtra("kind", 4);
					it.setClass(getActivity(), Register_ServiceContract.class);
					startActivity(it);
				}
			}
		});
	}

	@Override
	public void doWork() {
		showProgressDialog("处理进程...");
		switch (doWork) {
		case INIT:
			// INIT queues two independent requests, one for the case list and one for the tip
			// text. Each request's update calls updateProgressDialog on its own.
			HttpItem item = new HttpItem();
			item.callback = new HttpCallback() {
				public MessageBag get() {
					return new CustomOrderDao().customCaseInfo(0, 2);
				}

				public void update() {
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag.message);
					} else {
						// Results are appended. The list starts empty because initView creates it
						// anew.
						CustomHomeInfoList.addAll(item.msgBag.list);
						customImageAdapter.notifyDataSetChanged();
						listview.notifyDidDataLoad(true);
					}
				}
			};
			HttpItem item1 = new HttpItem();
			item1.callback = new HttpCallback() {
				public MessageBag get() {
					return new Base().getTips(2);
				}

				public void update() {
					updateProgressDialog();
					if (!item1.msgBag.isOk) {
						tipMessage(item1.msgBag);
					} else {
						// The description shows whatever toString() returns for the response's
						// item.
						txtDescription.setText(item1.msgBag.item.toString());
					}
				}
			};
			mHttpQueue.download(item);
			mHttpQueue.download(item1);
			break;

		}
	}

	/**
	 * Shows one image per entry in the list it is given. It keeps that same list object, so
	 * entries added to CustomHomeInfoList appear after notifyDataSetChanged.
	 */
	class CustomImageAdapter extends BaseAdapter {
		Context context;
		private LayoutInflater mInflater;
		private List<CustomHomeInfo> _list;

		public CustomImageAdapter(Context context, List<CustomHomeInfo> orderList) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
			_list = orderList;
		}

		@Override
		public int getCount() {
			return _list.size();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Holder holder = null;
			// Rows are recycled through the Holder stored in the view tag. The image is loaded on
			// every bind, so a recycled row shows its current entry.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.gotocustom_item_img,
						null);
				holder = new Holder();

				holder.imgDetailsphoto = (ImageView) convertView
						.findViewById(R.id.img_show);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			imageLoader.displayImage(_list.get(position).imgUrl,
					holder.imgDetailsphoto, imageOptions);

			return convertView;
		}

		public final class Holder {
			public ImageView imgDetailsphoto;

		}

	}

	public enum DoWork {
		INIT, GETTIPS
	}
}
