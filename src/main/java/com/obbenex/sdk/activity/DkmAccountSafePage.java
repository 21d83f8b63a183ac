/*
 * Shows an account-safety screen whose three tappable views lead elsewhere. One row opens
 * DkmModifyPayPwdPage, the back icon opens DkmuserCenterActivity, and the close icon just
 * finishes. onCreate sets the layout, then initView binds views by resource name through
 * X5ResourcesUtil, then initListen attaches handlers. initListen must run after initView because
 * it dereferences the fields initView fills.
 */
package com.obbenex.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.dkmproxy.framework.util.PlatformConfig;
import com.facebook.X5ResourcesUtil;
import cc.dkmproxy.openapi.AkSDK;

/**
 * 账号安全页面
 */
public class DkmAccountSafePage extends DkmuserBaseActivity {

	private LinearLayout ll_loginpwd;
	private TextView tv_title;
	private ImageView iv_close;
	private ImageView iv_callback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The orientation setting defaults to "0" when absent; only the exact string "1" takes the
		// first branch.
		String orientation = PlatformConfig.getInstance().getData("orientation", "0");
		if (orientation.equals("1")) {
			setContentView(X5ResourcesUtil.getLayoutId(AkSDK.getInstance().getActivity(), "dkm_account_saft"));
		} else {
			setContentView(X5ResourcesUtil.getLayoutId(AkSDK.getInstance().getActivity(), "dkm_account_saft"));
		}
		initView();
		initListen();
	}

	private void initView() {
		ll_loginpwd = (LinearLayout) findViewById(X5ResourcesUtil.getViewId(AkSDK.getInstance().getActivity(), "ll_loginpwd"));
		// The title text view is looked up under the view name "iv_logo" and then given the
		// localized account-safety title.
		tv_title = (TextView) findViewById(X5ResourcesUtil.getViewId(AkSDK.getInstance().getActivity(), "iv_logo"));
		tv_title.setText(X5ResourcesUtil.getStringFormResouse(AkSDK.getInstance().getActivity(), "dkm_account_safe_title"));
		iv_close = (ImageView) findViewById(X5ResourcesUtil.getViewId(AkSDK.getInstance().getActivity(), "iv_close"));
		iv_callback = (ImageView) findViewById(X5ResourcesUtil.getViewId(AkSDK.getInstance().getActivity(), "iv_callback"));

	}

	private void initListen() {
		// 登录密码
		ll_loginpwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DkmAccountSafePage.this, DkmModifyPayPwdPage.class);
				// Finishing right after the launch drops this page from the back stack, so leaving
				// the new page does not come back here.
				startActivityForResult(intent, 51);
				finish();
			}
		});
		// 关闭按钮
		iv_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Close only finishes this page and starts nothing else.
				finish();
			}
		});
		// 返回按钮
		iv_callback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DkmAccountSafePage.this, DkmuserCenterActivity.class);
				startActivityForResult(intent, 51);
				finish();
			}
		});
	}

}
