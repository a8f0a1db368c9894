/*
 * AddPhoto calls delPicture when the chooser's 删除 entry is picked.
 */
package com.syvatix.aphone.baseapp.activity.common;

/**
 * A screen whose pictures can be removed from AddPhoto's chooser.
 */
public interface IPhotoUpdatePage {
	void delPicture();
}
