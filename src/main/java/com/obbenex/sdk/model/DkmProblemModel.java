/*
 * Sends customer-service requests for the logged-in user: question posts a new problem with its
 * text, image and phone, and feedback fetches one page of earlier problems with their replies.
 * Both first check DkmUserModel.getUser and, when nobody is logged in, only show a toast. Each
 * then builds the shared request parameters through HttpParamsUtil.creatNewParams and runs an
 * asynchronous call. Its handler shows a progress dialog in onStart and closes it in onFinish. A
 * nonzero "code" in the JSON reply becomes an exception whose message, mapped by DKMResultCode, is
 * shown as a toast.
 */
package com.obbenex.sdk.model;

import android.app.Activity;
import android.content.Context;

import com.obbenex.sdk.DKMConfigManager;
import com.obbenex.sdk.DKMResultCode;
import com.obbenex.sdk.bean.DkmUserInfo;
import com.obbenex.sdk.bean.FeedBackProblem;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.obbenex.sdk.util.HttpParamsUtil;
import com.obbenex.sdk.util.ToastUtil;
import com.obbenex.sdk.view.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 反馈问题
 */
public class DkmProblemModel {

	/**
	 * Receives the parsed problem list from feedback, and only when the server answers with code
	 * 0.
	 */
	public static interface CallBack {
		public void onSuccess(List<FeedBackProblem> problems);
	}

	public static void question(final Context context, String content, String image, String phone, final int problemType) {
		final DkmUserInfo userInfo = DkmUserModel.getUser();
		if (userInfo == null) {
			ToastUtil.showToast(context, "用户未登录");
		} else {
			RequestParams params = HttpParamsUtil.creatNewParams(context, "serviceadd");
			// The shared builder puts "act" into the body; it is removed here because the action
			// is sent in the URL query instead.
			params.remove("act");
			params.put("image", image);
			params.put("content", content);
			params.put("phone", phone);
			params.put("serverid", "1");
			// The type is sent as a decimal string, so 3 becomes "3".
			params.put("qtype", problemType + "");
			AsyncHttpClient httpClient = new AsyncHttpClient();
			httpClient.post(DKMConfigManager.getHost() + "?act=serviceadd", params, new AsyncHttpResponseHandler() {
				private ProgressDialog dialog;

				@Override
				public void onStart() {
					dialog = ProgressDialog.createDialog(context);
					dialog.setMessage("提交问题");
					dialog.show();
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(content);
						int resultCode = jsonObject.getInt("code");
						if (resultCode != 0) {
							// Throwing here sends server errors into the same catch as JSON parse
							// errors, so both end in a single toast of the exception message.
							throw new Exception(DKMResultCode.getMsgByResultCode(resultCode, jsonObject.getString("msg")));
						} else {
							// The calling screen is closed only when the context is an Activity;
							// with any other context the success toast still appears.
							if (context instanceof Activity) {
								((Activity) context).finish();
							}
							ToastUtil.showToast(context, "提交成功");
						}
					} catch (Exception e) {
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
					// onFinish runs after both success and failure, so the dialog opened in
					// onStart is closed on either path; the null check covers a finish without a
					// start.
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			});
		}
	}

	public static void feedback(final Context context, int page, final CallBack callBack) {
		final DkmUserInfo userInfo = DkmUserModel.getUser();
		if (userInfo == null) {
			ToastUtil.showToast(context, "用户未登录");
		} else {
			RequestParams params = HttpParamsUtil.creatNewParams(context, "servicelist");
			params.put("page", page + "");
			AsyncHttpClient httpClient = new AsyncHttpClient();
			httpClient.get(DKMConfigManager.getHost(), params, new AsyncHttpResponseHandler() {
				private ProgressDialog dialog;

				@Override
				public void onStart() {
					dialog = ProgressDialog.createDialog(context);
					dialog.setMessage("加载列表");
					dialog.show();
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(content);
						int resultCode = jsonObject.getInt("code");
						if (resultCode != 0) {
							throw new Exception(DKMResultCode.getMsgByResultCode(resultCode, jsonObject.getString("msg")));
						} else {
							List<FeedBackProblem> list = new ArrayList<FeedBackProblem>();
							// A missing "data" object throws and is shown as a toast, while a
							// missing "list" inside it simply yields an empty list for the
							// callback.
							JSONObject dataObject = jsonObject.getJSONObject("data");
							if (dataObject.has("list")) {
								JSONArray jsonArray = dataObject.getJSONArray("list");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject object = jsonArray.getJSONObject(i);
									FeedBackProblem problem = new FeedBackProblem();
									// getString throws if an entry lacks any of these four keys,
									// which drops the whole page rather than only that entry.
									problem.setQuestion(object.getString("ask"));
									problem.setQuestion_date(object.getString("ctime"));
									problem.setFeedback(object.getString("reply_content"));
									problem.setFeedback_date(object.getString("reply_time"));
									list.add(problem);
								}
							}
							// With a null callback the list is still parsed and then discarded.
							if (callBack != null) {
								callBack.onSuccess(list);
							}
						}
					} catch (Exception e) {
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
			});
		}
	}
}
