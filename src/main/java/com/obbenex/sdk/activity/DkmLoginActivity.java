/*
 * Login screen on the shared dkm_account_form layout, which this class titles and labels for
 * login. The fields start out filled from the base class's getPassport and getPassword. Submitting
 * trims both fields and checks them with verificationUserInfo. Only if that check passes are they
 * passed to DkmUserModel.login, which keeps the user and closes the SDK's screens on success.
 */
package com.obbenex.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cc.dkmproxy.framework.util.VerifyUtil;

import com.facebook.X5ResourcesUtil;
import com.obbenex.sdk.model.DkmUserModel;

/**
 * 登录界面：帐号和密码取自上次登录的用户
 */
public class DkmLoginActivity extends DkmuserBaseActivity {

	private EditText mAccountEdit;
	private EditText mPwdEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(X5ResourcesUtil.getLayoutId(this, "dkm_account_form"));
		((TextView) findViewById(X5ResourcesUtil.getViewId(this, "tv_title"))).setText("帐号登录");
		mAccountEdit = (EditText) findViewById(X5ResourcesUtil.getViewId(this, "et_account"));
		mPwdEdit = (EditText) findViewById(X5ResourcesUtil.getViewId(this, "et_pwd"));
		mAccountEdit.setText(getPassport());
		mPwdEdit.setText(getPassword());

		Button loginBtn = (Button) findViewById(X5ResourcesUtil.getViewId(this, "btn_submit"));
		loginBtn.setText("登录");
		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = mAccountEdit.getText().toString().trim();
				String pwd = mPwdEdit.getText().toString().trim();
				if (verificationUserInfo(name, pwd)) {
					// The isPhone flag comes from the account text itself, so a name that
					// VerifyUtil takes for a phone number is sent with isphone "1", and any other
					// name with "0".
					DkmUserModel.login(DkmLoginActivity.this, name, pwd, VerifyUtil.isPhone(name));
				}
			}
		});
		findViewById(X5ResourcesUtil.getViewId(this, "tv_mobile_register")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(DkmLoginActivity.this, DkmMobileRegistertActivity.class));
				// Finishing swaps this screen for the mobile registration screen, so Back does not
				// return to login.
				finish();
			}
		});
	}
}
