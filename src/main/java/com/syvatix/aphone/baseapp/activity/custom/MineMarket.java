/*
 * Shows the user's market listings in a paged list with totals above it, and lets each row be put
 * on sale or taken off sale. Every network step goes through doWork(): the doWork field picks
 * INIT, MORE, SELL or STOPSELL, and each case queues an HttpItem. That item's get() calls the
 * server and its update() applies the returned MessageBag. INIT fills the header counts and the
 * first rows, MORE appends later pages, and a successful SELL or STOPSELL resets paging and runs
 * INIT again. The inner adapter draws from the same list object the activity fills, and its row
 * buttons set customOrderId and the mode before calling doWork().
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.customview.PullDownView;
import com.syvatix.aphone.baseapp.dao.custom.MyMarketed;
import com.syvatix.aphone.baseapp.dao.custom.Order;
import com.syvatix.aphone.baseapp.model.custom.MarketOrderList;
import com.syvatix.aphone.baseapp.model.custom.MyMarket;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.GeneralUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的集市
 */
public class MineMarket extends ThreadActivity
{

	/**
	 * The adapter's backing list. The adapter holds this same object, so adding rows here and then
	 * calling notifyDataSetChanged() is what updates the screen.
	 */
	public List<MarketOrderList> marketOrderList;
	/**
	 * Rows that INIT received beyond the first pageSize, held back and appended at the start of
	 * the next successful MORE. INIT and that MORE both clear it.
	 */
	public List<MarketOrderList> marketOrderListTemp;
	private MineMarketAdapter mineMarketAdapter;
	private ListView listview;
	private MyMarket myMarket;
	private TextView txtGysl;
	private TextView txtZszpsl;
	private TextView txtSy;

	// 控制翻页参数
	private int page = 0;
	/**
	 * pageSize is how many rows INIT shows at first and MORE requests. firstPageSize is the row
	 * count INIT requests from the server.
	 */
	private int pageSize = 10;
	private int firstPageSize = 20;
	private PullDownView plv;
	/**
	 * Passed to PullDownView after each load. It is true once INIT got pageSize rows or fewer, or
	 * once a MORE page came back empty, and false while more rows may exist.
	 */
	private boolean isNoMore = true;
	/**
	 * Order id of the row whose sell button was tapped last. The SELL and STOPSELL requests send
	 * it from get().
	 */
	private String customOrderId = "";

	// 任务类型枚举
	public enum DoWork
	{
		INIT, MORE, STOPSELL, SELL
	};

	/**
	 * Chooses which request the next doWork() call builds. Always assign it right before calling
	 * doWork(), since doWork() takes no argument.
	 */
	private DoWork doWork;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myfair);

		createImageLoaderInstance();
		initView();
		setListen();
	}

	private void initView()
	{
		txtGysl = (TextView) findViewById(R.id.txt_gysl);
		txtZszpsl = (TextView) findViewById(R.id.txt_zszpsl);
		txtSy = (TextView) findViewById(R.id.txt_sy);

		plv = (PullDownView) findViewById(R.id.listview);
		marketOrderList = new ArrayList<MarketOrderList>();
		marketOrderListTemp = new ArrayList<MarketOrderList>();
		mineMarketAdapter = new MineMarketAdapter(this, marketOrderList);

		// Pull-to-refresh stays off, and onRefresh below is empty. onLoadMore is the hook that
		// loads further pages.
		plv.enablePullDown(false);
		plv.enableAutoFetchMore(true, 0);

		listview = plv.getListView();
		listview.setAdapter(mineMarketAdapter);
		listview.setDivider(null);

		myMarket = new MyMarket();

		// The queue must be set before doWork(), which hands every request to it.
		mHttpQueue = HttpQueue.getInstance();
		doWork = DoWork.INIT;
		doWork();
	}

	// 设置事件监听
	private void setListen()
	{
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent it = new Intent();
				// position indexes marketOrderList, the same list the adapter draws rows from.
				it.putExtra("marketId", marketOrderList.get(position).marketId);
				it.setClass(MineMarket.this, MineSaleDetail.class);
				startActivity(it);
			}
		});

		// 返回按钮
		this.findViewById(R.id.circle_manage_btnreturn).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				back();
			}
		});

		plv.setOnPullDownListener(new PullDownView.OnPullDownListener()
		{
			@Override
			public void onRefresh()
			{
			}

			@Override
			public void onLoadMore()
			{
				doWork = DoWork.MORE;
				doWork();
			}
		});
	}

	@Override
	public void doWork()
	{
		// Each case's update() calls updateProgressDialog() first, on failure as well as on
		// success.
		showProgressDialog("处理进程...");
		switch (doWork)
		{
			// 加载页面数据（分组的新的一页数据）
			case MORE:
				HttpItem moreItem = new HttpItem();
				moreItem.callback = new HttpCallback()
				{
					@Override
					// 接收数据后更新界面
					public void update()
					{
						updateProgressDialog();

						// On failure the list, page and isNoMore stay unchanged, so the next load
						// asks for the same page again.
						if (!moreItem.msgBag.isOk)
						{
							tipMessage(moreItem.msgBag);
						}
						else
						{
							myMarket = (MyMarket) moreItem.msgBag.item;
							// page is counted only on success, so the next MORE asks for the page
							// after this one.
							page++;

							// Held-back INIT rows go in before the new page so the rows keep their
							// order. Example: INIT got 17 rows, showed 10 and held 7; the first
							// MORE appends those 7 and then the server's rows.
							if (marketOrderListTemp.size() > 0)
							{
								marketOrderList.addAll(marketOrderListTemp);
								marketOrderListTemp.clear();
							}

							// An empty page is the only thing that ends paging here; a short but
							// non-empty page still leaves isNoMore false.
							if (myMarket.marketOrderList.size() > 0)
							{
								marketOrderList.addAll(myMarket.marketOrderList);
								// 告诉控件这页有数据，该页面可能还有更多的数据
								isNoMore = false;
							}
							else
							{
								isNoMore = true;
							}

							plv.notifyDidLoadMore(isNoMore);
							mineMarketAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public MessageBag get()
					{// 调取网络接口
						// Sends the current page with pageSize rows. After INIT the first MORE
						// asks for page 2.
						return new MyMarketed().getMyMarketList(page, pageSize);
					}
				};

				mHttpQueue.download(moreItem);
				break;
			// 第一次加载页面数据
			case INIT:
				HttpItem initItem = new HttpItem();
				initItem.callback = new HttpCallback()
				{
					@Override
					public void update()
					{
						updateProgressDialog();

						if (!initItem.msgBag.isOk)
						{
							tipMessage(initItem.msgBag);
						}
						else
						{
							// Header totals are refreshed by every INIT, including those run after
							// SELL, STOPSELL and onResume.
							myMarket = (MyMarket) initItem.msgBag.item;
							txtGysl.setText(Integer.toString(myMarket.totalWorkCount));
							txtZszpsl.setText(Integer.toString(myMarket.saleWorkCount));
							txtSy.setText(GeneralUtil.doubleDeal(myMarket.totalIncome));

							page = 2;
							// Both lists are cleared so that a re-run INIT replaces the rows
							// instead of adding to them.
							marketOrderList.clear();
							marketOrderListTemp.clear();

							// 判断是否分页
							if (myMarket.marketOrderList.size() > pageSize)
							{
								// Example with 17 rows: 17 > 10, so rows 0–9 are shown, rows 10–16
								// go to the temp list (bound min(17, 20) = 17) and isNoMore is
								// false. With exactly 10 rows the else branch shows all 10 and
								// sets isNoMore to true.
								for (int i = 0; i < pageSize; i++)
								{
									marketOrderList.add(myMarket.marketOrderList.get(i));
								}
								for (int i = pageSize; i < Math.min(myMarket.marketOrderList.size(), firstPageSize); i++)
								{
									marketOrderListTemp.add(myMarket.marketOrderList.get(i));
								}
								isNoMore = false;
							}
							else
							{
								marketOrderList.addAll(myMarket.marketOrderList);
								isNoMore = true;
							}

							// The empty view is set only inside a successful INIT, so it cannot
							// appear while the first request is still pending.
							listview.setEmptyView(findViewById(R.id.box_emptyy));

							plv.notifyDidDataLoad(isNoMore);
							mineMarketAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public MessageBag get()
					{
						return new MyMarketed().getMyMarketList(0, firstPageSize);
					}
				};

				mHttpQueue.download(initItem);
				break;
			case STOPSELL:
				HttpItem stopSellItem = new HttpItem();
				stopSellItem.callback = new HttpCallback()
				{
					@Override
					// 接收数据后更新界面
					public void update()
					{
						updateProgressDialog();

						if (!stopSellItem.msgBag.isOk)
						{
							tipMessage(stopSellItem.msgBag);
						}
						else
						{
							toastMessage("集市停售成功");
							// Paging restarts from zero here; INIT itself then sets page to 2.
							page = 0;
							firstPageSize = 20;
							doWork = DoWork.INIT;
							doWork();
						}
					}

					@Override
					public MessageBag get()
					{// 调取网络接口
						// Sends the id that the row's button stored before it called doWork().
						return new Order().stopSale(customOrderId);
					}
				};

				mHttpQueue.download(stopSellItem);
				break;
			case SELL:
				HttpItem sellItem = new HttpItem();
				sellItem.callback = new HttpCallback()
				{
					@Override
					// 接收数据后更新界面
					public void update()
					{
						updateProgressDialog();

						if (!sellItem.msgBag.isOk)
						{
							tipMessage(sellItem.msgBag);
						}
						else
						{
							toastMessage("集市出售成功");
							// Same reset and reload as STOPSELL, so the row's status and button
							// label come from fresh server data.
							page = 0;
							firstPageSize = 20;
							doWork = DoWork.INIT;
							doWork();
						}
					}

					@Override
					public MessageBag get()
					{// 调取网络接口
						return new Order().sale(customOrderId);
					}
				};

				mHttpQueue.download(sellItem);
				break;
		}
	}

	// 回到界面时重新加载数据
	@Override
	public void onResume()
	{
		// Reloads on every resume. On first open this runs INIT a second time, after the one
		// already started in initView().
		super.onResume();
		doWork = DoWork.INIT;
		doWork();
	}

	/*****************************************************************************************/
	class MineMarketAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater;
		private List<MarketOrderList> _list;
		Context context;

		/**
		 * Keeps the caller's list by reference, so changes the activity makes show up after
		 * notifyDataSetChanged().
		 */
		public MineMarketAdapter(Context context, List<MarketOrderList> marketOrderList)
		{
			this.context = context;
			mInflater = LayoutInflater.from(context);
			_list = marketOrderList;
		}

		@Override
		public int getCount()
		{
			return _list.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		// 列表项视图缓存
		public final class Holder
		{
			private TextView btnShield;
			private ImageView imgShowimg1;
			private ImageView imgShowimg2;
			private ImageView imgShowimg3;
			private RelativeLayout boxShow1;
			private RelativeLayout boxShow2;
			private RelativeLayout boxShow3;
			private TextView txtName;
			private TextView txtTime;
			private RelativeLayout boxGopersonage;
			private TextView txtTransactionsCount;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			final Holder holder;
			// A new row inflates the layout once and caches its views in a Holder on the tag;
			// recycled rows reuse that Holder.
			if (convertView == null)
			{
				// 获取组件布局
				convertView = mInflater.inflate(R.layout.myfair_item, null);
				holder = new Holder();
				holder.btnShield = (TextView) convertView.findViewById(R.id.btn_shield);
				holder.imgShowimg1 = (ImageView) convertView.findViewById(R.id.img_showimg1);
				holder.imgShowimg2 = (ImageView) convertView.findViewById(R.id.img_showimg2);
				holder.imgShowimg3 = (ImageView) convertView.findViewById(R.id.img_showimg3);
				holder.boxShow1 = (RelativeLayout) convertView.findViewById(R.id.box_show1);
				holder.boxShow2 = (RelativeLayout) convertView.findViewById(R.id.box_show2);
				holder.boxShow3 = (RelativeLayout) convertView.findViewById(R.id.box_show3);
				holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
				holder.txtTime = (TextView) convertView.findViewById(R.id.txt_time);
				holder.boxGopersonage = (RelativeLayout) convertView.findViewById(R.id.box_gopersonage);
				holder.txtTransactionsCount = (TextView) convertView.findViewById(R.id.txt_transactionsCount);

				convertView.setTag(holder);
			}
			else
			{
				holder = (Holder) convertView.getTag();
			}

			// status 0 labels the button for selling and any other value for stopping the sale.
			// The click handler below picks SELL or STOPSELL by the same test.
			if (_list.get(position).status == 0)
			{
				holder.btnShield.setText("集市出售");
			}
			else
			{
				holder.btnShield.setText("集市停售");
			}
			holder.txtName.setText(_list.get(position).subject);
			holder.txtTime.setText("时间:" + _list.get(position).lastEditTime);
			holder.txtTransactionsCount.setText("销量(" + Integer.toString(_list.get(position).transactionsCount) + ")");
			try
			{
				// Boxes 2 and 3 are shown or hidden on every bind, because a recycled row keeps
				// whatever visibility the previous row set. An empty picture list reaches the else
				// branch, where get(0) throws, and the catch below turns that into a toast.
				if (_list.get(position).pritureList.size() == 1)
				{
					// 设置作品图片
					imageLoader.displayImage(_list.get(position).pritureList.get(0).imgUrl, holder.imgShowimg1,
							imageOptions);
					holder.boxShow2.setVisibility(View.INVISIBLE);
					holder.boxShow3.setVisibility(View.INVISIBLE);
				}
				else if (_list.get(position).pritureList.size() == 2)
				{
					// 设置作品图片
					imageLoader.displayImage(_list.get(position).pritureList.get(0).imgUrl, holder.imgShowimg1,
							imageOptions);
					imageLoader.displayImage(_list.get(position).pritureList.get(1).imgUrl, holder.imgShowimg2,
							imageOptions);
					holder.boxShow2.setVisibility(View.VISIBLE);
					holder.boxShow3.setVisibility(View.INVISIBLE);
				}
				else
				{
					// 设置作品图片
					imageLoader.displayImage(_list.get(position).pritureList.get(0).imgUrl, holder.imgShowimg1,
							imageOptions);
					imageLoader.displayImage(_list.get(position).pritureList.get(1).imgUrl, holder.imgShowimg2,
							imageOptions);
					imageLoader.displayImage(_list.get(position).pritureList.get(2).imgUrl, holder.imgShowimg3,
							imageOptions);
					holder.boxShow2.setVisibility(View.VISIBLE);
					holder.boxShow3.setVisibility(View.VISIBLE);
				}
			}
			catch (Exception e)
			{
				toastMessage("获取图片错误");
			}

			// 出售按钮监听
			holder.btnShield.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					if (_list.get(position).status == 0)
					{
						doWork = DoWork.SELL;
					}
					else
					{
						doWork = DoWork.STOPSELL;
					}
					// The id is stored before doWork() so that the queued get() sends this row's
					// order.
					customOrderId = _list.get(position).customOrderId;
					doWork();
				}
			});

			holder.boxGopersonage.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					Intent it = new Intent();
					// Opens the same detail screen as a tap on the row itself.
					it.putExtra("marketId", marketOrderList.get(position).marketId);
					it.setClass(MineMarket.this, MineSaleDetail.class);
					startActivity(it);
				}
			});

			return convertView;
		}
	}
}
