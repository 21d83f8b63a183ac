/*
 * Exercises the user center grid, logout, the account-safety page with its password change, and
 * the website page, with results passed to startGame so the logout test can read what the game is
 * told. Each test gets a fresh account name from setUp. nextStarted removes intents from the
 * application's started-activity record, so a test sometimes calls it once just to discard an
 * earlier intent before clicking.
 */
package com.obbenex.sdk.activity;

import static com.obbenex.sdk.TestSupport.click;
import static com.obbenex.sdk.TestSupport.server;
import static com.obbenex.sdk.TestSupport.start;
import static com.obbenex.sdk.TestSupport.startGame;
import static com.obbenex.sdk.TestSupport.type;
import static com.obbenex.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import cc.dkmproxy.framework.util.AppUtil;

import com.facebook.X5ResourcesUtil;
import com.obbenex.sdk.DKMPlatform;
import com.obbenex.sdk.TestSupport;
import com.obbenex.sdk.adapter.Animal;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** User center, logout, account safety with the password change, web page. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    /**
     * Filled through startGame; the logout test reads its first entry.
     */
    private final List<String> results = new ArrayList<String>();
    /**
     * Set to a new name for each test, so the tests never collide on an account in the server.
     */
    private String name;

    @Before
    public void setUp() throws Exception {
        server();
        startGame(results);
        name = TestSupport.newName();
    }

    /**
     * Joins each grid item's getAnimal text with single spaces and trims the result. Four items
     * give "帐号 官网 论坛 客服", and an empty grid gives "".
     */
    private static String labels(Activity center) {
        ListAdapter adapter = ((GridView) center.findViewById(X5ResourcesUtil.getViewId(center, "gv"))).getAdapter();
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            labels.append(((Animal) adapter.getItem(i)).getAnimal()).append(' ');
        }
        return labels.toString().trim();
    }

    /**
     * Reads from the application's shadow, so it sees starts made by any activity. Each call
     * removes the intent it returns, and it gives null when none is queued.
     */
    private static Intent nextStarted(Activity screen) {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void gridFollowsTheConfigAndOpensTheWebsite() throws Exception {
        System.setProperty("AK_GAMEID", "100");
        String target = "floating_window100";
        // The file name ends in the same 100 as AK_GAMEID. The JSON turns on the official-site and
        // forum entries, which adds their two labels between the account and customer-service
        // ones.
        File config = new File(AppUtil.CONFIG_PATH + "dkm" + target + ".cfg");
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), ("{\"show_official\":\"1\",\"official_url\":\"https://example.com/site\","
                + "\"show_forum\":\"1\",\"forum_url\":\"https://example.com/bbs\"}").getBytes(StandardCharsets.UTF_8));
        TestSupport.logIn(name, "secret1");
        try {
            DkmuserCenterActivity center = start(DkmuserCenterActivity.class, null);
            assertEquals("帐号 官网 论坛 客服", labels(center));
            GridView grid = (GridView) center.findViewById(X5ResourcesUtil.getViewId(center, "gv"));
            // Position 1 is the second label, the official-site entry. Clicking it starts the web
            // page and finishes the center.
            grid.performItemClick(null, 1, 1);
            Intent web = nextStarted(center);
            assertEquals(DkmGoWebsiteActivity.class.getName(), web.getComponent().getClassName());
            assertTrue(center.isFinishing());

            // The page is started with the very intent the center produced, so the URL it loads
            // comes from that intent, here official_url from the config.
            DkmGoWebsiteActivity page = start(DkmGoWebsiteActivity.class, web);
            WebView webView = (WebView) page.findViewById(X5ResourcesUtil.getViewId(page, "wv_web"));
            assertEquals("https://example.com/site", shadowOf(webView).getLastLoadedUrl());
        } finally {
            // Removing the config and the property restores the default grid, which
            // withNobodyLoggedInThereIsNoAccountEntryNorLogout relies on.
            config.delete();
            System.clearProperty("AK_GAMEID");
        }
    }

    @Test
    public void withNobodyLoggedInThereIsNoAccountEntryNorLogout() {
        DkmuserCenterActivity center = start(DkmuserCenterActivity.class, null);
        assertEquals("客服", labels(center));
        // The logout button is made INVISIBLE rather than GONE, so it still takes up its space.
        assertEquals(View.INVISIBLE, center.findViewById(X5ResourcesUtil.getViewId(center, "btn_logout")).getVisibility());
    }

    @Test
    public void logoutReportsToTheGameAndOpensLogin() throws Exception {
        TestSupport.logIn(name, "secret1");
        String uid = DKMPlatform.getInstance().getUserData().getUserUid();
        final DkmuserCenterActivity center = start(DkmuserCenterActivity.class, null);
        // Discards an earlier started intent, so the polling below is meant to find the login
        // screen that logout starts.
        nextStarted(center);
        click(center, "btn_logout");
        // The game receives code 7 followed by JSON holding the uid and the account name, and it
        // is the first entry in results.
        assertEquals("7 {\"uid\":\"" + uid + "\",\"account\":\"" + name + "\"}", results.get(0));
        assertNull(DKMPlatform.getInstance().getUserData());
        // A one-element array lets the lambda store each polled intent. Every poll consumes an
        // intent, so a different intent arriving first would make the assert fail.
        final Intent[] login = new Intent[1];
        waitFor(() -> (login[0] = nextStarted(center)) != null);
        assertEquals(DkmLoginActivity.class.getName(), login[0].getComponent().getClassName());
    }

    @Test
    public void accountSafetyChangesThePassword() throws Exception {
        TestSupport.logIn(name, "secret1");
        DkmAccountSafePage safe = start(DkmAccountSafePage.class, null);
        // On this page the view named iv_logo is a TextView carrying the title.
        assertEquals("帐号安全", ((TextView) safe.findViewById(X5ResourcesUtil.getViewId(safe, "iv_logo"))).getText().toString());
        nextStarted(safe);
        click(safe, "iv_callback");
        assertEquals(DkmuserCenterActivity.class.getName(), nextStarted(safe).getComponent().getClassName());
        safe = start(DkmAccountSafePage.class, null);
        click(safe, "ll_loginpwd");
        // The intent started by ll_loginpwd is handed on to the change page, so the page gets
        // whatever extras the safety page put in it.
        final DkmModifyPayPwdPage change = start(DkmModifyPayPwdPage.class, nextStarted(safe));
        type(change, "et_old_pwd", "wrong12");
        type(change, "et_new_pwd", "secret2");
        click(change, "btn_submit");
        // AccountServer answers a wrong old password with code 4, and the new password is left
        // unchanged.
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // Only the old password is retyped; the new-password field still holds secret2.
        type(change, "et_old_pwd", "secret1");
        click(change, "btn_submit");
        waitFor(() -> change.isFinishing());

        // startGame again drops the session. The refused old password and the accepted new one
        // then prove that the server stored the change.
        startGame(results);
        final DkmLoginActivity login = start(DkmLoginActivity.class, null);
        type(login, "et_account", name);
        type(login, "et_pwd", "secret1");
        click(login, "btn_submit");
        waitFor(() -> "帐号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, "et_pwd", "secret2");
        click(login, "btn_submit");
        waitFor(() -> login.isFinishing());
    }
}
