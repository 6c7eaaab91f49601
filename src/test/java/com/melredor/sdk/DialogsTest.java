package com.melredor.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DialogsTest extends SdkTestBase {
	// Job 14: permission dialog buttons and tips
	@Test
	public void permissionDialogAndTips() throws Exception {
		initSdk();
		perDialog(2);
		assertNull(shadowOf(activity).getNextStartedActivity());
		perDialog(1);
		Intent i = shadowOf(activity).getNextStartedActivity();
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS package:com.melredor.sdk", i.getAction() + " " + i.getDataString());
		sdk.showTips("hi");
		idle();
		assertEquals("hi", ShadowToast.getTextOfLatestToast());
	}

	void perDialog(int button) {
		sdk.customPerDialog("m");
		Dialog d = ShadowDialog.getLatestDialog();
		ViewGroup g = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("m", ((TextView) g.getChildAt(0)).getText());
		g.getChildAt(button).performClick();
		assertFalse(d.isShowing());
	}
}
