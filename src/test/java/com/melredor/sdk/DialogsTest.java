/*
 * Checks customPerDialog and showTips. The helper opens the dialog with message m, clicks the
 * child at the given index and expects the dialog to close. Index 1 opens the app details settings
 * and index 2 starts nothing. showTips posts its toast, so the looper is idled before reading it.
 */
package com.melredor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DialogsTest extends SdkTestBase {
	// Permission dialog buttons and tips
	@Test
	public void permissionDialogAndTips() throws Exception {
		initSdk();
		clickPermissionDialog(2);
		assertNull(shadowOf(activity).getNextStartedActivity());
		clickPermissionDialog(1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS package:com.melredor.sdk", intent.getAction() + " " + intent.getDataString());
		sdk.showTips("hi");
		idle();
		assertEquals("hi", ShadowToast.getTextOfLatestToast());
	}

	void clickPermissionDialog(int button) {
		sdk.customPerDialog("m");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The layout root sits under android.R.id.content: child 0 is the message and the buttons
		// follow it.
		ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("m", ((TextView) content.getChildAt(0)).getText());
		content.getChildAt(button).performClick();
		assertFalse(dialog.isShowing());
	}
}
