/*
 * Robolectric checks on two payment layouts built in code. Each layout class's createView returns
 * a root ViewGroup, and the tests assert its child count, the kind of view found under given ids,
 * the first child's padding and the size of its title text.
 */
package com.dorrafen.micropay.sdk.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.sirenzhizao.R;

public class MicropayLayoutTest extends AppTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	@Config(qualifiers = "xhdpi")
	public void supportedBankViewHasTitleBarOptionsAndList() {
		ViewGroup root = (ViewGroup) new sdk_supportedbank_view_layout().createView(context);
		assertEquals(4, root.getChildCount());
		// findViewById matches the ids the layout classes set on their views. These come from both
		// the base app's and this app's R classes, so the layout and the test must use the same
		// values.
		assertTrue(root.findViewById(com.syvatix.aphone.baseapp.R.color.quote_text_color_blue) instanceof ImageButton);
		assertTrue(root.findViewById(R.color.black) instanceof ListView);
		// 2131034123 is the pinned padding dimen.
		assertEquals(context.getResources().getDimensionPixelSize(R.dimen.micropay_padding),
				root.getChildAt(0).getPaddingLeft());
		// The title is the second child of the first child. At xhdpi (density 2, default font
		// scale) 18sp becomes 36 px, allowed to differ by 0.01.
		assertEquals(18 * 2f, ((TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(1)).getTextSize(), 0.01f);
	}

	@Test
	public void userProtocolViewHasTitleBarAndWebView() {
		// This layout is built without a Config, so the default qualifiers apply.
		ViewGroup root = (ViewGroup) new sdk_userprotocol_view_layout().createView(context);
		assertEquals(2, root.getChildCount());
		assertTrue(root.findViewById(R.color.white) instanceof WebView);
	}
}
