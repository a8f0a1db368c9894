package com.syvatix.aphone.baseapp.activity.activityarea;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;

/**
 * 活动列表 in its plainest form: the lotteries' (type 1) or the carve-outs' title, a back button
 * and the extras it was handed.
 */
public class Activity_List extends ThreadActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showPage(this, getIntent().getIntExtra("type", 0) == 1 ? "抽奖活动" : "创业活动");
	}

	/** Shows the plain page of the activity screens: title, back, and the screen's extras. */
	static void showPage(final ThreadActivity screen, String title) {
		screen.setContentView(R.layout.activityarea_page);
		((TextView) screen.findViewById(R.id.txt_title)).setText(title);
		StringBuilder extras = new StringBuilder();
		Bundle bundle = screen.getIntent().getExtras();
		for (String key : bundle == null ? new java.util.TreeSet<String>() : new java.util.TreeSet<String>(bundle.keySet()))
			extras.append(key).append(": ").append(bundle.get(key)).append('\n');
		((TextView) screen.findViewById(R.id.txt_extras)).setText(extras.toString().trim());
		screen.findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				screen.back();
			}
		});
	}
}
