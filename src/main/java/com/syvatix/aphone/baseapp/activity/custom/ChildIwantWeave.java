/*
 * Shows a customization notice screen and moves on to order confirmation. The order id, topic,
 * flow graphic URL and remark come in as intent extras in initData, and the remark is split into
 * notice rows shown by CustomNoticeAdapter. Rows that contain the "定制流程" label, and the process
 * box, open Register_ServiceContract with flowGraphicUrl. The next button sets mDoWork to NEXT and
 * calls doWork, which queues a confirm request for customOrderId; on success it opens OrderConfirm
 * with the id returned by the server. initData must run before any click, because the adapter and
 * doWork depend on noticeItems and mHttpQueue.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.activity.user.Register_ServiceContract;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.customview.MyTextView;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;

//定织
public class ChildIwantWeave extends ThreadActivity {
	private TextView txtTheme;
	private Button btnNext;
	private LinearLayout boxMakeprocess;
    private DoWork mDoWork;
	private ListView noticeListview;
	private CustomNoticeAdapter customNoticeAdapter;
	/**
	 * Backs the list directly; the adapter keeps no list of its own, so this array alone decides
	 * the row count and text.
	 */
	String[] noticeItems;
	private String flowGraphicUrl;
	private String customOrderId = "";
	private String remark;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iwanttoweave);
		initView();
		initData();
		setListener();
	}
	
	private void initView()
	{

		findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				back();
			}
		});		
		txtTheme=(TextView)findViewById(R.id.txt_theme);
		boxMakeprocess=(LinearLayout)findViewById(R.id.box_makeprocess);
		noticeListview=(ListView)findViewById(R.id.listview);
		btnNext=(Button)findViewById(R.id.btn_btnnext);
	}
	
	private void initData()
	{
		customOrderId = getIntent().getStringExtra("customOrderId");
		txtTheme.setText(getIntent().getStringExtra("topic"));
		flowGraphicUrl=getIntent().getStringExtra("flowGraphicUrl");
		remark=getIntent().getStringExtra("remark");
		// The split happens only when a ';' appears after the first character, e.g. "a;b" gives
		// two rows, while ";a" or "a" stays as one row.
		if(remark.indexOf(";")>0){
			noticeItems=remark.split(";");
		}else{
			noticeItems=new String[1];
			noticeItems[0]=remark;
		}
		// The adapter is built without items because getCount reads noticeItems, so noticeItems
		// must be filled before this line.
		customNoticeAdapter = new CustomNoticeAdapter(this,R.layout.lottery_item);
		noticeListview.setAdapter(customNoticeAdapter);
		noticeListview.setDivider(null);
		noticeListview.setDividerHeight(0);
		customNoticeAdapter.notifyDataSetChanged();
		this.createImageLoaderInstance();
        mHttpQueue = HttpQueue.getInstance();
	}
	
	private void setListener()
	{
		//下一步
		btnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mDoWork=DoWork.NEXT;
				doWork();
			}
		});
		//定制流程
		boxMakeprocess.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(ChildIwantWeave.this, Register_ServiceContract.class);
				it.putExtra("title", "定制流程");
				it.putExtra("url", flowGraphicUrl);
				startActivity(it);
				overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
      	    }
        });
		noticeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				
				// Uses the same index test as getView, so only the rows drawn with the highlighted
				// label respond to clicks; a label at position 0 matches neither.
				if(noticeItems[position].indexOf("定制流程")>0){
					Intent it = new Intent();
					it.setClass(ChildIwantWeave.this, Register_ServiceContract.class);
					it.putExtra("title", "定制流程");
					it.putExtra("url", flowGraphicUrl);
					startActivity(it);
					overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);	
				}
			}
		});
	}
	
	@Override
	public void doWork(){
		// The dialog is shown before the switch, so it also appears for a mDoWork value that has
		// no case.
		showProgressDialog("...");
		HttpItem item= new HttpItem();
		switch(mDoWork){
			case NEXT:
				item.callback=new HttpCallback(){
					@Override
	    			public void update(){
	    				updateProgressDialog();
	    				// On failure the server message is shown; on success msgBag.item is passed
	    				// as the order id and this screen is finished, so going back skips it.
	    				if (!item.msgBag.isOk) {
	    					tipMessage(item.msgBag);
	    				} else {
	    					Intent intent =new Intent(ChildIwantWeave.this,OrderConfirm.class);
	    					intent.putExtra("customOrderId", item.msgBag.item.toString());
	    					startActivity(intent);	    				
	    					finish();
	    				}
	    			}
	    			@Override
	    			public MessageBag get(){
	    				// The name is fully qualified because the unqualified OrderConfirm in this
	    				// package is the activity started above, not the data access class.
	    				return com.syvatix.aphone.baseapp.dao.custom.OrderConfirm.getInstance().ChildrenMarketGoConfirm(customOrderId);
	    			}
	    		};
	    		mHttpQueue.download(item);
			break;
			default:
			break;
		}
	}
	
	class  CustomNoticeAdapter extends ArrayAdapter<String>
	{
		private int mResourceId;
		public CustomNoticeAdapter(Context context, int textViewResourceId) {
			super(context, textViewResourceId);
			mResourceId = textViewResourceId;
		}
		@Override
		public int getCount() {
			return noticeItems.length;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(mResourceId, null);
            MyTextView nameText = (MyTextView) view.findViewById(R.id.txt_lotterydate);
            if(noticeItems[position].indexOf("定制流程")>0){
            	// The label is wrapped in brackets first so that setSpecifiedTextsColor can find
            	// the bracketed text and color it #46A3FF.
            	String replaceTxt = noticeItems[position].replace("定制流程", "[定制流程]");
            	nameText.setSpecifiedTextsColor(replaceTxt,"[定制流程]",Color.parseColor("#46A3FF"));
            } else {
            	nameText.setText(noticeItems[position]);
			}
			return view;
		}
	}
	
	/**
	 * doWork switches on this value; only NEXT builds a request.
	 */
	private enum DoWork {
        LOAD,
        NEXT
   }
}
