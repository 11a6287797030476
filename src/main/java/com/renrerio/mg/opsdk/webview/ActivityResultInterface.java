/*
 * Receives activity results and resume events forwarded from a hosting activity.
 */
package com.renrerio.mg.opsdk.webview;

import android.content.Intent;

public interface ActivityResultInterface {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onResume();

}
