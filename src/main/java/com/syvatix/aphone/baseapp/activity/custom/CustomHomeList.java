/*
 * Shows a paged, image-only list of custom cases and opens a detail or registration screen when a
 * row is tapped. onCreate builds the views, then initView starts the first load and setListen
 * wires row clicks and load-more. Each load sets the doWork field and calls doWork(), which queues
 * an HttpItem on the shared HttpQueue. The HttpItem's get() asks CustomOrderDao for a page, and
 * its update() copies rows into customHomeInfo. The adapter holds that same list object, so
 * notifyDataSetChanged is enough to redraw it.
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

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.activity.user.Register_ServiceContract;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.customview.PullDownView;
import com.syvatix.aphone.baseapp.dao.custom.CustomOrderDao;
import com.syvatix.aphone.baseapp.model.custom.CustomHomeInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;

import java.util.ArrayList;
import java.util.List;

public class CustomHomeList extends ThreadActivity {

    /**
     * Chooses which request doWork() builds; every caller sets it immediately before calling
     * doWork().
     */
    private DoWork doWork;
    private PullDownView list_vew = null;
    private ListView listview = null;
    private CustomImageAdapter customImageAdapter = null;

    /**
     * Next page number to request; it stays 0 for the first INIT call because it is changed only
     * inside the success callbacks.
     */
    private int page = 0;
    private int pageSize = 10;
    /**
     * The first load asks for firstPageSize rows but shows only pageSize of them, keeping the rest
     * in customHomeInfoTemp.
     */
    private int firstPageSize = 20;

    /**
     * Same list object the adapter reads, so it must be mutated in place and never reassigned.
     */
    List<CustomHomeInfo> customHomeInfo;
    /**
     * Rows from the first load beyond the first pageSize, held back until the next load-more
     * succeeds.
     */
    List<CustomHomeInfo> customHomeInfoTemp;
    /**
     * Passed to PullDownView after each load to say whether the end of the data has been reached.
     */
    private boolean isNoMore = true;
    String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customhomelist);
        createImageLoaderInstance();

        this.initView();

        this.setListen();
    }

    private void initView() {
        this.findViewById(R.id.coc_btnreturn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        list_vew = (PullDownView) findViewById(R.id.list_vew);

        customHomeInfo = new ArrayList<CustomHomeInfo>();
        customHomeInfoTemp = new ArrayList<CustomHomeInfo>();
        customImageAdapter = new CustomImageAdapter(CustomHomeList.this, customHomeInfo);
        // Pull-to-refresh is off (onRefresh is empty); reaching the bottom triggers onLoadMore
        // instead.
        list_vew.enablePullDown(false);
        list_vew.enableAutoFetchMore(true, 0);
        listview = list_vew.getListView();
        listview.setAdapter(customImageAdapter);
        listview.setDivider(null);

        // 初始化HttpQueue
        mHttpQueue = HttpQueue.getInstance();

        // 开始加载图片信息
        doWork = DoWork.INIT;
        doWork();
    }

    private void setListen() {

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes customHomeInfo directly; type 0 opens the case by caseId, and
                // any other type opens Register_ServiceContract with kind 4 and the row id.
                if (customHomeInfo.get(position).type == 0) {
                    Intent it = new Intent();
                    it.putExtra("caseId", customHomeInfo.get(position).id);
                    it.setClass(CustomHomeList.this, CasePresentation.class);
                    CustomHomeList.this.startActivity(it);
                } else {
                    Intent intent = new Intent(CustomHomeList.this, Register_ServiceContract.class);
                    intent.putExtra("kind", 4);
                    intent.putExtra("id", customHomeInfo.get(position).id);
                    startActivity(intent);
                }
            }
        });

        list_vew.setOnPullDownListener(new PullDownView.OnPullDownListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                doWork = DoWork.MORE;
                doWork();
            }
        });
    }

    public enum DoWork {
        INIT, MORE, GETURL
    }

    @Override
    public void doWork() {
        // The dialog is shown before the switch, so it is raised for every doWork value, including
        // ones that reach default.
        this.showProgressDialog("处理进程...");

        switch (doWork) {
            case INIT:
                final HttpItem item = new HttpItem();
                item.callback = new HttpCallback() {
                    @Override
                    public void update() {
                        CustomHomeList.this.updateProgressDialog();

                        if (!item.msgBag.isOk) {
                            CustomHomeList.this.tipMessage(item.msgBag);
                        } else {
                            // Example: the first request returns 20 rows, so rows 0-9 are shown,
                            // rows 10-19 go to the temp list, and page becomes 2 because two pages
                            // of 10 are already in hand.
                            page = 2;
                            customHomeInfo.clear();
                            customHomeInfoTemp.clear();
                            // With pageSize rows or fewer, everything fits on one screen and no
                            // further loading is allowed.
                            if (item.msgBag.list.size() > pageSize) {
                                for (int i = 0; i < pageSize; i++) {
                                    customHomeInfo.add((CustomHomeInfo) item.msgBag.list.get(i));
                                }
                                // Math.min caps the held rows at firstPageSize, even if the server
                                // returns more than it was asked for.
                                for (int j = pageSize; j < Math.min(item.msgBag.list.size(),
                                        firstPageSize); j++) {
                                    customHomeInfoTemp.add((CustomHomeInfo) item.msgBag.list.get(j));
                                }
                                isNoMore = false;
                            } else {
                                customHomeInfo.addAll(item.msgBag.list);
                                isNoMore = true;
                            }

                            list_vew.notifyDidDataLoad(isNoMore);

                            customImageAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public MessageBag get() {
                        return (new CustomOrderDao()).customCaseInfo(page, firstPageSize);
                    }
                };
                mHttpQueue.download(item);
                break;
            case MORE:
                final HttpItem item2 = new HttpItem();
                item2.callback = new HttpCallback() {
                    @Override
                    public void update() {
                        CustomHomeList.this.updateProgressDialog();

                        if (!item2.msgBag.isOk) {
                            CustomHomeList.this.tipMessage(item2.msgBag);
                        } else {
                            // Page advances only on success, so a failed load-more asks for the
                            // same page again.
                            page = page + 1;
                            // Held rows are appended before the new page to keep server order:
                            // after the 20-row example, the first load-more shows rows 10-19 and
                            // then the new rows.
                            if (customHomeInfoTemp.size() > 0) {
                                customHomeInfo.addAll(customHomeInfoTemp);
                                customHomeInfoTemp.clear();
                            }

                            // An empty page ends paging, but any held rows have already been
                            // appended above.
                            if (item2.msgBag.list.size() > 0) {
                                customHomeInfo.addAll(item2.msgBag.list);
                                isNoMore = false;
                            } else {
                                isNoMore = true;
                            }
                            list_vew.notifyDidLoadMore(isNoMore);

                            customImageAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public MessageBag get() {
                        return (new CustomOrderDao()).customCaseInfo(page, pageSize);
                    }
                };
                mHttpQueue.download(item2);
                break;
            default:
                break;
        }
    }

    /**
     * Renders one image per row from the activity's shared list; the list contents are only read
     * here, never changed.
     */
    class CustomImageAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        private List<CustomHomeInfo> _list;

        Context context;

        public CustomImageAdapter(Context context, List<CustomHomeInfo> orderList) {
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
            this._list = orderList;
        }

        @Override
        public int getCount() {
            return this._list.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // Recycled rows reuse the ImageView stored in the tag, so inflation and lookup happen
            // only for new rows.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.gotocustom_item_img, null);
                holder = new Holder();
                holder.imgDetailsphoto = (ImageView) convertView.findViewById(R.id.img_show);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // imageLoader and imageOptions are inherited members, and createImageLoaderInstance
            // runs in onCreate before any row is built.
            imageLoader.displayImage(_list.get(position).imgUrl, holder.imgDetailsphoto, imageOptions);
            return convertView;
        }

        public final class Holder {
            public ImageView imgDetailsphoto;
        }
    }
}
