/*
 * Keeps choosing apart from launching. choose builds the chooser and hands the chosen intent to a
 * Starter, so this class and AddPhotoForFragment share it while each result returns to whoever
 * started the request. toFile copies the result into the cache directory, and GetImage passes it
 * to setPicture, null included.
 */
package com.syvatix.aphone.baseapp.activity.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.syvatix.aphone.baseapp.common.Log;

/**
 * Takes a picture for a screen: a chooser of camera (request 21001) or gallery (21002), and, when
 * an existing picture is being replaced on an IPhotoUpdatePage, its removal. GetImage turns the
 * result into a local file and hands it to the screen's setPicture under "imagePath".
 */
public class AddPhoto {

	public static final int CAMERA = 21001;
	public static final int GALLERY = 21002;

	/**
	 * Launches the chosen intent. The requestCode, CAMERA or GALLERY, tells onActivityResult which
	 * source answered.
	 */
	public interface Starter {
		void start(Intent intent, int requestCode);
	}

	public static void take(final Activity activity, boolean isAdd) {
		// An activity that does not implement IPhotoUpdatePage gets no 删除 entry.
		choose(activity, isAdd, activity instanceof IPhotoUpdatePage ? (IPhotoUpdatePage) activity : null,
				new Starter() {
					@Override
					public void start(Intent intent, int requestCode) {
						activity.startActivityForResult(intent, requestCode);
					}
				});
	}

	/** The chooser: camera, gallery, and removal when replacing a picture of a page that can remove. */
	static void choose(Context context, boolean isAdd, final IPhotoUpdatePage page, final Starter starter) {
		// When canDelete is false the list has only two items, so the else branch below, which
		// uses page, runs only when page is non-null.
		final boolean canDelete = !isAdd && page != null;
		String[] items = canDelete ? new String[] { "拍照", "从相册选择", "删除" } : new String[] { "拍照", "从相册选择" };
		new AlertDialog.Builder(context).setTitle("选择图片").setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					starter.start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
				} else if (which == 1) {
					Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
					pick.setType("image/*");
					starter.start(pick, GALLERY);
				} else {
					page.delPicture();
				}
			}
		}).setNegativeButton("取消", null).show();
	}

	/**
	 * Copies the camera's or the gallery's picture into a local file and hands it to the screen as
	 * the finished picture. aspect is the crop the screen asks for (1 square, 0 free); the picture
	 * is kept whole.
	 */
	public static void GetImage(Activity activity, Intent data, int requestCode, int aspect) {
		((IPhotoActivity) activity).setPicture(toFile(activity, data, requestCode));
	}

	/** An intent with "imagePath", or null when the result holds no picture. */
	static Intent toFile(Context context, Intent data, int requestCode) {
		if (data == null)
			return null;
		try {
			// The timestamped name gives each picture its own file in the cache directory.
			File file = new File(context.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
			OutputStream out = new FileOutputStream(file);
			try {
				if (requestCode == CAMERA) {
					// The camera intent names no output location, so the picture arrives as the
					// bitmap in the "data" extra and is written as JPEG at quality 90.
					Bitmap bitmap = (Bitmap) data.getExtras().get("data");
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				} else {
					InputStream in = context.getContentResolver().openInputStream(data.getData());
					// Copies the gallery stream in 8192-byte chunks until read returns -1.
					byte[] chunk = new byte[8192];
					int n;
					while ((n = in.read(chunk)) != -1)
						out.write(chunk, 0, n);
					in.close();
				}
			} finally {
				// The output is closed even when the copy throws.
				out.close();
			}
			Intent result = new Intent();
			result.putExtra("imagePath", file.getAbsolutePath());
			return result;
		} catch (Exception ex) {
			Log.write(ex);
			return null;
		}
	}
}
