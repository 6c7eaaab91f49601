/*
 * Routes MLSDK messages by msg.what to the pay-result handler, the adVertisingId field or one of
 * two customDialog overloads, ignoring other codes.
 */
package com.melredor.sdk;

import android.os.Handler;
import android.os.Message;

final class MLSDKHandler extends Handler {
	final MLSDK sdk;

	MLSDKHandler(MLSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Each handled case calls msg.obj.toString(), so senders must attach an obj.
		switch (msg.what) {
		case MLSDK.PAY_FINISH:
			this.sdk.dealPayGdtResult(msg.obj.toString());
			break;
		case 33:
			this.sdk.adVertisingId = msg.obj.toString();
			break;
		case 32:
			this.sdk.customDialog(msg.obj.toString());
			break;
		case 30:
			this.sdk.customDialog(msg.what, msg.obj.toString());
			break;
		default:
			break;
		}
	}
}
