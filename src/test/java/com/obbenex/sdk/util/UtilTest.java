/*
 * Tests HttpParamsUtil (common request fields, device id, sign, time stamp, network type),
 * DkmLogUtil's log file and database, LogUtil's gate on DKMConfigManager.isDebug, and
 * X5ResourcesUtil's lookups by name, including bitmaps on external storage. Static settings
 * (system properties, isDebug) are set inside try blocks and restored in finally blocks, so they
 * do not leak into other tests.
 */
package com.obbenex.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.facebook.X5ResourcesUtil;
import com.obbenex.sdk.DKMConfigManager;
import com.obbenex.sdk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Request parameters, logs, resources by name. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void commonParamsHoldTheSharedFieldsAndTheSignIsTheDocumentedMd5() {
        System.setProperty("AK_GAMEID", "7");
        System.setProperty("AK_SECRECTKEY", "S");
        try {
            // Fields are checked with contains, so their order and any extra fields are free.
            // Fields such as "nettype=" and "ts=" check only that the key is present.
            String params = HttpParamsUtil.creatNewParams(context, "login").toString();
            String uuid = HttpParamsUtil.getDeviceUDID(context);
            for (String field : new String[] {"act=login", "gid=7", "cid=1", "partner=1", "type=1", "osver=android",
                    "sdkver=1.0", "nettype=", "mac=", "clientip=", "imei=" + uuid, "ts="}) {
                assertTrue(params, params.contains(field));
            }
            // A second call must give the same id, and the same id is what the params send as
            // imei.
            assertEquals(uuid, HttpParamsUtil.getDeviceUDID(context));
            // The expected digest pins getSign's output for the input "12" while these properties
            // are set. Any change in how the sign is built breaks this assert.
            assertEquals("f46afcec2a4d12a56ed0765b3a4b60ec", HttpParamsUtil.getSign("12"));
        } finally {
            System.clearProperty("AK_GAMEID");
            System.clearProperty("AK_SECRECTKEY");
        }
        // The time stamp must be exactly 14 digits and nothing else.
        assertTrue(HttpParamsUtil.formateTime().matches("\\d{14}"));
    }

    @Test
    public void netTypeTellsWifiFromLteAndNone() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The network codes are: wifi 1, mobile LTE 4, and no active network 0.
        assertEquals(1, HttpParamsUtil.getNetType(context));
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertEquals(4, HttpParamsUtil.getNetType(context));
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(0, HttpParamsUtil.getNetType(context));
    }

    @Test
    public void logAppendsTimestampedLinesBesideTheCxlogTableAndLogUtilFollowsDebug() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DkmLogUtil.log("first entry");
        DkmLogUtil.log("second entry");
        File dir = new File(Environment.getExternalStorageDirectory(), "dkmgame");
        String text = new String(Files.readAllBytes(new File(dir, "cxlog.txt").toPath()), StandardCharsets.UTF_8);
        String stamp = "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}";
        // The whole file must match: each entry is a newline, a date-time stamp, " : ", the
        // message, " \n". Nothing else may have been written.
        assertTrue(text, text.matches("\n" + stamp + " : first entry \n\n" + stamp + " : second entry \n"));
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(dir, "cxlog.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[] {"CXLOG"});
        // The database beside the text log must contain a CXLOG table.
        assertEquals(1, tables.getCount());
        tables.close();
        db.close();

        // With isDebug false this message must not reach the log. isDebug is static, so it is
        // reset in the finally block.
        LogUtil.d("hidden");
        DKMConfigManager.isDebug = true;
        try {
            LogUtil.d("shown");
        } finally {
            DKMConfigManager.isDebug = false;
        }
        // Exactly one DKMSDK entry proves "hidden" was dropped and "shown" was logged.
        assertEquals(1, ShadowLog.getLogsForTag("DKMSDK").size());
        assertEquals("shown", ShadowLog.getLogsForTag("DKMSDK").get(0).msg);
    }

    @Test
    public void resourcesAreFoundByNameAndBitmapsOnExternalStorage() throws Exception {
        assertEquals(R.layout.dkm_mobileregister, X5ResourcesUtil.getLayoutId(context, "dkm_mobileregister"));
        assertEquals(R.id.btn_register, X5ResourcesUtil.getViewId(context, "btn_register"));
        assertEquals(R.drawable.question, X5ResourcesUtil.getDrawableId(context, "question"));
        assertEquals(R.mipmap.dkm_account_off, X5ResourcesUtil.getMipmapId(context, "dkm_account_off"));
        assertEquals("帐号安全", X5ResourcesUtil.getStringFormResouse(context, "dkm_account_safe_title"));
        assertEquals(0xFF757575, context.getColor(X5ResourcesUtil.getColorId(context, "dkm_gray_background_hint")));
        // An unknown name yields 0 rather than an exception.
        assertEquals(0, X5ResourcesUtil.getLayoutId(context, "no_such_layout"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Before the PNG exists the lookup returns null. Afterwards the same name resolves from
        // dkmgame/resource/<name>.png.
        assertNull(X5ResourcesUtil.getDrawable("question_response"));
        File png = new File(Environment.getExternalStorageDirectory(), "dkmgame/resource/question_response.png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertNotNull(X5ResourcesUtil.getDrawable("question_response"));
    }
}
