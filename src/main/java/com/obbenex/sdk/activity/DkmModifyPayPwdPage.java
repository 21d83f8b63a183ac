/*
 * Password-change screen: the new password is checked together with the stored account from
 * getPassport, the same check login uses. The old password is not checked here and goes to the
 * server as typed, after trimming. On success DkmUserModel keeps the new password in its user and
 * finishes this screen.
 */
package com.obbenex.sdk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.facebook.X5ResourcesUtil;
import com.obbenex.sdk.model.DkmUserModel;

/**
 * 修改登录密码页面
 */
public class DkmModifyPayPwdPage extends DkmuserBaseActivity {

	private EditText mOldPwdEdit;
	private EditText mNewPwdEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(X5ResourcesUtil.getLayoutId(this, "dkm_modify_pwd"));
		mOldPwdEdit = (EditText) findViewById(X5ResourcesUtil.getViewId(this, "et_old_pwd"));
		mNewPwdEdit = (EditText) findViewById(X5ResourcesUtil.getViewId(this, "et_new_pwd"));
		findViewById(X5ResourcesUtil.getViewId(this, "btn_submit")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String newPwd = mNewPwdEdit.getText().toString().trim();
				// When the check fails no request is made.
				if (verificationUserInfo(getPassport(), newPwd)) {
					DkmUserModel.modifyPassword(DkmModifyPayPwdPage.this, mOldPwdEdit.getText().toString().trim(), newPwd);
				}
			}
		});
	}
}
