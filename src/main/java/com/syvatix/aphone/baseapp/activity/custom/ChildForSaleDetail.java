/*
 * Shows one market listing's detail screen: a picture carousel, the seller card, the story text
 * with up to three thumbnails, the first five comments, and actions to buy, share, consult
 * customer service or comment. Each network request is chosen by the doWork field and queued in
 * doWork() as HttpItems on mHttpQueue. Each item's get returns a MessageBag, and its update reads
 * msgBag and then shows the error through tipMessage or changes the views. Callers must set doWork
 * before calling doWork(). Fields such as replyCommentId, creatorID, commentText and position
 * carry the user's choice from the comment rows and dialogs into the ADDCOMMENT and DELECTComment
 * requests. Both image viewers use dialog id 2, and the share box uses id 1.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.LoginActivity;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.activity.common.UMSocialShare;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.customview.AbScrollView;
import com.syvatix.aphone.baseapp.customview.ExtendedViewPager;
import com.syvatix.aphone.baseapp.customview.PullDownView;
import com.syvatix.aphone.baseapp.customview.ScrollOverListView;
import com.syvatix.aphone.baseapp.customview.TouchImageView;
import com.syvatix.aphone.baseapp.dao.common.Base;
import com.syvatix.aphone.baseapp.dao.custom.CustomOrderDao;
import com.syvatix.aphone.baseapp.dao.custom.MyMarketed;
import com.syvatix.aphone.baseapp.dao.custom.Order;
import com.syvatix.aphone.baseapp.dao.custom.OrderConfirm;
import com.syvatix.aphone.baseapp.model.custom.ChildrenMarketNoticeInfo;
import com.syvatix.aphone.baseapp.model.custom.CommentCustomInfo;
import com.syvatix.aphone.baseapp.model.custom.CusterCommentBag;
import com.syvatix.aphone.baseapp.model.custom.CustomMarketDetailInfo;
import com.syvatix.aphone.baseapp.model.custom.OrderShare;
import com.syvatix.aphone.baseapp.model.custom.PictureList;
import com.syvatix.aphone.baseapp.model.user.msgEntity.ServicePhoneBag;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.DensityUtil;
import com.syvatix.aphone.baseapp.util.StrUtil;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ChildForSaleDetail extends ThreadActivity {
	/**
	 * Picks which request doWork() queues. Every caller in this class assigns the doWork field
	 * first and then calls doWork() right away, because the method reads the field at call time.
	 */
	public static enum DoWork {
        INIT, ADDCOMMENT, MORECOMMENT, REFRESH,DELECTComment,SHARE,BUY
    };
    /**
     * Last action requested. The switch in doWork() reads it once per call, so changing it later
     * does not affect requests already queued.
     */
    private DoWork doWork;
    //滚动面板
 	private AbScrollView abScrollView;
 
	/**
	 * imageView is also a scratch variable. The indicator loops in INIT and dialogPicture assign
	 * each new dot to it, so after either loop it holds the last dot.
	 */
	private ImageView imgDetailsphoto,imgType,imgArrow,imageView,imgStory1,imgStory2,imgStory3;
	private TextView txtTitle,txtDetailsname,txtType,txtStory
	,txtComments,txtCount,txtBrowse;
	private LinearLayout boxStory,boxAddcomment,boxImgishide;
	private PullDownView lstComment;
	private ExtendedViewPager storyPager;
	
	/**
	 * Placeholder layouts whose only use is to count dots. INIT appends to the list made in
	 * initView, and dialogPicture swaps in a fresh list sized to the viewer's pictures.
	 */
	private ArrayList<View> pageViews;
	/**
	 * indicators tracks the carousel and dialogIndicators tracks the full-screen viewer. In both,
	 * entry i uses dyn_ico_10 when page i is selected and dyn_ico_9 otherwise.
	 */
	private ImageView[] dialogIndicators,indicators;
	/**菜单图片的容器*/
	private LinearLayout viewGroup,dialogIndicatorGroup;
	private RelativeLayout boxGopersonage,boxArrow,boxConsult,boxMoreComment;
	private Button btnCustomized;
	private ImageView btnShare;
	private ViewPager viewPager,dialogPager;// 显示图片
	/**
	 * false while txtStory holds the 110-character cut. Only the arrow box handler changes it, and
	 * it starts false to match the collapsed text that INIT sets.
	 */
	private boolean storyExpanded = false;
	/**
	 * Built on the first tap on one of the user's own comments, then reused for every later tap,
	 * so its buttons and listeners are set only once.
	 */
	private PopupWindow popWindow;// POPWINDOW
	private ScrollOverListView listview;
	private DetailsAdapter detailsAdapter;
	/**
	 * The same list object that DetailsAdapter reads, so every add or remove here shows after
	 * notifyDataSetChanged. INIT fills it with up to five comments, and local adds put the newest
	 * at index 0.
	 */
	private List<CommentCustomInfo> detailsList;
	private Button btnDelete;
	private Button btnCancel;
	/**員信息的bag*/
	private ServicePhoneBag bag;
	/**评论的对话框*/
	private Dialog mCommentDialog;
	/**
	 * Both are created together with mCommentDialog on the first showCommentDialog call and stay
	 * null until then. ADDCOMMENT's success path clears edtComment, so that path runs only after
	 * the dialog has been built.
	 */
	private Button btnSend;
	private EditText edtComment;
	/**分享的内容*/
	private OrderShare orderShare;
	 // 外部分享
    private UMSocialShare externalShare;
    private String marketId;
    /**
     * An empty instance until INIT succeeds, then replaced by the server's detail. The seller,
     * share and buy handlers read userId, customOrderId and subject from whichever instance is
     * current.
     */
    private CustomMarketDetailInfo customMarketDetailInfo;
    /**
     * Social service looked up by a fixed descriptor. onCreate registers the Sina and Tencent SSO
     * handlers on it, and onActivityResult routes login results back to them.
     */
    private UMSocialService mController;
    /**
     * Null until INIT finds story pictures. showStoryDialog returns at once while it is null, so
     * tapping a thumbnail before the load does nothing.
     */
    private String[] storyImages;
    /**
     * Three indicator boxes, one per story thumbnail, filled each time showStoryDialog builds the
     * viewer.
     */
    private LinearLayout[] boxPointViews = new LinearLayout[3];
    /**回复的评论id，如果评论本身id传空*/
 	private String replyCommentId = "";
 	/**评论总数*/
 	private int commentCount=0;
 	/**
 	 * Read again when a comment box is tapped, as the user may have logged in since initView.
 	 * A tapped comment whose creatorId equals this value gets the delete popup instead of the
 	 * reply dialog.
 	 */
 	private  long userId = -1;
 	/**新评论的内容*/
 	private String commentText ="";
 	/**新评论显示的内容*/
 	private String newCommentContent = "";
 	/**点击的评论位置*/
 	private int position;
 	private String creatorRealName ="";
 	/**
 	 * creatorId of the comment being replied to, sent with the new comment by ADDCOMMENT. It is -1
 	 * for a top-level comment, and a tapped row compares it with userId to choose delete or reply.
 	 */
 	private long creatorID = -1;
 	
 	
 	
	/**
	 * The steps run in a fixed order. The layout must be set before initView finds views, and
	 * mController must exist before initView passes it to UMSocialShare. initView itself queues
	 * the INIT load.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forsaledetail);
		// Inherited setup of imageLoader. It has to run before INIT's update callbacks or the
		// adapters call displayImage.
		createImageLoaderInstance();
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
 	 
  		/**加入新浪和腾讯微博的SSO*/
  		mController.getConfig().setSsoHandler(new SinaSsoHandler());
  		mController.getConfig().setSsoHandler(new TencentWBSsoHandler()); 
  		
  		// Turns on the share service's toast messages before any share box can be opened.
  		mController.getConfig().openToast();
		initView();
		setListen();
	}
	/**
	 * Binds every view, sets up the embedded comment list, creates the share helper and queues the
	 * INIT requests. Because setListen runs after this, the INIT requests are already queued when
	 * the click handlers are attached.
	 */
	private void initView(){
		// The back button only calls the inherited back().
		findViewById(R.id.circle_manage_btnreturn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				back();
			}
		});
	
		btnShare = (ImageView) this.findViewById(R.id.btn_share);
     	abScrollView = (AbScrollView) this.findViewById(R.id.abScrollView);
		 viewPager = (ViewPager) findViewById(R.id.guidePages);
		 viewGroup = (LinearLayout) findViewById(R.id.viewGroup);
		 txtTitle = (TextView) this.findViewById(R.id.txt_title);
		 boxGopersonage =  (RelativeLayout) findViewById(R.id.box_gopersonage);
		 imgDetailsphoto = (ImageView) this.findViewById(R.id.img_detailsphoto);
		 txtDetailsname = (TextView) this.findViewById(R.id.txt_detailsname);
		 imgType = (ImageView)findViewById(R.id.index_recommend_seller_groupitem_imgtype);
		 txtType = (TextView)findViewById(R.id.index_recommend_seller_groupitem_txttype);
		 boxStory = (LinearLayout)findViewById(R.id.box_story);
		 txtStory = (TextView)findViewById(R.id.txt_story);
		 boxArrow = (RelativeLayout) findViewById(R.id.box_arrow);
	  	 imgArrow = (ImageView) this.findViewById(R.id.img_arrow);
		  boxImgishide= (LinearLayout)findViewById(R.id.box_imgishide);
		  imgStory1=(ImageView)findViewById(R.id.img_story1);
		  imgStory2=(ImageView)findViewById(R.id.img_story2);
		  imgStory3=(ImageView)findViewById(R.id.img_story3);
		  txtComments =  (TextView)findViewById(R.id.txt_comments);
		  boxAddcomment = (LinearLayout)findViewById(R.id.box_addcomment);
		  
		  boxConsult = (RelativeLayout)findViewById(R.id.box_consult);
		  btnCustomized =(Button)findViewById(R.id.btn_customized);
		  txtCount = (TextView)findViewById(R.id.txt_count);
		  txtBrowse= (TextView)findViewById(R.id.txt_browse);
		  // The PullDownView wraps the list, and getListView below gives access to the
		  // ScrollOverListView that shows the rows.
		  lstComment = (PullDownView)findViewById(R.id.comments_listview);
		  boxMoreComment=(RelativeLayout) findViewById(R.id.box_morecomment);
		  userId = UserInfo.getUserID();
		  pageViews = new ArrayList<View>();
		  // Market id from the launching intent, used by the detail and comment requests.
		  marketId =  getIntent().getStringExtra("marketId");
		  // 外部分享
        externalShare = new UMSocialShare(this, mController, mClickAppShare);
        
        
		  // Placeholder detail so the click handlers have an object to read before INIT returns,
		  // and an empty list that INIT's comment request fills.
		  customMarketDetailInfo = new CustomMarketDetailInfo();
		  detailsList = new ArrayList<CommentCustomInfo>();
		  // Pull-down, auto-fetch and load-more are all turned off. The list therefore shows
		  // exactly what detailsList holds, and more comments are reached only through the
		  // CustomCommentList screen.
		  lstComment.enablePullDown(false);
		  lstComment.enableAutoFetchMore(false, 0);
		  lstComment.enableLoadMore(false);
		  listview = lstComment.getListView();
		  detailsAdapter= new DetailsAdapter(this, detailsList);
		  listview.setAdapter(detailsAdapter);
		  listview.setDivider(null);
		  listview.setIsMaster();
		  abScrollView.SetListView(listview);
		  // The inherited queue must be set before doWork() below queues the INIT items.
		  mHttpQueue=HttpQueue.getInstance();
		  
		    doWork = DoWork.INIT;
			doWork();

	}
	/**
	 * Attaches the click handlers. Buying checks for an empty token, while consulting, sharing,
	 * commenting and tapping a comment check for a user id of 0. In every case a logged-out user
	 * is sent to LoginActivity instead of going on.
	 */
	private void setListen(){
		btnCustomized.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only a logged-in user reaches the BUY request, which then opens ChildIwantWeave.
				if (StrUtil.isEmpty(UserInfo.getTOKEN())){
					Intent intent = new Intent(ChildForSaleDetail.this, LoginActivity.class);
					startActivity(intent);
				}else{
					doWork = DoWork.BUY;
					doWork();
				}
				
			}
		});
		
		// After login, nothing happens until INIT's service request has stored bag. The chat then
		// opens with the service user id as a string, a fixed display name, the service photo and
		// type 1.
		boxConsult.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (UserInfo.getUserID() == 0) {
					Intent intent = new Intent(ChildForSaleDetail.this, LoginActivity.class);
					startActivity(intent);
				}else if (bag != null){
					Intent intent = new Intent(ChildForSaleDetail.this,ChatActivity.class);
		            intent.putExtra("userId", Long.toString(bag.serviceUserId));
		            intent.putExtra("realName", "在线客服");
		            intent.putExtra("photoUrl", bag.servicePhotoUrl);
		            intent.putExtra("type",1);
		            startActivity(intent);
				}
				
			}
		});
		btnShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (UserInfo.getUserID() == 0) {
					Intent intent = new Intent(ChildForSaleDetail.this, LoginActivity.class);
					startActivity(intent);
				}else{
					 // orderShare is cached after the first SHARE success. Only the first tap goes
					 // to the network, and later taps reuse the cached topic, content, image and
					 // URL.
					 if (orderShare != null) {
		                    externalShare.showExternalShare(orderShare.topic, orderShare.content, orderShare.imgUrl, orderShare.url);
		                } else {
		                    doWork = DoWork.SHARE;
		                    doWork();
		                }
				}
			}
		});
		// Passes customMarketDetailInfo.userId as peopleId. Before INIT succeeds, that value comes
		// from the placeholder instance.
		boxGopersonage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent it=new Intent();
				it.setClass(ChildForSaleDetail.this, CustomShopDetails.class);
				it.putExtra("peopleId", customMarketDetailInfo.userId);
				startActivity(it);
			}
		});
		boxAddcomment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (UserInfo.getUserID() == 0) {
					Intent intent = new Intent(ChildForSaleDetail.this, LoginActivity.class);
					startActivity(intent);
				}else{
					// Refreshes userId and clears the reply target, so that ADDCOMMENT posts a
					// top-level comment: empty replyCommentId and name, with creatorID -1.
					userId = UserInfo.getUserID();
					creatorRealName ="";
					creatorID = -1;
					replyCommentId = "";
					showCommentDialog();
				}
			}
		});
		
		
		boxMoreComment.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent it=new Intent();
				it.setClass(ChildForSaleDetail.this, CustomCommentList.class);
				// Passes the live commentCount, which already includes comments added or deleted
				// on this screen.
				it.putExtra("customOrderId", marketId);
				it.putExtra("commentCount", commentCount);
				startActivity(it);
				 //指定动画
			      overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
		});
		
		// Each thumbnail opens the story viewer at its own index. storyImages may hold more than
		// three URLs, so the viewer can page past the thumbnails.
		imgStory1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showStoryDialog(0,storyImages);
			}
		});
		imgStory2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showStoryDialog(1,storyImages);
			}
		});
		imgStory3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showStoryDialog(2,storyImages);
			}
		});
		boxArrow.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

                // true means the full story is shown. Collapsing truncates to 110 characters
                // again, the same cut as the initial display. Only a story cut at load shows the
                // arrow, so the box does nothing for any other.
                if (imgArrow.getVisibility() != View.VISIBLE) return;
                if (storyExpanded) {
                	// Collapse path. It returns to the same subSequence(0, 110) that INIT
                	// displays, so the arrow and the text stay in step.
                	txtStory.setText(customMarketDetailInfo.customStoryInfo.story.subSequence(0, 110));
                    imgArrow.setBackgroundResource(R.drawable.switchdown);
                    storyExpanded = false;
                } else {
                	txtStory.setText(customMarketDetailInfo.customStoryInfo.story);
                    imgArrow.setBackgroundResource(R.drawable.switchup);
                    storyExpanded = true;
                }
			
			}
		});
		
		
		
	}
	/**
	 * Shows the progress dialog, then builds and queues the HttpItems for the current doWork
	 * value. Each item's update first calls updateProgressDialog and then either passes a failed
	 * msgBag to tipMessage or applies the result to the fields and views.
	 */
	public void doWork() {
        showProgressDialog("处理进程...");

        switch (doWork) {
            // INIT queues three separate items: the listing detail, the customer service info and
            // the first comments. The comment update reads commentCount, and the detail update is
            // what sets it.
            case INIT:
            	//获取详情
                HttpItem item = new HttpItem();
                item.callback = new HttpCallback() {
                	 @Override
                     public MessageBag get() {
                         return new MyMarketed().getMarketDetailInFo(marketId,displayWidth);
                     }

                     @Override
                     public void update() {
                         updateProgressDialog();
                         if (!item.msgBag.isOk) {
                             tipMessage(item.msgBag); 
                         } else {
                      	    // From here on, the click handlers and the SHARE and BUY requests read
                      	    // this server instance instead of the placeholder.
                      	    customMarketDetailInfo =(CustomMarketDetailInfo)item.msgBag.item;
                        	txtTitle.setText(customMarketDetailInfo.subject);
                        	txtDetailsname.setText(customMarketDetailInfo. useName);
                        	// The default avatar is set first, so the view shows it while the
                        	// seller photo loads.
                        	imgDetailsphoto.setImageResource(R.drawable.regist_ico_05);
                        	imageLoader.displayImage(customMarketDetailInfo. photoUrl,
                        			imgDetailsphoto, imageOptions);
                        	// Copies the total into commentCount, which the comment updates keep
                        	// in step as comments are added or deleted locally.
                        	commentCount = customMarketDetailInfo. commentCount;
                        	txtComments.setText( "（"+customMarketDetailInfo. commentCount+"条）");
                        	txtCount.setText("销量"+customMarketDetailInfo.transactionsCoutn+"笔");
                        	txtBrowse.setText("浏览"+customMarketDetailInfo.visitCount+"人次");
                        	
                        	// With no pictures, the carousel gets no adapter and the dot row stays
                        	// empty.
                        	if(customMarketDetailInfo.pictureList.size()!=0){ 
                        			
                        	// These placeholder layouts only size the indicator row. The pager
                        	// draws from pictureList through ImagePagerAdapter.
                        	for(int i=0;i<customMarketDetailInfo.pictureList.size();i++){
                        		
                        		LinearLayout layout = new LinearLayout(ChildForSaleDetail.this);
                                ViewGroup.LayoutParams ltp = new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT);
                                ImageView imageView = new ImageView(
                                		ChildForSaleDetail.this);
                                  imageView.setScaleType(ScaleType.CENTER_CROP);
                                
                                
                                layout.addView(imageView, ltp);
                                pageViews.add(layout);
                        		
                        	}
                        	// One dot per collected page, each 15 by 15 with margins 5, 7, 5, 0.
                        	// Dot 0 starts selected. For example, three pictures give dyn_ico_10,
                        	// dyn_ico_9, dyn_ico_9.
                        	indicators = new ImageView[pageViews
                                                           .size()];

                                                   LayoutParams ll = new LayoutParams(
                                                           15, 15);
                                                   ll.setMargins(5, 7, 5, 0);

                                                   for (int i = 0; i < pageViews
                                                           .size(); i++) {
                                                	   imageView = new ImageView(
                                                			   ChildForSaleDetail.this);
                                                	   imageView.setLayoutParams(ll);

                                                       indicators[i] = imageView;

                                                       if (i == 0) {
                                                           indicators[i]
                                                                   .setBackgroundResource(R.drawable.dyn_ico_10);
                                                       } else {
                                                           indicators[i]
                                                                   .setBackgroundResource(R.drawable.dyn_ico_9);
                                                       }

                                                       viewGroup.addView(indicators[i]);
                                                   }
                                                   // The pager draws pictureList directly, and
                                                   // GuidePageChangeListener then moves the highlighted
                                                   // dot as pages change.
                                                   viewPager
                                                   .setAdapter(new ImagePagerAdapter(
                                                		   customMarketDetailInfo.pictureList));
                                                   viewPager.setCurrentItem(0);
                                                   viewPager
                                                           .setOnPageChangeListener(new GuidePageChangeListener());
                        }
                        	
                        	// certStatus 1 chooses the cir_ico_29 badge, and any other value
                        	// chooses cir_ico_30.
                        	if(customMarketDetailInfo.certStatus==1){
                        		imgType.setImageResource(R.drawable.cir_ico_29);
                        	}else{
                        		imgType.setImageResource(R.drawable.cir_ico_30);
                        	}
                        	txtType.setText(customMarketDetailInfo.certInfo);
                       	 // Type 2 hides the whole story box, thumbnails included. Any other type
                       	 // shows it and fills it below.
                       	 if (customMarketDetailInfo.type == 2) {
                       		 boxStory.setVisibility(View.GONE);
                       		 }else{
                       			 boxStory.setVisibility(View.VISIBLE);
                       		 // An empty story hides only the text view. The thumbnail block below
                       		 // still runs, so pictures can show without text.
                       		 if (customMarketDetailInfo.customStoryInfo.story.equals("")) {
                       			 txtStory.setVisibility(View.GONE);
                       		 }else{
                       			 // A story longer than 110 characters starts collapsed with the
                       			 // down arrow. For example, 150 characters show characters 0 to
                       			 // 109 and the arrow switches to the full 150. A story of exactly
                       			 // 110 shows in full with no arrow.
                       			 if (customMarketDetailInfo.customStoryInfo.story.length()>110) {
                       				 imgArrow.setBackgroundResource(R.drawable.switchdown);
                     				 imgArrow.setVisibility(View.VISIBLE);
                   				        txtStory.setText(customMarketDetailInfo.customStoryInfo.story.subSequence(0, 110));
                   				  }else{
                   					  imgArrow.setVisibility(View.GONE);
                   					 txtStory.setText(customMarketDetailInfo.customStoryInfo.story); 
                   					 
                   				  }
                       			
                       		 
                       		 }
                       			 // storyImages is filled only when the story has pictures, and it
                       			 // keeps every URL. Only the first three get thumbnails.
                       			 if(customMarketDetailInfo.customStoryInfo.pictureList.size()!=0){
                       				 storyImages = new String[customMarketDetailInfo.customStoryInfo.pictureList.size()];
                       				 
                       			for (int i = 0; i <customMarketDetailInfo.customStoryInfo.pictureList.size(); i++) {
                       				storyImages[i] = customMarketDetailInfo.customStoryInfo.pictureList.get(i).imgUrl;
                       			}
                       				 // One picture hides thumbnails 2 and 3, and two pictures hide
                       				 // thumbnail 3. Three or more make all three visible and load
                       				 // the first three URLs. Thumbnail 1's visibility is left as
                       				 // the layout sets it in the first two cases.
                       				 if(customMarketDetailInfo.customStoryInfo.pictureList.size()==1){
                       					 imgStory2.setVisibility(View.GONE);
                       					 imgStory3.setVisibility(View.GONE);
                       					 imageLoader.displayImage(customMarketDetailInfo.customStoryInfo.pictureList.get(0).imgUrl, 
                          						imgStory1,imageOptions);
                       					 
                       				 }else if(customMarketDetailInfo.customStoryInfo.pictureList.size()==2){
                       					 imgStory3.setVisibility(View.GONE);
                       					 imageLoader.displayImage(customMarketDetailInfo.customStoryInfo.pictureList.get(0).imgUrl, 
                          						imgStory1,imageOptions);
                       					 imageLoader.displayImage(customMarketDetailInfo.customStoryInfo.pictureList.get(1).imgUrl, 
                         						imgStory2,imageOptions);
                       					 
                       				 }else{
                       					 imgStory1.setVisibility(View.VISIBLE);
                      					 imgStory2.setVisibility(View.VISIBLE);
             		        		  	 imgStory3.setVisibility(View.VISIBLE);
                       					 imageLoader.displayImage(customMarketDetailInfo.customStoryInfo.pictureList.get(0).imgUrl, 
                         						imgStory1,imageOptions);
                       					 imageLoader.displayImage(customMarketDetailInfo.customStoryInfo.pictureList.get(1).imgUrl, 
                      						imgStory2,imageOptions);
                       					 imageLoader.displayImage(customMarketDetailInfo.customStoryInfo.pictureList.get(2).imgUrl, 
                      						imgStory3,imageOptions);
                       				 }
                       				
                       			 }else{
                       				 // With no story pictures, the thumbnail row is hidden and
                       				 // storyImages stays null, so the viewer cannot open.
                       				 boxImgishide.setVisibility(View.GONE);
                       			 }
                       		 }
                         }
                     }
                 };
                 //获取员工信息
                 HttpItem serviceItem = new HttpItem();
                 // Customer service details for the consult box. On failure bag stays as it was,
                 // null at first, so consult taps do nothing.
                 serviceItem.callback = new HttpCallback() {
                 	

						@Override
						public MessageBag get() {
							Base base = new Base();
							return base.getServicPhone();
						}

						@Override
						public void update() {
							updateProgressDialog();
							if (!serviceItem.msgBag.isOk) {
								tipMessage(serviceItem.msgBag); 
                         } else {
                      			// Here the MessageBag itself is cast to ServicePhoneBag, unlike
                      			// the detail and share results, which are read from msgBag.item.
                      			bag = (ServicePhoneBag) serviceItem.msgBag;
                         }
                     }
                 };
              	//获取评论
                 HttpItem commentItem = new HttpItem();
                 // Requests comments with the arguments 0 and 5. The rest of the screen treats
                 // five as the number shown inline, which is why the more box depends on
                 // commentCount being above 5.
                 commentItem.callback = new HttpCallback() {
                 	

						@Override
						public MessageBag get() {
							CustomOrderDao customOrderDao = new CustomOrderDao();
							return customOrderDao.customCommentList(marketId, 0, 5);
						}

						@Override
						public void update() {
							updateProgressDialog();
							if (!commentItem.msgBag.isOk) {
		                           tipMessage(commentItem.msgBag); 
		                        } else {
		                        	// Clearing first means a repeated INIT replaces the rows
		                        	// instead of appending a second copy.
		                        	detailsList.clear();
		                        	if (commentItem.msgBag.list.size() > 0) {
		                        		detailsList.addAll(commentItem.msgBag.list);
		                            }
		                        	 if (detailsList.size() == 0) {
		                                 lstComment.setVisibility(View.GONE);
		                                 boxMoreComment.setVisibility(View.GONE);
		                             } else {
		                                 lstComment.setVisibility(View.VISIBLE);
		                                 boxMoreComment.setVisibility(View.VISIBLE);
		                                 detailsAdapter.notifyDataSetChanged();
		                             }
		                            // Overrides the visibility set just above. The more box shows
		                            // only when the total is above 5, so a total of 5 hides it and
		                            // 6 shows it.
		                            if (commentCount<=5){
		                            	boxMoreComment.setVisibility(View.GONE);
		                            }else{
		                            	boxMoreComment.setVisibility(View.VISIBLE);
		                            }
		                            lstComment.notifyDidDataLoad(true);
		                            
		                        }
                     }

                 };
                 // The three items are queued one after another without waiting. Each update calls
                 // updateProgressDialog on its own.
                 mHttpQueue.download(item);
                 mHttpQueue.download(serviceItem);
                 mHttpQueue.download(commentItem);
                 break;
            // Posts commentText together with replyCommentId and creatorID. These hold the tapped
            // comment's id and author for a reply, or "" and -1 after the add-comment box reset
            // them.
            case ADDCOMMENT:
            	//添加评论
                HttpItem addCommentItem = new HttpItem();
                addCommentItem.callback = new HttpCallback() {
					@Override
					public MessageBag get() {
						CustomOrderDao customOrderDao = new CustomOrderDao();
						return customOrderDao.create(marketId, commentText, replyCommentId,
								creatorID);
						
						}
					@Override
					public void update() {
						updateProgressDialog();
						 if (!addCommentItem.msgBag.isOk) {
                            tipMessage(addCommentItem.msgBag); 

                         } else {
                        	 // On success, the count and its label go up by one and the comment is
                        	 // inserted locally instead of reloading the list from the server.
                        	 toastMessage("发表成功");
                        	 edtComment.setText("");
                        	 commentCount++;
                        	 txtComments.setText( "（"+commentCount+"条）");
                        	 // Replies are shown locally with a "回复@name:" prefix. The posted text
                        	 // in commentText stays unprefixed.
                        	 if (!replyCommentId.equals("")) {
                        		 newCommentContent = "回复@"+creatorRealName+":"+commentText;
                     		 }else{
                     			 newCommentContent = commentText;
                     		 }
                        	 
                      			 try {
                      				// Builds the local row from the returned CusterCommentBag's Id
                      				// and createTime, plus the current user's id, name and avatar.
                      				// If this throws JSONException, the row is skipped, but the
                      				// count and label above are already updated.
                      				CommentCustomInfo info = new CommentCustomInfo(((CusterCommentBag) 
                      						addCommentItem.msgBag).Id, 
                                           		userId, UserInfo.getRealName(),
                                           		UserInfo.getAvatar(),
                                           		newCommentContent,
                                           		((CusterCommentBag) addCommentItem.msgBag).createTime);
                                   	 lstComment.setVisibility(View.VISIBLE);
                                               
                                               // Keeps at most five rows inline. Once the total is
                                               // above 5, the oldest row is dropped before the new
                                               // one goes to the top. Example: five rows and a
                                               // total of 5 that becomes 6, so the fifth row goes,
                                               // the new row is inserted at 0, five rows remain,
                                               // and the more box shows.
                                               if (commentCount>5) {
                                       			detailsList.remove(detailsList.size()-1);
                                       		}
                                       		detailsList.add(0, info);
                                       		if (detailsList.size() == 0) {
                                                lstComment.setVisibility(View.GONE);
                                                boxMoreComment.setVisibility(View.GONE);
                                            } else {
                                                lstComment.setVisibility(View.VISIBLE);
                                                boxMoreComment.setVisibility(View.VISIBLE);
                                            }
                                       		// Same rule as in INIT: the more box is visible only
                                       		// when the total is above 5.
                                       		if (commentCount<=5){
                                            	boxMoreComment.setVisibility(View.GONE);
                                            }else{
                                            	boxMoreComment.setVisibility(View.VISIBLE);
                                            }
                                       		detailsAdapter.notifyDataSetChanged();
                                   
							} catch (JSONException e) {
								e.printStackTrace();
							}
                      	  
                         }
                     }

                };
                mHttpQueue.download(addCommentItem);
                break;

           // Deletes the comment whose id the row tap stored in replyCommentId. On success, it
           // removes the detailsList entry at position, which makePopupWindow saved.
           case DELECTComment:
        	   //删除评论
                HttpItem deleteCommentItem = new HttpItem();
                deleteCommentItem.callback = new HttpCallback() {
                	@Override
    				public MessageBag get() {
    					CustomOrderDao customOrderDao = new CustomOrderDao();
                    	return customOrderDao.delete(replyCommentId);
						
 						}	
                                
                           @Override
    					public void update() {
    						updateProgressDialog();
                            if (!deleteCommentItem.msgBag.isOk) {
                                tipMessage(deleteCommentItem.msgBag); 

                            } else {
                            	toastMessage("删除评论成功");
                            	// The count, the label and the list are all updated locally. The
                            	// row is removed by its saved index, not looked up by id.
                            	commentCount--;
                            	txtComments.setText( "（"+commentCount+"条）");
                            	detailsList.remove(position);
                           		detailsAdapter.notifyDataSetChanged();
                            	 if (detailsList.size() == 0) {
                                     lstComment.setVisibility(View.GONE);
                                     boxMoreComment.setVisibility(View.GONE);
                                 } else {
                                     lstComment.setVisibility(View.VISIBLE);
                                     boxMoreComment.setVisibility(View.VISIBLE);
                                     detailsAdapter.notifyDataSetChanged();
                                 }
                            	 // After a deletion, a total of 4 or less hides the more box. For
                            	 // example, 5 becomes 4 and the box hides, while 6 becomes 5 and
                            	 // the visibility from the size check above stays.
                            	 if (commentCount<=4) {
                            		 boxMoreComment.setVisibility(View.GONE); 
                            	 }
                            	listview.setSelection(1);
							}
                        }

            };
            mHttpQueue.download(deleteCommentItem);
            break;
            //获取分享的信息
           case SHARE:
           	// Share content for the listing's customOrderId. On success it is cached in orderShare
           	// and the share box opens at once with its four fields.
           	HttpItem shareItem = new HttpItem();
           	shareItem.callback = new HttpCallback() {
				@Override
				public MessageBag get() {
					Order order = Order.getInstance();
                   return order.getOrderShare(customMarketDetailInfo.customOrderId);
				}
				@Override
				public void update() {
					updateProgressDialog();
					if (!shareItem.msgBag.isOk) {
                          tipMessage(shareItem.msgBag); 
						} else {
						orderShare = (OrderShare) shareItem.msgBag.item;
              		 externalShare.showExternalShare(orderShare.topic, orderShare.content, orderShare.imgUrl, orderShare.url);
              	  }
                    }

            };
            mHttpQueue.download(shareItem);
            break;
            
	 //获取备注
	 case BUY:
		    // Fetches the order remark for customOrderId. ChildIwantWeave opens only when the
		    // request succeeds, and a failure only shows the message.
		    HttpItem buyItem = new HttpItem();
		    buyItem.callback = new HttpCallback() {
				@Override
				public MessageBag get() {
	                     return OrderConfirm.getInstance().getRemark(customMarketDetailInfo.customOrderId);
                   }
			   @Override
			   public void update() {
			     	updateProgressDialog();
					if (!buyItem.msgBag.isOk) {
                        tipMessage(buyItem.msgBag); 
					} else {
			      		// The bag's item supplies the remark and flow graphic URL for
			      		// ChildIwantWeave.
			      		ChildrenMarketNoticeInfo info = (ChildrenMarketNoticeInfo) buyItem.msgBag.item;
			      		Intent intent = new Intent(ChildForSaleDetail.this,ChildIwantWeave.class);
 				        intent.putExtra("customOrderId", customMarketDetailInfo.customOrderId);
 				        intent.putExtra("topic", customMarketDetailInfo.subject);
 				        intent.putExtra("remark", info.remark);
 				        intent.putExtra("flowGraphicUrl", info.flowGraphicUrl);
 					    startActivity(intent);
			          }
		             }

		     };
             mHttpQueue.download(buyItem);
             break;
	     }
	}
	// 定义页面切换监听器
	class GuidePageChangeListener implements OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Highlights dot arg0 and clears every other dot. It reads the indicators array that INIT
		 * built, one entry per collected page.
		 */
		@Override
		public void onPageSelected(int arg0) {

			// 设置图片滚动指示器背景
			for (int i = 0; i < indicators.length; i++) {

				if (arg0==i) {

					indicators[i]
							.setBackgroundResource(R.drawable.dyn_ico_10);
				} else {
					indicators[i]
							.setBackgroundResource(R.drawable.dyn_ico_9);
				}
			}

		}
	}
	/**
	 * Carousel adapter. Each page inflates item_pager_image, loads bigImgUrl with the large image
	 * options, and opens the full-screen viewer at that page when tapped. The inflated page is
	 * also the key object, so isViewFromObject compares by identity.
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		private List<PictureList> images;
		private LayoutInflater inflater;
		/**
		 * Holds only the last page built. Each page's click listener uses the position it was
		 * built for, not this field.
		 */
		private ImageView imageView;

		ImagePagerAdapter(List<PictureList> images
				) {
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
		public Object instantiateItem(ViewGroup view, final int position) {
			View imageLayout = inflater.inflate(R.layout.item_pager_image, view,
					false);
			imageView = (ImageView) imageLayout.findViewById(R.id.image);
			 imageLoader.displayImage(images.get(position).bigImgUrl,
						imageView,getLargeOptions());
			 
         	
			((ViewPager) view).addView(imageLayout);
		 
			 imageView.setOnClickListener(new OnClickListener() {
				 
				@Override
				public void onClick(View arg0) {
					// Opens the viewer on the detail's pictureList, starting at the page the user
					// tapped.
					dialogPicture(customMarketDetailInfo. pictureList, position);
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
	 * Full-screen viewer pages. Each inflates safty_index_item_dialog, loads bigImgUrl into a
	 * zoomable TouchImageView with imageOptions, and closes dialog 2 when tapped.
	 */
	private class DialogImagePagerAdapter extends PagerAdapter {

		private List<PictureList> images;
		private LayoutInflater inflater;
		private TouchImageView imageView;

		DialogImagePagerAdapter(List<PictureList> images
				) {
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
		public Object instantiateItem(ViewGroup view, final int position) {
			View imageLayout = inflater.inflate(R.layout.safty_index_item_dialog, view,
					false);
			imageView = (TouchImageView) imageLayout.findViewById(R.id.image);
			 imageLoader.displayImage(images.get(position).bigImgUrl,
						imageView,imageOptions);
			 
         	
			((ViewPager) view).addView(imageLayout);
		 
			 imageView.setOnClickListener(new OnClickListener() {
				 
				@Override
				public void onClick(View arg0) {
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
	 * Builds the full-screen viewer with the dot for position selected. pageViews is rebuilt here
	 * only to count the dots. Uses dialog id 2, the same id as the story viewer, and is closed by
	 * removeCustomDialog(2).
	 */
	private void  dialogPicture(List<PictureList> pictures,int position){
	    
	    LayoutInflater mInflater = LayoutInflater.from(this);
	    View dialogView = mInflater.inflate(R.layout.check_indexitem_pageview, null);

	    

	    // The dialog height is the display height converted by DensityUtil.px2dip, minus 25, and
	    // showDialog receives it below.
	    int height = DensityUtil.px2dip(displayHeight) - 25;
		dialogIndicatorGroup = (LinearLayout) dialogView.findViewById(R.id.viewGroup);
		dialogPager = (ViewPager) dialogView.findViewById(R.id.guidePages2);
   	   pageViews = new ArrayList<View>();
		for(int i=0;i<pictures.size();i++){
   		
   		LinearLayout layout = new LinearLayout(this);
        ViewGroup.LayoutParams ltp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView imageView = new ImageView(
                ChildForSaleDetail.this);
          imageView.setScaleType(ScaleType.CENTER_CROP);
          layout.addView(imageView, ltp);
          pageViews.add(layout);
   		
   	}
   	// The dot for position starts selected, so the viewer opens with the correct dot lit before
   	// any page change.
   	dialogIndicators = new ImageView[pageViews.size()];

           LayoutParams ll = new LayoutParams(15, 15);
           ll.setMargins(5, 7, 5, 0);

           for (int i = 0; i < pageViews
                   .size(); i++) {
        	   imageView = new ImageView(ChildForSaleDetail.this);
        	   imageView.setLayoutParams(ll);

               dialogIndicators[i] = imageView;

               if (i == position) {
                   dialogIndicators[i]
                           .setBackgroundResource(R.drawable.dyn_ico_10);
               } else {
                   dialogIndicators[i]
                           .setBackgroundResource(R.drawable.dyn_ico_9);
               }

            
           
           dialogIndicatorGroup.addView(dialogIndicators[i]);
       }
       dialogPager
       .setAdapter(new DialogImagePagerAdapter(pictures));
       // The jump to the tapped picture happens before the listener is attached, so this first
       // move does not reach onPageSelected. The dots are set up by hand above instead.
       dialogPager.setCurrentItem(position);
       dialogPager
               .setOnPageChangeListener(new DialogPageChangeListener());
	   // Dialog id 2 is shared with the story viewer. A tap on any page calls
	   // removeCustomDialog(2).
	   showDialog(2, dialogView, height, Gravity.NO_GRAVITY, true, true, false, true);
	}
	
	
	// 定义页面切换监听器
		class DialogPageChangeListener implements OnPageChangeListener {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			/**
			 * On each pass it marks dot arg0 selected and clears dot i if it differs. The end
			 * result is the same as in GuidePageChangeListener: only the current dot is lit.
			 */
			@Override
			public void onPageSelected(int arg0) {
	           
				// 设置图片滚动指示器背景

				for (int i = 0; i < dialogIndicators.length; i++) {
					 dialogIndicators[arg0]
								.setBackgroundResource(R.drawable.dyn_ico_10);
					if (arg0!=i) {

						dialogIndicators[i]
								.setBackgroundResource(R.drawable.dyn_ico_9);
			
					}
					 
				}

			}
		}
	
	 /**
	  * stringList is storyImages (null until the detail loads, when nothing opens) and position
	  * is 0 to 2 from the thumbnails. Box 0 keeps its layout visibility, and boxes 1 and 2 are
	  * shown, one per extra image.
	  */
	 private void showStoryDialog(int position,String[] stringList) {
			if (stringList == null) return;
		    View dialogView = LayoutInflater.from(this).inflate(R.layout.dynamic_detacils_dialog, null);
		    int height = DensityUtil.px2dip(displayHeight) - 25;
		    
		    boxPointViews[0] = (LinearLayout) dialogView.findViewById(R.id.box_img1);
			boxPointViews[1] = (LinearLayout) dialogView.findViewById(R.id.box_img2);
			boxPointViews[2] = (LinearLayout) dialogView.findViewById(R.id.box_img3);
			storyPager = (ExtendedViewPager) dialogView.findViewById(R.id.guidePages2);
			
			
			  dialogView.findViewById(R.id.btnload).setVisibility(View.GONE);
			 
			  // Example: five URLs make boxes 1 and 2 visible, while one URL leaves both as the
			  // layout defines them.
			  for (int i = 1; i < Math.min(stringList.length, boxPointViews.length); i++) { 
				  boxPointViews[i].setVisibility(View.VISIBLE);
					  }
		    
			// The pager starts at page 0 and then jumps to the tapped thumbnail. Because the
			// listener is attached before the jump, a jump to page 1 or 2 can update the boxes.
			storyPager.setAdapter(new StoryPagerAdapter(stringList));
			storyPager.setCurrentItem(0);
			storyPager.setOnPageChangeListener(new StoryPageChangeListener());
			
			if (position==0) {
				 storyPager.setCurrentItem(0);
			}else if(position==1){
				 storyPager.setCurrentItem(1);
			}else{
				 storyPager.setCurrentItem(2);
			}
			// Dialog id 2 is also used by dialogPicture, and each story page closes it with
			// removeCustomDialog(2).
			showDialog(2, dialogView, height, Gravity.NO_GRAVITY, true,true, false, true);
			
			
			
		}
	    /**
	     * Story viewer pages built from URL strings. Each page is a TouchImageView added straight
	     * into the pager and returned as its own key, so destroyItem removes that same view.
	     */
	    private class StoryPagerAdapter extends PagerAdapter {

		private String[] images;
		private LayoutInflater inflater;
		private ImageView imageView;

		StoryPagerAdapter(String[] images) {
			this.images = images;
			inflater = LayoutInflater.from(ChildForSaleDetail.this);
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
			return images.length;
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			// The zoomable image fills the page. A tap closes the dialog.
			TouchImageView  imageView  = new TouchImageView (view.getContext());
        
         
			imageLoader.displayImage(images[position], imageView,getLargeOptions());
           
			view.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			
			 imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					removeCustomDialog(2);
				}
			});
			
			return imageView;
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
	       * Rows for detailsList, the very list the activity changes, so notifyDataSetChanged
	       * reflects adds and deletes. getItem returns null and getItemId returns 0, so rows are
	       * read only through _list.
	       */
	      public class DetailsAdapter extends BaseAdapter
	      {
	       private LayoutInflater mInflater;
	       private List<CommentCustomInfo> _list;
	       Context context;
	       
	       public DetailsAdapter(Context context, List<CommentCustomInfo> list)
	       {
	        this.context = context;
	        this.mInflater = LayoutInflater.from(context);
	        this._list = list;
	       }
	       
	       /**
	        * The row count follows the shared list, so the activity must call notifyDataSetChanged
	        * after each change.
	        */
	       public int getCount() { 
	        return _list.size();
	       }
	       
	       public Object getItem(int arg0) {
	        return null;
	       }
	       
	       public long getItemId(int arg0) {
	        return 0;
	       }
	       
	       public View getView(final int position, View convertView, ViewGroup parent) {
	        Holder holder = null;
	       

	       
	        // Rows are recycled. The holder is built once per inflated row and reused through the
	        // tag, so each branch below must reset every field it uses.
	        if (convertView == null)
	        {
	         convertView = mInflater.inflate(R.layout.dynamic_details_indexlist, null);
	         holder = new Holder();
	         holder.imgDetailsPhoto = (ImageView) convertView.findViewById(R.id.img_detailsphoto);
	         holder.txtDynamicName = (TextView) convertView.findViewById(R.id.txt_dynamicname);
	         holder.txtContent = (TextView)convertView.findViewById(R.id.txt_content);
	         holder.txtDyTime = (TextView)convertView.findViewById(R.id.txt_dynamictime);
	         holder.boxComment = (LinearLayout) convertView.findViewById(R.id.box_comment);
	         convertView.setTag(holder);
	        }
	        else
	        {
	         holder = (Holder) convertView.getTag();
	        }
	        final CommentCustomInfo commentInfo = _list.get(position);
	      	//如果creatorId=-1则是被删除的用户
            if(commentInfo.creatorId == (-1)){
                holder.txtContent.setText("该用户已被删除");
                holder.imgDetailsPhoto.setImageResource(R.drawable.com_ico_43);
                holder.txtDynamicName.setText("");
                holder.txtDyTime.setText("");
                // Clearing the listener stops a recycled row from keeping an earlier comment's tap
                // handler.
                holder.boxComment.setOnClickListener(null);
            }
            else{

                //头像
            	holder.imgDetailsPhoto.setImageResource(R.drawable.com_ico_43);
            	imageLoader.displayImage(commentInfo.creatorUpyunPhotoUrl.
                        toString(),
                           holder.imgDetailsPhoto,
                           getImageAvatarOptions(100));
            	//姓名
            	holder.txtDynamicName.setText(commentInfo.creatorRealName);
            	//评论内容 
            	holder.txtContent.setText(commentInfo.content);
            	//时间
            	holder.txtDyTime.setText(commentInfo.createTime);
            	
            	
            	// Tapping a row sends logged-out users to login. Otherwise the row's name,
            	// creatorId and id become the reply target. The user's own comments open the
            	// delete popup, and other comments open the reply dialog.
            	holder.boxComment.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						if (UserInfo.getUserID() == 0) {
							Intent intent = new Intent(ChildForSaleDetail.this, LoginActivity.class);
							startActivity(intent);
						}else{
							userId = UserInfo.getUserID();
							creatorRealName = _list.get(position).creatorRealName;
							creatorID = _list.get(position).creatorId;
							// replyCommentId also serves as the id to delete if the popup's delete
							// button is pressed.
							replyCommentId = _list.get(position).id;
							if (creatorID == userId ) {
								makePopupWindow(arg0, position);
							}else{
							showCommentDialog();
							}
						}
					}
				});
            	
           
            }
	        return convertView;
	         }
	      
	     
	    

	        public final class Holder
	        {
	         public ImageView imgDetailsPhoto;
	         public TextView txtDynamicName;
	         public TextView txtContent;
	         public TextView txtDyTime;
	         public LinearLayout boxComment;
	        }
	 
	   }
	      
	      
	    // 定义页面切换监听器
     		class StoryPageChangeListener implements OnPageChangeListener {
     			@Override
     			public void onPageScrollStateChanged(int arg0) {

     			}

     			@Override
     			public void onPageScrolled(int arg0, float arg1, int arg2) {

     			}

     			/**
     			 * Colors box i yellow when page i is selected and black otherwise, for at most the
     			 * first three pictures. Example: with five pictures, selecting page 3 or 4 leaves
     			 * all three boxes black.
     			 */
     			@Override
     			public void onPageSelected(int arg0) {
     				// 设置图片滚动指示器背景
     				for (int i = 0; i < Math.min(customMarketDetailInfo.customStoryInfo.pictureList.size(), boxPointViews.length); i++) {
     					 if (arg0==i) {
 	        					boxPointViews[i].setBackgroundResource(R.color.yellow_viewpage);
 	        					} else {
 	        					boxPointViews[i].setBackgroundResource(R.color.black );
 	        						}
     				}

     			}
     		}
    private void showCommentDialog() {
		if (mCommentDialog == null) {
	        LayoutInflater mInflater = LayoutInflater.from(this);
	        View dialogView = mInflater.inflate(R.layout.details_addmemment_dialog, null);
	
	        mCommentDialog = new Dialog(this, R.style.Dialog_Comment);
	        setCommentLayoutParams(mCommentDialog, Gravity.BOTTOM);
	        // The content is as wide as the display, with the window size set by
	        // setCommentLayoutParams.
	        mCommentDialog.setContentView(dialogView, new LayoutParams(displayWidth,  LayoutParams.WRAP_CONTENT));
	        btnSend = (Button) dialogView.findViewById(R.id.btn_send);
	        edtComment = (EditText) dialogView.findViewById(R.id.edt_comment);
	        
	        
	        
		}
		
		// Send does nothing for empty text except turn itself off. Otherwise it saves the text to
		// commentText, closes the dialog and queues ADDCOMMENT, with the reply target already
		// stored in the fields.
		btnSend.setOnClickListener(new OnClickListener() {
			@Override
            public void onClick(View v) {
				if (edtComment.getText().toString().equals("") ) {
					btnSend.setClickable(false);
				}else{
                commentText = edtComment.getText().toString();
                mCommentDialog.dismiss();
                doWork = DoWork.ADDCOMMENT;
				doWork();
		}
			}
	});
		// A reply target shows "@name" as the hint, and a top-level comment clears the hint.
		if(!creatorRealName.equals("")){
			edtComment.setHint("@"+creatorRealName);
		}else{
			edtComment.setHint("");
		}
	
		// Send is clickable and uses the active background only while the trimmed text is
		// non-empty. For example, typing only spaces keeps it gray and off.
		edtComment.addTextChangedListener(new TextWatcher() {  
            public void onTextChanged(CharSequence s, int start, int before, int count) {  
                if(edtComment.getText().toString().trim().length()>0){
                    //edittext已输入
                	btnSend.setClickable(true);
                	btnSend.setBackgroundResource(R.drawable.btn_xxwidth);

                }else{
                    //edittext已删空
                	btnSend.setClickable(false);
                	btnSend.setBackgroundResource(R.color.yzm_gray);

                }
            }  
            @Override  
            public void beforeTextChanged(CharSequence s, int start, int count,  
                    int after) {  
            }  
            @Override  
            public void afterTextChanged(Editable s) {  
            }  
        });  
		if(!creatorRealName.equals("")){
			edtComment.setHint("@"+creatorRealName);
		}else{
			edtComment.setHint("");
		}
        mCommentDialog.show();
	}
	/**
	 * Builds the delete and cancel popup once and shows it at the bottom of the window holding
	 * parent. position is saved so that DELECTComment removes the matching row.
	 */
	private void  makePopupWindow (View parent,int position) {
		if (popWindow == null) {
			LayoutInflater lay = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
	        View v = lay.inflate(R.layout.dynamic_comment_list_popwindow, null);
	        btnDelete =  (Button)v.findViewById(R.id.btn_delect);
	        btnCancel =  (Button)v.findViewById(R.id.btn_cancel);
	        btnDelete.setOnClickListener(btnCommentDelete_OnClick);
	    	btnCancel.setOnClickListener(btnCommentCancel_OnClick);
	        popWindow = new PopupWindow(v,
	        		
	                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		}        
        // Focusable, so the popup takes key and touch focus while it is shown.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		this.position = position;
	}
	
	 /**
	  * Closes the popup, then deletes the comment from the last row tap, using replyCommentId and
	  * position.
	  */
	 private View.OnClickListener btnCommentDelete_OnClick = new View.OnClickListener() { 
         @Override
         public void onClick(View v) { 
        	 if (popWindow != null) {
            		popWindow.dismiss();
     		}
        	doWork = DoWork.DELECTComment;
    		doWork();
         }
     }; 
	 /**
	  * Only closes the popup. The reply target stays set until the next tap or the add-comment box
	  * changes it.
	  */
	 private View.OnClickListener btnCommentCancel_OnClick = new View.OnClickListener() { 
         @Override
         public void onClick(View v) { 
        	 if (popWindow != null) {
            		popWindow.dismiss();
     		}
         }
     }; 
	
	
	 /**
	  * Called before the dialog's setContentView; that order is required, because Android
	  * rejects requestWindowFeature once the dialog has content. The window is full display width
	  * and 100dp tall, sits at the given gravity, and opens the soft keyboard with the dialog.
	  */
	 private void setCommentLayoutParams(Dialog dialog, final int gravity) {
		 // This has to come before the dialog gets content.
		 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 Window window = dialog.getWindow();
		 WindowManager.LayoutParams lp = window.getAttributes();
		 window.setGravity(gravity);
		 lp.width = displayWidth;
		 lp.height = DensityUtil.dip2px(100);
		 // The window is typed as an attached application dialog, and its soft input mode opens
		 // the keyboard when it shows.
		 lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		 window.setAttributes(lp);
		 window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE); 
		 window.setWindowAnimations(R.style.Dialog_Animation);
		 dialog.setCanceledOnTouchOutside(true);
	 }
	 /**
	  * Passes results to the SSO handler registered for requestCode, if there is one, so a Sina or
	  * Tencent login started from the share box can finish. Other request codes go only to the
	  * superclass.
	  */
	 @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         super.onActivityResult(requestCode, resultCode, data);
         UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
                 requestCode);
        
         if (ssoHandler != null) {
             ssoHandler.authorizeCallBack(requestCode, resultCode,
                     data);
         }
     }
	 
	 

	    /**
	     * Callbacks from UMSocialShare. showShareBox shows the helper's view as dialog 1 with
	     * height 160, shareAppPlatform closes dialog 1, and shareCircle does nothing.
	     */
	    private UMSocialShare.OnExternalShareListener mClickAppShare = new UMSocialShare.OnExternalShareListener() {

	        @Override
	        public void shareCircle() {

	        }

	        @Override
	        public void shareAppPlatform(int shareType) {

	            //外部应用分享回调
	            removeCustomDialog(1);
	        }

	        @Override
	        public void showShareBox(View dialogView) {
	            showDialog(1, dialogView, 160,
	                    Gravity.NO_GRAVITY,
	                    true,
	                    true,
	                    false,
	                    true);
	        }
	    };
	  
}
