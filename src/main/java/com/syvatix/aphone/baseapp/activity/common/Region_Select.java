/*
 * Lets the user type a region and a name (a school instead of a region when the intent's "type" is
 * 2), prefilled from the "state" and "name" extras, and returns both to the caller in a RESULT_OK
 * intent. Confirming strips every space from both fields and will not finish while either is
 * empty, so the caller always receives the stripped text.
 */
package com.syvatix.aphone.baseapp.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.util.Validater;

/**
 * 选择地区/学校: opened with "type" (2 = school), "state" and "name"; returns the chosen
 * "state" and "name".
 */
public class Region_Select extends ThreadActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.region_select);
		((TextView) findViewById(R.id.profile_txttitle)).setText(getIntent().getIntExtra("type", 0) == 2 ? "选择学校" : "选择地区");
		findViewById(R.id.profile_btnreturn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		final EditText edtState = (EditText) findViewById(R.id.region_edtstate);
		final EditText edtName = (EditText) findViewById(R.id.region_edtname);
		edtState.setText(getIntent().getStringExtra("state"));
		edtName.setText(getIntent().getStringExtra("name"));
		findViewById(R.id.region_btnok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller joins the two with a space and splits them on it again.
				String state = edtState.getText().toString().trim().replace(" ", "");
				String name = edtName.getText().toString().trim().replace(" ", "");
				// The check sees the stripped text, so a field holding only spaces reaches it as
				// an empty string.
				if (Validater.isNull(state) || Validater.isNull(name)) {
					tipMessage("请填写地区和名称");
					return;
				}
				setResult(RESULT_OK, new Intent().putExtra("state", state).putExtra("name", name));
				finish();
			}
		});
	}
}
