package com.obbenex.sdk.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbenex.sdk.DKMResultCode;
import com.obbenex.sdk.util.ToastUtil;
import com.obbenex.sdk.view.ProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a progress dialog while a request runs. A reply with code 0 goes to onResult; any other
 * code, a malformed reply or a failed request ends in a toast, as in DkmProblemModel.
 */
abstract class DkmHttpHandler extends AsyncHttpResponseHandler {

	private final Context context;
	private final String message;
	private ProgressDialog dialog;

	DkmHttpHandler(Context context, String message) {
		this.context = context;
		this.message = message;
	}

	/** Called with the whole reply when its code is 0. */
	protected abstract void onResult(JSONObject reply) throws JSONException;

	@Override
	public void onStart() {
		dialog = ProgressDialog.createDialog(context);
		dialog.setMessage(message);
		dialog.show();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		try {
			JSONObject reply = new JSONObject(content);
			int resultCode = reply.getInt("code");
			if (resultCode != 0) {
				ToastUtil.showToast(context, DKMResultCode.getMsgByResultCode(resultCode, reply.optString("msg")));
			} else {
				onResult(reply);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.showToast(context, e.getMessage());
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		ToastUtil.showToast(context, error.getMessage());
	}

	@Override
	public void onFinish() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
