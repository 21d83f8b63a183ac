/*
 * Customer-service screen: the submit button sends the trimmed question and phone text to
 * DkmProblemModel.question, with the spinner's selected position as the type. The history list is
 * filled once, when the feedback request made in onCreate with 1 calls onSuccess. Until then the
 * adapter stays empty, and a failed request leaves it that way. Tapping the more link changes only
 * what the adapter shows and sends no new request.
 */
package com.obbenex.sdk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.facebook.X5ResourcesUtil;
import com.obbenex.sdk.adapter.HistoryQuestionListAdapter;
import com.obbenex.sdk.bean.FeedBackProblem;
import com.obbenex.sdk.model.DkmProblemModel;

import java.util.List;

/**
 * 客服界面：提交问题，查看以前的问题和回复
 */
public class DkmCustomerActivity extends DkmuserBaseActivity {

	private EditText mQuestionEdit;
	private EditText mPhoneEdit;
	private Spinner mTypeSpinner;
	private HistoryQuestionListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(X5ResourcesUtil.getLayoutId(this, "dkm_customer"));
		mQuestionEdit = (EditText) findViewById(X5ResourcesUtil.getViewId(this, "et_question"));
		mPhoneEdit = (EditText) findViewById(X5ResourcesUtil.getViewId(this, "et_phone"));
		mTypeSpinner = (Spinner) findViewById(X5ResourcesUtil.getViewId(this, "sp_type"));
		mAdapter = new HistoryQuestionListAdapter(this);
		((ListView) findViewById(X5ResourcesUtil.getViewId(this, "lv_history"))).setAdapter(mAdapter);

		findViewById(X5ResourcesUtil.getViewId(this, "btn_submit")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The type is the spinner's zero-based position, so the order of the spinner's
				// entries decides the number the model gets.
				DkmProblemModel.question(DkmCustomerActivity.this, mQuestionEdit.getText().toString().trim(), "",
						mPhoneEdit.getText().toString().trim(), mTypeSpinner.getSelectedItemPosition());
			}
		});
		findViewById(X5ResourcesUtil.getViewId(this, "tv_more")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// notifyDataSetChanged after the flag change is what makes the ListView ask the
				// adapter again; without it the list would not redraw.
				mAdapter.setShowNextData(true);
				mAdapter.notifyDataSetChanged();
			}
		});
		// onSuccess replaces the whole adapter list and does not append to it.
		DkmProblemModel.feedback(this, 1, new DkmProblemModel.CallBack() {
			@Override
			public void onSuccess(List<FeedBackProblem> problems) {
				mAdapter.setList(problems);
				mAdapter.notifyDataSetChanged();
			}
		});
	}
}
