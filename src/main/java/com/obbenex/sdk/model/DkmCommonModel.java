package com.obbenex.sdk.model;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.obbenex.sdk.DKMConfigManager;
import com.obbenex.sdk.util.HttpParamsUtil;
import com.obbenex.sdk.util.ToastUtil;

import org.json.JSONObject;

public class DkmCommonModel {

	/** How long a sent code stays fresh, in milliseconds. */
	private static final long CODE_FRESH_MILLIS = 60 * 1000;

	/**
	 * Asks the server to send a code to the phone. Once it is sent, the button is disabled and
	 * counts down the seconds the code stays fresh, then it is enabled again with its own text.
	 */
	public static void getVerCode(final Activity activity, final Button button, String phone) {
		RequestParams params = HttpParamsUtil.creatNewParams(activity, "sendcode");
		params.put("phone", phone);
		new AsyncHttpClient().post(DKMConfigManager.getHost(), params, new DkmHttpHandler(activity, "发送验证码") {
			@Override
			protected void onResult(JSONObject reply) {
				ToastUtil.showToast(activity, "验证码已发送");
				final CharSequence text = button.getText();
				button.setEnabled(false);
				new CountDownTimer(CODE_FRESH_MILLIS, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						button.setText(millisUntilFinished / 1000 + "秒");
					}

					@Override
					public void onFinish() {
						button.setText(text);
						button.setEnabled(true);
					}
				}.start();
			}
		});
	}
}
