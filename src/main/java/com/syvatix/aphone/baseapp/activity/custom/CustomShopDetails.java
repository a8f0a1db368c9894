/*
 * Shows one merchant's detail page: a header with avatar, name and certification, a tab bar, and a
 * ViewPager of four pages (three product lists built with modes 1, 2 and 3, then an image-text
 * page). onCreate must run initView, initData and setListener in that order, since each step uses
 * the views and fields set by the one before. initData reads peopleId from the intent and queues a
 * load; its callback stores shopPeople and binds the header. Scroll, layout and focus callbacks
 * share navTop and lastScrollY to position the tab bar, and tab clicks share lastIndex to switch
 * pages and keep the radio buttons in sync.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.BaseActivity;
import com.syvatix.aphone.baseapp.activity.LoginActivity;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.customview.ShopScrollView;
import com.syvatix.aphone.baseapp.customview.ShopViewPager;
import com.syvatix.aphone.baseapp.dao.custom.MyMarketed;
import com.syvatix.aphone.baseapp.model.custom.ShopTopInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.ui.ImageTextFragment;
import com.syvatix.aphone.baseapp.ui.custom.CustomShopProductFragment;

import java.util.ArrayList;

/**
 * 定制圈：商户详情
 *
 */
@SuppressLint("NewApi")
public class CustomShopDetails extends ThreadActivity implements ShopScrollView.OnScrollListener {

    /**
     * Pager adapter over fragmentList: position n maps to fragmentList index n, so TAB_COUNT must
     * equal the four fragments added in initView.
     */
    class CSDAdapter extends FragmentPagerAdapter {
        public static final int TAB_COUNT = 4;
        public CSDAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int id) {
            // A fresh Bundle carrying peopleId is attached each time a page is requested, so the
            // fragment can read the id from its arguments.
            Bundle bundle = new Bundle();
            bundle.putLong("peopleId", peopleId);
            fragmentList.get(id).setArguments(bundle);
            return fragmentList.get(id);
        }

        @Override
        public int getCount() {
            return TAB_COUNT;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged treat every page as removed, so the pager
            // requests pages through getItem again after each tab switch.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    /**
     * 枚举：定义doWork的处理方式
     */
    private enum DoWork {
        DATALOAD
    }

    // region Member Variables
    private BaseActivity mActivity;
    private CSDAdapter adapter;
    private ShopViewPager viewPager;
    private DoWork mDoWork;
    private ShopTopInfo shopPeople;

    /**
     * Stays -1 when the intent has no "peopleId" extra, and -1 is then sent to the load and to
     * every fragment.
     */
    private long peopleId;
    private RadioButton tabAll,tabDynamic,tabNew,tabHot,tabPop;
    private RadioButton tabNewStatus,tabHotStatus,tabPopStatus;

    private ArrayList<Fragment> fragmentList;

    private ImageButton btnReturn;
    private TextView txtTitle;
    private View boxConnect, boxPlaceHolder;
    private LinearLayout boxNav;
    private ImageView imgAvatar, imgCertType;
    private TextView txtName, txtCertType;
    private ShopScrollView scrollView;
    /**
     * lastIndex is the selected page, starting at 0 to match the pager's first page; navTop is the
     * placeholder's top in scroll coordinates; lastScrollY is the last scroll offset, capped at
     * navTop.
     */
    private int lastIndex, navTop, lastScrollY;
    private LinearLayout boxProductTabs;
    // endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_shop_details);
        initView();
        initData();
        setListener();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        btnReturn = (ImageButton) findViewById(R.id.csd_btnreturn);
        txtTitle = (TextView) findViewById(R.id.csd_txttitle);

        imgAvatar = (ImageView) findViewById(R.id.csd_imgavatar);
        imgCertType = (ImageView) findViewById(R.id.csd_imgcerttype);// 认证类型
        txtName = (TextView) findViewById(R.id.csd_txtshopname);// 店铺名称
        txtCertType = (TextView) findViewById(R.id.csd_txtcerttype);// 保证信息
        boxConnect = findViewById(R.id.csd_boxconnect);// 联系客服

        boxPlaceHolder = findViewById(R.id.csd_boxplaceholder);
        boxNav = (LinearLayout) findViewById(R.id.csd_boxnav);
        boxProductTabs = (LinearLayout) findViewById(R.id.csd_box_producttabs);

        tabAll = (RadioButton) findViewById(R.id.csd_taball);
        tabDynamic = (RadioButton) findViewById(R.id.csd_tabdynamic);
        tabNew = (RadioButton) findViewById(R.id.csd_rb_new);
        tabHot = (RadioButton) findViewById(R.id.csd_rb_hot);
        tabPop = (RadioButton) findViewById(R.id.csd_rb_pop);
        tabNewStatus = (RadioButton) findViewById(R.id.csd_rb_newstatus);
        tabHotStatus = (RadioButton) findViewById(R.id.csd_rb_hotstatus);
        tabPopStatus = (RadioButton) findViewById(R.id.csd_rb_poptatus);
        viewPager = (ShopViewPager) findViewById(R.id.csd_viewpager);
        scrollView = (ShopScrollView) findViewById(R.id.csd_scrollview);

        // The list order fixes the tab indices used by tabOnClick: 0 new, 1 hot, 2 pop (product
        // modes 1 to 3), and 3 the image-text page.
        fragmentList = new ArrayList<Fragment>();
        CustomShopProductFragment new_fragment = new CustomShopProductFragment(1);
        CustomShopProductFragment hot_fragment = new CustomShopProductFragment(2);
        CustomShopProductFragment pop_fragment = new CustomShopProductFragment(3);
        ImageTextFragment ip_fragment = new ImageTextFragment();
        fragmentList.add(new_fragment);
        fragmentList.add(hot_fragment);
        fragmentList.add(pop_fragment);
        fragmentList.add(ip_fragment);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // mActivity is assigned after peopleId but before any listener exists, so the click
        // handlers that use it as the Intent context never see null.
        peopleId = getIntent().getLongExtra("peopleId", -1);
        mActivity = this;
        adapter = new CSDAdapter(getSupportFragmentManager());
        // The adapter must be set before doWork, because bindDetailsInfo calls setCurrentItem when
        // the load returns.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(adapter);
        createImageLoaderInstance();

        mHttpQueue = HttpQueue.getInstance();
        mDoWork = DoWork.DATALOAD;
        doWork();
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                back();
            }
        });

        boxConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user id of 0 counts as not logged in, so the login screen opens instead of the
                // chat.
                if (UserInfo.getUserID() == 0) {
                    Intent clickIntent = new Intent(mActivity, LoginActivity.class);
                    startActivity(clickIntent);
                }else{
                    // 商户信息尚未加载成功时不进入聊天
                    if (shopPeople == null) {
                        return;
                    }
                    // The chat opens with the shop's customer-service account, a fixed display
                    // name and type 1.
                    Intent clickIntent = new Intent(mActivity, ChatActivity.class);
                    clickIntent.putExtra("userId", Long.toString(shopPeople.customServiceUserId));
                    clickIntent.putExtra("realName", "在线客服");
                    clickIntent.putExtra("photoUrl", shopPeople.customServicePhotoUrl);
                    clickIntent.putExtra("type", 1);
                    startActivity(clickIntent);
                }
            }
        });

        tabAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabOnClick(0, true);
            }
        });

        tabDynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged out, the click has already checked this tab, so it is unchecked and
                // setLastCheck re-checks the tabs for lastIndex before the login screen opens.
                if(UserInfo.getUserID()==0){
                    tabDynamic.setChecked(false);
                    setLastCheck();
                    Intent clickIntent=new Intent(mActivity, LoginActivity.class);
                    startActivity(clickIntent);
                }else{
                    // The dynamic page is index 3 and hides the new/hot/pop row.
                    tabOnClick(3, false);
                }
            }
        });

        tabNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabOnClick(0, true);
            }
        });

        tabHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabOnClick(1, true);
            }
        });

        tabPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabOnClick(2, true);
            }
        });

        scrollView.setOnScrollListener(this);
        // Runs after every layout pass, so the tab bar is repositioned whenever content size
        // changes, not only on scrolls.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onChange(scrollView.getScrollY());
            }
        });
    }

    /**
     * 滚动条滚动监听
     */
    @Override
    public void onChange(int scrollY) {
        // lastScrollY is capped at navTop, so y always equals navTop. Example: with navTop 300,
        // scrollY 450 gives lastScrollY 300 and y 300, and scrollY 100 gives lastScrollY 100 and y
        // 300.
        lastScrollY = scrollY > navTop ? navTop : scrollY;
        int y = Math.max(navTop, lastScrollY);
        boxNav.setTranslationY(y);
    }

    /**
     * 窗口获得焦点时设置高度
     *
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Views have been measured by the time the window gains focus, so the placeholder top and
        // the measured heights read in setUpHeight are real values.
        if (hasFocus)
            setUpHeight();
    }

    /**
     * 设置高度
     */
    private void setUpHeight() {
        // navTop comes from the placeholder and is passed to the scroll view, and the same value
        // drives the tab bar translation.
        navTop = boxPlaceHolder.getTop();
        scrollView.setBarTop(navTop);
        int y = Math.max(navTop, lastScrollY);
        boxNav.setTranslationY(y);

        LinearLayout.LayoutParams myParams1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The placeholder takes the tab bar's measured height, so the content under it is pushed
        // down by exactly the bar's height.
        myParams1.height = boxNav.getMeasuredHeight();
        // 视图占位
        boxPlaceHolder.setLayoutParams(myParams1);

        LinearLayout.LayoutParams myParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The pager fills the scroll view minus the bar. Example: scroll view 1200 px and bar 150
        // px give a pager height of 1050 px.
        myParams2.height = scrollView.getMeasuredHeight()
                - boxNav.getMeasuredHeight();
        viewPager.setLayoutParams(myParams2);
    }

    /**
     * 设置 “新热爆”标签可见或隐藏
     *
     * @param visible
     */
    private void setVisiableOrGone(boolean visible) {
        if (visible)
            boxProductTabs.setVisibility(View.VISIBLE);
        else
            boxProductTabs.setVisibility(View.GONE);
        // The 10 ms delay lets the layout pass after the visibility change remeasure the bar
        // before setUpHeight reads its height.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setUpHeight();
            }
        }, 10);
    }

    /**
     * 线程操作 [BaseMethod]
     */
    @Override
    public void doWork() {
        // The progress dialog opened here is updated in the callback through updateProgressDialog.
        showProgressDialog("处理进程...");
        switch (mDoWork) {
            case DATALOAD:
                // 加载详细商户信息
                final HttpItem item_load = new HttpItem();
                // item_load is final so the callback can read its msgBag. get fetches the shop's
                // top info for peopleId, and update either stores and binds it or shows the
                // failure message.
                item_load.callback = new HttpCallback() {
                    @Override
                    public void update() {
                        updateProgressDialog();
                        if (item_load.msgBag.isOk) {
                            // shopPeople stays null until this succeeds, which is why the
                            // customer-service click returns early before then.
                            shopPeople = (ShopTopInfo) item_load.msgBag.item;
                            // 绑定详细商户信息
                            bindDetailsInfo();
                        } else {
                            tipMessage(item_load.msgBag);
                        }
                    }

                    @Override
                    public MessageBag get() {
                        return MyMarketed.getInstance().getShopTopInfo(
                                peopleId);
                    }

                };
                // The item is handed to the shared HttpQueue, which calls get and update.
                mHttpQueue.download(item_load);
                break;
        }
    }

    /**
     * tab点击事件处理
     *
     * @param tabIndex
     */
    private void tabOnClick(int tabIndex, boolean showProductTabs) {
        // Visibility is set even when the tab is already selected, so clicking the current tab
        // still re-lays out heights.
        setVisiableOrGone(showProductTabs);
        if (tabIndex != lastIndex) {
            // lastIndex is updated inside the call, so the notifyDataSetChanged that follows
            // rebuilds the pages with the new selection stored.
            viewPager.setCurrentItem(lastIndex = tabIndex);
            adapter.notifyDataSetChanged();

            // Only product pages resync the parent, child and status buttons. Example: switching
            // from 3 to 1 checks tabAll, tabHot and tabHotStatus.
            if( lastIndex <=2 ) setLastCheck();
        }
    }
    /**
     * 父标签的值变化时，对应的子标签值同步变化
     *
     */
    private void setLastCheck(){
        // Checks the parent tab plus the matching child and status buttons for lastIndex. An index
        // outside 0 to 3 leaves every button as it is.
        switch (lastIndex) {
            case 0:
                tabAll.setChecked(true);
                tabNew.setChecked(true);
                tabNewStatus.setChecked(true);
                break;
            case 1:
                tabAll.setChecked(true);
                tabHot.setChecked(true);
                tabHotStatus.setChecked(true);
                break;
            case 2:
                tabAll.setChecked(true);
                tabPop.setChecked(true);
                tabPopStatus.setChecked(true);
                break;
            case 3:
                tabDynamic.setChecked(true);
                break;
        }
    }

    /**
     * 绑定详细商户信息
     */
    private void bindDetailsInfo() {
        txtTitle.setText(shopPeople.userName);// 标题
        imageLoader.displayImage(shopPeople.userUpyunUrl, imgAvatar,
                getImageAvatarOptions(200));
        txtName.setText(shopPeople.userName);// 店铺名称
        // Binding resets the pager to the first page and checks the all tab, without changing
        // lastIndex.
        viewPager.setCurrentItem(0);

        tabAll.setChecked(true);

        txtCertType.setText(shopPeople.certInfo);// 保障服务信息
        // certStatus 0 selects cir_ico_30, and any other value selects cir_ico_29.
        imgCertType.setImageResource(shopPeople.certStatus == 0 ? R.drawable.cir_ico_30
                : R.drawable.cir_ico_29);
    }
}
