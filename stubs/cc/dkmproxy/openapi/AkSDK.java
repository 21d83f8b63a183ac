/*
 * Stand-in for the host framework's AkSDK (cc.dkmproxy.*, not in this repo): it only keeps the
 * game's activity and result callback that the host hands in, for the SDK screens to use.
 */
package cc.dkmproxy.openapi;

import android.app.Activity;

import org.json.JSONObject;

public class AkSDK {

    public interface ResultCallback {
        void onResult(int code, JSONObject data);
    }

    private static final AkSDK INSTANCE = new AkSDK();
    private Activity activity;
    private ResultCallback resultCallback;

    public static AkSDK getInstance() {
        return INSTANCE;
    }

    /** How the host's part hands in the game's activity and its result callback. */
    public void init(Activity activity, ResultCallback resultCallback) {
        this.activity = activity;
        this.resultCallback = resultCallback;
    }

    public Activity getActivity() {
        return activity;
    }

    public ResultCallback getResultCallback() {
        return resultCallback;
    }
}
