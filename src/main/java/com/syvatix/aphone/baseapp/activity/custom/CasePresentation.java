/*
 * Shows one custom case, picked by the "caseId" intent extra. On create it binds the views,
 * attaches two grid adapters to empty lists and runs doWork. doWork queues an HttpItem whose get()
 * loads the case through CustomOrderDao and whose update() fills those shared lists, refreshes
 * both grids and sets the texts and the original image. Tapping a grid cell opens a paged image
 * dialog that starts at that cell, with a row of dots kept in step by GuidePageChangeListener
 * through the shared imageViews array. Every dialog here uses id 2, so any tap on its image closes
 * it with removeCustomDialog(2).
 */
package com.syvatix.aphone.baseapp.activity.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.activity.user.Register_ServiceContract;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.customview.MyGridView;
import com.syvatix.aphone.baseapp.customview.TouchImageView;
import com.syvatix.aphone.baseapp.dao.custom.CustomOrderDao;
import com.syvatix.aphone.baseapp.model.custom.CustomCaseDetail;
import com.syvatix.aphone.baseapp.model.custom.EffectList;
import com.syvatix.aphone.baseapp.model.custom.FactList;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * 案例介绍
 *
 */
public class CasePresentation   extends ThreadActivity {
	private MyGridView gridview1;
	private MyGridView gridview2;
	private ImageButton btnHelp;
	/**
	 * Set only by a successful load in doWork's callback; while it is null, the help button and
	 * the original-image tap return at once.
	 */
	private CustomCaseDetail customCaseDetail;
	private TextView txtBsxz,txtZhswt,txtStory;
	private TextView txtOriginaldesc;
	private ImageView imgOriginalimg;
	private LinearLayout boxStory;
	private String caseId="";
	/**
	 * These two list objects are shared: the grid adapters keep these same references, update()
	 * appends into them, and dialogPicture reads them to size the pager and its dots.
	 */
	private List<FactList> factLists;
	private List<EffectList> effectLists;
	private EffectGridAdapter effectGridAdapter;
	private FactGridAdapter factGridAdapter;
	/** 底部小圆点的图片数组 **/
	private ImageView[] imageViews;
	/** 底部小圆点的图片对象 **/
	private ImageView imageView;
	/** 引导页面 **/
	private ViewPager viewPager;
	/** 装ImageView数组 **/
	private ArrayList<View> pageViews;
	/** 底部小圆点的容器 **/
	private ViewGroup group;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.casepresentation);
		createImageLoaderInstance();
		initView();
		setListen();
		
	}
	private void initView() {
		findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				back();
			}
		});
		txtOriginaldesc=(TextView) findViewById(R.id.txt_originaldesc);
		imgOriginalimg=(ImageView) findViewById(R.id.img_originalimg);
		btnHelp = (ImageButton) findViewById(R.id.btn_help);
		gridview1=(MyGridView) findViewById(R.id.gridview1);
		gridview2=(MyGridView) findViewById(R.id.gridview2);
		txtBsxz=(TextView) findViewById(R.id.txt_bsxz);
		boxStory=(LinearLayout) findViewById(R.id.box_story);
		txtZhswt=(TextView) findViewById(R.id.txt_zhswt);
		txtStory =(TextView) findViewById(R.id.txt_story);
		// getStringExtra returns null when the extra is absent, so the "" default is replaced
		// either way; get() passes whatever is here to CustomOrderDao.
		caseId=getIntent().getStringExtra("caseId");
		factLists=new ArrayList<FactList>();
		effectLists=new ArrayList<EffectList>();
		effectGridAdapter= new EffectGridAdapter(this, effectLists);
		gridview1.setAdapter(effectGridAdapter);
		factGridAdapter= new FactGridAdapter(this, factLists);
		gridview2.setAdapter(factGridAdapter);
		// The queue and the mode must be set before doWork(), because doWork switches on the
		// doWork field and a switch on a null enum throws NullPointerException.
		this.mHttpQueue = HttpQueue.getInstance();
		this.doWork = DoWork.INIT;
		doWork();
		
	}
	private void setListen() {
		
		btnHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (customCaseDetail == null) return;
				Intent it=new Intent();
				it.setClass(CasePresentation.this,
						Register_ServiceContract.class);
				it.putExtra("title", "定制流程");
				// The flow chart address comes from the loaded case, which is why this handler
				// needs the null check above.
				it.putExtra("url", customCaseDetail.flowGraphicUrl);
				startActivity(it);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			}
		});
		imgOriginalimg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (customCaseDetail == null) return;
				int viewSourceId = R.layout.iwangweav_dialog;
				View dialogView = LayoutInflater.from(CasePresentation.this).inflate(
						viewSourceId, null);
				// Same dialog height formula as dialogPicture: the screen height put through
				// DensityUtil.px2dip, less 25.
				int height = DensityUtil.px2dip(displayHeight) - 25;
				TouchImageView img = (TouchImageView) dialogView
						.findViewById(R.id.image);
				imageLoader.displayImage(
						customCaseDetail.originalImg, img, getLargeOptions());
				// Uses dialog id 2, the same id the image's click handler below passes to
				// removeCustomDialog to close it.
				showDialog(2, dialogView, height, 0, true, true, false, true);
				img.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						removeCustomDialog(2);
					}
				});
			}
		});
		gridview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
            public void onItemClick(AdapterView<?> parent, View v,  
            		int position, long id) {
            	// gridview2 holds the process photos (factLists) and gridview1 the effect images
            	// (effectLists); the flag chooses which list and pager adapter dialogPicture uses.
            	dialogPicture(false,position);
            } 
            
         });
		gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
            public void onItemClick(AdapterView<?> parent, View v,  
            		int position, long id) {
            	dialogPicture(true,position); 
            } 
            
         });
		
	}
	/**
	 * Selects the branch of doWork(); INIT is its only value, so every call that reaches the
	 * switch runs the case-detail load.
	 */
	private DoWork doWork;
	public static enum DoWork {
		INIT
	}
	@Override
	public void doWork() {
		// The progress dialog opens before the request is queued; update() calls
		// updateProgressDialog on both the failure path and the success path.
		showProgressDialog("处理进程...");
		switch (doWork) {
		case INIT: {
			final HttpItem item = new HttpItem();
			item.callback = new HttpCallback() {
				@Override
				public void update() {
					updateProgressDialog();
					// On failure only a message is shown: customCaseDetail stays null and the
					// lists stay empty, so the grids show nothing and the guarded taps do nothing.
					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag);
					} else {
						customCaseDetail = (CustomCaseDetail) item.msgBag.item;
						// Appends into the list objects the adapters already hold, so calling
						// notifyDataSetChanged is enough and no new adapter is needed.
						factLists.addAll(customCaseDetail.factList);
						effectLists.addAll(customCaseDetail.effectList);
						effectGridAdapter.notifyDataSetChanged();
						factGridAdapter.notifyDataSetChanged();
						txtOriginaldesc.setText(customCaseDetail.originalDesc);
						imageLoader.displayImage(customCaseDetail.originalImg, imgOriginalimg, imageOptions);
						txtBsxz.setText(customCaseDetail.effectDesc);
						txtZhswt.setText(customCaseDetail.factDesc);
						// An empty story hides both the text and its box; any other value shows
						// the box and fills the text.
						if(customCaseDetail.story.equals("")){
							txtStory.setVisibility(View.GONE);
							boxStory.setVisibility(View.GONE);
						}else{
							boxStory.setVisibility(View.VISIBLE);
							txtStory.setText(customCaseDetail.story);
						}
			
					}
				}
				@Override
				public MessageBag get() {
					// Supplies the request's MessageBag for caseId; update() then reads the
					// outcome from item.msgBag (isOk, and item cast to CustomCaseDetail).
					return new CustomOrderDao().customCaseDetail(caseId);
				}
			};
			mHttpQueue.download(item);
			break;
		}
		default:
			break;
		}
	}
	/**
	 * Each call inflates a fresh dialog layout, so group starts without dots and the shared fields
	 * are rebound to this dialog's views. pageViews is only counted: its size sets how many dots
	 * are made, and the pages themselves come from the pager adapter.
	 */
	private void dialogPicture(Boolean effects,int position) {
		int viewSourceId = R.layout.check_indexitem_pageview;
		LayoutInflater mInflater = LayoutInflater.from(CasePresentation.this);
		View dialogView = mInflater.inflate(viewSourceId, null);
		int height = DensityUtil.px2dip(displayHeight) - 25;
		group = (ViewGroup) dialogView.findViewById(R.id.viewGroup);
		viewPager = (ViewPager) dialogView.findViewById(R.id.guidePages2);
		pageViews = new ArrayList<View>();
		// effects true opens the effect images from gridview1; false opens the process photos from
		// gridview2. The tapped grid position becomes the starting page.
		if (effects) {
			for (int i = 0; i < effectLists.size(); i++) {
				LinearLayout layout = new LinearLayout(this);
				ViewGroup.LayoutParams ltp = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
				ImageView imageView = new ImageView(this);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				layout.addView(imageView, ltp);
				pageViews.add(layout);
			}
			viewPager.setCurrentItem(position);
			// One dot per page. For example, with 3 effects and a tap on position 1 the dots get
			// dyn_ico_9, dyn_ico_10, dyn_ico_9.
			imageViews = new ImageView[pageViews.size()];
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
					15, 15);
			ll.setMargins(5, 7, 5, 0);
			for (int i = 0; i < pageViews.size(); i++) {
				// The imageView field is reused as a temporary; after the loop each dot is
				// reachable only through imageViews.
				imageView = new ImageView(CasePresentation.this);
				imageView.setLayoutParams(ll);
				imageViews[i] = imageView;
				if (i == position) {
					imageViews[i]
							.setBackgroundResource(R.drawable.dyn_ico_10);
				} else {
					imageViews[i]
							.setBackgroundResource(R.drawable.dyn_ico_9);
				}
				group.addView(imageViews[i]);
			}
			viewPager.setAdapter(new EffectPagerAdapter(effectLists));
			
		} else {
			// Mirrors the effect branch, but sizes pages and dots from factLists and uses
			// FactPagerAdapter.
			for (int i = 0; i < factLists.size(); i++) {
				LinearLayout layout = new LinearLayout(this);
				ViewGroup.LayoutParams ltp = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
				ImageView imageView = new ImageView(this);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				layout.addView(imageView, ltp);
				pageViews.add(layout);
			}
			viewPager.setCurrentItem(position);
			imageViews = new ImageView[pageViews.size()];
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
					15, 15);
			ll.setMargins(5, 7, 5, 0);
			for (int i = 0; i < pageViews.size(); i++) {
				imageView = new ImageView(CasePresentation.this);
				imageView.setLayoutParams(ll);
				imageViews[i] = imageView;
				if (i == position) {
					imageViews[i]
							.setBackgroundResource(R.drawable.dyn_ico_10);
				} else {
					imageViews[i]
							.setBackgroundResource(R.drawable.dyn_ico_9);
				}
				group.addView(imageViews[i]);
			}
			viewPager.setAdapter(new FactPagerAdapter(factLists));
		}
		// Comes after setAdapter, so the pager has pages when it moves to the tapped position,
		// which matches the dot marked above.
		viewPager.setCurrentItem(position);
		// The listener recolours dots through the imageViews field, which must hold this dialog's
		// dots; this call just rebuilt them.
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
		showDialog(2, dialogView, height, 0, true, true, false,
				true);
	}
	/***
	 * 定制效果
	 * 
	 *
	 */
	class EffectGridAdapter extends BaseAdapter {
		Context context;
		private List<EffectList> _list;
		private LayoutInflater mInflater;
		/**
		 * A single holder field is reassigned on every getView call, so it only means something
		 * inside the current call.
		 */
		Holder holder;

		/**
		 * Keeps the caller's list reference without copying it, so entries appended to effectLists
		 * appear after notifyDataSetChanged.
		 */
		public EffectGridAdapter(Context context, List<EffectList> list) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
			_list = list;
		}

		public int getCount() {
			return _list.size();
		}

		/**
		 * The grid click handlers work only from position, so these return fixed values and
		 * nothing reads them here.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Reuses a recycled cell through the Holder stored in its tag; otherwise it inflates the
		 * item layout and tags it, then binds the effect's name and image at position.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.casepresentation_gridview_item1, null);
				holder = new Holder();
				holder.imgShow = (ImageView) convertView
						.findViewById(R.id.img_show);
				holder.txtName=(TextView) convertView
						.findViewById(R.id.txt_name);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			EffectList effectList=_list.get(position);
			holder.txtName.setText(effectList.effectName);
			imageLoader.displayImage(
					effectList.effectImg, holder.imgShow, imageOptions);
			
			return convertView;
		}

		public final class Holder {
			private TextView txtName;
			private ImageView imgShow;
		}
	}

	/***
	 * 过程实拍
	 * 
	 *
	 */
	class FactGridAdapter extends BaseAdapter {
		Context context;
		private List<FactList> _list;
		private LayoutInflater mInflater;
		Holder holder;

		public FactGridAdapter(Context context, List<FactList> list) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
			_list = list;
		}

		public int getCount() {
			return _list.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Same recycling scheme as EffectGridAdapter, but the cell shows only the fact image, with
		 * no name.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.casepresentation_gridview_item2, null);
				holder = new Holder();
				holder.imgShow = (ImageView) convertView
						.findViewById(R.id.img_show);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			imageLoader.displayImage(_list.get(position).factImg,
					holder.imgShow, imageOptions);

			return convertView;
		}

		public final class Holder {
			private ImageView imgShow;
		}
	}
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Marks the selected page's dot and resets every other dot. For example, with 3 dots
			// and page 2 selected the result is dyn_ico_9, dyn_ico_9, dyn_ico_10.
			for (int i = 0; i < imageViews.length; i++) {  
                imageViews[arg0].setBackgroundResource(R.drawable.dyn_ico_10);  
                if (arg0 != i) {  
                    imageViews[i].setBackgroundResource(R.drawable.dyn_ico_9);  
                }  
			} 
		}
	}
	private class EffectPagerAdapter extends PagerAdapter {
		private List<EffectList> images;
		private LayoutInflater inflater;
		/**
		 * Overwritten on each instantiateItem call, so the fields point at the last page built,
		 * not the page on screen.
		 */
		private TouchImageView imageView;
		private TextView txtName;
		EffectPagerAdapter(List<EffectList> images) {
			this.images = images;
			inflater = getLayoutInflater();
		}

		/**
		 * The object returned by instantiateItem is the page view itself, so it can be removed
		 * directly; isViewFromObject below relies on the same identity.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			// Inflated with attachToRoot false and then added by hand, so the inflated layout is
			// the single view returned as the page key.
			View imageLayout = inflater.inflate(
					R.layout.safty_index_item_dialog, view, false);
			imageView= (TouchImageView) imageLayout.findViewById(R.id.image);
			txtName=(TextView) imageLayout.findViewById(R.id.txt_name);
			// Effect pages load with getLargeOptions(), while FactPagerAdapter uses imageOptions.
			imageLoader.displayImage(
					images.get(position).effectImg, imageView,
					getLargeOptions());
			((ViewPager) view).addView(imageLayout);
			// Effect pages show the effect name under the image; FactPagerAdapter leaves the
			// name view untouched.
			txtName.setVisibility(View.VISIBLE);
			txtName.setText(images.get(position).effectName);
			// Tapping a page image closes dialog 2, the id dialogPicture opened it with.
			imageView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					removeCustomDialog(2);
				}
			});
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}
	/**
	 * Pages over factLists with the same layout and close-on-tap behaviour as EffectPagerAdapter,
	 * but without setting the name text.
	 */
	private class FactPagerAdapter extends PagerAdapter {
		private List<FactList> images;
		private LayoutInflater inflater;
		private TouchImageView imageView;

		FactPagerAdapter(List<FactList> images) {
			this.images = images;
			inflater = getLayoutInflater();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View imageLayout = inflater.inflate(
					R.layout.safty_index_item_dialog, view, false);
			imageView= (TouchImageView) imageLayout.findViewById(R.id.image);
			// Loads with the grid's imageOptions, not the large options the effect pager uses.
			imageLoader.displayImage(
					images.get(position).factImg,
					imageView, imageOptions);
			((ViewPager) view).addView(imageLayout);
			imageView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					removeCustomDialog(2);
				}
			});
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}
}
