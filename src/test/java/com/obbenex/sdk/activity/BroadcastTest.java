/*
 * Robolectric test of the base activity's broadcasts, run with a login screen and a web screen
 * open. A broadcast on DkmuserBaseActivity.ACTION with type "login" must start DkmLoginActivity
 * and leave the web screen open. closeAllActivity must then finish both screens.
 */
package com.obbenex.sdk.activity;

import static com.obbenex.sdk.TestSupport.start;
import static com.obbenex.sdk.TestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The "close" and "login" broadcasts reach every open SDK screen. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastTest {

    @Test
    public void closeFinishesOpenScreensAndLoginOpensTheLoginScreen() {
        // startGame gives AkSDK a game activity and clears the user, so the screens start with
        // nobody logged in.
        startGame(new ArrayList<String>());
        Application app = RuntimeEnvironment.getApplication();
        DkmLoginActivity login = start(DkmLoginActivity.class, null);
        // The web screen needs a "weburl" extra to load, so one is passed here.
        DkmGoWebsiteActivity web = start(DkmGoWebsiteActivity.class, new Intent().putExtra("weburl", "https://example.com/"));

        Intent open = new Intent(DkmuserBaseActivity.ACTION).putExtra("type", "login");
        app.sendBroadcast(open);
        // Idling the main looper delivers the broadcast before the checks run.
        shadowOf(Looper.getMainLooper()).idle();
        // The started Intent is recorded on the application, because the start comes from the
        // broadcast and not from either screen.
        assertEquals(DkmLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(web.isFinishing());

        // Calling it with the application context shows it needs no activity to close the open
        // screens.
        DkmuserBaseActivity.closeAllActivity(app);
        // Runs any work the close posts before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
        assertTrue(web.isFinishing());
    }
}
