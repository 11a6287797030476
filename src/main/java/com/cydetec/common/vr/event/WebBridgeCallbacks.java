/*
 * Adds to the bridge contract the permission requester passed into each action and the single-int
 * reply used after a rationale prompt.
 */
package com.cydetec.common.vr.event;

public interface WebBridgeCallbacks extends WebBridge {

	interface PermissionRequester {
		void requestPermissions(String[] permissions, int requestCode);

		void showRationale(String permissionTip, String permissionDes, String jscallback, WebBridgeCallbacks.IntCallback cb);
	}

	interface IntCallback {
		void onResult(int val);
	}
}
