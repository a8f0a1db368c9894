/*
 * Shows the signed-in user's profile (avatar, sex, name, birthday, region, school, email,
 * signature) and lets them edit and save it, with a popup menu for password change and
 * certification. onCreateView builds the views, then initData starts a LOAD, then setListener
 * wires the clicks. Every server call goes through doWork, which reads mDoWork, so callers set
 * mDoWork first. doWork queues an HttpItem whose get() calls the User DAO and whose update()
 * applies the result. checkData copies the form into the name/sex/region/... fields that the SAVE
 * request reads, and onActivityResult takes back photos, crops, certification and school picks.
 */
package com.syvatix.aphone.baseapp.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.MainActivity;
import com.syvatix.aphone.baseapp.activity.common.AddPhoto;
import com.syvatix.aphone.baseapp.activity.common.AddPhotoForFragment;
import com.syvatix.aphone.baseapp.activity.common.IPhotoActivity;
import com.syvatix.aphone.baseapp.activity.common.Region_Select;
import com.syvatix.aphone.baseapp.activity.more.More_MyCode;
import com.syvatix.aphone.baseapp.activity.user.CertApply;
import com.syvatix.aphone.baseapp.activity.user.CertResult;
import com.syvatix.aphone.baseapp.activity.user.Register_ForgetPwd;
import com.syvatix.aphone.baseapp.common.BaseConfig;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.dao.user.User;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.Validater;

public class PersonalInformationFragment  extends  LocationFragment implements IPhotoActivity{

	/**
	 * Selects which request doWork sends; it is one shared field, so each trigger sets it just
	 * before calling doWork.
	 */
	private enum DoWork {LOAD,SAVE,GETCERTSTATUS};
	private static final int REQUSTCODE_SET_SCHOOL = 2;
	private static final int CERTAPPLY = 1;
	private DoWork mDoWork;
	private View view;
	private ImageButton btnMenu;
	private ImageButton btnDataileTitle;

	private ImageView imgAvatar;
	private RadioButton radMan;
	private RadioButton radWoman;
	private TextView txtMan;
	private TextView txtWoman;
	private RelativeLayout boxMycode;
	//认证
	private RelativeLayout boxCertification;
	private TextView txtCertStatus;

	private EditText edtName;//姓名
	private TextView txtBirth;//生日
	private TextView txtRegion;//地区
	private LinearLayout boxSchool;//学校
	private TextView txtSchool;//学校
	private EditText edtEmail;
	private EditText edtSign;

	private View viewHide2;
	private View viewHide3;
	private Button btnSave;

	private String name;
	private boolean sex;
	private String region="";
	/**
	 * Starts empty so SAVE sends an empty path when no new avatar was picked; setPicture fills it
	 * with the cropped file's path.
	 */
	private String imgPath="";
	private String sign;
	private String birth;
	private String school;
	private String email; 

	private int colorSelect;
	private int colorNormal;

	/**
	 * The date picker's current value; mMonth is zero-based like DatePicker, so July is 6.
	 */
	private int mYear=0;
	private int mMonth=0;
	private int mDay=0;
	/**
	 * Stores the picked date and writes it back to txtBirth as yyyy-MM-dd.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener =
			new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, 
				int monthOfYear, int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay();
		}
	};

	private Fragment mFragment;
	private PopupWindow popWindow;
	private LinearLayout boxUpdate;
	private LinearLayout boxCertifications;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 首先调用父类的onCreateView
		super.onCreateView(inflater, container, savedInstanceState);
		// Sets up the image loader that bindViewByInfo and setPicture use for the avatar.
		super.createImageLoaderInstance();
		this.view = inflater.inflate(
				R.layout.user_basic_info,
				container, false);
		// The order matters: initView finds the views the listeners and LOAD's update() touch, and
		// initData sends LOAD before setListener runs.
		initView();
		initData();
		setListener();
		return this.view;

	}

	private void initView(){
		btnMenu = (ImageButton)view.findViewById(R.id.btn_menu);
		btnDataileTitle=(ImageButton)view.findViewById(R.id.btn_datailetitle);

		imgAvatar = (ImageView)view.findViewById(R.id.img_avatar);
		radMan = (RadioButton)view.findViewById(R.id.rad_man);
		radWoman = (RadioButton)view.findViewById(R.id.rad_woman);
		txtMan = (TextView)view.findViewById(R.id.txt_man);
		txtWoman = (TextView)view.findViewById(R.id.txt_woman);
		boxMycode = (RelativeLayout)view.findViewById(R.id.box_mycode);

		boxCertification=(RelativeLayout)view.findViewById(R.id.box_certification);
		txtCertStatus=(TextView)view.findViewById(R.id.txt_certificationstatus);
		edtName = (EditText)view.findViewById(R.id.edt_name);
		txtBirth = (TextView)view.findViewById(R.id.txt_birth);
		txtRegion = (TextView)view.findViewById(R.id.txt_region);
		boxSchool = (LinearLayout)view.findViewById(R.id.box_school);
		txtSchool=(TextView)view.findViewById(R.id.txt_school);

		edtEmail = (EditText)view.findViewById(R.id.edt_email);
		edtSign = (EditText)view.findViewById(R.id.edt_sign);

		btnSave = (Button)view.findViewById(R.id.btn_save);
		viewHide3=view.findViewById(R.id.view_hide3);

		// The popup's rows (password change and certification) live in a separate inflated layout,
		// not in this fragment's view.
		View popView = LayoutInflater.from(getActivity()).inflate(R.layout.personal_info_dialog,null);
		boxUpdate=(LinearLayout)popView.findViewById(R.id.box_update);
		boxCertifications=(LinearLayout)popView.findViewById(R.id.box_certification);
		viewHide2=popView.findViewById(R.id.view_hide);

		this.popWindow=new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);  
		// A background drawable is set so that, with outside touch enabled, touching outside the
		// popup dismisses it.
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		this.popWindow.setOutsideTouchable(true);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		displayWidth = dm.widthPixels;
		// The popup is half the screen width plus 20 px, so 1080 px gives 560 px.
		popWindow.setWidth((displayWidth/2) + 20);
		popWindow.setFocusable(true);

		// With app key SRZZ the certification row in the main layout and its divider are hidden;
		// bindViewByInfo then decides on the popup's own entry.
		if(BaseConfig.getAppKey().equals("SRZZ"))
		{
			boxCertification.setVisibility(View.GONE);
			viewHide3.setVisibility(View.GONE);
		}
		else
		{
			boxCertification.setVisibility(View.VISIBLE);
			viewHide3.setVisibility(View.VISIBLE);

		}
	}

	private void initData(){
		colorSelect = getResources().getColor(R.color.sex_select_color);
		colorNormal = getResources().getColor(R.color.sex_normal_color);
		this.setWheelMin(3);
		this.initWheel();
		// Kept so the anonymous listeners can hand this fragment to AddPhotoForFragment.
		mFragment= this;
		// Must be set before doWork, which queues requests on it.
		mHttpQueue=HttpQueue.getInstance();
		mDoWork=DoWork.LOAD;
		this.doWork();
	}

	private void setListener(){

		//敏宝认证
		boxCertifications.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Unlike the in-layout certification row, this entry fetches fresh user info
				// first, and the GETCERTSTATUS update() then opens CertResult or CertApply.
				mDoWork=DoWork.GETCERTSTATUS;
				doWork();

			}
		});

		//我的二维码名片
		boxMycode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent();
				it.setClass(getActivity(), More_MyCode.class);
				startActivity(it);
			}
		}); 

		//认证
		boxCertification.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popWindow.dismiss();
				// Uses the cached certification status: 1 opens the result screen; any other value
				// opens the apply screen for a result, and CERTAPPLY reloads the profile when it
				// comes back.
				if(UserInfo.getCertStatus()==1){
					Intent intent = new Intent(getActivity(),
							CertResult.class);
					startActivity(intent);
				}else{
					Intent intent = new Intent(getActivity(),
							CertApply.class);
					intent.putExtra("certStatus", UserInfo.getCertStatus());
					startActivityForResult(intent, CERTAPPLY);
				}
			}
		});

		btnMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.openOrClose();
			}
		});


		btnDataileTitle.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				popWindow.showAsDropDown(v);
			}
			
		});


		//修改密码
		boxUpdate.setOnClickListener( new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				popWindow.dismiss();
				Intent mainIntent = new Intent(getActivity(),
						Register_ForgetPwd.class);
				mainIntent.putExtra("type", 1);
				startActivity(mainIntent);
			}

		});

		imgAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddPhotoForFragment.take(mFragment, true);
			}
		}); 

		radMan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setViewBySex(true);
			}
		});

		radWoman.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setViewBySex(false);
			}
		});

		txtBirth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String s=txtBirth.getText().toString();
				// Text shorter than yyyy-MM-dd, such as empty, starts the picker at the default
				// date. Otherwise the fields are parsed by position: "2001-07-09" gives year 2001,
				// month 6 (zero-based) and day 9.
				if(s.length()<10){
					mYear=1980;
					mMonth=1;
					mDay=1;
				}
				else{
					mYear=Integer.parseInt(s.substring(0,4));
					mMonth=Integer.parseInt(s.substring(5,7))-1;
					mDay=Integer.parseInt(s.substring(8,10));
				}

				new DatePickerDialog(getActivity(),
						mDateSetListener,
						mYear, mMonth, mDay).show();
			}
		});

		txtRegion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDistancePopupWindow(v);
			}
		});

		txtSchool.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mainIntent = new Intent(getActivity(),
						Region_Select.class);
				mainIntent.putExtra("type", 2);
				// The school text is "state name", so getSchool splits it and the picker opens on
				// the current choice.
				mainIntent.putExtra("state", getSchool()[0]);
				mainIntent.putExtra("name", getSchool()[1]);
				startActivityForResult(mainIntent, REQUSTCODE_SET_SCHOOL);
			}
		});

		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A request is sent only when every check passes; checkData has already shown a
				// toast for the first failure.
				if(checkData()){
					mDoWork=DoWork.SAVE;
					doWork();
				}
			}
		});
	}

	/**
	 * Fills the form from the static UserInfo getters, not from the MessageBag, once a load has
	 * succeeded.
	 */
	private void bindViewByInfo(){
		imageLoader.displayImage(UserInfo.getAvatar(), imgAvatar, getImageAvatarOptions(200));
		setViewBySex(UserInfo.getSex());
		edtName.setText(UserInfo.getRealName());
		txtBirth.setText(UserInfo.getBirthday());
		txtRegion.setText(UserInfo.getLocation());
		txtSchool.setText(UserInfo.getSchool());
		edtEmail.setText(UserInfo.getEmail());
		edtSign.setText(UserInfo.getSignature());
		this.txtCertStatus.setText(UserInfo.getCertInfo());
		//SRZZ 下没有按钮权限时隐藏认证入口
		if(BaseConfig.getAppKey().equals("SRZZ"))
		{
			if(UserInfo.getButtonAuthority()){
				boxCertifications.setVisibility(View.VISIBLE);
				viewHide2.setVisibility(View.VISIBLE);
			}
			else{
				boxCertifications.setVisibility(View.GONE);
				viewHide2.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Splits on spaces, so "A B" gives {"A","B"}. Empty text gives two empty strings, so both
	 * intent extras are still present.
	 */
	private String[] getSchool(){
		String fullSchool = txtSchool.getText().toString();
		if(!fullSchool.equals("")){
			return fullSchool.split(" ");
		}
		else
			return new String[]{"",""};
	}
	/**
	 * Keeps the two radio buttons exclusive by hand and colours the chosen label with colorSelect
	 * and the other with colorNormal.
	 */
	private void setViewBySex(boolean isMan){




		radMan.setChecked(isMan);
		radWoman.setChecked(!isMan);

		txtMan.setTextColor(isMan ? colorSelect : colorNormal);
		txtWoman.setTextColor(isMan ? colorNormal : colorSelect);
	}

	/**
	 * Checks run in order and stop at the first failure: name length 2 to 15 after trimming,
	 * school required only for app key XYSHQ, signature at most 140. Birth, region and email are
	 * taken as typed. On success the fields hold what SAVE sends, with sex true when the man
	 * button is checked.
	 */
	private boolean checkData(){
		boolean isOk = false;
		this.name = edtName.getText().toString().trim();
		if(!Validater.isValidLength(this.name, 2, 15)){
			toastMessage("您的姓名不能低于2个字，不能超于15个字");
		} 
		else {
			this.school = txtSchool.getText().toString().trim();
			if("XYSHQ".equals(BaseConfig.getAppKey()) && Validater.isNull(this.school)){
				toastMessage("所在学校不能为空！");
			}
			else {
				this.birth=txtBirth.getText().toString();
				this.region = txtRegion.getText().toString();
				this.email=edtEmail.getText().toString(); 
				this.sign = edtSign.getText().toString();
				if(!Validater.isValidLength(this.sign, 140)){
					toastMessage("你的签名不能超过140字");
				}
				else {
					this.sex = radMan.isChecked();
					isOk = true;
				}
			}
		}
		return isOk;
	}

	@Override
	public void onActivityResult(         
			int requestCode, int resultCode,Intent data){       
		// Cancelled or failed results are ignored entirely.
		if(resultCode==Activity.RESULT_OK) {  
			super.onActivityResult(requestCode, resultCode, data);
			switch (requestCode) {
			// The camera and gallery results are handed on to cropping; 21003 carries the cropped image.
			case AddPhoto.CAMERA:
			case AddPhoto.GALLERY:
				cropPhoto(data,requestCode);
				break;
			// 从裁剪中得到图片
			case 21003:
				setPicture(data);
				break;
			case CERTAPPLY:
				//刷新一下
				mDoWork=DoWork.LOAD;
				doWork();
				break;
			case REQUSTCODE_SET_SCHOOL:
				// Stored as "state name" with one space, the form getSchool splits again.
				txtSchool.setText(data.getStringExtra("state")+" "+data.getStringExtra("name"));
				break;
			} 
		} 
	}

	@Override
	public void cropPhoto(Intent data,int requestCode) {
		//调用裁剪中
		AddPhotoForFragment.GetImage(mFragment, data, requestCode,1);
	}
	@Override
	public void setPicture(Intent data) {
		if(data!=null){
			// 处理结果
			imgPath=data.getStringExtra("imagePath");
			imageLoader.displayImage("file://" + this.imgPath, imgAvatar, getImageAvatarOptions(200));
		}
	}  

	protected Dialog onCreateDialog(int id) {
		return new DatePickerDialog(getActivity(),
				mDateSetListener,
				mYear, mMonth, mDay);
	}

	/**
	 * Pads month and day to two digits and shifts the month back to one-based: mMonth 6 and mDay 9
	 * give "2001-07-09".
	 */
	private void updateDateDisplay() {
		txtBirth.setText(
				new StringBuilder()
				.append(mYear)         
				.append("-")
				.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
				.append("-")
				.append((mDay < 10) ? "0" + mDay : mDay)); 
	}

	@Override
	public void doWork() {
		// A new DAO is made on every call and shared by the callback's get().
		final User dao_user = new User();
		// The dialog is shown before any case runs; each update() calls updateProgressDialog
		// before handling success or failure.
		showProgressDialog("处理进程中...");
		switch (this.mDoWork) {
		//读取资料
		case LOAD:{
			final HttpItem item_load = new HttpItem();
			item_load.callback = new HttpCallback() {
				//更新介面
				@Override
				public void update() {
					updateProgressDialog();
					if (!item_load.msgBag.isOk) {
						tipMessage(item_load.msgBag);
					}
					else{
						bindViewByInfo();
					}
				}
				//背景工作
				@Override
				public MessageBag get() {
					// The same fetch serves LOAD and GETCERTSTATUS; only their update() differs.
					return dao_user.getBasicUserInfo(UserInfo.getUserID(),true);
				}
			};
			mHttpQueue.download(item_load);
		}
		break;
		//保存资料
		case SAVE:{
			final HttpItem item_save = new HttpItem();
			item_save.callback = new HttpCallback() {
				//更新介面
				@Override
				public void update() {
					updateProgressDialog();
					if (!item_save.msgBag.isOk) {
						tipMessage(item_save.msgBag);
					}
					else{
						toastMessage("保存个人信息成功");
						((MainActivity)getActivity()).refreshAllUserInfo(); 
					}
				}
				//背景工作
				@Override
				public MessageBag get() {
					// Sends the fields set by checkData and imgPath from setPicture, so checkData
					// must pass before SAVE is sent.
					return dao_user.UpdateUserInfo(name, sex, imgPath, region, sign, birth, school, email);
				}
			};
			mHttpQueue.download(item_save);
		}
		break;
		case GETCERTSTATUS:{
			final HttpItem item_getcertstatus=new HttpItem();
			item_getcertstatus.callback = new HttpCallback() {
				//更新介面
				@Override
				public void update() {
					updateProgressDialog();
					if (!item_getcertstatus.msgBag.isOk) {
						tipMessage(item_getcertstatus.msgBag);
					}
					else{
						// Same branch as the in-layout certification row, but it reads the status
						// after the fresh fetch.
						if(UserInfo.getCertStatus()==1){
							Intent intent = new Intent(getActivity(),
									CertResult.class);
							startActivity(intent);
						}else{
							Intent intent = new Intent(getActivity(),
									CertApply.class);
							intent.putExtra("certStatus", UserInfo.getCertStatus());
							startActivityForResult(intent, CERTAPPLY);
						}
					}
				}
				//背景工作
				@Override
				public MessageBag get() {
					return dao_user.getBasicUserInfo(UserInfo.getUserID(),true);
				}
			};
			mHttpQueue.download(item_getcertstatus);
		}
		break;
		}
	}
}
