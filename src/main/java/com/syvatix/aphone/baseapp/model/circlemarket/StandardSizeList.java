/*
 * A plain holder for one spec option; its fields start null or false until a caller sets them.
 */
package com.syvatix.aphone.baseapp.model.circlemarket;

/**
 * One option of a product spec: its id and name, whether it can be chosen, and whether the user
 * has chosen it.
 */
public class StandardSizeList {
	public String id;
	public String psName;
	public boolean isCanSelect;
	public boolean isOnClick;
}
