/*
 * Checks the profile screen reached through the main screen's side menu. It covers showing the
 * signed-in user's details, saving edits to the backend and to the menu header, the length rules
 * on name and signature, and picking an avatar. It also covers the birthday, region and school
 * pickers, and the certification entry that leads to the apply or result screen. Every test goes
 * through open, which keeps the MainActivity in the main field that text, type and the clicks all
 * read from.
 */
package com.syvatix.aphone.baseapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.MainActivity;
import com.syvatix.aphone.baseapp.activity.common.Region_Select;
import com.syvatix.aphone.baseapp.activity.user.CertApply;
import com.syvatix.aphone.baseapp.activity.user.CertResult;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;

public class PersonalInformationFragmentTest extends AppTest {

	private MainActivity main;

	/** Signs in and chooses the profile in the menu. */
	private MainActivity open(String mobile) throws Exception {
		signIn(mobile);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		// Menu position 4 is the profile entry. The later finds on main only succeed once its
		// views have been added to the activity.
		shadowOf((ListView) main.findViewById(R.id.left_menu_list)).performItemClick(4);
		settle();
		return main;
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/** The popup window shown last. */
	private PopupWindow popup() {
		// Popups are read from the application's shadow because the region wheels and the title
		// menu are shown as popup windows, not as dialogs.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private void type(int id, String text) {
		((EditText) main.findViewById(id)).setText(text);
	}

	@Test
	public void showsTheProfile() throws Exception {
		open("13800000001");
		assertEquals("王小明", text(R.id.edt_name));
		assertTrue(((RadioButton) main.findViewById(R.id.rad_man)).isChecked());
		assertEquals("2010-05-01", text(R.id.txt_birth));
		assertEquals("北京 海淀区", text(R.id.txt_region));
		assertEquals("北京 实验小学", text(R.id.txt_school));
		assertEquals("xm@example.com", text(R.id.edt_email));
		assertEquals("爱画画", text(R.id.edt_sign));
	}

	@Test
	public void savedChangesAreKeptByTheServerAndShownInTheMenu() throws Exception {
		open("13800000003");
		type(R.id.edt_name, "周大雨");
		// The man radio is clicked, and the stored sex flag is then expected to be true, so true
		// is what that choice saves.
		main.findViewById(R.id.rad_man).performClick();
		type(R.id.edt_email, "dy@example.com");
		type(R.id.edt_sign, "画云");
		main.findViewById(R.id.btn_save).performClick();
		settle();
		assertEquals("保存个人信息成功", ShadowToast.getTextOfLatestToast());
		assertEquals("周大雨", text(R.id.left_menu_txtuser));
		JSONObject user = backend.find("users", "id", 1003);
		assertEquals("周大雨", user.getString("realName"));
		assertTrue(user.getBooleanValue("sex"));
		assertEquals("dy@example.com", user.getString("email"));
		assertEquals("画云", user.getString("signature"));
		// UserInfo is cleared and the screen is opened again, so the reopened screen cannot show
		// the name left in memory by the save. The name has to come back from the backend.
		UserInfo.clear();
		open("13800000003");
		assertEquals("周大雨", text(R.id.edt_name));
	}

	@Test
	public void aOneCharacterNameOrALongSignatureIsRefused() throws Exception {
		open("13800000001");
		type(R.id.edt_name, "王");
		main.findViewById(R.id.btn_save).performClick();
		// No settle comes before this assert, so a name that is too short must be refused with its
		// toast straight away on click.
		assertEquals("您的姓名不能低于2个字，不能超于15个字", ShadowToast.getTextOfLatestToast());
		type(R.id.edt_name, "王小明");
		// A char array of 141 filled with one character gives a 141-character signature, one over
		// the limit. The 140-character one is then saved and stored in full, so 140 itself is
		// allowed.
		type(R.id.edt_sign, new String(new char[141]).replace('\0', '画'));
		main.findViewById(R.id.btn_save).performClick();
		assertEquals("你的签名不能超过140字", ShadowToast.getTextOfLatestToast());
		type(R.id.edt_sign, new String(new char[140]).replace('\0', '画'));
		main.findViewById(R.id.btn_save).performClick();
		settle();
		assertEquals(140, backend.find("users", "id", 1001).getString("signature").length());
	}

	@Test
	public void aChosenPictureBecomesTheAvatar() throws Exception {
		open("13800000001");
		main.findViewById(R.id.img_avatar).performClick();
		AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
		// Item 1 of the chooser starts an activity for a result. The test answers it with a
		// content Uri whose stream the resolver shadow serves as three bytes.
		shadowOf(chooser).clickOnItem(1);
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		Uri picture = Uri.parse("content://media/external/images/7");
		shadowOf(main.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		// The picture is only sent when the profile is saved. The stored avatar URL must sit under
		// the backend's upload/avatar path, and UserInfo must hold the same value.
		main.findViewById(R.id.btn_save).performClick();
		settle();
		String avatar = backend.find("users", "id", 1001).getString("upyunPhotoUrl");
		assertTrue(avatar, avatar.startsWith(backend.baseUrl() + "/upload/avatar/"));
		assertEquals(avatar, UserInfo.getAvatar());
	}

	@Test
	public void theBirthdayRegionAndSchoolChoicesFillTheirFields() throws Exception {
		open("13800000001");
		main.findViewById(R.id.txt_birth).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so updateDate(2011, 2, 3) must be shown as 2011-03-03.
		picker.updateDate(2011, 2, 3);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("2011-03-03", text(R.id.txt_birth));

		main.findViewById(R.id.txt_region).performClick();
		PopupWindow wheels = popup();
		NumberPicker city = (NumberPicker) wheels.getContentView().findViewById(R.id.profile_wheel_city);
		// The wheels open on the stored region, so each picker's current value, used as an index
		// into its displayed values, gives the names already shown.
		assertEquals("北京", city.getDisplayedValues()[city.getValue()]);
		NumberPicker district = (NumberPicker) wheels.getContentView().findViewById(R.id.profile_wheel_district);
		assertEquals("海淀区", district.getDisplayedValues()[district.getValue()]);
		// Index 1 on both wheels picks the second city and its second district, which the region
		// text then shows.
		city.setValue(1);
		district.setValue(1);
		wheels.getContentView().findViewById(R.id.profile_wheel_ok).performClick();
		assertEquals("上海 徐汇区", text(R.id.txt_region));

		main.findViewById(R.id.txt_school).performClick();
		Intent school = shadowOf(main).getNextStartedActivityForResult().intent;
		// The school screen is started with type 2 and the current state and school name as
		// extras. Region_Select is built from that same intent, and its result is fed back by hand
		// with receiveResult, because Robolectric does not pass results between activities by
		// itself.
		assertEquals(2, school.getIntExtra("type", 0));
		assertEquals("北京", school.getStringExtra("state"));
		assertEquals("实验小学", school.getStringExtra("name"));
		Region_Select select = Robolectric.buildActivity(Region_Select.class, school).setup().get();
		((EditText) select.findViewById(R.id.region_edtstate)).setText("上海");
		select.findViewById(R.id.region_btnok).performClick();
		shadowOf(main).receiveResult(school, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertEquals("上海 实验小学", text(R.id.txt_school));
	}

	@Test
	public void certificationOpensTheApplyScreenUntilCertified() throws Exception {
		open("13800000001");
		// The title button opens a popup whose certification entry starts a different screen
		// depending on whether the user is already certified.
		main.findViewById(R.id.btn_datailetitle).performClick();
		View entry = popup().getContentView().findViewById(R.id.box_certification);
		assertEquals(View.VISIBLE, entry.getVisibility());
		entry.performClick();
		settle();
		// An uncertified user gets CertApply started for a result. Submitting a name and an id
		// number must set RESULT_OK, put the user's certInfo under review and add a certs record.
		Intent apply = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(CertApply.class.getName(), apply.getComponent().getClassName());
		CertApply screen = Robolectric.buildActivity(CertApply.class, apply).setup().get();
		((EditText) screen.findViewById(R.id.cert_edtrealname)).setText("王小明");
		((EditText) screen.findViewById(R.id.cert_edtidcard)).setText("110101201005010011");
		screen.findViewById(R.id.cert_btnsubmit).performClick();
		settle();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("审核中", backend.find("users", "id", 1001).getString("certInfo"));
		assertEquals("王小明", backend.find("certs", "userId", 1001).getString("realName"));
	}

	@Test
	public void aCertifiedUserSeesTheResult() throws Exception {
		open("13900000001");
		main.findViewById(R.id.btn_datailetitle).performClick();
		popup().getContentView().findViewById(R.id.box_certification).performClick();
		settle();
		// A certified user gets CertResult through a plain start, not a start for a result, so the
		// plain started intent is read here.
		Intent result = shadowOf(main).getNextStartedActivity();
		assertEquals(CertResult.class.getName(), result.getComponent().getClassName());
		CertResult screen = Robolectric.buildActivity(CertResult.class, result).setup().get();
		settle();
		String shown = ((TextView) screen.findViewById(R.id.cert_txtresult)).getText().toString();
		assertTrue(shown, shown.contains("已认证") && shown.contains("张童心"));
		assertFalse(screen.isFinishing());
	}
}
