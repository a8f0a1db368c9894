/*
 * Gives fragments the request queue, image loader, progress dialog and message helpers that their
 * screens use. Subclasses assign mHttpQueue before queuing, call createImageLoaderInstance()
 * before showing images, and pair showProgressDialog() with updateProgressDialog() in their
 * update(). The message helpers check that the fragment is still attached, because HttpQueue runs
 * update() even after the fragment has left its activity.
 */
package com.syvatix.aphone.baseapp.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.ImageLoaders;

/**
 * Base of the fragments that load through HttpQueue, with the same helpers as ThreadActivity.
 */
public class ThreadFragment extends Fragment {

	/**
	 * Null until a subclass assigns it.
	 */
	protected HttpQueue mHttpQueue;
	/**
	 * Null until createImageLoaderInstance() runs.
	 */
	protected ImageLoader imageLoader;
	protected DisplayImageOptions imageOptions;
	protected ProgressDialog progressDialog;
	/**
	 * Screen width in pixels, set in onCreate.
	 */
	protected int displayWidth;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		displayWidth = metrics.widthPixels;
	}

	/** Runs the fragment's current step; each fragment overrides it. */
	public void doWork() {
	}

	protected void createImageLoaderInstance() {
		imageLoader = ImageLoaders.getLoader(getActivity());
		imageOptions = ImageLoaders.getOptions();
	}

	public DisplayImageOptions getLargeOptions() {
		return ImageLoaders.getLargeOptions();
	}

	public DisplayImageOptions getImageAvatarOptions(int cornerRadius) {
		return ImageLoaders.getAvatarOptions(cornerRadius);
	}

	public void showProgressDialog(String message) {
		// Does nothing when the fragment is detached, since the dialog needs an activity.
		if (getActivity() == null)
			return;
		// One dialog is made per fragment and reused; only its message changes.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
			// Back cancels it; a touch outside does not.
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	/** Closes the progress dialog; calling it again, or with none shown, does nothing. */
	public void updateProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	@SuppressWarnings("rawtypes")
	public void tipMessage(MessageBag msgBag) {
		tipMessage(msgBag.message);
	}

	public void tipMessage(String message) {
		// Skipped when detached or while the activity is finishing, so no dialog is shown on a
		// closing window.
		if (getActivity() == null || getActivity().isFinishing())
			return;
		new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage(message)
				.setPositiveButton("确定", null).show();
	}

	public void toastMessage(String message) {
		// Dropped silently when the fragment is detached.
		if (getActivity() != null)
			Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}

	/** Closes a dialog that the hosting screen shows under id. */
	public void removeCustomDialog(int id) {
		// Does nothing when the host is any other kind of activity.
		if (getActivity() instanceof ThreadActivity)
			((ThreadActivity) getActivity()).removeCustomDialog(id);
	}
}
