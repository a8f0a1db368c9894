/*
 * Builds a screen in code with the same title bar as sdk_supportedbank_view_layout, with the same
 * button id, title text and sizes, then places a WebView below it that takes the rest of the
 * height. The root is a vertical LinearLayout, and the shared params variable gets a new value
 * before each addView call.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvatix.aphone.sirenzhizao.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;


public class sdk_userprotocol_view_layout 
{

	public View createView(Context context)
	{
		// Root container; the title bar goes in first and the WebView second, so the page content
		// sits under the bar.
		LinearLayout linSuperior = new  LinearLayout(context);
		LinearLayout.LayoutParams params = null;
		linSuperior.setBackgroundColor(ResLoader.getColor(R.anim.push_right_in));
		linSuperior.setOrientation(LinearLayout.VERTICAL);
		
		{
			LinearLayout linReference = linSuperior;
			RelativeLayout rlTitle = new RelativeLayout(context);
			rlTitle.setBackgroundColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in));
			rlTitle.setPadding(ResLoader.getDim(2131034123),ResLoader.getDim(0d,"dp"),ResLoader.getDim(2131034123),ResLoader.getDim(0d,"dp"));
			
			{
				RelativeLayout rlReference = rlTitle;
				ImageButton ibSure = new ImageButton(context);
				ibSure.setId(com.syvatix.aphone.baseapp.R.color.quote_text_color_blue); 
				ibSure.setBackgroundDrawable(ResLoader.getDrawable(com.syvatix.aphone.baseapp.R.drawable.about_ico_01));
				
				// Fixed button size from resource dimensions; the rules pin it to the left edge
				// and centre it vertically in the bar.
				RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(ResLoader.getDim(com.syvatix.aphone.baseapp.R.raw.com_ico_43),ResLoader.getDim(R.raw.db_clean));			
				rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
				
				ibSure.setScaleType(ImageView.ScaleType.FIT_CENTER);
				rlReference.addView(ibSure,rlParams);
			}
			{
				RelativeLayout rlReference = rlTitle;
				TextView tvTitle = new TextView(context);
				
				tvTitle.setTextColor(Color.WHITE);
				tvTitle.setText("\u6536\u94f6\u53f0-\u6613\u6781\u4ed8"); 
				// The size is given in DIP, so getDim's result is read as a dp count.
				tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ResLoader.getDim(2131034135));
				
				RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);			
				rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				rlReference.addView(tvTitle,rlParams);
			}
			// The bar has a fixed height, which leaves the rest of the root's height for the
			// WebView.
			params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ResLoader.getDim(R.raw.db_create));
			linReference.addView(rlTitle,params);
		}
		{
			LinearLayout linReference = linSuperior;
			// No content is loaded here; the id lets code holding the returned view find the
			// WebView and fill it.
			WebView wvXieYi = new WebView(context);
			wvXieYi.setId(R.color.white);
			
			// FILL_PARENT height after a fixed-height bar makes the WebView take all the space
			// left below the title.
			params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			linReference.addView(wvXieYi,params);
		}	
		
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		
		// Returns the root unattached; the caller decides where it is shown and with what layout
		// params.
		return(linSuperior);
	}
}
