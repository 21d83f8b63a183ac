/*
 * A dialog built in code: a ProgressBar and a message TextView side by side, with 16dp of padding
 * converted to pixels for the screen. Instances come only from createDialog. DkmHttpHandler makes
 * one per request, sets its message, shows it in onStart and dismisses it in onFinish.
 */
package com.obbenex.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.dkmproxy.framework.util.CommonUtils;

/**
 * A spinning progress bar with a message beside it.
 */
public class ProgressDialog extends Dialog {

	private final TextView messageTv;

	private ProgressDialog(Context context) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		// One padding value serves for the outer edges and for the gap between the bar and the
		// text.
		int padding = CommonUtils.dip2px(context, 16);
		layout.setPadding(padding, padding, padding, padding);
		layout.addView(new ProgressBar(context));
		messageTv = new TextView(context);
		// Left padding only, so the text keeps a 16dp gap from the bar.
		messageTv.setPadding(padding, 0, 0, 0);
		layout.addView(messageTv);
		setContentView(layout);
	}

	public static ProgressDialog createDialog(Context context) {
		return new ProgressDialog(context);
	}

	public void setMessage(String message) {
		messageTv.setText(message);
	}
}
