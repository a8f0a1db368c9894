/*
 * Builds a payment screen entirely in code and returns its root view: a vertical LinearLayout
 * holding a title bar, a row of two options, a thin divider and a ListView, stacked in the order
 * they are added. The title bar is a RelativeLayout with an image button pinned left and white
 * title text centred on the bar. Each child is built in its own brace block that reuses the shared
 * params variable, so every block assigns fresh params before its addView call. Sizes come from
 * ResLoader.getDim, either by resource id or by a number with a "dp" unit, and ids on the button,
 * option containers and list let code holding the returned view find them with findViewById.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvatix.aphone.sirenzhizao.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;


public class sdk_supportedbank_view_layout 
{

	public View createView(Context context)
	{
		// Root container that every block below appends to, so the order of the blocks sets the
		// top-to-bottom order on screen.
		LinearLayout linSuperior = new  LinearLayout(context);
		LinearLayout.LayoutParams params = null;
		linSuperior.setBackgroundColor(ResLoader.getColor(R.anim.push_right_in));
		linSuperior.setOrientation(LinearLayout.VERTICAL);
		
		{
			LinearLayout linReference = linSuperior;
			RelativeLayout rlTitle = new RelativeLayout(context);
			rlTitle.setBackgroundColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in));
			// Only left and right padding is set, so the bar's height, set where it is added
			// below, is the space the children's vertical centring works within.
			rlTitle.setPadding(ResLoader.getDim(2131034123),ResLoader.getDim(0d,"dp"),ResLoader.getDim(2131034123),ResLoader.getDim(0d,"dp"));
			
			{
				RelativeLayout rlReference = rlTitle;
				ImageButton ibSure = new ImageButton(context);
				ibSure.setId(com.syvatix.aphone.baseapp.R.color.quote_text_color_blue); 
				ibSure.setBackgroundDrawable(ResLoader.getDrawable(com.syvatix.aphone.baseapp.R.drawable.about_ico_01));
				
				// The button gets a fixed width and height rather than wrapping its drawable, and
				// the two rules pin it to the left edge and centre it vertically.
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
				// The unit is DIP, so the number getDim returns is read as a dp count, not as
				// pixels.
				tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ResLoader.getDim(2131034135));
				
				RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);			
				// The title is centred on the whole bar and does not depend on where the button
				// sits.
				rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				rlReference.addView(tvTitle,rlParams);
			}
			// Full width with a fixed height; this height is what CENTER_VERTICAL on the button is
			// measured against.
			params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ResLoader.getDim(R.raw.db_create));
			linReference.addView(rlTitle,params);
		}
		{
			LinearLayout linReference = linSuperior;
			LinearLayout linSelect = new LinearLayout(context);
			linSelect.setOrientation(LinearLayout.HORIZONTAL);
			// Only top and bottom padding, so the two options can span the row's full width.
			linSelect.setPadding(ResLoader.getDim(0d,"dp"),ResLoader.getDim(2131034123),ResLoader.getDim(0d,"dp"),ResLoader.getDim(2131034123));
			
			{
				LinearLayout linReference1 = linSelect;
				LinearLayout linStorage = new LinearLayout(context);
				// Centres the marker and label as a group within this option's half of the row.
				linStorage.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
				linStorage.setId(com.syvatix.aphone.baseapp.R.color.word_click_color);
				
				{
					LinearLayout linReference2 = linStorage;
					View vTuoYuan = new View(context);
					vTuoYuan.setId(com.syvatix.aphone.baseapp.R.color.register_txtbackground);
					vTuoYuan.setBackgroundColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.fade_in));
					vTuoYuan.setPadding(ResLoader.getDim(2131034123),ResLoader.getDim(0d,"dp"),ResLoader.getDim(0d,"dp"),ResLoader.getDim(0d,"dp"));
					// A fixed 15dp square marker; its left margin shifts this group slightly
					// compared with the second option.
					params = new LinearLayout.LayoutParams(ResLoader.getDim(15d,"dp"),ResLoader.getDim(15d,"dp"));
					params.setMargins(ResLoader.getDim(2131034123),ResLoader.getDim(0d,"dp"),ResLoader.getDim(0d,"dp"),ResLoader.getDim(0d,"dp"));	
					linReference2.addView(vTuoYuan, params);
				}
				{
					LinearLayout linReference2 = linStorage;
					TextView tvStorage = new TextView(context);
				
					tvStorage.setText("\u50a8\u84c4\u5361"); 
					tvStorage.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ResLoader.getDim(2131034136));
					params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
					params.setMargins(ResLoader.getDim(5d,"dp"),ResLoader.getDim(0d,"dp"),ResLoader.getDim(0d,"dp"),ResLoader.getDim(0d,"dp"));	
					linReference2.addView(tvStorage,params);
				}
				// Width 0 with weight 1, repeated for the second option, splits the row equally: a
				// 360px-wide row gives each option 180px.
				params = new LinearLayout.LayoutParams(ResLoader.getDim(0d,"dp"),ViewGroup.LayoutParams.WRAP_CONTENT);
				params.weight = 1;
				linReference1.addView(linStorage,params);
			}
			{
				LinearLayout linReference1 = linSelect;
				LinearLayout linCredit = new LinearLayout(context);
				linCredit.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
				linCredit.setId(com.syvatix.aphone.baseapp.R.color.register_txtcolor);
			
				{
					LinearLayout linReference2 = linCredit;
					View vTuoYuan = new View(context);
			
					// This second marker has no id, padding or margin, unlike the first, so it
					// can't be found by id and sits right against the edge of its group.
					vTuoYuan.setBackgroundColor(ResLoader.getColor(R.anim.push_top_in));
				
					params = new LinearLayout.LayoutParams(ResLoader.getDim(15d,"dp"),ResLoader.getDim(15d,"dp"));
					linReference2.addView(vTuoYuan, params);
				}
				{
					LinearLayout linReference2 = linCredit;
					TextView tvCredit = new TextView(context);
				
					tvCredit.setText("\u4fe1\u7528\u5361"); 
					tvCredit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ResLoader.getDim(2131034136));
					params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
					params.setMargins(ResLoader.getDim(5d,"dp"),ResLoader.getDim(0d,"dp"),ResLoader.getDim(0d,"dp"),ResLoader.getDim(0d,"dp"));	
					linReference2.addView(tvCredit,params);
				}
				// Same zero width and weight as the first option, so both halves stay equal
				// whatever their labels measure.
				params = new LinearLayout.LayoutParams(ResLoader.getDim(0d,"dp"),ViewGroup.LayoutParams.WRAP_CONTENT);
				params.weight = 1;
				linReference1.addView(linCredit,params);
			}
			params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			linReference.addView(linSelect,params);
		}	
		{
			LinearLayout linReference = linSuperior;
			View vLine = new View(context);
								
			vLine.setBackgroundColor(ResLoader.getColor(R.anim.slide_out_to_right));
			
			// A divider the full width of the screen and 2dp high, separating the option row from
			// the list.
			params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ResLoader.getDim(2d,"dp"));
			linReference.addView(vLine,params);
		}
		{
			LinearLayout linReference = linSuperior;
			ListView lvPayment = new ListView(context);
			lvPayment.setId(R.color.black);
			// The list's height wraps its content instead of taking a weight, and it is the last
			// child of the root.
			params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			linReference.addView(lvPayment,params);
		}
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		
		
		
		// The root is returned without layout params of its own; whatever it is added to supplies
		// them.
		return(linSuperior);
	}
}
