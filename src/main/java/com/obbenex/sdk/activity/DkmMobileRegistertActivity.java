/*
 * Runs a phone registration screen: the user enters a phone number, requests a verification code,
 * sets a password and submits. Sending a code first passes local checks and
 * DkmRegisterModel.checkRegisterName, and only then calls DkmCommonModel.getVerCode. Submitting,
 * by button or the keyboard Done action, goes through mobileNameRegister, which validates input,
 * calls DkmRegisterModel.registerDKM and, on success, finishes and logs in through DkmUserModel.
 * The static RegisterType, read at the end of initView, decides whether this screen stays open or
 * forwards at once to DkmRegistertActivity.
 */
package com.obbenex.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.dkmproxy.framework.util.PlatformConfig;
import com.facebook.X5ResourcesUtil;
import cc.dkmproxy.framework.util.VerifyUtil;
import cc.dkmproxy.openapi.AkSDK;

import com.obbenex.sdk.DKMConfigManager;
import com.obbenex.sdk.model.DkmCommonModel;
import com.obbenex.sdk.model.DkmRegisterModel;
import com.obbenex.sdk.model.DkmUserModel;
import com.obbenex.sdk.util.ToastUtil;

/**
 * 手机注册界面
 */

public class DkmMobileRegistertActivity extends DkmuserBaseActivity implements View.OnClickListener{
	/**
	 * 母界面
	 */
	private Activity mContext;

	/**
	 * 输入手机号码的编辑框
	 */
	private EditText mPhoneEdit;

	/**
	 * 输入验证码的编辑框
	 */
	private EditText mVerificationCodeEdit;

	/**
	 * 输入密码的编辑框
	 */
	private EditText mPwdEdit;

	/**
	 * 获取验证码的按钮
	 */
	private Button mSendCodeBtn;

	/**
	 * 手机快速注册的按钮
	 */
	private Button mRegisterBtn;

	/**
	 * 常规注册/手机注册的文件标题
	 */
	private TextView mRegisterTypeTv;

	/**
	 * 密码的layout
	 */
	private LinearLayout mPasswordLin;

	/**
	 * 头部的问号，点开之后进入客服页面
	 */
	private ImageView mCustomerServiceIv;

	/**
	 * 头部的Back键
	 */
	private ImageView mBackArrow;

	/**
	 * Clear icons for the phone and password fields; they start hidden and are paired with their
	 * fields through the inherited setEditTextWithDelete.
	 */
	private ImageView iv_account_delete;
	private ImageView iv_password_delete;

	//logo
	private ImageView iv_logo;

	/**
	 * 是否是手机注册的标志位，true，默认手机注册，false：常规注册
	 */
	private boolean isMobileRegister = true;

	/**
	 * 注册标题
	 */
	private TextView mTitleTv;

	// 为了跳转到用户协议的相关信息
	private SpannableString mSp = null;
	/**
	 * Shows the agreement SpannableString; it needs LinkMovementMethod for the link span to react
	 * to taps.
	 */
	private TextView mAgreementText;

	/**
	 * Static, so a value set through setRegisterType carries over to every later instance in the
	 * same process; 1 keeps this screen, anything else forwards to DkmRegistertActivity.
	 */
	public static int RegisterType = 1;//默认手机注册
	/**
	 * Tapping this icon toggles whether the password is shown, via the inherited
	 * setPasswordTransformat.
	 */
	private ImageView dkm_iv_pwd_see;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// mContext must be set before initView, because every view lookup there passes it.
		mContext = this;

		setContentView(X5ResourcesUtil.getLayoutId(this, "dkm_mobileregister"));

		initView();

	}

	protected void initView(){


		//用户服务协议
		String agreement = X5ResourcesUtil.getStringFormResouse(this,"dkm_reglicensetip");
		String url = DKMConfigManager.getRegisterAgreementUrl();
		mSp = new SpannableString(agreement);
		// The link and color spans are added only when a non-empty URL is configured; otherwise
		// the agreement is plain text.
		if (!TextUtils.isEmpty(url)){
			// The URL span covers the whole string, so a tap anywhere on the text opens the URL;
			// the color span over the same range sets the text color to the gray hint color.
			mSp.setSpan(new URLSpan(url), 0, agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			mSp.setSpan(new ForegroundColorSpan(getResources().getColor(X5ResourcesUtil.getColorId(this,"dkm_gray_background_hint"))),
					0, agreement.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}

		mAgreementText = (TextView) findViewById(X5ResourcesUtil.getViewId(mContext,"tv_agreement"));
		mAgreementText.setMovementMethod(LinkMovementMethod.getInstance());
		mAgreementText.setText(mSp);

		mPhoneEdit    = (EditText) findViewById(X5ResourcesUtil.getViewId(mContext,"et_account"));
		// 光标不显示
		mPhoneEdit.setCursorVisible(false);
		//logo
		iv_logo = (ImageView) findViewById(X5ResourcesUtil.getViewId(mContext,"iv_logo"));
		if (null != iv_logo) {

			//是否要加
			String noMarked = PlatformConfig.getInstance().getData("AK_NOMARKED", "");
			// Only the exact value "true" swaps in the unmarked logo; the default "" leaves the
			// layout's image.
			if (noMarked.equals("true")) {

				int drawId = X5ResourcesUtil.getDrawableId(AkSDK.getInstance().getActivity(), "dkm_mobileregister_nologo");
				iv_logo.setImageResource(drawId);
			}
		}
		mVerificationCodeEdit    = (EditText) findViewById(X5ResourcesUtil.getViewId(mContext,"dkm_edt_veficode"));

		mPwdEdit      = (EditText) findViewById(X5ResourcesUtil.getViewId(mContext,"et_pwd"));

		mSendCodeBtn  = (Button) findViewById(X5ResourcesUtil.getViewId(mContext,"dkm_get_veticode"));

		mRegisterBtn  = (Button) findViewById(X5ResourcesUtil.getViewId(mContext,"btn_register"));

		mTitleTv      = (TextView) findViewById(X5ResourcesUtil.getViewId(mContext,"tv_name"));

		mRegisterTypeTv    = (TextView) findViewById(X5ResourcesUtil.getViewId(mContext,"tv_register_type"));

		mPasswordLin  = (LinearLayout) findViewById(X5ResourcesUtil.getViewId(mContext,"dkm_lin_password"));

		mCustomerServiceIv    = (ImageView) findViewById(X5ResourcesUtil.getViewId(mContext,"iv_question"));

		mBackArrow         = (ImageView) findViewById(X5ResourcesUtil.getViewId(mContext,"iv_callback"));

		iv_account_delete = (ImageView) findViewById(X5ResourcesUtil.getViewId(mContext, "dkm_iv_account_delete"));
		iv_password_delete = (ImageView) findViewById(X5ResourcesUtil.getViewId(mContext, "dkm_iv_password_delete"));

		iv_logo = (ImageView) findViewById(X5ResourcesUtil.getViewId(mContext, "iv_logo"));

		// 显示密码
		dkm_iv_pwd_see = (ImageView) findViewById(X5ResourcesUtil.getViewId(mContext,"dkm_iv_pwd_see"));

		// Both clear icons start hidden before their fields are paired with them below.
		iv_account_delete.setVisibility(View.GONE);
		iv_password_delete.setVisibility(View.GONE);
		mSendCodeBtn.setOnClickListener(this);
		mRegisterBtn.setOnClickListener(this);
		mRegisterTypeTv.setOnClickListener(this);
		mCustomerServiceIv.setOnClickListener(this);

		setEditTextWithDelete(mPhoneEdit,iv_account_delete);
		setEditTextWithDelete(mPwdEdit, iv_password_delete);

		setListener();

		// Cases 0 and default both call registerCommon, which starts DkmRegistertActivity and
		// finishes this screen. So after setRegisterType(0), the next open of this screen forwards
		// immediately; only 1 keeps it.
		switch (RegisterType)
		{
			case 0:
				registerCommon();
				break;
			case 1:
				registerMobile();
				break;
			default:
				registerCommon();
				break;
		}
	}

	public void setListener(){
		mBackArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The on-screen back arrow goes to DkmRegistertActivity, unlike the hardware back
				// key, which goes to DkmLoginActivity.
				Intent intent = new Intent();
				intent.setClass(DkmMobileRegistertActivity.this,DkmRegistertActivity.class);
				startActivity(intent);
				finish();
			}
		});



		iv_account_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {//点击清空文本信息
				mPhoneEdit.setText(null);
				mPhoneEdit.setEnabled(true);
			}
		});
		iv_password_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPwdEdit.setText(null);
				mPwdEdit.setEnabled(true);
			}
		});
		// 输入密码监听
		mPwdEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the Done action submits, and returning true consumes it; any other action
				// returns false so the default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					InputMethodManager inputMethodManager = (InputMethodManager) mPwdEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); //隐藏软键盘
					inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					String userID = mPhoneEdit.getText().toString().trim();
					String veriCode = mVerificationCodeEdit.getText().toString().trim();
					String normalPwd = mPwdEdit.getText().toString().trim();
					// Arguments follow mobileNameRegister's order (phone, password, code), not the
					// order the fields appear on screen.
					mobileNameRegister(userID, normalPwd, veriCode);

					return true;
				}
				return false;
			}
		});

		mPhoneEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPhoneEdit.setCursorVisible(true);
			}
		});

		dkm_iv_pwd_see.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The two names are the drawables for the visible and hidden password states.
				setPasswordTransformat(mPwdEdit, dkm_iv_pwd_see, "dkmpsdk_see", "dkmpsdk_nosee");
			}
		});
	}

	/**
	 * 监听获取验证码、注册、切换注册方式和问号按钮的点击
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		//用户输入的手机号码
		final String phone     = mPhoneEdit.getText().toString().trim();
		final String veriCode  = mVerificationCodeEdit.getText().toString().trim();
		final String normalPwd  = mPwdEdit.getText().toString().trim();
		// Dispatch is by view identity; all three fields were read above even though each branch
		// uses only some of them.
		if(v==mSendCodeBtn){
			if (TextUtils.isEmpty(phone)){
				ToastUtil.showToast(mContext, "手机号码不能为空");
			}else if (!VerifyUtil.isPhone(phone)) {
				ToastUtil.showToast(mContext, "手机号码格式不正确");
			}else {
				// Only the success callback is implemented here, so a code is requested only after
				// the name check reports success.
				DkmRegisterModel.checkRegisterName(this, phone, new DkmRegisterModel.DkmCheckCallback() {
					@Override
					public void onSuccess(String strName) {
						DkmCommonModel.getVerCode(DkmMobileRegistertActivity.this,mSendCodeBtn, phone);
					}
				});
			}
		}else if(v==mRegisterBtn){
			//用户名的校验
			mobileNameRegister(phone, normalPwd, veriCode);

		}else if(v==mRegisterTypeTv){
			// Switching the registration type leaves this screen for DkmRegistertActivity rather
			// than reconfiguring it.
			registerCommon();
		}else if(v==mCustomerServiceIv){
			Intent intent = new Intent(mContext,DkmCustomerActivity.class);
			startActivity(intent);
		}

	}

	/**
	 * Checks run in a fixed order and only the first failure is toasted: empty phone, empty code,
	 * empty password, phone length outside 6–12, then password length outside 6–12. Example: an
	 * 11-digit phone with password "abc12" passes the first four and stops on the password length.
	 * Phone format is not rechecked here.
	 */
	private void mobileNameRegister(final String phone, final String normalPwd,String veriCode) {
		// 登录的手机号
		if (TextUtils.isEmpty(phone)){
			ToastUtil.showToast(mContext, "手机号码不能为空");
		}else if (TextUtils.isEmpty(veriCode)){
			ToastUtil.showToast(mContext, "验证码不能为空");
		}
		else if (TextUtils.isEmpty(normalPwd)){
			ToastUtil.showToast(mContext, "请输入密码");
		} else if (phone.length()<6||phone.length()>12) {
			ToastUtil.showToast(mContext, "用户名过短,用户名为6-12个字母或数字");
		} else if (normalPwd.length()<6||normalPwd.length()>12) {
			ToastUtil.showToast(mContext, "密码过短,密码为6-12个字母或数字");
		} else {
			// The callback's isMobile and pwd arguments are unused; login below uses the phone and
			// password captured from this call.
			DkmRegisterModel.registerDKM(mContext, phone, normalPwd, veriCode, isMobileRegister, new DkmRegisterModel.DkmRegisterCallBack() {
				@Override
				public void onSuccess(boolean isMobile, String pwd) {

					ToastUtil.showToast(mContext, "注册成功");
					// The screen finishes before login starts, so login takes the SDK's activity
					// as its context instead of this one.
					finish();
					// The last login flag is true only when the registered name passes
					// VerifyUtil.isPhone.
					if (VerifyUtil.isPhone(phone)){
						DkmUserModel.login(AkSDK.getInstance().getActivity(), phone, normalPwd, true);
					}
					else {
						DkmUserModel.login(AkSDK.getInstance().getActivity(), phone, normalPwd, false);
					}

				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key opens DkmLoginActivity, finishes this screen and consumes the
		// event; other keys get default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(this,DkmLoginActivity.class);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 切换为手机注册
	 */
	protected void registerMobile(){
		// Only sets the flag passed to registerDKM; the flag already starts as true.
		isMobileRegister = true;

	}

	protected void registerCommon(){
		Intent intent = new Intent();
		intent.setClass(this,DkmRegistertActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	public  void setRegisterType(int type){
		// Writes the shared static value that initView reads, so it affects screens created
		// afterwards, not one already showing.
		RegisterType =type;
	}
	/**
	 * Despite its name, this no-argument overload only returns the current RegisterType.
	 */
	public int setRegisterType(){
		return RegisterType;
	}
}
