/*
 * Shows one of the user's own market listings, identified by the "marketId" intent extra. The
 * owner can share the listing, open its comments or transaction records, and switch it between on
 * sale and stopped. A single doWork() dispatcher reads the doWork field, which is set just before
 * each call, and queues an HttpItem. The item's get() performs the request, and its update() reads
 * the resulting msgBag and applies it to the screen. The INIT step, started from initView(),
 * queues the listing detail and the first five comments as separate items; the detail fills the
 * title, reward, income, button label and image pager, and later clicks on sell, share and
 * transaction records rely on that stored detail. Tapping a pager image opens a full-screen dialog
 * pager, and onActivityResult() passes Umeng SSO results back to the share controller.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.LoginActivity;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.activity.common.UMSocialShare;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.customview.AbScrollView;
import com.syvatix.aphone.baseapp.customview.PullDownView;
import com.syvatix.aphone.baseapp.customview.ScrollOverListView;
import com.syvatix.aphone.baseapp.customview.TouchImageView;
import com.syvatix.aphone.baseapp.dao.custom.CustomOrderDao;
import com.syvatix.aphone.baseapp.dao.custom.MyMarketed;
import com.syvatix.aphone.baseapp.dao.custom.Order;
import com.syvatix.aphone.baseapp.model.custom.CommentCustomInfo;
import com.syvatix.aphone.baseapp.model.custom.MarketMineDetailinfo;
import com.syvatix.aphone.baseapp.model.custom.OrderShare;
import com.syvatix.aphone.baseapp.model.custom.PictureList;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.DensityUtil;
import com.syvatix.aphone.baseapp.util.GeneralUtil;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

// 我的集市详情
public class MineSaleDetail extends ThreadActivity {

    private TextView txtTitle;
    private TextView txtTewardrule;
    private TextView txtTotalrevenue;
    private TextView txtComments;
    private ImageView btnShare;

    private RelativeLayout boxMorecomment;
    private LinearLayout boxCjjl;

    private ScrollOverListView listview;
    private PullDownView lstComment;
    private DetailsAdapter detailsAdapter;
    private List<CommentCustomInfo> detailsList;

    private LinearLayout dialogIndicatorGroup;
    private ImageView[] dialogIndicators;
    private ViewPager dialogPager;

    private AbScrollView abScrollView;

    /* 图片指示小图标的布局。 */
    private LinearLayout indicatorGroup;
    /* 显示图片的布局。 */
    private ViewPager viewPager;
    private ArrayList<View> pageViews;
    private ImageView[] indicators;
    private ImageView dotView;

    private Button btnSeller;

    /**
     * Listing detail from the INIT response. It stays null until that response succeeds, which is
     * why the transaction-record and sell button clicks return early while it is null. The sell,
     * stop-sell and share requests all read its customOrderId.
     */
    private MarketMineDetailinfo marketMineDetailinfo;
    /**
     * Listing id taken from the launching intent. Both INIT requests send it, and it is passed to
     * the comment list and transaction record screens under the "customOrderId" key.
     */
    private String marketId;

    /**
     * Selects which request the next doWork() call builds and queues.
     */
    public enum DoWork {
        INIT, ADDCOMMENT, STOPSELL, SHARE, SELL
    }

    /**
     * Share payload kept after the first successful SHARE response, so later taps on the share
     * button open the share box directly without another request.
     */
    private OrderShare orderShare;

    /**
     * Must be assigned before every doWork() call. The switch reads it once, when the request is
     * built, not when the response arrives.
     */
    private DoWork doWork;
    @Override
    public void doWork() {
        // Shown for every branch. Each callback's update() calls updateProgressDialog() first, on
        // failure as well as on success.
        showProgressDialog("处理进程...");

        switch (doWork) {
            case INIT: {
                // The detail request. Its update() fills the header texts, sets commentCount for
                // the comments callback and builds the image pager with its dots.
                final HttpItem marketItem = new HttpItem();
                marketItem.callback = new HttpCallback() {
                    @Override
                    public void update() {
                        updateProgressDialog();
                        if (!marketItem.msgBag.isOk) {
                            tipMessage(marketItem.msgBag);
                        } else {
                            marketMineDetailinfo = (MarketMineDetailinfo) marketItem.msgBag.item;
                            txtTitle.setText(marketMineDetailinfo.subject);
                            txtTewardrule.setText(marketMineDetailinfo.rewardInfo);
                            // Income is formatted by GeneralUtil.doubleDeal and prefixed with the
                            // yuan sign.
                            txtTotalrevenue.setText("￥"
                                    + GeneralUtil.doubleDeal(marketMineDetailinfo.totalIncome
                                    .doubleValue()));
                            commentCount = marketMineDetailinfo.commentCount;    //设置列表条数
                            // Total comment count in full-width brackets, for example 12 comments
                            // gives （12条）.
                            txtComments.setText("（" + marketMineDetailinfo.commentCount
                                    + "条）");
                            // 设置按钮名
                            if (marketMineDetailinfo.status == 0)
                                btnSeller.setText("集市出售");
                            else
                                btnSeller.setText("集市停售");
                            // 创建一组图片
                            if (marketMineDetailinfo.pictureList.size() != 0) {
                                // One full-size, center-cropped wrapper per picture. Only the size
                                // of this list is used below, to size the two dot arrays; the
                                // pager's real pages come from ImagePagerAdapter.
                                pageViews = new ArrayList<View>();
                                int i;
                                for (i = 0; i < marketMineDetailinfo.pictureList.size(); i++) {
                                    LinearLayout layout = new LinearLayout(
                                            MineSaleDetail.this);
                                    android.view.ViewGroup.LayoutParams ltp = new android.view.ViewGroup.LayoutParams(
                                            LinearLayout.LayoutParams.FILL_PARENT,
                                            LinearLayout.LayoutParams.FILL_PARENT);
                                    ImageView pageImage = new ImageView(
                                            MineSaleDetail.this);
                                    pageImage
                                            .setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    layout.addView(pageImage, ltp);
                                    pageViews.add(layout);
                                }
                                viewPager.setCurrentItem(0);
                                indicators = new ImageView[pageViews.size()];
                                // Sized here as well, but dialogPicture() replaces this array
                                // every time the picture dialog opens.
                                dialogIndicators = new ImageView[pageViews.size()];
                                // 创建于图片数量相同的小图标数组
                                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                                        15, 15);
                                // Each dot is 15 by 15 with left, top and right margins of 5, 7
                                // and 5. LayoutParams takes these values in pixels.
                                ll.setMargins(5, 7, 5, 0);
                                for (i = 0; i < pageViews.size(); i++) {
                                    // dotView is reused as a scratch reference; each pass creates
                                    // a fresh ImageView and keeps it in indicators[i].
                                    dotView = new ImageView(MineSaleDetail.this);
                                    dotView.setLayoutParams(ll);
                                    indicators[i] = dotView;
                                    // 设置默认点位第一张选中
                                    if (i == 0) {
                                        indicators[i]
                                                .setBackgroundResource(R.drawable.dyn_ico_10);
                                    } else {
                                        indicators[i]
                                                .setBackgroundResource(R.drawable.dyn_ico_9);
                                    }
                                    // Dots are appended in picture order, so dot i always matches
                                    // page i of the pager.
                                    indicatorGroup.addView(indicators[i]);
                                }
                                // The adapter loads each page from the picture list itself, and
                                // the change listener moves the highlighted dot whenever a new
                                // page is selected.
                                viewPager.setAdapter(new ImagePagerAdapter(
                                        marketMineDetailinfo.pictureList));
                                viewPager.setOnPageChangeListener(new GuidePageChangeListener());
                            }
                        }
                    }

                    @Override
                    public MessageBag get() {
                        // Requests the detail for marketId, passing displayWidth along with it.
                        return (new MyMarketed()).getMarketMineDetalinfo(marketId, displayWidth);
                    }
                };


                // The comments request. It refills detailsList and decides whether the list and
                // the "more comments" box are shown.
                final HttpItem commentItem = new HttpItem();
                commentItem.callback = new HttpCallback() {
                    @Override
                    public void update() {
                        updateProgressDialog();
                        if (!commentItem.msgBag.isOk) {
                            tipMessage(commentItem.msgBag);
                        } else {
                            // Cleared and refilled in place because detailsAdapter holds this same
                            // list object; assigning a new list would leave the adapter showing
                            // the old rows.
                            detailsList.clear();
                            if (commentItem.msgBag.list.size() > 0) {
                                detailsList.addAll(commentItem.msgBag.list);
                            }

                            // With no comments, both the list and the "more" box are hidden.
                            // Otherwise both are shown and the adapter is told to redraw.
                            if (detailsList.size() == 0) {
                                lstComment.setVisibility(View.GONE);
                                boxMorecomment.setVisibility(View.GONE);
                            } else {
                                lstComment.setVisibility(View.VISIBLE);
                                boxMorecomment.setVisibility(View.VISIBLE);
                                detailsAdapter.notifyDataSetChanged();
                            }
                            // commentCount is the total from the detail response, while this
                            // request fetches only five rows. The box is therefore shown only when
                            // more exist; for example, 7 comments keeps it visible and 5 hides it.
                            if (commentCount <= 5) {
                                boxMorecomment.setVisibility(View.GONE);
                            }
                            // Tells the pull-down list that loading has finished. Pull-down and
                            // load-more were switched off in initView().
                            lstComment.notifyDidDataLoad(true);
                        }

                    }

                    @Override
                    public MessageBag get() {
                        // Fetches the first comments for marketId. The 5 here matches the
                        // threshold of five used above for the "more" box.
                        return (new CustomOrderDao()).customCommentList(marketId, 0, 5);
                    }
                };



                // Detail and comments are queued as two independent items, one right after the
                // other; neither waits for the other's result before being queued.
                mHttpQueue.download(marketItem);
                mHttpQueue.download(commentItem);
            }
            break;
            case STOPSELL: {
                // Stop-sell and sell both act on customOrderId from the stored detail. On success
                // they close this screen with back() instead of refreshing the button label.
                final HttpItem stopSellItem = new HttpItem();
                stopSellItem.callback = new HttpCallback() {
                    @Override
                    public void update() {
                        updateProgressDialog();
                        if (!stopSellItem.msgBag.isOk)  {
                            tipMessage(stopSellItem.msgBag);
                        } else {
                            toastMessage("集市停售成功");
                            back();
                        }
                    }

                    @Override
                    public MessageBag get() {
                        return (new Order()).stopSale(marketMineDetailinfo.customOrderId);
                    }
                };

                mHttpQueue.download(stopSellItem);
            }
            break;

            case SHARE: {
                final HttpItem shareItem = new HttpItem();
                shareItem.callback = new HttpCallback() {
                    @Override
                    public void update() {
                        updateProgressDialog();
                        if (!shareItem.msgBag.isOk) {
                            tipMessage(shareItem.msgBag);
                        } else {
                            // Keeps the payload so the next share tap skips this request, then
                            // opens the share box right away.
                            orderShare = (OrderShare) shareItem.msgBag.item;
                            externalShare.showExternalShare(orderShare.topic, orderShare.content, orderShare.imgUrl, orderShare.url);
                        }
                    }

                    @Override
                    public MessageBag get() {
                        // Unlike stop-sell and sell, which each build a new Order, this call goes
                        // through Order.getInstance().
                        return Order.getInstance().getOrderShare(marketMineDetailinfo.customOrderId);
                    }
                };

                mHttpQueue.download(shareItem);
            }
            break;

            case SELL: {
                final HttpItem sellItem = new HttpItem();
                sellItem.callback = new HttpCallback() {
                    @Override
                    public void update() {
                        updateProgressDialog();
                        if (!sellItem.msgBag.isOk) {
                            tipMessage(sellItem.msgBag);
                        } else {
                            toastMessage("集市出售成功");
                            back();
                        }
                    }

                    @Override
                    public MessageBag get() {
                        return (new Order()).sale(marketMineDetailinfo.customOrderId);
                    }
                };

                mHttpQueue.download(sellItem);
            }
            break;
        }
    }

    // listview 的listAdapter

    private int commentCount = 0;
    /**
     * Renders comment rows from the list it is given, which is detailsList. Changing that list and
     * then calling notifyDataSetChanged() updates the view, and rows reuse their child views
     * through the Holder stored as the row's tag.
     */
    public class DetailsAdapter extends BaseAdapter {

        Context context;
        private List<CommentCustomInfo> commentList;
        private LayoutInflater mInflater;

        public DetailsAdapter(Context context, List<CommentCustomInfo> list) {
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
            this.commentList = list;
        }

        @Override
        public int getCount() {
            return commentList.size();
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
            final Holder holder;
            // A new row is inflated and its child views are looked up only once; a recycled row
            // gets them back from its tag.
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.dynamic_details_indexlist, null);
                holder = new Holder();
                holder.imgDetailsPhoto = (ImageView) convertView
                        .findViewById(R.id.img_detailsphoto);
                holder.txtDynamicName = (TextView) convertView
                        .findViewById(R.id.txt_dynamicname);
                holder.txtContent = (TextView) convertView
                        .findViewById(R.id.txt_content);
                holder.txtDyTime = (TextView) convertView
                        .findViewById(R.id.txt_dynamictime);
                holder.boxComment = (LinearLayout) convertView
                        .findViewById(R.id.box_comment);
                convertView.setTag(holder);

            } else {
                holder = (Holder) convertView.getTag();
            }

            final CommentCustomInfo detailsInfo = commentList.get(position);
            // A creator id of -1 marks a deleted user: the content text says so, and the photo,
            // name and time that a recycled row may hold are cleared.
            if (detailsInfo.creatorId == -1) {
                holder.txtContent.setText("该用户已被删除");
                holder.imgDetailsPhoto.setImageResource(R.drawable.com_ico_43);
                holder.txtDynamicName.setText("");
                holder.txtDyTime.setText("");
            } else {
                // The placeholder avatar is set before loading, so a recycled row does not keep
                // the previous user's photo while the new image loads.
                holder.imgDetailsPhoto.setImageResource(R.drawable.com_ico_43);
                imageLoader.displayImage(
                        detailsInfo.creatorUpyunPhotoUrl.toString(),
                        holder.imgDetailsPhoto, getImageAvatarOptions(100));
                holder.txtDynamicName.setText(detailsInfo.creatorRealName);
                holder.txtContent.setText(detailsInfo.content);
                holder.txtDyTime.setText(detailsInfo.createTime);
            }

            return convertView;
        }

        /**
         * Holds one row's child views so getView() avoids repeating findViewById on each bind.
         */
        public final class Holder {
            public ImageView imgDetailsPhoto;
            public TextView txtDynamicName;
            public TextView txtContent;
            public TextView txtDyTime;
            public LinearLayout boxComment;
        }

    }


    /* 图片的左右切换效果变化 */
    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Lights the dot at the selected position and dims every other one. For example,
            // selecting page 2 of 4 highlights indicators[2] and resets dots 0, 1 and 3.
            for (int i = 0; i < indicators.length; i++) {
                indicators[position]
                        .setBackgroundResource(R.drawable.dyn_ico_10);
                if (position != i) {
                    indicators[i]
                            .setBackgroundResource(R.drawable.dyn_ico_9);
                }
            }
        }
    }

    /* dialog 中的小图标变化 */
    class DialogPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Same dot update as the main pager, applied to the dialog's own dot array built in
            // dialogPicture().
            for (int i = 0; i < dialogIndicators.length; i++) {
                dialogIndicators[position]
                        .setBackgroundResource(R.drawable.dyn_ico_10);
                if (position != i) {
                    dialogIndicators[i]
                            .setBackgroundResource(R.drawable.dyn_ico_9);
                }
            }
        }
    }

    /**
     * Supplies one inflated page per picture to the main pager. Tapping any page opens the
     * full-screen dialog at that page.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private List<PictureList> images;
        private LayoutInflater inflater;
        /**
         * Refers only to the most recently built page's image. Each click listener captures its
         * own position, so overwriting this field does not change which picture opens.
         */
        private ImageView imageView;

        ImagePagerAdapter(List<PictureList> pictures) {
            images = pictures;
            inflater = getLayoutInflater();
        }

        /**
         * Removes the same layout that instantiateItem() added and returned, which is also the
         * object isViewFromObject() compares against.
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
        public Object instantiateItem(ViewGroup view, final int position) {
            View imageLayout = inflater.inflate(R.layout.item_pager_image,
                    view, false);
            imageView = (ImageView) imageLayout
                    .findViewById(R.id.image);
            // Loads the picture's bigImgUrl using getLargeOptions().
            imageLoader.displayImage(images.get(position).bigImgUrl,
                    imageView, getLargeOptions());
            ((ViewPager) view).addView(imageLayout);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the detail's picture list, the same list this adapter was built from,
                    // along with the tapped page's position.
                    dialogPicture(marketMineDetailinfo.pictureList, position);
                }
            });
            // The inflated layout is itself the page key, which is why isViewFromObject() compares
            // by identity.
            return imageLayout;
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Order matters here. The image loader and share controller must exist before initView(),
     * because initView() builds UMSocialShare from mController and starts the INIT request whose
     * callbacks load images. setListen() comes last because it uses views found in initView().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workdetails);

        createImageLoaderInstance();
        initShareConfig();
        initView();
        setListen();
    }

    //初始化友盟分享
    private void initShareConfig() {
        // Registers Sina and Tencent Weibo SSO handlers on the Umeng controller.
        // onActivityResult() looks them up again by request code.
        mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
        mController.getConfig().openToast();
    }

    private void initView() {
        findViewById(R.id.circle_manage_btnreturn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        abScrollView = (AbScrollView) findViewById(R.id.abScrollView);
        lstComment = (PullDownView) findViewById(R.id.comment_listview);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTewardrule = (TextView) findViewById(R.id.txt_tewardrule);
        boxCjjl = (LinearLayout) findViewById(R.id.box_cjjl);
        txtTotalrevenue = (TextView) findViewById(R.id.txt_totalrevenue);
        txtComments = (TextView) findViewById(R.id.txt_comments);
        boxMorecomment = (RelativeLayout) findViewById(R.id.box_morecomment);
        btnSeller = (Button) findViewById(R.id.btn_seller);
        viewPager = (ViewPager) findViewById(R.id.guidePages);
        indicatorGroup = (LinearLayout) findViewById(R.id.viewGroup);

        // Read before any request is queued, since both INIT requests send it.
        marketId = getIntent().getStringExtra("marketId");

        btnShare = (ImageView) findViewById(R.id.btn_share);
        // Built with mController from initShareConfig() and with mClickAppShare, which opens and
        // closes custom dialog 1 for the share box.
        externalShare = new UMSocialShare(this, mController, mClickAppShare);

        // The list must exist before the adapter is created, because the adapter keeps this
        // reference and the comments callback refills it.
        detailsList = new ArrayList<CommentCustomInfo>();
        // Pull-down, auto fetch and load-more are all switched off, so the list shows only the
        // rows delivered by INIT.
        lstComment.enablePullDown(false);
        lstComment.enableAutoFetchMore(false, 0);
        lstComment.enableLoadMore(false);
        listview = lstComment.getListView();
        detailsAdapter = new DetailsAdapter(MineSaleDetail.this, detailsList);
        listview.setAdapter(detailsAdapter);
        listview.setDivider(null);
        listview.setIsMaster();
        abScrollView.SetListView(listview);
        // The queue must be assigned before doWork(), which queues every request on it.
        mHttpQueue = HttpQueue.getInstance();
        // INIT runs from onCreate(), so the detail and comments load once each time the activity
        // is created.
        doWork = DoWork.INIT;
        doWork();
    }

    private void setListen() {
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user id of 0 is treated as not logged in, so the login screen opens instead of
                // sharing.
                if (UserInfo.getUserID() == 0) {
                    Intent intent = new Intent(MineSaleDetail.this, LoginActivity.class);
                    startActivity(intent);
                } else if(orderShare != null) {
                    //进行分享
                    externalShare.showExternalShare(orderShare.topic, orderShare.content, orderShare.imgUrl, orderShare.url);
                } else {
                    //获取分享数据
                    doWork = DoWork.SHARE;
                    doWork();
                }
            }
        });

        boxMorecomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.setClass(MineSaleDetail.this, CustomCommentList.class);
                it.putExtra("customOrderId", marketId);
                // Passes on the total from the detail response, not the number of rows shown here.
                it.putExtra("commentCount", commentCount);
                it.putExtra("initType", true);
                startActivity(it);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            }
        });

        boxCjjl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early until the detail has loaded, because its transaction count and
                // income are passed to the next screen.
                if (marketMineDetailinfo == null) return;
                Intent it = new Intent();
                it.putExtra("customOrderId", marketId);
                it.putExtra("count", marketMineDetailinfo.transactionsCount);
                it.putExtra("money", marketMineDetailinfo.totalIncome);
                it.setClass(MineSaleDetail.this, TransactionRecords.class);
                startActivity(it);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            }
        });

        btnSeller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (marketMineDetailinfo == null) return;
                // Status 0 gets the sell request and any other status gets stop-sell, matching the
                // labels the INIT callback gave the button.
                if (marketMineDetailinfo.status == 0) {
                    doWork = DoWork.SELL;
                } else {
                    doWork = DoWork.STOPSELL;
                }
                doWork();
            }
        });

    }

    /* 图片点击弹出dialog */
    private void dialogPicture(List<PictureList> pictures, int position) {
        // Each call inflates a fresh dialog view, so its pager and dots start from scratch and the
        // main pager's dots are left untouched.
        int viewSourceId = R.layout.check_indexitem_pageview;
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(viewSourceId, null);

        // The dialog height is displayHeight passed through DensityUtil.px2dip, less 25, and is
        // handed to showDialog() below.
        int height = DensityUtil.px2dip(displayHeight) - 25;

        dialogIndicatorGroup = (LinearLayout) dialogView
                .findViewById(R.id.viewGroup);
        dialogPager = (ViewPager) dialogView
                .findViewById(R.id.guidePages2);

        // Replaced with new wrappers here; only its size is used, to size dialogIndicators.
        pageViews = new ArrayList<View>();

        int i;
        for (i = 0; i < pictures.size(); i++) {
            LinearLayout layout = new LinearLayout(this);
            android.view.ViewGroup.LayoutParams ltp = new android.view.ViewGroup.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
            ImageView pageImage = new ImageView(this);
            pageImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layout.addView(pageImage, ltp);
            pageViews.add(layout);
        }
        dialogIndicators = new ImageView[pageViews.size()];
        // 创建于图片数量相同的小图标数组
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                15, 15);
        ll.setMargins(5, 7, 5, 0);
        for (i = 0; i < pageViews.size(); i++) {
            dotView = new ImageView(this);
            dotView.setLayoutParams(ll);
            dialogIndicators[i] = dotView;
            // 设置默认点位为当前点击的图片选中
            if (i == position) {
                dialogIndicators[i]
                        .setBackgroundResource(R.drawable.dyn_ico_10);
            } else {
                dialogIndicators[i]
                        .setBackgroundResource(R.drawable.dyn_ico_9);
            }
            dialogIndicatorGroup.addView(dialogIndicators[i]);
        }

        // The adapter is set before setCurrentItem(), because ViewPager ignores the position until
        // it has an adapter; this is what makes the dialog open on the tapped picture.
        dialogPager.setAdapter(new DialogImagePagerAdapter(pictures));
        dialogPager.setCurrentItem(position);
        dialogPager.setOnPageChangeListener(new DialogPageChangeListener());

        // Shown as custom dialog 2. Each page's click handler closes it by that same id.
        showDialog(2, dialogView, height, 0, true, true, false, true);

    }

    /* dialog中的图片适配器，点击图片关闭dialog */
    private class DialogImagePagerAdapter extends PagerAdapter {
        private List<PictureList> images;
        private LayoutInflater inflater;
        private TouchImageView imageView;

        DialogImagePagerAdapter(List<PictureList> pictures) {
            images = pictures;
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
            View imageLayout = inflater.inflate(
                    R.layout.safty_index_item_dialog, view, false);
            imageView = (TouchImageView) imageLayout
                    .findViewById(R.id.image);
            // Uses imageOptions, unlike the main pager, which uses getLargeOptions().
            imageLoader.displayImage(images.get(position).bigImgUrl,
                    imageView, imageOptions);
            ((ViewPager) view).addView(imageLayout);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeCustomDialog(2);
                }
            });
            return imageLayout;
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    //自定义平台点击回调
    private UMSocialShare.OnExternalShareListener mClickAppShare = new UMSocialShare.OnExternalShareListener() {
        // Picking a platform closes custom dialog 1, the share box that showShareBox() opens with
        // a height of 160.
        @Override
        public void shareAppPlatform(int shareType) {
            removeCustomDialog(1);
        }

        @Override
        public void shareCircle() {

        }

        @Override
        public void showShareBox(View view) {
            showDialog(1, view, 160, 0, true, true, false, true);
        }
    };

    private UMSocialService mController;
    private UMSocialShare externalShare;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 使用SSO授权必须添加如下代码
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        // A null handler means this result does not belong to a registered SSO login, so it is
        // left alone.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
