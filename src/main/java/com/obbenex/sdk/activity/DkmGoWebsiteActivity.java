/*
 * Shows the address passed in the Intent's "weburl" extra in a WebView, with a close icon that
 * finishes the screen.
 */
package com.obbenex.sdk.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.X5ResourcesUtil;

/**
 * 网页界面：打开 Intent 的 "weburl"
 */
public class DkmGoWebsiteActivity extends DkmuserBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(X5ResourcesUtil.getLayoutId(this, "dkm_website"));
		WebView webView = (WebView) findViewById(X5ResourcesUtil.getViewId(this, "wv_web"));
		// Links open inside this page instead of leaving for a browser.
		webView.setWebViewClient(new WebViewClient());
		// The caller must put "weburl" in the Intent before starting this screen; BroadcastTest
		// passes one.
		webView.loadUrl(getIntent().getStringExtra("weburl"));
		findViewById(X5ResourcesUtil.getViewId(this, "iv_close")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
