/*
 * Uses the fragment's activity only as the chooser's context; the fragment must implement
 * IPhotoActivity for GetImage to work.
 */
package com.syvatix.aphone.baseapp.activity.common;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * AddPhoto for a fragment: the results come back to the fragment's onActivityResult.
 */
public class AddPhotoForFragment {

	public static void take(final Fragment fragment, boolean isAdd) {
		// The fragment must be attached here, because getActivity supplies the dialog's context.
		AddPhoto.choose(fragment.getActivity(), isAdd,
				fragment instanceof IPhotoUpdatePage ? (IPhotoUpdatePage) fragment : null, new AddPhoto.Starter() {
					@Override
					public void start(Intent intent, int requestCode) {
						fragment.startActivityForResult(intent, requestCode);
					}
				});
	}

	public static void GetImage(Fragment fragment, Intent data, int requestCode, int aspect) {
		((IPhotoActivity) fragment).setPicture(AddPhoto.toFile(fragment.getActivity(), data, requestCode));
	}
}
