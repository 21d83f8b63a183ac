package com.obbenex.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import accountserver.AccountServer;
import cc.dkmproxy.openapi.AkSDK;

import com.facebook.X5ResourcesUtil;
import com.obbenex.sdk.activity.DkmRegistertActivity;
import com.obbenex.sdk.model.DkmUserModel;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/** Runs the SDK as a host app does: the game's activity and callback, the stand-in server. */
public final class TestSupport {

    private static AccountServer server;
    private static final AtomicInteger names = new AtomicInteger();

    /** The stand-in server, started once, and the host setting that points the SDK at it. */
    public static AccountServer server() throws IOException {
        if (server == null) {
            server = new AccountServer(0);
            server.start();
        }
        System.setProperty("DKM_HOST", server.getUrl());
        return server;
    }

    /** Hands a new game activity to the host stand-in, with nobody logged in. */
    public static Activity startGame(final List<String> results) {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AkSDK.getInstance().init(game, new AkSDK.ResultCallback() {
            @Override
            public void onResult(int code, JSONObject data) {
                results.add(code + " " + data);
            }
        });
        DkmUserModel.setUser(null);
        return game;
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A fresh account name: the server lives as long as the test run. */
    public static String newName() {
        return "user" + System.nanoTime() % 100000 + names.incrementAndGet();
    }

    /** Runs the main looper until the condition holds, as async-http answers on it. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean done = condition.getAsBoolean();
        for (int i = 0; i < 300 && !done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            done = condition.getAsBoolean();
        }
        assertTrue(done);
    }

    public static void type(Activity screen, String id, String text) {
        ((TextView) screen.findViewById(X5ResourcesUtil.getViewId(screen, id))).setText(text);
    }

    public static void click(Activity screen, String id) {
        screen.findViewById(X5ResourcesUtil.getViewId(screen, id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers the account through the regular registration screen, which logs it in. */
    public static void logIn(String name, String pwd) throws InterruptedException {
        DkmRegistertActivity screen = start(DkmRegistertActivity.class, null);
        type(screen, "et_account", name);
        type(screen, "et_pwd", pwd);
        click(screen, "btn_submit");
        waitFor(() -> DkmUserModel.getUser() != null);
    }
}
