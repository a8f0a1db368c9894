/*
 * Replacement of the payment plug-in's resource loader (com.dorrafen.micropay.payplugin.res),
 * which no registry serves: it reads the app's resources by id and turns dp into px.
 */
package com.dorrafen.micropay.payplugin.res;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.syvatix.aphone.baseapp.APPProxy;

/** Colours, sizes (in px) and drawables of the app, by resource id. */
public class ResLoader {

	private static Resources res() {
		return APPProxy.ctx.getResources();
	}

	/** The colour of the resource; a resource that holds no colour (an animation) paints nothing. */
	public static int getColor(int id) {
		TypedValue value = new TypedValue();
		res().getValue(id, value, true);
		return value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT
				? value.data : Color.TRANSPARENT;
	}

	public static int getDim(int id) {
		return res().getDimensionPixelSize(id);
	}

	/** A size in the unit ("dp", "sp" or "px") as px. */
	public static int getDim(double value, String unit) {
		int kind = "px".equals(unit) ? TypedValue.COMPLEX_UNIT_PX
				: "sp".equals(unit) ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_DIP;
		return (int) (TypedValue.applyDimension(kind, (float) value, res().getDisplayMetrics()) + 0.5f);
	}

	public static Drawable getDrawable(int id) {
		return res().getDrawable(id, null);
	}
}
