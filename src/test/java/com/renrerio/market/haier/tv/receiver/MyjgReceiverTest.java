/*
 * Sends a notification-opened broadcast to the app's own package with a JSON extra naming a link.
 * It then idles the main looper so the receiver runs. It checks that the started activity's data
 * is that link and that the package manager resolves the link to the product detail screen.
 */
package com.renrerio.market.haier.tv.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.renrerio.market.haier.tv.activity.ProductDetailNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push: an opened JPush notification goes to MyjgReceiver, which opens the screen the message names. */
@RunWith(RobolectricTestRunner.class)
public class MyjgReceiverTest {

    @Test
    public void anOpenedPushOpensTheScreenItsLinkNames() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", " {\"androidUrl\": \"ylhmarket://product?productId=501\"} "));
        // sendBroadcast only queues the delivery; idling the main looper delivers it before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("ylhmarket://product?productId=501", opened.getDataString());
        assertEquals(ProductDetailNewActivity.class.getName(),
                app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
    }
}
