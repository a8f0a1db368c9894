/*
 * Plain holder for one effect image URL and its name.
 */
package com.syvatix.aphone.baseapp.model.custom;

public class EffectList {
	public String effectImg;//效果图
	public String effectName;//效果图描述
}
