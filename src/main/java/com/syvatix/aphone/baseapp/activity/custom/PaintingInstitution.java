/*
 * Shows a paged list of institutions: onCreate builds the views, starts the first LOAD and then
 * wires the listeners, and each fetch runs through HttpQueue, whose callback's get() returns the
 * data and whose update() applies it to the lists. Fetched rows are split between listInstitution,
 * which the adapter shows, and tmpListInstitution, a one-page buffer that is shown on the next
 * fetch-more. The fields page and mDoWork are shared by all callbacks, so mDoWork must be set
 * before each doWork() call.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.customview.PullDownView;
import com.syvatix.aphone.baseapp.customview.RefreshableView;
import com.syvatix.aphone.baseapp.customview.ScrollOverListView;
import com.syvatix.aphone.baseapp.dao.custom.PaintingOrgan;
import com.syvatix.aphone.baseapp.model.custom.Painting_Institution_Info;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;

import java.util.ArrayList;
import java.util.List;

public class PaintingInstitution extends ThreadActivity{

	// 声明控件
	private ImageButton btnReturn;
	private RefreshableView boxEmpty;
	private PullDownView pdPainting;
	private ScrollOverListView slPainting;

	// 工作变量
	private int page = 0;
	/**
	 * Rows shown per fetch-more step; the first LOAD asks for firstPageSize rows so that two steps
	 * are ready at once.
	 */
	private int pageSize = 10;
	private int firstPageSize = 20;
	/**
	 * Passed to the PullDownView after each load to set the footer state; set true when a response
	 * leaves nothing more to show.
	 */
	private boolean isNoMore = true;
	
	private List<Painting_Institution_Info> listInstitution;
	/**
	 * Rows already fetched but not yet shown; the adapter never reads this list, so its rows
	 * appear only after they are moved into listInstitution.
	 */
	private List<Painting_Institution_Info> tmpListInstitution;
	private MyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.painting_institution);
		
		initView();
		initData();
		setListener();
	}
	
	private void initView()
	{
		btnReturn = (ImageButton) findViewById(R.id.btn_return);
		boxEmpty = (RefreshableView) findViewById(R.id.box_empty);
		pdPainting = (PullDownView) findViewById(R.id.painting_institution_pulllist);
		
		// 设置listview属性
		slPainting = pdPainting.getListView();
		// Automatic fetch-more stays on and pull-down refresh is off, so the empty onRefresh below
		// is not reached through pull-down.
		pdPainting.enableAutoFetchMore(true, 0);
		pdPainting.enablePullDown(false);
		slPainting.setDivider(null);
		slPainting.setDividerHeight(30);
		
		// 创建imageLoader对象
		createImageLoaderInstance();

		// 初始http线程池
		mHttpQueue = HttpQueue.getInstance();
	}
	
	private void initData()
	{
		listInstitution = new ArrayList<Painting_Institution_Info>();
		tmpListInstitution = new ArrayList<Painting_Institution_Info>();
		
		adapter = new MyAdapter(this);
		slPainting.setAdapter(adapter);
		
		mDoWork = DoWork.LOAD;
		doWork();
	}
	
	private void setListener()
	{
		btnReturn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				back();
			}
		});
		
		slPainting.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(PaintingInstitution.this,CustomShopDetails.class);
				
				// Indexes listInstitution, the same list the adapter shows, so the position maps
				// to the tapped row's data.
				intent.putExtra("peopleId",listInstitution.get(position).organUserId);
				
				startActivity(intent);
				
			}
		
			
		});

		// The list's fetch-more at the bottom loads the next page.
		pdPainting.setOnPullDownListener(new PullDownView.OnPullDownListener(){
			public void onRefresh() {
			}

			public void onLoadMore() {
				mDoWork = DoWork.LOADMORE;
				doWork();
			}
		});
	}

	// 当前的工作种类
	private enum DoWork
	{
		LOAD,// 加载
		LOADMORE,// 加载更多
	}

	private DoWork mDoWork;

	/**
	 * 执行线程，根据不同的mDoWork，做不同的操作
	 */
	@Override
	public void doWork()
	{
		// Each update() path calls updateProgressDialog(), on both success and failure.
		showProgressDialog("...");

		HttpItem item = new HttpItem();

		switch (mDoWork)
		{
			case LOAD://第一次进入界面加载数据
				// get() reads this field when the queue runs it, so the first request asks for
				// page 0 with firstPageSize rows.
				page=0;
				item.callback = new HttpCallback()
				{
					@Override
					public void update()
					{
						updateProgressDialog();
						if (!item.msgBag.isOk)
						{
							tipMessage(item.msgBag);
						} else
						{
							page = 2;// 因为第一页已经加载过了，所以下次要用的就是page=2,否则加载的就是第一页了，导致数据重复
							listInstitution.clear();
							tmpListInstitution.clear();
							//分两次显示，先显示pageSize条，其余暂存到tmpListInstitution
							if (item.msgBag.list.size() > pageSize)
							{
								for(int i=0;i < pageSize;i++){
									listInstitution.add((Painting_Institution_Info)item.msgBag.list.get(i));
								}
								
								// Example: 15 rows returned puts rows 0 to 9 on screen and rows 10
								// to 14 in the buffer, with isNoMore false; Math.min stops the
								// copy at firstPageSize even if more rows arrive.
								for(int i=pageSize; i < Math.min(item.msgBag.list.size(), firstPageSize);i++){
									tmpListInstitution.add((Painting_Institution_Info)item.msgBag.list.get(i));
								}
								isNoMore = false;
							} else
							{
								// 当查出来的数据不大于pageSize时
								listInstitution.addAll(item.msgBag.list);
								isNoMore = true;
							}

							// A first load of 10 rows or fewer leaves the buffer empty and reports
							// no more.
							pdPainting.notifyDidDataLoad(isNoMore); // 修改listview底部显示状态
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public MessageBag get()
					{
						return PaintingOrgan.getInstance().getOrganList(page, firstPageSize);
						
					}
				};
				mHttpQueue.download(item);
				break;
				
			case LOADMORE:// 加载更多
				item.callback = new HttpCallback()
				{

					@Override
					public void update()
					{
						updateProgressDialog();
						if (!item.msgBag.isOk)
						{
							tipMessage(item.msgBag);
						} else
						{
							// Keeps page one ahead of the page just received, so the next get()
							// asks for the following page.
							page++;

							// The buffered page becomes visible first, and the fresh response then
							// replaces it as the new buffer. The screen therefore runs one page
							// behind the server. Example: after a first load of 20 rows, the first
							// fetch-more asks for page 2, shows 20 rows and buffers the 10 it gets
							// back.
							if (tmpListInstitution.size() > 0)
							{
								listInstitution.addAll(tmpListInstitution);
								tmpListInstitution.clear();
							}

							// An empty response still shows whatever was buffered and then marks
							// the list as finished.
							if (item.msgBag.list.size() > 0)
							{
								tmpListInstitution.addAll(item.msgBag.list);
								isNoMore = false;
							} else
							{
								isNoMore = true;
							}

							pdPainting.notifyDidLoadMore(isNoMore);
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public MessageBag get()
					{
					
						// Later pages use pageSize, not firstPageSize, with the page index kept by
						// the LOAD and LOADMORE updates.
						return PaintingOrgan.getInstance().getOrganList(page, pageSize);
						
					}
				};
				mHttpQueue.download(item);
				break;

			default:
				break;
		}

	}
	private class MyAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater;

		public MyAdapter(Context context)
		{
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount()
		{
			// Counts only visible rows; buffered ones are left out.
			return listInstitution.size();
		}

		@Override
		public Object getItem(int position)
		{
			return listInstitution.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			Holder holder;
			// A new row view is inflated only when no recycled one is given, and its child views
			// are cached in a Holder tag; recycled views reuse the tag and are only rebound.
			if (convertView == null)
			{
				convertView = mInflater.inflate(R.layout.institution_item, null);

				// 通过内部类的方式，初始化每一个view
				holder = new Holder();
				holder.imgAvatar = (ImageView) convertView.findViewById(R.id.img_avatar);
				holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
				holder.txtSales = (TextView) convertView.findViewById(R.id.txt_sales);
				holder.txtQuantity = (TextView) convertView.findViewById(R.id.txt_quantity);
				holder.imgPic = (ImageView) convertView.findViewById(R.id.img_pic);
				convertView.setTag(holder);
			} else
			{
				// 重用时，不需要再重新加载，只需要绑定数据
				holder = (Holder) convertView.getTag();
			}

			// Each field is set again on every bind, so a recycled view shows no data left over
			// from the row it showed before.
			Painting_Institution_Info institution = listInstitution.get(position);
			//用imageLoader设置图片，免去复雜性
			imageLoader.displayImage(institution.organUserUpyunUrl, holder.imgAvatar, getLargeOptions());
			holder.txtName.setText(institution.organName);
			holder.txtSales.setText("销量"+institution.transactionCount);
			holder.txtQuantity.setText("共"+institution.worksCount+"件作品");
			imageLoader.displayImage(institution.organAdvertUpyunUrl, holder.imgPic,getLargeOptions());

			return convertView;
		}

		class Holder
		{
			public ImageView imgAvatar;
			public TextView txtName;
			public TextView txtSales;
			public TextView txtQuantity;
			public ImageView imgPic;
		}
	}

}
