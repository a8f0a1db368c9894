/*
 * Keeps the signed-in user's profile in static fields backed by the private preferences file
 * "sp_userInfo". Each persisted setter commits its value to that file synchronously and then
 * updates the field. The first getter call loads every persisted key through reload() and sets
 * sourceEx to 0, so later reads come from memory. valueOfLogin and valueOf copy server JSON into
 * the fields through the setters, and clear() writes defaults back through them. The certification
 * fields and buttonAuthority live only in memory and are never written to the file.
 */
package com.syvatix.aphone.baseapp.common.entity;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvatix.aphone.baseapp.APPProxy;
import com.syvatix.aphone.baseapp.model.seller.Freight_TemplateInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	/**
	 * -1 means the file has not been read yet; reload() sets it to 0. Because the field is public,
	 * putting it back to -1 makes the next persisted getter re-read every key.
	 */
	public static int sourceEx=-1;//是否已经从sp中获取内容	

	private static String TOKEN = "";
	private static long userId;
	private static String birthday;
	/**
	 * This placeholder lasts only until the first reload(), which replaces it with "" when no
	 * mobile key was ever stored.
	 */
	private static String mobile = "00000000000";
	private static String realName = "";
	private static String location = "";
	private static String previewAvatar;
	private static String avatar;
	private static String signature;
	private static boolean sex;
	private static String school = "";
	private static double balance = 0;
	private static long validScore = 0;
	private static String email = "";
	private static boolean seller = false;
	private static boolean buttonAuthority = false;
	/**
	 * certStatus, certInfo and buttonAuthority are not saved, so after a process restart they go
	 * back to these defaults until valueOf runs again.
	 */
	private static int certStatus = -1;
	private static String certInfo = "";
	public static Freight_TemplateInfo template;
	/**
	 * Built when the class is first touched, so APPProxy.ctx must already be set by then.
	 */
	private static SharedPreferences sp = APPProxy.ctx.getSharedPreferences("sp_userInfo", Context.MODE_PRIVATE);
	/**
	 * noud and noun are persisted under keys of the same names, like the other preference-backed
	 * fields.
	 */
	private static int noud = 0;
	private static int noun = 0;

	/**
	 * Reads all persisted keys in one pass, and a key that was never written gets its default
	 * here: 0, "" or false, except sex.
	 */
	private static void reload() {
		TOKEN = sp.getString("TOKEN", "");
		userId = sp.getLong("userId", 0);
		
		birthday=sp.getString("birthday", "");

		mobile = sp.getString("mobile", "");
		realName = sp.getString("realName", "");
		location = sp.getString("location", "");
		previewAvatar = sp.getString("previewAvatar", "");
		avatar = sp.getString("avatar", "");
		signature = sp.getString("signature", "");
		// A missing sex key reads as true, although clear() stores false.
		sex = sp.getBoolean("sex", true);	 
		school = sp.getString("school", "");
		float old_balance = sp.getFloat("balance", 0);

		// 保留两位小数
		balance = Math.round(old_balance * 100) / 100.0;
		validScore = sp.getLong("validScore", 0);
		noud = sp.getInt("noud", 0);
		noun = sp.getInt("noun", 0);
		email = sp.getString("email", "");
		seller=sp.getBoolean("seller", false);
		sourceEx=0;
	}

	/**
	 * Each setter commits on its own, so a reset costs one disk write per field; noud, the
	 * certification fields and buttonAuthority keep their values.
	 */
	public static void clear() {
		setTOKEN("");
		setUserID(0);
		setBirthday("");
		setMobile("00000000000");
		setRealName("");
		setLocation("");
		setAvatar("");
		setPreviewAvatar("");
		setSignature("");
		setSex(false);
		setSchool("");
		setEmail("");
		setBalance(0);
		setValidScore(0);
		setNoun(0);
		setSeller(false);
	}

	/**
	 * 将数据还原成对象
	 * 
	 * @param json
	 *            数据内容
	 * @throws JSONException
	 */
	public static void valueOfLogin(JSONObject json,boolean isUserRefresh) throws JSONException {
		// Every setter commits before the next line runs, so a JSONException on a later required
		// key leaves the earlier fields already changed both in the file and in memory.
		setTOKEN(json.getString("token"));
		setUserID(json.getLong("id"));
		setRealName(json.getString("realName"));
		setSignature(json.getString("signature"));
		// The same photo URL fills both avatar and previewAvatar.
		setAvatar(json.getString("upyunPhotoUrl"));
		setPreviewAvatar(json.getString("upyunPhotoUrl"));
		setBalance(json.getDouble("balance"));
		setValidScore(json.getLong("validScore"));
		setSchool(json.optString("school", ""));
		setSeller(json.optBoolean("seller", false));
	}

	/**
	 * 将数据还原成对象
	 * 
	 * @param json
	 *            数据内容
	 * @throws JSONException
	 */
	public static void valueOf(JSONObject json) throws JSONException {
		// Unlike valueOfLogin, this does not touch the token, balance or validScore.
		setUserID(json.getLong("id"));
		setRealName(json.getString("realName"));
		setSex(json.getBoolean("sex"));
		setBirthday(json.getString("birthday"));
		setSignature(json.getString("signature"));
		setLocation(json.getString("location"));
		setAvatar(json.getString("upyunPhotoUrl"));
		setPreviewAvatar(json.getString("upyunPhotoUrl"));
		setSchool(json.optString("school", ""));
		setEmail(json.optString("email", ""));
		// optInt gives 0 when the key is missing, not the initial -1.
		setCertStatus(json.optInt("certStatus"));
		setCertInfo(json.optString("certInfo"));
		setButtonAuthority(json.optBoolean("buttonAuthority"));
	}

	public static void setTOKEN(String _TOKEN) {
		// The commit finishes before the field changes, so a reload() afterwards reads the same
		// value.
		sp.edit().putString("TOKEN", _TOKEN).commit();
		TOKEN = _TOKEN;
	}

	public static String getTOKEN() {
		// Whichever getter runs first loads all persisted fields at once, not only its own.
		if (sourceEx==-1)
			reload();
		return TOKEN;
	}

	public static void setUserID(long _userId) {
		sp.edit().putLong("userId", _userId).commit();
		userId = _userId;
	}

	public static long getUserID() {
		if (sourceEx==-1)
			reload();
		return userId;
	}

	public static void setBirthday(String _birthday) {
		sp.edit().putString("birthday", _birthday).commit();
		birthday=_birthday;
	}

	public static String getBirthday() {
		if (sourceEx==-1)
			reload();
		return  birthday;
	}

	public static void setMobile(String _mobile) {
		sp.edit().putString("mobile", _mobile).commit();
		mobile = _mobile;
	}

	public static String getMobile() {
		if (sourceEx==-1)
			reload();
		return mobile;
	}

	public static void setLocation(String _location) {
		sp.edit().putString("location", _location).commit();
		location = _location;
	}

	public static String getLocation() {
		if (sourceEx==-1)
			reload();
		return location;
	}

	public static void setRealName(String _realName) {
		sp.edit().putString("realName", _realName).commit();
		realName = _realName;
	}

	public static String getRealName() {
		if (sourceEx==-1)
			reload();
		return realName;
	}

	public static void setPreviewAvatar(String _previewAvatar) {
		sp.edit().putString("previewAvatar", _previewAvatar).commit();
		previewAvatar = _previewAvatar;
	}

	public static String getPreviewAvatar() {
		if (sourceEx==-1)
			reload();
		return previewAvatar;
	}

	public static void setAvatar(String _avatar) {
		sp.edit().putString("avatar", _avatar).commit();
		avatar = _avatar;
	}

	public static String getAvatar() {
		if (sourceEx==-1)
			reload();
		return avatar;
	}

	public static void setSignature(String _signature) {
		sp.edit().putString("signature", _signature).commit();
		signature = _signature;
	}

	public static String getSignature() {
		if (sourceEx==-1)
			reload();
		return signature;
	}

	public static String getSchool() {
		if (sourceEx==-1)
			reload();
		return school;
	}

	public static void setSchool(String _school) {
		sp.edit().putString("school", _school).commit();
		school = _school;
	}

	public static void setBalance(double _balance) {
		// The double is converted to float through its string form, for example 12.5 becomes
		// "12.5" and then 12.5f; memory keeps the full double until the next reload() rounds it.
		sp.edit().putFloat("balance", Float.parseFloat(String.valueOf(_balance))).commit();
		balance = _balance;
	}

	public static double getBalance() {
		if (sourceEx==-1)
			reload();
		return balance;
	}

	public static void setValidScore(long _validScore) {
		sp.edit().putLong("validScore", _validScore).commit();
		validScore = _validScore;
	}

	/**
	 * The stored long is widened to double on return.
	 */
	public static double getValidScore() {
		if (sourceEx==-1)
			reload();
		return validScore;
	}

	public static void setSex(boolean _sex) {
		sp.edit().putBoolean("sex", _sex).commit();
		sex = _sex;
	}

	public static boolean getSex() {
		if (sourceEx==-1)
			reload();
		return sex;
	}

	public static String getEmail() {
		if (sourceEx==-1) {
			reload();
		}
		return email;
	}

	public static void setEmail(String _email) {
		sp.edit().putString("email", _email).commit();
		email = _email;
	}
	public static void setNoud(int _noud) {
		sp.edit().putInt("noud", _noud).commit();
		noud = _noud;
	}

	public static int getNoud() {
		if (sourceEx==-1)
			reload();
		return noud;
	}
	public static void setNoun(int _noun) {
		sp.edit().putInt("noun", _noun).commit();
		noun = _noun;
	}

	public static int getNoun() {
		if (sourceEx==-1)
			reload();
		return noun;
	}
	
	/**
	 * This getter skips reload() because the value is never persisted.
	 */
	public static int getCertStatus() {
		return certStatus;
	}

	public static void setCertStatus(int certStatus) {
		UserInfo.certStatus = certStatus;
	}
	
	

	public static String getCertInfo() {
		return certInfo;
	}

	public static void setCertInfo(String certInfo) {
		UserInfo.certInfo = certInfo;
	}

	public static void setSeller(boolean _seller) {
		sp.edit().putBoolean("seller", _seller).commit();
		seller = _seller;
	}

	public static boolean getSeller() {
		if (sourceEx==-1)
			reload();
		return seller;
	}

	/**
	 * This is memory only, so it returns false until valueOf has run in this process.
	 */
	public static boolean getButtonAuthority() {
		return buttonAuthority;
	}

	public static void setButtonAuthority(boolean buttonAuthority) {
		UserInfo.buttonAuthority = buttonAuthority;
	}


}
