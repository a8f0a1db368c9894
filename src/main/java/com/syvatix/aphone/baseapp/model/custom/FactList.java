/*
 * Plain holder for a single fact image URL.
 */
package com.syvatix.aphone.baseapp.model.custom;

public class FactList {
	public String factImg;//实物图
}
