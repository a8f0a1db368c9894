/*
 * cropPhoto gets the raw result first; setPicture gets the finished picture, or null when AddPhoto
 * found none or the copy failed.
 */
package com.syvatix.aphone.baseapp.activity.common;

import android.content.Intent;

/**
 * A screen that takes pictures through AddPhoto: it hands the picked picture (request 21001 from
 * the camera, 21002 from the gallery) to cropPhoto and receives the finished one in setPicture,
 * whose intent carries the local file under "imagePath".
 */
public interface IPhotoActivity {
	void cropPhoto(Intent data, int requestCode);

	void setPicture(Intent data);
}
