/*
 * Screen for writing an order's story text with up to three photos and submitting it. onCreate
 * wires the views and listeners, then initData reads the order id and flags from the intent and
 * runs doWork in INIT mode. INIT queues two HttpQueue requests: one loads the existing story and
 * images, the other loads a tips text. Photo picks go through AddPhoto and come back via
 * onActivityResult to cropPhoto and then setPicture. imgPos, set by whichever image or add button
 * was tapped last, decides whether loadImage appends or replaces an image in myImageStory. Submit
 * switches doWork to COMMENT and posts myImageStory together with the sale flag and the update
 * mode.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.activity.common.AddPhoto;
import com.syvatix.aphone.baseapp.activity.common.IPhotoActivity;
import com.syvatix.aphone.baseapp.activity.common.IPhotoUpdatePage;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.common.Base;
import com.syvatix.aphone.baseapp.dao.custom.Order;
import com.syvatix.aphone.baseapp.model.custom.MyImageStory;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.WordCountWatcher;

public class OrderStory extends ThreadActivity implements IPhotoActivity,
		IPhotoUpdatePage {
	private ImageButton btnReturn;
	private EditText edtContent;
	private TextView txtRule;
	/**
	 * Character limit given to WordCountWatcher for the story text.
	 */
	private static final int MAXCOUNT = 300;
	private CheckBox chkSale;
	private TextView txtTips;
	private Button btnSubmit;
	private DoWork doWork;
	private ImageButton btnAddimg;
	/**
	 * Three fixed photo slots; every image index used below must stay within 0..2.
	 */
	private ImageView[] imageView = new ImageView[3];
	private MyImageStory myImageStory = new MyImageStory();
	/**
	 * Number of images loaded from the server in INIT; it stays 0 when the story has no
	 * imgProduct.
	 */
	private int size = 0;
	/**
	 * Comes from the loaded story; only type 0 can show the sale box and send isSale as 1.
	 */
	private int type = 1;
	/**
	 * Sent with the submit call. It stays true unless the loaded story already has product images.
	 */
	private Boolean update = true;
	private Boolean showSale = false;
	private int imageCount = 0;
	/**
	 * 0 means append through the add button; 1 to 3 is the one-based slot of a tapped image to
	 * replace or delete.
	 */
	private int imgPos = 0;
	private int isSale = 0;
	 private TextView txtGoComment;
	private boolean isConmment=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_order_story);

		createImageLoaderInstance();

		initView();
		setListener();
		initData();
	}

	private void initView() {
		btnReturn = (ImageButton) findViewById(R.id.cos_btnreturn);
		edtContent = (EditText) findViewById(R.id.cos_edtcontent);
		txtRule = (TextView) findViewById(R.id.cos_txtrule);
		chkSale = (CheckBox) findViewById(R.id.cos_chksale);
		txtTips = (TextView) findViewById(R.id.cos_txttips);
		btnSubmit = (Button) findViewById(R.id.cos_btnsubmit);
		btnAddimg = (ImageButton) findViewById(R.id.btn_addimg);
		imageView[0] = (ImageView) findViewById(R.id.story_img1);
		imageView[1] = (ImageView) findViewById(R.id.story_img2);
		imageView[2] = (ImageView) findViewById(R.id.story_img3);
		txtGoComment=(TextView) findViewById(R.id.txt_gocomment);
	}

	private void setListener() {
		btnReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sale is 1 only when type is 0 and the box is checked; type 1 with the box
				// checked still sends 0.
				isSale = type == 0 && chkSale.isChecked() ? 1 : 0;
				myImageStory.story = edtContent.getText().toString().trim();
				doWork = DoWork.COMMENT;
				doWork();
			}
		});
		
		//前往评论
		txtGoComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it=new Intent();
				it.setClass(OrderStory.this, OrderComment.class);
				// After INIT, myImageStory is the server's object, so this id comes from it rather
				// than from the intent.
				it.putExtra("customOrderId", myImageStory.customOrderId);
				startActivity(it);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			}
		});

		imageView[0].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imgPos = 1;
				// Tapping an existing image records its one-based slot, so the photo result
				// replaces that image instead of appending.
				AddPhoto.take(OrderStory.this, false);
			}
		});
		imageView[1].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imgPos = 2;
				AddPhoto.take(OrderStory.this, false);
			}
		});

		imageView[2].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imgPos = 3;
				AddPhoto.take(OrderStory.this, false);
			}
		});

		btnAddimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imgPos = 0;
				AddPhoto.take(OrderStory.this, true);
			}
		});

		edtContent.addTextChangedListener(new WordCountWatcher(edtContent,
				txtRule, MAXCOUNT));
	}

	private void initData() {
		isConmment = getIntent().getBooleanExtra("isComment", false);
		showSale = getIntent().getBooleanExtra("showSale", false);
		myImageStory.customOrderId = getIntent().getStringExtra("customOrderId");
		
		// doWork queues on mHttpQueue, so the queue must be assigned before the INIT call below.
		mHttpQueue = HttpQueue.getInstance();

		doWork = DoWork.INIT;
		doWork();
	}

	@Override
	public void doWork() {
		// INIT queues two items, and each callback calls updateProgressDialog, so the dialog gets
		// one update per finished request.
		showProgressDialog("");
		switch (doWork) {
		case INIT: // 初始故事
		{
			final HttpItem item_init = new HttpItem();
			item_init.callback = new HttpCallback() {
				@Override
				public void update() {
					updateProgressDialog();

					if (!item_init.msgBag.isOk) {
						tipMessage(item_init.msgBag);
					} else {
						// This replaces the object built at field initialisation, including the id
						// that initData put there.
						myImageStory = (MyImageStory) item_init.msgBag.item;
						type = myImageStory.type;
						findViewById(R.id.cos_boxsale).setVisibility(
								type == 0 && showSale ? View.VISIBLE : View.GONE);
						if (myImageStory.imgProduct!= null) {
							size = myImageStory.getImgCount();
							update = false;
						} else {
							update = true;
						}
						
						if(isConmment)
						{
							txtGoComment.setVisibility(View.GONE);
						}
						
						// The i<3 bound keeps a server story with more than three images from
						// overrunning imageView.
						for (int i = 0; i < size && i<3; i++) {
							imageLoader.displayImage(
									myImageStory.getImg(i),
									imageView[i], getLargeOptions());
							imageView[i].setVisibility(View.VISIBLE);
						}
						
						edtContent.setText(myImageStory.story);
						// Three shown images fill every slot, so the add button is hidden.
						if(size>2)
						{
							btnAddimg.setVisibility(View.GONE);
						}
						imageCount = size;
					}
				}

				@Override
				public MessageBag get() {
					// get reads customOrderId, which initData set before doWork queued this item.
					return Order.getInstance().GetStroy(myImageStory.customOrderId);
				}
			};

			final HttpItem item_tag = new HttpItem();
			item_tag.callback = new HttpCallback() {
				@Override
				public void update() {
					updateProgressDialog();

					if (!item_tag.msgBag.isOk) {
						tipMessage(item_tag.msgBag);
					} else {
						txtTips.setText(item_tag.msgBag.item.toString()
								+ "【作品必须原创，不得侵犯第三方的知识产权】");
					}
				}

				@Override
				public MessageBag get() {
					return new Base().getTips(4);
				}
			};

			mHttpQueue.download(item_init);
			mHttpQueue.download(item_tag);
			break;
		}
		case COMMENT: // 提交故事
		{
			final HttpItem item_submit = new HttpItem();
			item_submit.callback = new HttpCallback() {
				@Override
				public void update() {
					updateProgressDialog();

					if (!item_submit.msgBag.isOk) {
						tipMessage(item_submit.msgBag);
					} else {
						// RESULT_OK tells the calling screen that the story was saved before this
						// screen goes back.
						setResult(RESULT_OK);
						back();
					}
				}

				@Override
				public MessageBag get() {
					return Order.getInstance().stroy(myImageStory, isSale, update);
				}
			};

			mHttpQueue.download(item_submit);

			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed picks return before super, so nothing is cropped or loaded.
		if (resultCode != RESULT_OK)
			return;
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case AddPhoto.CAMERA:
		case AddPhoto.GALLERY:
			cropPhoto(data, requestCode);
			break;
		case 21003:
			setPicture(data);
			break;
		default:
			break;
		}
	}

	@Override
	public void cropPhoto(Intent data, int requestCode) {
		AddPhoto.GetImage(this, data, requestCode, 0);
	}

	@Override
	public void setPicture(Intent data) {
		if (data != null)
			loadImage(data);
	}

	private void loadImage(Intent intent) {
		// The current image count is the next free slot; with two images, the new one goes into
		// imageView[2].
		int index = myImageStory.getImgCount();
		switch (imgPos) {
		case 0:
			// 限制张贴上限
			if (index >= 3) {
				btnAddimg.setVisibility(View.GONE);
			}

			myImageStory.addImage(intent.getStringExtra("imagePath"));
			imageView[index].setVisibility(View.VISIBLE);

			imageLoader.displayImage("file://"
					+ intent.getStringExtra("imagePath"), imageView[index],
					imageOptions);
			imageCount++;
			break;
		case 1:
			// A slot can be replaced only if it already holds an image; tapping slot 2 with one
			// image returns without changing anything.
			if (index >= 1) {
				addImage(intent);
			} else {
				return;
			}
			break;
		case 2:
			if (index >= 2) {
				addImage(intent);
			} else {
				return;
			}
			break;
		case 3:
			if (index >= 3) {
				addImage(intent);
			} else {
				return;
			}
			break;
		default:
			break;
		}

		// Checked after every path, so the add button disappears as soon as the count passes two.
		if (myImageStory.getImgCount() > 2) {
			btnAddimg.setVisibility(View.GONE);
		}
	}

	private void addImage(Intent intent) {
		// imgPos is one-based, so imgPos - 1 gives the list and view index.
		myImageStory.replaceImage(imgPos - 1,
				intent.getStringExtra("imagePath"));

		imageLoader.displayImage(
				"file://" + myImageStory.getImg(imgPos - 1),
				imageView[imgPos - 1], getLargeOptions());
	}

	@Override
	public void delPicture() {
		// Deletes the image in the slot tapped last, then shifts the later drawables left. With
		// three images and slot 1 deleted, pos is 0 and size becomes 2, views 0 and 1 take the
		// drawables of 1 and 2, view 2 is hidden, and the add button shows again.
		int pos = imgPos - 1;
		myImageStory.removeImage(pos);
		int size = myImageStory.getImgCount();
		imageCount--;
		for (int i = pos; i < size; i++) {
			imageView[i].setImageDrawable(imageView[i + 1].getDrawable());
		}
		for (int i = size; i < 3; i++) {
			imageView[i].setVisibility(View.GONE);
		}
		if (size < 3)
			btnAddimg.setVisibility(View.VISIBLE);
	}

	/**
	 * Chooses which branch doWork runs; callers set the doWork field before calling it.
	 */
	public enum DoWork {
		INIT, COMMENT
	}
}
