/*
 * Regular registration screen on the shared account form. A valid name and password are registered
 * with no code and isMobile false. On success the screen closes and the same account is logged in
 * through DkmUserModel.login.
 */
package com.obbenex.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cc.dkmproxy.openapi.AkSDK;

import com.facebook.X5ResourcesUtil;
import com.obbenex.sdk.model.DkmRegisterModel;
import com.obbenex.sdk.model.DkmUserModel;
import com.obbenex.sdk.util.ToastUtil;

/**
 * 常规注册界面：帐号加密码，注册成功后登录
 */
public class DkmRegistertActivity extends DkmuserBaseActivity {

	private EditText mAccountEdit;
	private EditText mPwdEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(X5ResourcesUtil.getLayoutId(this, "dkm_account_form"));
		((TextView) findViewById(X5ResourcesUtil.getViewId(this, "tv_title"))).setText("常规注册");
		mAccountEdit = (EditText) findViewById(X5ResourcesUtil.getViewId(this, "et_account"));
		mPwdEdit = (EditText) findViewById(X5ResourcesUtil.getViewId(this, "et_pwd"));

		Button registerBtn = (Button) findViewById(X5ResourcesUtil.getViewId(this, "btn_submit"));
		registerBtn.setText("注册");
		registerBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				register(mAccountEdit.getText().toString().trim(), mPwdEdit.getText().toString().trim());
			}
		});
		findViewById(X5ResourcesUtil.getViewId(this, "tv_mobile_register")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(DkmRegistertActivity.this, DkmMobileRegistertActivity.class));
				finish();
			}
		});
	}

	/**
	 * The name rule is checked first and has its own toast. verificationUserInfo runs only for a
	 * name that passes, so at most one of the two checks reports a problem.
	 */
	private void register(final String name, String pwd) {
		if (!isUserNameCorrect(name)) {
			ToastUtil.showToast(this, "用户名为6-20个字母或数字，不能全为数字");
		} else if (verificationUserInfo(name, pwd)) {
			DkmRegisterModel.registerDKM(this, name, pwd, "", false, new DkmRegisterModel.DkmRegisterCallBack() {
				@Override
				public void onSuccess(boolean isMobile, String pwd) {
					ToastUtil.showToast(DkmRegistertActivity.this, "注册成功");
					// This screen finishes before login starts. Login is given the host's activity
					// from AkSDK instead, so its dialog, toast and closeAllActivity call have a
					// live activity. TestSupport.logIn depends on this registration-then-login
					// path to get a user.
					finish();
					DkmUserModel.login(AkSDK.getInstance().getActivity(), name, pwd, false);
				}
			});
		}
	}
}
