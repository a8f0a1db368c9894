/*
 * Shows an activity zone screen with two lists, lottery items and carve-out items, filled from one
 * request queued through HttpQueue. onCreateView inflates the layout and then runs initView,
 * initData and setListener in that order. initData builds the backing lists and adapters and calls
 * doWork, whose HttpItem fetches a MessageBag in get and, in update, fills the shared lists,
 * refreshes the adapters and hides empty sections. Both inner adapters read the fragment's lists
 * directly, so rows appear only after update adds items and calls notifyDataSetChanged.
 */
package com.syvatix.aphone.baseapp.ui.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.MainActivity;
import com.syvatix.aphone.baseapp.activity.activityarea.Activity_List;
import com.syvatix.aphone.baseapp.activity.activityarea.Lottery_Details;
import com.syvatix.aphone.baseapp.activity.user.Register_ServiceContract;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.customview.MyListView;
import com.syvatix.aphone.baseapp.dao.activityarea.ActivityList;
import com.syvatix.aphone.baseapp.model.activityarea.ActivityIndexInfo;
import com.syvatix.aphone.baseapp.model.activityarea.CarveOutInfo;
import com.syvatix.aphone.baseapp.model.activityarea.LotteryInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.ui.ThreadFragment;
import com.syvatix.aphone.baseapp.util.GeneralUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityZoneFragment extends ThreadFragment
{
	/**
	 * Sent as the "type" extra when the lottery header is tapped; the carve-out header sends no
	 * type extra.
	 */
	private static final int ISLOTTERY = 1;


	private View view;

	private ImageButton btnMenu;
	private LinearLayout boxLottery;
	private LinearLayout boxCarveOut;
	private LinearLayout boxEmpty;
	private MyListView lvLottery;
	private MyListView lvCarveOut;
	
	private List<LotteryInfo> listLottery;
	private List<CarveOutInfo> listCarveOut;
	
	private LotteryAdapter lotteryAdapter;
	private CarveOutAdapter carveOutAdapter;
	
	/**
	 * Page size sent with every index request in get; nothing in this class changes it.
	 */
	private int pageSize = 2;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the returned view is added to the container by the
		// fragment machinery.
		view = inflater.inflate(R.layout.activity_zone, container, false);
		initView();
		initData();
		setListener();
		return view;
	}
	
	private void initView() {
		btnMenu = (ImageButton) view.findViewById(R.id.btn_menu);
		boxLottery = (LinearLayout) view.findViewById(R.id.box_lottery);
		boxCarveOut = (LinearLayout) view.findViewById(R.id.box_entrepreneurship);
		lvLottery = (MyListView) view.findViewById(R.id.lv_lottery);
		lvCarveOut = (MyListView) view.findViewById(R.id.lv_entrepreneurship);
		boxEmpty = (LinearLayout) view.findViewById(R.id.box_empty);
	}
	
	/**
	 * Must run after initView, since it sets adapters on the list views. The lists and adapters
	 * must exist before doWork, because update writes into them.
	 */
	private void initData() {
		listLottery = new ArrayList<LotteryInfo>();
		listCarveOut = new ArrayList<CarveOutInfo>();
		lotteryAdapter = new LotteryAdapter(getActivity());
		carveOutAdapter = new CarveOutAdapter(getActivity());
		lvLottery.setAdapter(lotteryAdapter);
		lvCarveOut.setAdapter(carveOutAdapter);
		lvLottery.setDivider(null);
		lvCarveOut.setDivider(null);
		
        // The image loader is created before any row is drawn, because both adapters' getView use
        // imageLoader and imageOptions. mHttpQueue is set here because doWork calls download on
        // it.
        createImageLoaderInstance();
		mHttpQueue = HttpQueue.getInstance();
		doWork();
	}
	
	private void setListener() {
		btnMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.openOrClose();
			}
		});
		// The lottery header opens Activity_List marked with ISLOTTERY.
		boxLottery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), Activity_List.class);
				intent.putExtra("type", ISLOTTERY);
				startActivity(intent);
			}
		});
		// Opens the same list screen without a type extra.
		boxCarveOut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), Activity_List.class);
				startActivity(intent);
			}
		});
		lvLottery.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), Lottery_Details.class);
				// The position indexes listLottery directly, which matches the adapter because its
				// getCount is that list's size.
				intent.putExtra("alId", listLottery.get(position).id);
				startActivity(intent);
			}
		});
		lvCarveOut.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A carve-out row opens Register_ServiceContract with kind 1 and the row's name
				// and id.
				Intent intent = new Intent(getActivity(), Register_ServiceContract.class);
				intent.putExtra("kind", 1);
				intent.putExtra("title", listCarveOut.get(position).name);
				intent.putExtra("id", listCarveOut.get(position).id);
				startActivity(intent);
			}
		});
	}
	
	@Override
	public void doWork() {
		// The dialog opened here is updated first thing in update, whether the request succeeded
		// or not.
		showProgressDialog("进程处理中...");
		
		HttpItem item_load = new HttpItem();
		item_load.callback = new HttpCallback() {
			@Override
			public void update() {
				updateProgressDialog();
				// On failure only a message is shown: the lists stay as they were and both
				// sections keep their visibility.
				if (!item_load.msgBag.isOk) {
					tipMessage(item_load.msgBag);
				} else {
					ActivityIndexInfo info = (ActivityIndexInfo) item_load.msgBag.item;
					// Items are appended, not replaced, so each successful call adds to the rows
					// already shown. An empty section hides both its header box and its list.
					if (info.listLottery.size() > 0) {
						listLottery.addAll(info.listLottery);
						lotteryAdapter.notifyDataSetChanged();
					} else {
						boxLottery.setVisibility(View.GONE);
						lvLottery.setVisibility(View.GONE);
					}
					if (info.listCarveOut.size() > 0) {
						listCarveOut.addAll(info.listCarveOut);
						carveOutAdapter.notifyDataSetChanged();
					} else {
						boxCarveOut.setVisibility(View.GONE);
						lvCarveOut.setVisibility(View.GONE);
					}

					// The empty box appears only when both lists came back empty. For example, 0
					// lottery items and 3 carve-out items hide the lottery section but keep the
					// empty box gone.
					if (info.listCarveOut.size() == 0 && info.listLottery.size() == 0) {
						boxEmpty.setVisibility(View.VISIBLE);
					} else {
						boxEmpty.setVisibility(View.GONE);
					}
				}
			}
			@Override
			public MessageBag get() {
				// pageSize and the inherited displayWidth are passed to ActivityList, and the
				// MessageBag returned is what update reads as msgBag.
				return ActivityList.getInstance().getIndexMoreActivity(pageSize, displayWidth);
			}
		};
		
		mHttpQueue.download(item_load);
	}
	
	
	
	
	/**
	 * Draws one lottery row per entry in the fragment's listLottery.
	 */
	private class LotteryAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		
		public LotteryAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			return listLottery.size();
		}

		@Override
		public Object getItem(int position) {
			return listLottery.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row view is inflated and its widgets cached in a ViewHolder tag. Recycled
			// views reuse the cached holder instead of calling findViewById again.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.lotteryitem, null);
				holder = new ViewHolder();
				holder.imgProduct = (ImageView) convertView.findViewById(R.id.lotteryitem_imglottery);
				holder.txtName = (TextView) convertView.findViewById(R.id.lotteryitem_txtlotteryname);
				holder.txtDescribe = (TextView) convertView.findViewById(R.id.lotteryitem_txtlotterydesc);
				holder.txtGroupsPrice = (TextView) convertView.findViewById(R.id.lotteryitem_txtgroupprice);
				holder.txtUnit = (TextView) convertView.findViewById(R.id.lotteryitem_txtunit);
				holder.txtPrice = (TextView) convertView.findViewById(R.id.lotteryitem_txtprice);
				holder.txtStatus = (TextView) convertView.findViewById(R.id.lotteryitem_txtstatus);
				holder.txtNumber = (TextView) convertView.findViewById(R.id.lotteryitem_txtlotterycount);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			LotteryInfo info = listLottery.get(position);
    		imageLoader.displayImage(info.upyunUrl, holder.imgProduct, imageOptions);
			holder.txtName.setText(info.name);
			holder.txtDescribe.setText(info.description);
			// The group price is formatted by GeneralUtil.doubleDeal, and the unit label follows
			// it as "元/" plus the unit name.
			holder.txtGroupsPrice.setText(GeneralUtil.doubleDeal(info.groupsPrice));
			holder.txtUnit.setText("元/" + info.unitName);
			// The struck-through original price is written only when the group price differs from
			// it, e.g. group 8.5 against price 10 shows "10元/unit" crossed out; otherwise it is
			// cleared.
			if (info.groupsPrice != info.price) {
				holder.txtPrice.setText(GeneralUtil.doubleDeal(info.price) + "元/" + info.unitName);
				// setFlags replaces the paint's flags with strike-through alone. The flag stays
				// set if this view is later recycled for a row with equal prices, where the else
				// branch blanks the text, so nothing struck through is shown.
				holder.txtPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				holder.txtPrice.setText("");
			}
			holder.txtStatus.setText(info.statusStr);
			// The participant count is followed by the suffix "人参与".
			holder.txtNumber.setText(info.lotteryCount+"人参与");
			return convertView;
		}
		
		class ViewHolder {
			ImageView imgProduct;
			TextView txtName;
			TextView txtDescribe;
			TextView txtGroupsPrice;
			TextView txtUnit;
			TextView txtPrice;
			TextView txtStatus;
			TextView txtNumber;
		}
	}
	
	/**
	 * Draws one carve-out row per entry in listCarveOut, with the same holder reuse as the lottery
	 * adapter.
	 */
	private class CarveOutAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		
		public CarveOutAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			return listCarveOut.size();
		}

		@Override
		public Object getItem(int position) {
			return 0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.carveoutitem, null);
				holder = new ViewHolder();
				holder.imgPic = (ImageView) convertView.findViewById(R.id.carveoutitem_imgcarveout);
				holder.txtName = (TextView) convertView.findViewById(R.id.carveoutitem_txtcarveoutname);
				holder.txtDescribe = (TextView) convertView.findViewById(R.id.carveoutitem_txtcarveoutdesc);
				holder.txtNumber = (TextView) convertView.findViewById(R.id.carveoutitem_txtcarveoutcount);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// The row data is taken from listCarveOut by position, not through getItem.
			CarveOutInfo info = listCarveOut.get(position);
    		imageLoader.displayImage(info.upyunUrl, holder.imgPic, imageOptions);
			holder.txtName.setText(info.name);
			holder.txtDescribe.setText(info.description);
			// The carve-out count comes from activityCount, with the same "人参与" suffix as lottery
			// rows.
			holder.txtNumber.setText(info.activityCount + "人参与");
			return convertView;
		}
		
		class ViewHolder {
			ImageView imgPic;
			TextView txtName;
			TextView txtDescribe;
			TextView txtNumber;
		}
	}
}
