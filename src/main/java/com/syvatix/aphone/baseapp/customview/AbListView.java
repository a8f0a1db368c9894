/*
 * A ListView subclass that adds nothing, so its callers can treat it exactly like a plain
 * ListView.
 */
package com.syvatix.aphone.baseapp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of the mall page; its callers use it as a plain ListView.
 */
public class AbListView extends ListView {

	public AbListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
