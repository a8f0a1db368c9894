/*
 * Plain holder with no parsing; isSelect starts false.
 */
package com.syvatix.aphone.baseapp.model.custom;

/**
 * A style picture in the picker, marked when a product row already uses it.
 */
public class PictureInfo {
	public boolean isSelect;
	public String imgUrl;
}
