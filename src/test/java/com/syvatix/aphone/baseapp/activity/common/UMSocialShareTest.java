/*
 * Checks the external share box. showExternalShare hands the box to the listener, which shows it
 * as custom dialog 1 of ThreadActivity. Tapping a target reports its share type to
 * shareAppPlatform, which removes the dialog.
 */
package com.syvatix.aphone.baseapp.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.umeng.socialize.controller.UMServiceFactory;

public class UMSocialShareTest extends AppTest {

	@Test
	public void aChosenTargetReportsBackAndTheBoxCloses() {
		final ThreadActivity screen = Robolectric.buildActivity(ThreadActivity.class).setup().get();
		// A one-element array lets the anonymous listener store the reported type, because
		// captured locals must be effectively final.
		final int[] shared = { 0 };
		// The listener as the screens write it: the box in dialog 1, closed when a share reports back.
		new UMSocialShare(screen, UMServiceFactory.getUMSocialService("com.umeng.share"),
				new UMSocialShare.OnExternalShareListener() {
					public void shareAppPlatform(int shareType) {
						shared[0] = shareType;
						screen.removeCustomDialog(1);
					}

					public void shareCircle() {
					}

					public void showShareBox(View box) {
						screen.showDialog(1, box, 160, 0, true, true, false, true);
					}
				}).showExternalShare("作品", "快来看", backend.baseUrl() + "/images/a.png", backend.baseUrl() + "/s/1");
		Dialog box = ShadowDialog.getLatestDialog();
		// The qqzone target must report share type 4, and removing dialog 1 must leave the box no
		// longer showing.
		box.findViewById(R.id.qqzone).performClick();
		assertEquals(4, shared[0]);
		assertFalse(box.isShowing());
	}
}
