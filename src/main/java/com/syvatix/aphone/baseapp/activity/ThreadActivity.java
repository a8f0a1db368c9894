/*
 * Gives each screen shared helpers: the screen size read in onCreate, one reusable progress
 * dialog, alert tips that are skipped once the screen is finishing, and custom dialogs kept by id.
 * A later showDialog or removeCustomDialog with the same id replaces or closes the dialog.
 * Subclasses assign mHttpQueue themselves and override doWork with the step to run.
 */
package com.syvatix.aphone.baseapp.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.DensityUtil;
import com.syvatix.aphone.baseapp.util.ImageLoaders;

/**
 * Base of the screens that load through HttpQueue: progress dialog, tips, custom dialogs, the
 * image loader, and the screen size.
 */
public class ThreadActivity extends BaseActivity {

	/**
	 * Null until a subclass assigns it; each doWork calls download on it.
	 */
	protected HttpQueue mHttpQueue;
	/**
	 * Null until createImageLoaderInstance runs, so screens that display images must call that
	 * first.
	 */
	protected ImageLoader imageLoader;
	protected DisplayImageOptions imageOptions;
	protected ProgressDialog progressDialog;
	/**
	 * Read in onCreate and used by showDialog when fullWidth asks for the whole screen width.
	 */
	protected int displayWidth;
	protected int displayHeight;
	/**
	 * Holds at most one dialog per id, because showDialog removes the old one first.
	 */
	private final SparseArray<Dialog> customDialogs = new SparseArray<Dialog>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		displayWidth = metrics.widthPixels;
		displayHeight = metrics.heightPixels;
	}

	/** Runs the screen's current step; each screen overrides it. */
	public void doWork() {
	}

	public void back() {
		finish();
	}

	protected void createImageLoaderInstance() {
		imageLoader = ImageLoaders.getLoader(this);
		imageOptions = ImageLoaders.getOptions();
	}

	public DisplayImageOptions getLargeOptions() {
		return ImageLoaders.getLargeOptions();
	}

	public DisplayImageOptions getImageAvatarOptions(int cornerRadius) {
		return ImageLoaders.getAvatarOptions(cornerRadius);
	}

	public void showProgressDialog(String message) {
		// One dialog is created lazily and reused, so repeated calls only change its message. Back
		// cancels it; a touch outside does not.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.setMessage(message);
		// The show is skipped when the screen is finishing, though the message is still set.
		if (!isFinishing())
			progressDialog.show();
	}

	/** Closes the progress dialog; calling it again, or with none shown, does nothing. */
	public void updateProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	@SuppressWarnings("rawtypes")
	public void tipMessage(MessageBag msgBag) {
		// Shows the message only; isOk is not checked, so callers decide when a bag needs a tip.
		tipMessage(msgBag.message);
	}

	public void tipMessage(String message) {
		if (isFinishing())
			return;
		new AlertDialog.Builder(this).setTitle("提示").setMessage(message)
				.setPositiveButton("确定", null).show();
	}

	public void toastMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	public void tipConfirmMessage(String message, DialogInterface.OnClickListener okListener) {
		tipCustomConfirmMessage(message, null, okListener);
	}

	/** A confirmation with a custom title (the default title when null). */
	public void tipCustomConfirmMessage(String message, String title,
			DialogInterface.OnClickListener okListener) {
		// Unlike tipMessage, this shows even while the screen is finishing; 取消 just closes the
		// dialog.
		new AlertDialog.Builder(this).setTitle(title == null ? "提示" : title).setMessage(message)
				.setPositiveButton("确定", okListener).setNegativeButton("取消", null).show();
	}

	/**
	 * Shows a view in a dialog kept under id: height in dp, y the offset in dp from the gravity's
	 * edge; cancelable by back and by a touch outside; at the bottom or in the centre; full width.
	 */
	public void showDialog(int id, View view, int height, int y, boolean cancelable,
			boolean canceledOnTouchOutside, boolean bottom, boolean fullWidth) {
		// Closes any dialog already under this id, so a shown dialog is never left without its map
		// entry.
		removeCustomDialog(id);
		// A view can have only one parent, so a view reused from an earlier dialog is detached
		// here; otherwise setContentView would throw.
		if (view.getParent() instanceof ViewGroup)
			((ViewGroup) view.getParent()).removeView(view);
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = fullWidth ? displayWidth : WindowManager.LayoutParams.WRAP_CONTENT;
		// height and y are dp converted by DensityUtil.dip2px. The width is either displayWidth in
		// pixels or wrap-content.
		params.height = DensityUtil.dip2px(height);
		params.gravity = bottom ? Gravity.BOTTOM : Gravity.CENTER;
		params.y = DensityUtil.dip2px(y);
		window.setAttributes(params);
		customDialogs.put(id, dialog);
		dialog.show();
	}

	public void removeCustomDialog(int id) {
		Dialog dialog = customDialogs.get(id);
		if (dialog != null) {
			// The entry leaves the map before the dialog is dismissed; an unknown id does nothing.
			customDialogs.remove(id);
			if (dialog.isShowing())
				dialog.dismiss();
		}
	}
}
