/*
 * Shows a web page inside a WebView and lets the user share what it shows. In onCreate the share
 * SDK is set up first, then the views, then the intent is read: its "kind" extra picks the page
 * URL and, for kinds 0 to 3, a DoWork value that makes the share button visible. Pressing that
 * button runs doWork, which fetches share info and opens the share box through externalShare and
 * mClickAppShare. File inputs in the page open a system chooser through webChromeClient, and
 * onActivityResult passes the chosen Uri back to the page.
 */
package com.syvatix.aphone.baseapp.activity.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.LoginActivity;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.activity.common.UMSocialShare;
import com.syvatix.aphone.baseapp.common.BaseConfig;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.dao.activityarea.LotteryDetailInfo;
import com.syvatix.aphone.baseapp.dao.circlemarket.Advert;
import com.syvatix.aphone.baseapp.model.activityarea.ShareCarveoutInfo;
import com.syvatix.aphone.baseapp.model.activityarea.SharePaintInfo;
import com.syvatix.aphone.baseapp.model.circlemarket.AdvertInfo;
import com.syvatix.aphone.baseapp.model.custom.OrderShare;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

/*
 *  注册服务协议
 */
public class Register_ServiceContract extends ThreadActivity{
	/**
	 * Request code used both when launching the file chooser and when onActivityResult picks out
	 * its result; the two places must agree.
	 */
	public static final int FILECHOOSER_RESULTCODE = 1;
	
	/**
	 * Selects which share info doWork fetches; classification sets it together with showing the
	 * share button.
	 */
	public enum DoWork {
		INIT_AD,
		INIT_CARVEOUT,
		INIT_PAINT
	}
	
	private String title;
	private String url;
	private WebView webView=null;
	/**
	 * Holds the intent's "kind" extra (-1 if absent). In classification, 0 builds an advert URL, 1
	 * a carveout URL, 2 a paint URL, 3 keeps the given URL but shares as an advert, and 4 builds a
	 * case URL.
	 */
	private int mWebKind =-1;
	private String acoId;
	private String actId;
	/**
	 * Read with getLongExtra, so it is -1 when the intent carries no long "id".
	 */
	private long adId;
	
	/**
	 * Last share info fetched by doWork; the advert, carveout and paint results are each assigned
	 * here, so each of their types is assignable to OrderShare.
	 */
	private OrderShare orderShare;
	private DoWork doWork;
	
	
	
	//控件
	private TextView txtTitle;
	private ImageButton btnReturn;
	private ImageView btnShare;
	private UMSocialShare externalShare;
	
	//自定义分享实例
	private UMSocialService mController; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_register_servicecontract);
		
		
		// The order matters: initData builds UMSocialShare from mController, so the share config
		// must come first, and classification writes to btnShare and txtTitle, so the views must
		// exist before initData runs.
		initShareConfig();	
		initView();
		initData();

	}
	
	private void initShareConfig(){
		//配置新浪微博、腾讯微博分享
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");  

		// Registers the SSO handlers that onActivityResult later looks up by request code to
		// finish a platform login.
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		
        mController.getConfig().openToast();
	}
	
	private void initView(){
		txtTitle =(TextView)findViewById(R.id.txt_next);
        btnReturn =(ImageButton)findViewById(R.id.btn_return);
        btnReturn.setOnClickListener(btnReturn_OnClick);
		webView = (WebView)findViewById(R.id.webview);
				
		webView.getSettings().setJavaScriptEnabled(true);
		btnShare= (ImageView)findViewById(R.id.btn_share);
		webView.setWebViewClient(new ContractWebViewClient());
		webView.setWebChromeClient(webChromeClient);
		
		// mHttpQueue is not declared here and is inherited from ThreadActivity; doWork queues its
		// requests on it.
		mHttpQueue=HttpQueue.getInstance();
		
		btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A user ID of 0 is treated as not logged in, so the login screen opens instead of
				// the share flow.
				if (UserInfo.getUserID() == 0) {
					Intent toIntent = new Intent(Register_ServiceContract.this,
							LoginActivity.class);
					Register_ServiceContract.this.startActivity(toIntent);
				} else {
					doWork();
				}
			}
		});
		
	}
	
	private void initData(){
		//初始化分享，分享提示框由mClickAppShare.showShareBox(dialogView)回调显示
		externalShare=	new  UMSocialShare(this, mController, mClickAppShare);
		
		// Must run before setText and loadUrl, because it fills in title and url and, for kinds 0,
		// 1, 2 and 4, replaces url with a server URL.
		classification();

		txtTitle.setText(title);
	
		webView.loadUrl(url);
	}
	
	private void classification(){
		Intent intent = getIntent();
		
        mWebKind= intent.getIntExtra("kind", -1);
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");       
        switch(mWebKind){
        	case 0:
        		adId =intent.getLongExtra("id",-1 );
        		goAD();
        		break;
        	case 1:
        		acoId=intent.getStringExtra("id");
        		goCarveout();
        		break;
        	case 2:
        		actId= intent.getStringExtra("id");
        		goPaint();
        		break;
        	case 3:
        		// Unlike kind 0, url keeps the value passed in the intent; only adId and doWork
        		// are set, so sharing still fetches the advert info.
        		btnShare.setVisibility(View.VISIBLE);
        		// The url from the intent is loaded as given, and sharing fetches the advert info
        		// of the id extra.
        		adId =intent.getLongExtra("id",-1 );
        		doWork=DoWork.INIT_AD;
        		break;
        	case 4:
        		// Overrides any title from the intent. The case does not break and falls into
        		// default, which does nothing. It sets no doWork and does not show the share
        		// button.
        		title = "案例展示";
        		goCaseShow(intent.getStringExtra("id"));
        	default :break;
        	
        }
        
		
	}
	
	
	
	
	private void goAD(){
		// For example, with adId 42 this gives the test or live root followed by
		// "/v2_0/operation/advert/call?appKey=<key>&token=<token>&adId=42". The token comes from
		// UserInfo at the time of the call.
		url = (BaseConfig.isTest()?BaseConfig.TestRootServerUrl():BaseConfig.RootServerUrl()) + "/v2_0/operation/advert/call"
		+"?appKey="+BaseConfig.getAppKey()+"&token="+UserInfo.getTOKEN()
		+"&adId="+adId;
		
		btnShare.setVisibility(View.VISIBLE);
		doWork= DoWork.INIT_AD;
		
	}
	
	private void goCarveout(){
		url =(BaseConfig.isTest()?BaseConfig.TestRootServerUrl():BaseConfig.RootServerUrl())+"/v2_0/activity/carveout/detailinfo"
				+"?appKey="+BaseConfig.getAppKey()+"&token="+UserInfo.getTOKEN()
				+"&acoId="+acoId;
		btnShare.setVisibility(View.VISIBLE);
		doWork= DoWork.INIT_CARVEOUT;
	}
	
	private void goPaint(){
		url =(BaseConfig.isTest()?BaseConfig.TestRootServerUrl():BaseConfig.RootServerUrl())+"/v2_0/activity/competition/paint/detailinfo"
				+ "?appKey="+BaseConfig.getAppKey()
				+"&token="+UserInfo.getTOKEN()
				+"&actId="+actId;
		btnShare.setVisibility(View.VISIBLE);
		doWork= DoWork.INIT_PAINT;
	}
	
	/**
	 * The case URL takes only appKey and caseId and, unlike the other builders, has no token.
	 */
	private void goCaseShow(String caseId){
		url =(BaseConfig.isTest()?BaseConfig.TestRootServerUrl():BaseConfig.RootServerUrl())
				+"/v2_0/custom/case/url"+"?appKey="+BaseConfig.getAppKey()
				+"&caseId="+caseId;
	}
	
	//back 按钮，WebView回退
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView's own history. Only when no earlier page is left does it
		// fall through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	//Back Button click
	private View.OnClickListener btnReturn_OnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			back();
		}
	};
	
	private class ContractWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The dialog is created on the first page start and reused after that. dimAmount 0
			// leaves the page undimmed, and it can be cancelled with back but not by touching
			// outside.
			if (progressDialog ==null){
				 progressDialog =new ProgressDialog(Register_ServiceContract.this);
			     progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			     progressDialog.setMessage("请稍后...");
			     progressDialog.setCancelable(true);
			     progressDialog.setCanceledOnTouchOutside(false);
			     Window window = progressDialog.getWindow();
			     WindowManager.LayoutParams wl = window.getAttributes();
			     wl.dimAmount = 0.0f;
			     window.setAttributes(wl);
			}
			
			
		    progressDialog.show();

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Every page start shows the dialog and every page finish hides it, so redirects show
			// and hide it again.
			progressDialog.dismiss();
		}
	}
	

	
	@Override protected void onDestroy() {
		super.onDestroy();
		if (webView!=null)
		{
			// Releases the WebView's resources when the screen goes away.
			webView.destroy();
		}
		
	}
	
	@Override
	public void doWork() {
		// Opened before the request is queued; each callback's update calls updateProgressDialog
		// before it checks the result.
		showProgressDialog("处理进程...");
		
		
		switch (doWork){
			case INIT_AD:
				// Declared final so the anonymous callback can read its msgBag. get() runs the
				// request for adId, and update either shows the error through tipMessage or casts
				// the item and opens the share box with its topic, content, image URL and link.
				final HttpItem item_ad= new HttpItem();	 
				item_ad.callback = new HttpCallback() {
					@Override
					public void update() {
						updateProgressDialog();
						if (!item_ad.msgBag.isOk) {
							tipMessage(item_ad.msgBag);
						}else
						{
							orderShare = (AdvertInfo) item_ad.msgBag.item;
							externalShare.showExternalShare(orderShare.topic, orderShare.content,
								orderShare.imgUrl, orderShare.url);
						}						
					}
	
					@Override
					public MessageBag get() {
						return new Advert().getAdvertInfo(adId);
					}
				};
				mHttpQueue.download(item_ad);
				break;
			case INIT_CARVEOUT:
				// Same flow as the advert case, but get() asks for the carveout's share info by
				// acoId.
				final HttpItem item_co= new HttpItem();	 
				item_co.callback = new HttpCallback() {
					@Override
					public void update() {
						updateProgressDialog();
						if (!item_co.msgBag.isOk) {
							tipMessage(item_co.msgBag);
						}else
						{
							orderShare = (ShareCarveoutInfo) item_co.msgBag.item;
							externalShare.showExternalShare(orderShare.topic, orderShare.content,
									orderShare.imgUrl, orderShare.url);
						}						
					}
	
					@Override
					public MessageBag get() {
						return new LotteryDetailInfo().shareCarveoutInfo(acoId);
					}
				};
				mHttpQueue.download(item_co);
				break;
			case INIT_PAINT:
				// Same flow again, fetching the paint competition's share info by actId.
				final HttpItem item_pt= new HttpItem();	 
				item_pt.callback = new HttpCallback() {
					@Override
					public void update() {
						updateProgressDialog();
						if (!item_pt.msgBag.isOk) {
							tipMessage(item_pt.msgBag);
						}else
						{
							orderShare = (SharePaintInfo) item_pt.msgBag.item;
							externalShare.showExternalShare(orderShare.topic, orderShare.content,
									orderShare.imgUrl, orderShare.url);
						}						
					}
	
					@Override
					public MessageBag get() {
						return new LotteryDetailInfo().sharePaintInfo(actId);
					}
				};
				mHttpQueue.download(item_pt);
				break;
			default:
				break;
		}
	}
	
	
	/**
	 * showShareBox and shareAppPlatform both use dialog id 1, so once the user picks a platform
	 * the same dialog that was shown is removed.
	 */
	private UMSocialShare.OnExternalShareListener mClickAppShare = new UMSocialShare.OnExternalShareListener() {
		
		//分享回调函数
		@Override
		public void shareAppPlatform(int shareType) {
			removeCustomDialog(1);
		}
		
		//加载分享提示框layout
		@Override
		public void showShareBox(View dialogView) {
			// 显示自定义对话框
			showDialog(1, dialogView, 160, 0, true, true, false, true);
		}
		
		@Override
		public void shareCircle() {
			
		}
		
	};
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Lets the share SDK finish an SSO login whose request code matches one of the handlers
		// registered in initShareConfig.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		if(requestCode == FILECHOOSER_RESULTCODE){
        	// Returns early when no page is waiting for a file, so a stray result with this code
        	// is ignored.
        	if (null == mUploadMessage) return;
            // A cancelled or empty result is passed on as null so the page's pending file input
            // still completes. The callback is then cleared so a later result cannot reach it.
            Uri result = data == null || resultCode != RESULT_OK ? null
                    : data.getData();
           	mUploadMessage.onReceiveValue(result);
           	mUploadMessage = null;

        }
	}
	
	
	/**
	 * Holds the pending file-input callback between launching the chooser and onActivityResult;
	 * the next chooser request replaces it.
	 */
	public ValueCallback<Uri> mUploadMessage;
	private WebChromeClient webChromeClient=new WebChromeClient(){

        // These three overloads carry no @Override; each matches a file-chooser hook that older
        // WebView versions look up by signature. The one- and three-argument forms limit the
        // chooser to images.
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        	mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i,"File Chooser"), FILECHOOSER_RESULTCODE);
        }
        
        // This overload ignores acceptType and lets the chooser offer any file type.
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        	mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
      
        }

	    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

		   	mUploadMessage = uploadMsg;
		   	Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		    i.addCategory(Intent.CATEGORY_OPENABLE);
		    i.setType("image/*");
		    startActivityForResult( Intent.createChooser( i, "File Chooser" ), FILECHOOSER_RESULTCODE );

		}
	    
	
        /*
         * 当 js 中的 alert() 执行时,会回调此方法
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                JsResult result) {
            // Keeps the default WebView handling of JavaScript alert().
            return super.onJsAlert(view, url, message, result);
        }
	};
}
