/*
 * Fetches a tips text from Base.getTips(3) when the screen opens and lists it one line per row.
 * initView sets DoWork.INIT and calls doWork(), which queues an HttpItem on the shared HttpQueue.
 * The item's update() splits the returned text on semicolons and binds the pieces to listTrip
 * through an ArrayAdapter.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.common.Base;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;

public class CustomMyShare extends ThreadActivity {

    private DoWork doWork;
    private ListView listTrip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custommyshow);
        createImageLoaderInstance();
        this.initView();
    }

    private void initView() {
        this.findViewById(R.id.cos_btnreturn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        listTrip = (ListView) this.findViewById(R.id.list_trip);

        // 初始化HttpQueue
        mHttpQueue = HttpQueue.getInstance();

        doWork = DoWork.INIT;
        doWork();
    }

    /**
     * Has a single value, so doWork() has one real branch.
     */
    public enum DoWork {
        INIT
    }

    @Override
    public void doWork() {
        this.showProgressDialog("处理进程...");

        switch (doWork) {
            case INIT:

                final HttpItem item = new HttpItem();
                item.callback = new HttpCallback() {
                    @Override
                    public void update() {
                        CustomMyShare.this.updateProgressDialog();

                        if (!item.msgBag.isOk) {
                            // Only the message text is shown here, not the whole MessageBag.
                            CustomMyShare.this.tipMessage(item.msgBag.message);
                        } else {
                            try {
                                String[] items;
                                // Splitting happens only when a semicolon appears after the first
                                // character: "a;b;" gives two rows, because split drops trailing
                                // empty strings, while ";a" stays as one row.
                                if (item.msgBag.item.toString().indexOf(";") > 0)
                                    items = item.msgBag.item.toString().split(";");
                                else
                                    items = new String[] { item.msgBag.item.toString() };
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                                        CustomMyShare.this, R.layout.lottery_item,
                                        R.id.txt_lotterydate, items);
                                // Removing the divider drawable and then setting a height leaves a
                                // 10-pixel blank gap between rows.
                                listTrip.setDivider(null);
                                listTrip.setDividerHeight(10);
                                listTrip.setAdapter(adapter);

                            } catch (Exception e) {
                                listTrip.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public MessageBag get() {
                        return (new Base()).getTips(3);
                    }
                };
                mHttpQueue.download(item);
                break;
            default:
                break;
        }
    }

}
