/*
 * Shows a seller's custom-order list, fetched in pages from Order.getSellerList through HttpQueue
 * and filtered by a list type and an optional buyer mobile number. Callers set mDoWork and then
 * call doWork. LOAD and REFRESH fetch firstPageSize rows, show the first pageSize of them and keep
 * the rest in list_temp. LOADMORE moves list_temp onto the screen and stashes the newly fetched
 * page, so the rows shown lag one page behind the fetch. Two radio groups mirror each other to
 * pick the type. The static listType and buyerMobile are shared by every instance and reset in
 * initData. OrderAdapter renders list, and tapping a row or its chat box opens other screens.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.common.ActivityTaskManager;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.customview.PullDownView;
import com.syvatix.aphone.baseapp.customview.RefreshableView;
import com.syvatix.aphone.baseapp.customview.ScrollOverListView;
import com.syvatix.aphone.baseapp.dao.custom.Order;
import com.syvatix.aphone.baseapp.model.custom.ListOrderInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.GeneralUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家的定制订单列表（卖家版）
 */
public class OrderSeller extends ThreadActivity
{
  /**
   * Set after each successful fetch and passed to the pull-down view's notify calls to mark
   * whether the end of the data was reached.
   */
  private boolean        isNoMore                = false;
  /**
   * Index of the next page LOADMORE requests; LOAD and REFRESH reset it to 0 and set it to 2 on
   * success.
   */
  private int            page                    = 0;
  private int            pageSize                = 10;
  /**
   * The first fetch asks for twice pageSize so one page can be held back in list_temp for the next
   * load-more.
   */
  private int            firstPageSize           = 20;
  /**
   * 1, 2 or 0, chosen by the first, second or remaining button of either radio group; static, so
   * it outlives this activity and is reset in initData.
   */
  public static int      listType                = 1;
  /**
   * Buyer mobile filter sent with every request; the empty string is what the code stores when no
   * filter is set.
   */
  public static String   buyerMobile             = "";

  private DoWork         mDoWork;

  private ImageButton    btnReturn;
  private ImageButton    btnSearch;
  private RadioGroup     rg;
  private RadioButton    rbRecommend;
  private RadioButton    rbWeaving;
  private RadioButton    rbAll;
  private RadioGroup     rgStatus;
  private RadioButton    rbRecommendStatus;
  private RadioButton    rbWeavingStatus;
  private RadioButton    rbAllStatus;

  private PullDownView   pdvOrder;
  private ScrollOverListView lstOrder;
  private RefreshableView    boxEmpty;                                // 空的view
  private List<ListOrderInfo> list;
  /**
   * Rows already fetched but not yet shown; at most one page ahead of list.
   */
  private List<ListOrderInfo> list_temp;
  private OrderAdapter        adapter;

  private Activity       mActivity;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.custom_order_seller);
    super.createImageLoaderInstance();
    initView();
    setListener();
    // initData runs after setListener, so listeners exist before the lists and adapter are
    // created, but none of them fire until onResume triggers the first load.
    initData();
  }

  /**
   * 初始化界面对象
   */
  private void initView()
  {
    btnReturn = (ImageButton) findViewById(R.id.cos_btnreturn);
    btnSearch = (ImageButton) findViewById(R.id.cos_btnsearch);
    rg = (RadioGroup) findViewById(R.id.rg);
    rgStatus = (RadioGroup) findViewById(R.id.rgstatus);
    rbRecommend = (RadioButton) findViewById(R.id.cos_rb_recommand);
    rbWeaving = (RadioButton) findViewById(R.id.cos_rb_weaving);
    rbAll = (RadioButton) findViewById(R.id.cos_rb_all);
    rbRecommendStatus = (RadioButton) findViewById(R.id.cos_rb_recommand_status);
    rbWeavingStatus = (RadioButton) findViewById(R.id.cos_rb_weaving_status);
    rbAllStatus = (RadioButton) findViewById(R.id.cos_rb_all_status);
    
    pdvOrder = (PullDownView) findViewById(R.id.cosf_pulldownview);
    lstOrder = pdvOrder.getListView();
    boxEmpty = (RefreshableView) findViewById(R.id.cosf_box_empty);

    // Lets the list call onLoadMore on its own when scrolled to the end, which drives the LOADMORE
    // branch of doWork.
    pdvOrder.enableAutoFetchMore(true, 0);
    lstOrder.setDivider(null);

    createImageLoaderInstance();
    mHttpQueue = HttpQueue.getInstance();
    
    
  }

  /**
   * 初始化数据
   */
  private void initData()
  {
    // Resets the shared static filters, since a previous instance may have left other values
    // behind.
    listType = 1;
    buyerMobile = "";
    this.mActivity = this;
    list = new ArrayList<ListOrderInfo>();
    list_temp = new ArrayList<ListOrderInfo>();
    adapter = new OrderAdapter();
    lstOrder.setAdapter(adapter);
    // When list is empty the adapter count is 0 and boxEmpty is shown in place of the list.
    lstOrder.setEmptyView(boxEmpty);
    
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    //重新加载数据
    mDoWork = DoWork.LOAD;
    // Reloads from page 0 every time the activity returns to the foreground, keeping the current
    // listType and buyerMobile.
    doWork();

  }

  private void setListener()
  {
    btnReturn.setOnClickListener(new OnClickListener()
    {
      public void onClick(View v)
      {
        back();
      }
    });
    btnSearch.setOnClickListener(new OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        showQueryDialog();
      }
    });
    // The two groups mirror each other. Checking the twin button here fires rgStatus's listener
    // first, while listType still holds the old value, so that listener does the load; when
    // control returns, the listType guard skips a second request. Example: tapping the second
    // button in rg checks rbWeavingStatus, rgStatus sets listType to 2 and loads, then this branch
    // sees 2 and does nothing.
    rg.setOnCheckedChangeListener(new OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId)
      {
        if (group.getCheckedRadioButtonId() == R.id.cos_rb_recommand)
        {
          rbRecommendStatus.setChecked(true);
          if(listType != 1)
          {
            listType = 1;
            buyerMobile = "";
            mDoWork = DoWork.LOAD;
            doWork();
            
          }
            
        }
        else if (group.getCheckedRadioButtonId() == R.id.cos_rb_weaving)
        {
          rbWeavingStatus.setChecked(true);
          if(listType != 2)
          {
            listType = 2;
            buyerMobile = "";
            mDoWork = DoWork.LOAD;
            doWork();
          }
            
        }
        else
        {
          rbAllStatus.setChecked(true);
          if(listType != 0)
          {
            listType = 0;
            buyerMobile = "";
            mDoWork = DoWork.LOAD;
            doWork();
          }
            
        }
      }
    });
    
    // Same mirroring as rg in the other direction: the twin's listener does the single load and
    // this one is skipped by the guard.
    rgStatus.setOnCheckedChangeListener(new OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId)
      {
        if (group.getCheckedRadioButtonId() == R.id.cos_rb_recommand_status)
        {
          rbRecommend.setChecked(true);
          if(listType != 1)
          {
            listType = 1;
            buyerMobile = "";
            mDoWork = DoWork.LOAD;
            doWork();
            
          }
            
        }
        else if (group.getCheckedRadioButtonId() == R.id.cos_rb_weaving_status)
        {
          rbWeaving.setChecked(true);
          if(listType != 2)
          {
            listType = 2;
            buyerMobile = "";
            mDoWork = DoWork.LOAD;
            doWork();
          }
            
        }
        else
        {
          rbAll.setChecked(true);
          if(listType != 0)
          {
            listType = 0;
            buyerMobile = "";
            mDoWork = DoWork.LOAD;
            doWork();
          }
            
        }
      }
    });
    
    lstOrder.setOnItemClickListener(new OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        Intent intent = new Intent(mActivity, OrderSellerDetails.class);
        ActivityTaskManager.getInstance().removeActivity("activity.custom.OrderSellerDetails");
        // position indexes list directly, the same list the adapter draws, so the row tapped and
        // the data sent match.
        intent.putExtra("customOrderId", list.get(position).id);
        intent.putExtra("buyerName", list.get(position).realName);
        intent.putExtra("buyerMobile", list.get(position).mobile);
        intent.putExtra("buyerAvatar", list.get(position).upyunUrl);
        startActivity(intent);
      }
    });

    
    pdvOrder.setOnPullDownListener(new PullDownView.OnPullDownListener()
    {
      @Override
      public void onRefresh()
      {
        mDoWork = DoWork.REFRESH;
        doWork();
      }

      @Override
      public void onLoadMore()
      {
        mDoWork = DoWork.LOADMORE;
        doWork();
        
      }
    });
    // Pulling on the empty view reloads with the filter cleared, as REFRESH does.
    boxEmpty.setRefreshListener(new RefreshableView.RefreshListener()
    {
      // Ends the pull animation on its own timer, 500 ms after the request is queued, whether or
      // not the response has arrived.
      Handler handler = new Handler()
      {
        @Override
        public void handleMessage(Message msg)
        {
          super.handleMessage(msg);
          boxEmpty.finishRefresh();
        }
      };

      public void onRefresh(RefreshableView view)
      {
        mDoWork = DoWork.REFRESH;
        doWork();
        //延时结束下拉刷新状态
        handler.sendEmptyMessageDelayed(1, 500);
      }
    });
  }

  /**
   * 弹出买家手机号查询对话框
   */
  private void showQueryDialog()
  {
    View dialog = LayoutInflater.from(mActivity).inflate(R.layout.pop_custom_order_seller_query, null);
    // Id 2 is the same id removeCustomDialog uses on both buttons to close this dialog.
    showDialog(2, dialog, 300, 40, true, true, false, true);
    final EditText edtBuyerMoblie = (EditText) dialog.findViewById(R.id.pop_cosq_edtbuyermobile);
    Button btnConfirm = (Button) dialog.findViewById(R.id.pop_cosq_btnconfirm);
    Button btnCancel = (Button) dialog.findViewById(R.id.pop_cosq_btncancel);
    // The filter is cleared while the dialog is open. Cancel puts it back, so the rows on screen
    // and the next load keep it; confirm sets the filter and reloads.
    final String shownMobile = buyerMobile;
    buyerMobile = "";
    btnCancel.setOnClickListener(new OnClickListener()
    {
      public void onClick(View v)
      {
        removeCustomDialog(2);
        buyerMobile = shownMobile;
      }
    });
    btnConfirm.setOnClickListener(new OnClickListener()
    {
      public void onClick(View v)
      {
        removeCustomDialog(2);
        // Trimmed input becomes the filter; a blank field yields the empty string, meaning no
        // filter, and LOAD fetches from page 0 with it.
        buyerMobile = edtBuyerMoblie.getText().toString().trim();
        mDoWork = DoWork.LOAD;
        doWork();
      }
    });
  }
  /**
   * Selects which branch doWork runs; it reads whatever value was last assigned, so set it before
   * each call.
   */
  public enum DoWork
  {
    LOAD, REFRESH, LOADMORE
  }

  @Override
  public void doWork()
  {
    showProgressDialog("进程处理中...");
    final HttpItem item = new HttpItem();
    // Each branch builds a callback whose get() performs the request and whose update() applies
    // the result; the queue runs them, and update() reads item.msgBag, so item must be final and
    // shared with the callback.
    switch (mDoWork)
    {
      case LOAD:
        page = 0;
        // get() reads page, listType and buyerMobile when it runs, not when the callback is built,
        // so it sees the values set just above.
        item.callback = new HttpCallback()
        {
          @Override
          public MessageBag get()
          {
            return Order.getInstance().getSellerList(page, firstPageSize, listType, buyerMobile);
          }

          @Override
          public void update()
          {
            updateProgressDialog();
            if (!item.msgBag.isOk)
            {
              pdvOrder.notifyDidError(isNoMore);
              tipMessage(item.msgBag);
            }
            else
            {
              // The first fetch of 20 rows is treated as pages 0 and 1 of size 10, so the next
              // load-more asks for page 2.
              page = 2;
              list.clear();
              list_temp.clear();
              adapter.notifyDataSetChanged();
              // Example: 15 rows returned gives list rows 0 to 9, list_temp rows 10 to 14, and
              // isNoMore false; 8 rows gives list all 8 and isNoMore true. With exactly 10 rows
              // the else branch runs, so 10 or fewer rows mark the end.
              if (item.msgBag.list.size() > pageSize)
              {
                isNoMore = false;
                for (int i = 0; i < pageSize; i++)
                {
                  list.add((ListOrderInfo) item.msgBag.list.get(i));
                }
                // Math.min caps the stash at firstPageSize even if the response holds more rows.
                for(int i=pageSize ; i<Math.min(item.msgBag.list.size(), firstPageSize); i++)
                {
                  list_temp.add((ListOrderInfo) item.msgBag.list.get(i));
                }
              }
              else
              {
                isNoMore = true;
                list.addAll(item.msgBag.list);
              }
              pdvOrder.notifyDidDataLoad(isNoMore);
              adapter.notifyDataSetChanged();
              // Re-attached after every successful load so an empty result shows boxEmpty.
              lstOrder.setEmptyView(boxEmpty);
            }
          }
        };
        mHttpQueue.download(item);
        break;
      case REFRESH:
        page = 0;
        // A pull refresh always drops the buyer mobile filter and reloads the current listType
        // from page 0.
        buyerMobile = "";
        item.callback = new HttpCallback()
        {
          @Override
          public MessageBag get()
          {
            return Order.getInstance().getSellerList(page, firstPageSize, listType, buyerMobile);
          }

          @Override
          public void update()
          {
            updateProgressDialog();
            if (!item.msgBag.isOk)
            {
              pdvOrder.notifyDidError(isNoMore);
              tipMessage(item.msgBag);
            }
            else
            {
              page = 2;
              list.clear();
              list_temp.clear();
              adapter.notifyDataSetChanged();
              if (item.msgBag.list.size() > pageSize)
              {
                isNoMore = false;
                for (int i = 0; i < pageSize; i++)
                {
                  list.add((ListOrderInfo) item.msgBag.list.get(i));
                }
                for(int i=pageSize ; i<Math.min(item.msgBag.list.size(), firstPageSize); i++)
                {
                  list_temp.add((ListOrderInfo) item.msgBag.list.get(i));
                }
              }
              else
              {
                isNoMore = true;
                list.addAll(item.msgBag.list);
              }
              // Identical to LOAD except that it reports through notifyDidRefresh, which ends the
              // pull-down gesture rather than a first load.
              pdvOrder.notifyDidRefresh(isNoMore);
              adapter.notifyDataSetChanged();
              lstOrder.setEmptyView(boxEmpty);
            }
          }
        };
        mHttpQueue.download(item);
        break;
      case LOADMORE:
        // page is not reset here; it keeps the value left by the previous LOAD, REFRESH or
        // LOADMORE.
        item.callback = new HttpCallback()
        {
          @Override
          public MessageBag get()
          {
            return Order.getInstance().getSellerList(page, pageSize, listType, buyerMobile);
          }

          @Override
          public void update()
          {
            updateProgressDialog();
            if (!item.msgBag.isOk)
            {
              // On failure page, list and list_temp are left unchanged, so the next attempt
              // repeats the same page.
              tipMessage(item.msgBag);
            }
            else
            {
              // Example: after a load of 15 rows, page 2 returns 7 rows; the 5 stashed rows join
              // list (15 shown), the 7 become the new stash, and page becomes 3.
              page++;
              //先把页面内容添加到列表中
              if(list_temp.size()>0)
              {
                list.addAll(list_temp);
                list_temp.clear();
              }
              //在获取下一页的内容
              if (item.msgBag.list.size() > 0)
              {
                list_temp.addAll(item.msgBag.list);
                isNoMore = false;
              }
              else
              {
                // An empty page ends paging, but the stash moved above has already been shown, so
                // no fetched row is lost.
                isNoMore = true;
              }
              pdvOrder.notifyDidLoadMore(isNoMore);
              adapter.notifyDataSetChanged();
            }
          }
        };
        mHttpQueue.download(item);
        break;
    }
  }
  /**
   * Draws each row of list; rows are reused through OrderHolder, so every field set here must be
   * reset on every bind.
   */
  class OrderAdapter extends BaseAdapter
  {
    @Override
    public int getCount()
    {
      return list.size();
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      OrderHolder holder = null;
      if (convertView == null)
      {
        // Inflated without a parent; the views are looked up once and kept in the tag for reuse.
        holder = new OrderHolder();
        convertView = LayoutInflater.from(mActivity).inflate(R.layout.custom_order_listitem, null);
        holder.orderTime = (TextView) convertView.findViewById(R.id.col_item_txtordertime);
        holder.avatar = (ImageView) convertView.findViewById(R.id.col_item_imgavatar);
        holder.realName = (TextView) convertView.findViewById(R.id.col_item_txtrealname);
        holder.boxIM = convertView.findViewById(R.id.col_item_boxim);
        holder.subject = (TextView) convertView.findViewById(R.id.col_item_txtsubject);
        holder.boxs[0] = convertView.findViewById(R.id.col_item_boxoriginal);
        holder.imgs[0] = (ImageView) convertView.findViewById(R.id.col_item_imgoriginal);
        holder.boxs[1] = convertView.findViewById(R.id.col_item_boxeffect);
        holder.imgs[1] = (ImageView) convertView.findViewById(R.id.col_item_imgeffect);
        holder.boxs[2] = convertView.findViewById(R.id.col_item_boxobject);
        holder.imgs[2] = (ImageView) convertView.findViewById(R.id.col_item_imgobject);
        holder.boxAmount = convertView.findViewById(R.id.col_item_boxamount);
        holder.quantity = (TextView) convertView.findViewById(R.id.col_item_txtquantity);
        holder.amount = (TextView) convertView.findViewById(R.id.col_item_txtamount);
        holder.tips = (TextView) convertView.findViewById(R.id.col_item_txtright);
        holder.btnLeft = (TextView) convertView.findViewById(R.id.col_item_btnleft);
        holder.btnChange = (TextView) convertView.findViewById(R.id.col_item_btnchange);
        holder.btnRight = (TextView) convertView.findViewById(R.id.col_item_btnright);
        holder.txtRight = (TextView) convertView.findViewById(R.id.col_item_txtright);
        convertView.setTag(holder);
      }
      else
      {
        holder = (OrderHolder) convertView.getTag();
      }
      
      final ListOrderInfo info = list.get(position);
      // 下单时间
      holder.orderTime.setText(info.timeStr);
      // 头像
      imageLoader.displayImage(info.upyunUrl, holder.avatar, getImageAvatarOptions(100));
      // 昵称
      holder.realName.setText(info.realName);
      
      // Forced visible on each bind because a reused row may carry any earlier state.
      holder.tips.setVisibility(View.VISIBLE);
      // 跳转到聊天界面
      holder.boxIM.setOnClickListener(new OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          Intent intent = new Intent();
          // The chat screen receives the buyer id as a string built from the numeric userId.
          intent.putExtra("userId", Long.toString(info.userId));
          intent.putExtra("realName", info.realName);
          intent.putExtra("photoUrl", info.upyunUrl);
          intent.setClass(mActivity, ChatActivity.class);
          startActivity(intent);
        }

      });
      // 定制商品图片
      for (View box : holder.boxs)
      {
        box.setVisibility(View.INVISIBLE);
      }
      // Pictures fill slots 0, 1 and 2 in list order; slots without a picture stay invisible,
      // keeping their space in the layout.
      for (int i = 0; i < info.pictureList.size(); i++)
      {
        holder.boxs[i].setVisibility(View.VISIBLE);
        imageLoader.displayImage(info.pictureList.get(i).imgUrl, holder.imgs[i], imageOptions);
      }
      // 商品描述
      holder.subject.setText(info.subject);
      // 未产生定制单时不显示数量总计等底部信息
      if (info.totalAmount > 0)
      {
        holder.boxAmount.setVisibility(View.VISIBLE);
        holder.quantity.setText(Integer.toString(info.orderProductCount));
        holder.amount.setText(GeneralUtil.doubleRound(info.totalAmount.doubleValue()));
      }
      else
      {
        holder.boxAmount.setVisibility(View.GONE);
      }
      // 定制单操作按钮监听
      OrderSellerOpreate opreate = new OrderSellerOpreate(process);
      opreate.setView(holder.btnLeft, holder.btnChange, holder.btnRight, holder.txtRight);
      opreate.setListener(info.status, position);
      return convertView;
    }
  }
  private IOrderSellerProcess process = new IOrderSellerProcess()
  {
    @Override
    public void close(int position)
    {
      
    }
  };

  /**
   * Per-row view cache kept in the row's tag; boxs and imgs hold three picture slots, paired by
   * index.
   */
  static class OrderHolder
  {
    TextView orderTime;
    ImageView avatar;
    TextView realName;
    View boxIM;
    TextView subject;
    View boxs[] = new View[3];
    ImageView imgs[] = new ImageView[3];
    View boxAmount;
    TextView quantity;
    TextView amount;
    TextView tips;
    TextView btnLeft;
    TextView btnChange;
    TextView btnRight;
    TextView txtRight;
  }
}
