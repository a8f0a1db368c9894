/*
 * Lets a fragment edit a region text through a bottom popup of two NumberPicker wheels.
 * initWheel() parses the profile_regions array into parallel cities and districts arrays and
 * builds the popup once. showDistancePopupWindow() then points the popup at a TextView, sets both
 * wheels from its current text and shows the popup. Turning the city wheel reloads the district
 * wheel at its first entry, and the OK button writes the choice back and closes the popup.
 * setWheelMin() only takes effect before initWheel(), and initWheel() must run before the popup is
 * shown.
 */
package com.syvatix.aphone.baseapp.ui;

import java.util.Arrays;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.util.DensityUtil;

/**
 * Base of the fragments that let the user choose a region: a popup with two wheels, city and
 * district (the profile_regions list, "city:district,district,..."), that writes "city district"
 * into the text it was opened from.
 */
public class LocationFragment extends ThreadFragment {

	/**
	 * Rows visible per wheel; each row is 40dp tall.
	 */
	private int wheelRows = 3;
	private String[] cities;
	/**
	 * districts[i] holds the districts of cities[i].
	 */
	private String[][] districts;
	private PopupWindow wheelWindow;
	private NumberPicker wheelCity;
	private NumberPicker wheelDistrict;
	/**
	 * The TextView that the open popup writes into.
	 */
	private TextView target;

	/** How many rows each wheel shows; set before initWheel. */
	public void setWheelMin(int rows) {
		wheelRows = rows;
	}

	/** Builds the popup and its wheels. */
	public void initWheel() {
		String[] regions = getResources().getStringArray(R.array.profile_regions);
		cities = new String[regions.length];
		districts = new String[regions.length][];
		for (int i = 0; i < regions.length; i++) {
			// Every entry needs a ':'; without one, substring(0, -1) throws.
			cities[i] = regions[i].substring(0, regions[i].indexOf(':'));
			// For "A:x,y", cities gets "A" and districts gets {"x", "y"}.
			districts[i] = regions[i].substring(regions[i].indexOf(':') + 1).split(",");
		}
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.profile_location_wheel, null);
		wheelCity = (NumberPicker) view.findViewById(R.id.profile_wheel_city);
		wheelDistrict = (NumberPicker) view.findViewById(R.id.profile_wheel_district);
		// Three rows give 120dp, converted to pixels at the screen density.
		wheelCity.getLayoutParams().height = DensityUtil.dip2px(40 * wheelRows);
		wheelDistrict.getLayoutParams().height = wheelCity.getLayoutParams().height;
		// The minimum stays at its default of 0, so wheel values index cities directly.
		wheelCity.setMaxValue(cities.length - 1);
		wheelCity.setDisplayedValues(cities);
		wheelCity.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Resets the district to the first entry of the new city's list.
				showDistricts(newVal, 0);
			}
		});
		view.findViewById(R.id.profile_wheel_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Joins with one space, the separator that showDistancePopupWindow splits on.
				target.setText(cities[wheelCity.getValue()] + " " + districts[wheelCity.getValue()][wheelDistrict.getValue()]);
				wheelWindow.dismiss();
			}
		});
		// The last argument makes the popup focusable.
		wheelWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		wheelWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_background)));
	}

	private void showDistricts(int city, int district) {
		// The shown values go first: a shorter list must not be checked against the old range.
		wheelDistrict.setDisplayedValues(null);
		wheelDistrict.setMaxValue(districts[city].length - 1);
		wheelDistrict.setDisplayedValues(districts[city]);
		// district must lie within the new city's list; both callers pass either an index that was
		// found or 0.
		wheelDistrict.setValue(district);
	}

	/** Opens the wheels on the region that the text shows and writes the choice into it. */
	public void showDistancePopupWindow(View view) {
		target = (TextView) view;
		String[] shown = target.getText().toString().split(" ");
		// A text that doesn't start with a known city, such as an empty one, opens on the first
		// city.
		int city = Math.max(0, Arrays.asList(cities).indexOf(shown[0]));
		// setValue doesn't call the change listener, so the next line sets the districts.
		wheelCity.setValue(city);
		// A missing or unknown district falls back to the first: "A z", with z not under A, opens
		// on A's first district.
		showDistricts(city, shown.length < 2 ? 0 : Math.max(0, Arrays.asList(districts[city]).indexOf(shown[1])));
		wheelWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}
}
