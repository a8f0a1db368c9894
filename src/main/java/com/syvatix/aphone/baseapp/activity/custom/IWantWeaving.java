/*
 * Loads a custom order for editing, or a blank form carrying the seller and the notice when there
 * is no customOrderId. The user can pick a picture through AddPhoto, then save the order as a
 * draft or submit it. Every request goes through doWork, which reads the doWork field to choose
 * INIT, SAVE or SUBMIT, captures the form and the picture path, and sends one HttpItem. A
 * successful save or submit stores the returned order id and clears the pending picture, so the
 * next save changes that order instead of adding another. Submit also finishes the screen with
 * RESULT_OK.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.activity.common.AddPhoto;
import com.syvatix.aphone.baseapp.activity.common.IPhotoActivity;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.custom.CustomOrderDao;
import com.syvatix.aphone.baseapp.model.custom.CustomOrderInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;

/**
 * 我要打造: the custom order form. It loads the order (customOrderAdd; no customOrderId for a new
 * one), takes the topic, the author's name and age and a picture (AddPhoto), and saves a draft
 * (customOrderSave) or submits it (customOrderConfirm); the DAO uploads a newly taken picture.
 * With showButton false the order is only shown.
 */
public class IWantWeaving extends ThreadActivity implements IPhotoActivity {

	private TextView txtNotice;
	private ImageView imgPicture;
	private EditText edtTopic, edtName, edtAge;
	private String customOrderId;
	/**
	 * Filled in from the INIT answer; until that answer arrives it is 0, and 0 is what a save
	 * would send.
	 */
	private long sellerId;
	/** The picture taken here and not uploaded yet (a local file), or "". */
	private String imagePath = "";
	/**
	 * Set before each doWork call, because the overridden doWork takes no arguments and learns
	 * from this field which request to send.
	 */
	private DoWork doWork;

	public enum DoWork {
		INIT, SAVE, SUBMIT
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iwantweaving);
		createImageLoaderInstance();
		mHttpQueue = HttpQueue.getInstance();
		customOrderId = getIntent().getStringExtra("customOrderId");
		txtNotice = (TextView) findViewById(R.id.txt_notice);
		imgPicture = (ImageView) findViewById(R.id.img_picture);
		edtTopic = (EditText) findViewById(R.id.edt_topic);
		edtName = (EditText) findViewById(R.id.edt_name);
		edtAge = (EditText) findViewById(R.id.edt_age);
		findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				back();
			}
		});
		// Without showButton, the picture and buttons get no listeners and the button row is
		// hidden, so the screen only shows what INIT loaded.
		if (getIntent().getBooleanExtra("showButton", true)) {
			imgPicture.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					AddPhoto.take(IWantWeaving.this, true);
				}
			});
			findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					send(DoWork.SAVE);
				}
			});
			findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					send(DoWork.SUBMIT);
				}
			});
		} else {
			findViewById(R.id.box_buttons).setVisibility(View.GONE);
		}
		doWork = DoWork.INIT;
		doWork();
	}

	private void send(DoWork work) {
		// Only the topic is required; name and age may be sent empty.
		if (edtTopic.getText().toString().trim().length() == 0) {
			tipMessage("请填写作品名称");
			return;
		}
		doWork = work;
		doWork();
	}

	@Override
	public void doWork() {
		showProgressDialog("处理进程...");
		// The kind of work and the form values are copied into finals when the request is built.
		// Edits, or another button press before the answer arrives, therefore change neither what
		// this request sends nor how its answer is handled.
		final DoWork work = doWork;
		final String topic = edtTopic.getText().toString().trim();
		final String name = edtName.getText().toString().trim();
		final String age = edtAge.getText().toString().trim();
		final String picture = imagePath;
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {
			@Override
			public MessageBag get() {
				CustomOrderDao dao = new CustomOrderDao();
				// A non-empty path means a new local picture is waiting to upload. After
				// setPicture it holds the file path; after a successful save or submit it is ""
				// again, so taken goes out as false.
				boolean taken = picture.length() > 0;
				if (work == DoWork.INIT)
					return dao.customOrderAdd(customOrderId);
				if (work == DoWork.SAVE)
					return dao.customOrderSave(taken, picture, picture, sellerId, topic, name, age, customOrderId);
				return dao.customOrderConfirm(taken, picture, picture, sellerId, topic, name, age, customOrderId);
			}

			@Override
			public void update() {
				updateProgressDialog();
				if (!item.msgBag.isOk) {
					tipMessage(item.msgBag);
				} else if (work == DoWork.INIT) {
					show((CustomOrderInfo) item.msgBag.item);
				} else {
					// The order now exists and holds the picture: later saves change that order.
					customOrderId = (String) item.msgBag.item;
					// Clearing the path makes the next request pass taken false instead of
					// uploading the same file again.
					imagePath = "";
					toastMessage(item.msgBag.message);
					if (work == DoWork.SUBMIT) {
						setResult(RESULT_OK);
						finish();
					}
				}
			}
		};
		mHttpQueue.download(item);
	}

	private void show(CustomOrderInfo info) {
		sellerId = info.sellerId;
		// The notice arrives as one string with ';' between lines, so "a;b" is shown on two lines.
		txtNotice.setText(info.customNotice.replace(";", "\n"));
		// A null id means a new order: the fields stay empty and no picture is loaded.
		if (info.id != null) {
			edtTopic.setText(info.customTopic);
			edtName.setText(info.authorName);
			edtAge.setText(info.authorAge);
			imageLoader.displayImage(info.compressUpyunUrl, imgPicture, imageOptions);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and other request codes are not handled here.
		if (resultCode == RESULT_OK && (requestCode == AddPhoto.CAMERA || requestCode == AddPhoto.GALLERY))
			cropPhoto(data, requestCode);
	}

	@Override
	public void cropPhoto(Intent data, int requestCode) {
		AddPhoto.GetImage(this, data, requestCode, 0);
	}

	@Override
	public void setPicture(Intent data) {
		// A null result keeps the earlier picture and path.
		if (data == null)
			return;
		imagePath = data.getStringExtra("imagePath");
		imageLoader.displayImage("file://" + imagePath, imgPicture, imageOptions);
	}
}
