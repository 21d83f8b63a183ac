/*
 * Shared base for the SDK's activities: it sizes the window to a fraction of the screen, checks
 * account and password input, shows and hides one reusable progress dialog, and hides the soft
 * keyboard when a press lands outside the focused EditText. Each instance registers a broadcast
 * receiver in onCreate and unregisters it in onDestroy, so every open subclass hears ACTION
 * broadcasts: a "close" type finishes each of them and a "login" type makes each start
 * DkmLoginActivity. Subclasses must call super.onCreate and super.onDestroy to keep that pairing.
 * It also wires clear and show-password icons to EditText fields.
 */
package com.obbenex.sdk.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import cc.dkmproxy.framework.util.AppUtil;
import com.facebook.X5ResourcesUtil;
import cc.dkmproxy.framework.util.UserData;

import com.obbenex.sdk.listener.DkmCallBack;
import com.obbenex.sdk.result.DkmBaseResult;
import com.obbenex.sdk.util.ToastUtil;
import com.obbenex.sdk.view.ProgressDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @description: DKM ACTIVITY基类，用于提取公共的东西
 */
public class DkmuserBaseActivity extends Activity {

    /**
     * Fractions of the display used by setWindowSize in landscape only; 0.6 of the width and 0.95
     * of the height unless setWindowSizeLandscape replaces them before setWindowSize runs.
     */
    public float widthScale = 0.6f;
    public float heightScale = 0.95f;
    /**
     * The only message code hiddenDialogHandler reacts to; messages with other codes are ignored.
     */
    public static final int HIDDENDIALOG = 800;
    /**
     * Action shared by the send methods and ReceiverTool; every live instance of this class has a
     * receiver registered for it.
     */
    public static final String ACTION = "com.obbenex.activity.manager";
    /**
     * Created in onCreate; stays null until then, which unRegister checks.
     */
    private ReceiverTool rt;
    /**
     * Created lazily by showDialog and reused for every later message.
     */
    protected ProgressDialog dialog;

    /**
     * Lets code post a HIDDENDIALOG message, for example with a delay, so the dialog is dismissed
     * later on the looper of the thread that constructed this activity.
     */
    public Handler hiddenDialogHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HIDDENDIALOG) {
                hiddenDialog();
            }
        }
    };

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unRegister in onDestroy, so the receiver is registered only while the
        // activity is between those two callbacks.
        register();
    }

    /**
     * 设置横屏窗口大小，仅限横屏大小缩放
     *
     * @param width
     * @param height
     */
    public void setWindowSizeLandscape(float width, float height) {
        // Only stored here; the new scales take effect on the next setWindowSize call while in
        // landscape.
        widthScale = width;
        heightScale = height;
    }

    /**
     * this method was responsible for UI Controller
     */
    public void setWindowSize() {

        // Reads the current orientation and display size each time, so it must be called again
        // after a rotation. For a 1920x1080 landscape display with the default scales the window
        // becomes 1152 wide and 1026 high.
        Configuration mConfiguration = this.getResources()
                .getConfiguration(); // 获取设置的配置信息
        int ori = mConfiguration.orientation; // 获取屏幕方向
        // If the orientation is neither landscape nor portrait, neither branch runs and the window
        // keeps its current size.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            WindowManager m = getWindowManager();
            Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
            WindowManager.LayoutParams p = getWindow()
                    .getAttributes(); // 获取对话框当前的参数值

            p.height = (int) (d.getHeight() * heightScale); // 高度设置为屏幕
            p.width = (int) (d.getWidth() * widthScale); // 宽度设置为屏幕
            getWindow().setAttributes(p); // 设置生效

        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            WindowManager m = getWindowManager();
            Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
            WindowManager.LayoutParams p = getWindow()
                    .getAttributes(); // 获取对话框当前的参数值

            // Portrait ignores widthScale and heightScale and uses fixed fractions: a 1080x1920
            // display gives a window 972 wide and 1152 high.
            p.height = (int) (d.getHeight() * 0.6); // 高度设置为屏幕
            p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕
            getWindow().setAttributes(p); // 设置生效

        }
    }

    /**
     * this method was responsible for verification user
     * info of format
     *
     * @param accountString
     * @param password
     * @return
     */
    public boolean verificationUserInfo(String accountString, String password) {

        // Both strings must be 6 to 50 characters. The account is checked first, so at most one
        // toast shows per call, naming the first field that fails; a 5-character account returns
        // false with the account message whatever the password is.
        boolean flag = false;

        if (TextUtils.isEmpty(accountString) || accountString.length() < 6
                || accountString.length() > 50) {
            ToastUtil
                    .showToast(
                            this,
                            X5ResourcesUtil.getStringFormResouse(this,
                                    "invaild_account_input"));
        }

        else if (TextUtils.isEmpty(password) || password.length() < 6
                || password.length() > 50) {
            ToastUtil.showToast(this, X5ResourcesUtil.getStringFormResouse(
                    this, "invail_password"));
        }else{
        	flag = true;
        }

        return flag;
    }

    /**
     * this method was responsible for show the Dialog
     * info of tips
     *
     * @param message
     */
    protected void showDialog(String message) {
        // The first call creates the dialog; later calls only change its message, so a dialog
        // already on screen updates its text instead of a second one appearing.
        if (dialog == null) {
            dialog = ProgressDialog.createDialog(this);
            dialog.setCanceledOnTouchOutside(false); // 不可点击空白处销毁
        }
        dialog.setMessage(message);
        // Any exception from showing the dialog is printed and swallowed, so callers never see a
        // failure from this method.
        try {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * this method was responsible for hidden the Dialog
     */
    protected void hiddenDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onCreate; without this the destroyed activity would
        // stay registered for ACTION broadcasts.
        unRegister();
    }

    private void register() {
        rt = new ReceiverTool();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);
        registerReceiver(rt, filter);
    }

    private void unRegister() {
        // rt is null only if register never ran for this instance.
        if (rt!= null) {
            unregisterReceiver(rt);
        }
    }

    /**
     * Each live instance gets its own copy of this receiver, so one broadcast acts on all of them:
     * "close" finishes each activity, and "login" starts one DkmLoginActivity per open instance,
     * three login screens if three are open. Other types are ignored.
     */
    class ReceiverTool extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(TextUtils.equals(ACTION, intent.getAction())){
                String type = intent.getStringExtra("type");
                if(TextUtils.equals("close", type)){
                    finish();
                } else if(TextUtils.equals("login", type)){
                    Intent loginIntent = new Intent(context,DkmLoginActivity.class);
                    startActivity(loginIntent);
                }
            }
        }
    }
    /**
     * Reaches every instance with a registered receiver, including the sender, so the calling
     * activity finishes too.
     */
    protected void sendCloseAllActivityAction() {
        Intent intent = new Intent();
        intent.setAction(ACTION);
        intent.putExtra("type", "close");
        sendBroadcast(intent);
    }

    protected void sendOpenLoginViewAction() {
        Intent intent = new Intent();
        intent.setAction(ACTION);
        intent.putExtra("type", "login");
        sendBroadcast(intent);
    }

    /**
     * Static form of the close broadcast, for callers that hold only a Context and no instance of
     * this class.
     */
    public static void closeAllActivity(Context mCtx) {
        Intent intent = new Intent();
        intent.setAction(ACTION);
        intent.putExtra("type", "close");
        mCtx.sendBroadcast(intent);
    }



    /**
     * Returns an empty string rather than null when no user data or name is stored, so callers can
     * use the result without a null check.
     */
    protected String getPassport() {
        String sPassport = "";
        UserData mUserData = AppUtil.getUserData();
        if (mUserData != null && mUserData.getUserName() != null) {
            sPassport = mUserData.getUserName();
        }
        return sPassport;
    }

    /**
     * Same empty-string rule as getPassport, applied to the stored password.
     */
    protected String getPassword() {
        String sPassword = "";
        UserData mUserData = AppUtil.getUserData();
        if (mUserData != null && mUserData.getPassword() != null) {
            sPassword = mUserData.getPassword();
        }
        return sPassword;
    }

    /**
     * The focused view is used only for its window token; when nothing has focus the keyboard is
     * left as it is.
     */
    protected void hideSoftInput(final Context mCtx) {
        InputMethodManager manager = (InputMethodManager) mCtx.getSystemService(INPUT_METHOD_SERVICE);
        //获取一个的view，为了获得windowToken
        View view = getCurrentFocus();
        if (view!=null){
            manager.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, hides the keyboard when focus is in an EditText and the touch falls outside
        // it, then dispatches normally so the touched view still receives the press.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public  boolean isShouldHideInput(View v, MotionEvent event) {
        // Compares the touch position with the view's bounds in window coordinates using strict
        // inequalities, so a touch exactly on an edge counts as outside. Null focus or a focused
        // view that is not an EditText returns false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    protected boolean isUserNameCorrect(String userName){
        boolean flag = false;
        if(!TextUtils.isEmpty(userName)   ){
            // Accepts 6 to 20 ASCII letters or digits that are not all digits: "abc123" passes,
            // "123456" fails the second pattern, and "ab_123" fails the first.
            Pattern p1 = Pattern.compile("^[0-9a-zA-Z]{6,20}$");
            Matcher m1 = p1.matcher(userName);
            Pattern p2 = Pattern.compile("^[0-9]*$");
            Matcher m2 = p2.matcher(userName);
            boolean b1 = m1.find();
            boolean b2 = m2.find();
            if(b1&&!b2){
                flag =true;
            }
        }
        return flag;
    }

    protected boolean isMobileAccount(String userName){
        boolean flag = false;
        if(!TextUtils.isEmpty(userName)   ){
            // True for any non-empty string made only of digits; length is not checked, so "1"
            // counts.
            Pattern p2 = Pattern.compile("^[0-9]*$");
            Matcher m2 = p2.matcher(userName);
            flag = m2.find();
        }
        return flag;
    }


    protected boolean isMobileNumCorrect(String mobileNum) {
        boolean flag = false;
        if(!TextUtils.isEmpty(mobileNum) )
        {
            // Requires exactly 11 digits with a leading 1: "12345678901" passes, while
            // "22345678901" or any 10-digit string fails.
            Pattern p = Pattern.compile("^[1][\\d]{10}$");
            Matcher m = p.matcher(mobileNum);
            flag = m.find();
        }
        return flag;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The same clear icon, for a caller that needs no report of the text.
     */
    protected void setEditTextWithDelete(EditText et, ImageView iv) {
        setEditTextWithDelete(et, iv, new DkmCallBack<DkmBaseResult>() {
            @Override
            public void onCallback(DkmBaseResult result) {
            }
        });
    }

    /**
     * The icon starts hidden and is shown only while the field is enabled, focused and holds
     * non-blank text. Clicking it empties the field and then reports code 1 with an empty string.
     */
    protected void setEditTextWithDelete(final EditText et, final ImageView iv, final DkmCallBack<DkmBaseResult> callBack) {
        iv.setVisibility(View.GONE);
        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                et.setText(null);
                callBack.onCallback(new DkmBaseResult(1,""));

            }
        });
        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reports code 1 with the trimmed text on each change that leaves non-blank text
                // while the field is enabled and focused. Clearing through the icon also fires
                // this watcher, which hides the icon and sends no report because the text is
                // empty.
                String et_text = et.getText().toString().trim();
                if (!et_text.equals("") && et.isEnabled() && et.hasFocus()) {
                    callBack.onCallback(new DkmBaseResult(1,et_text));
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.GONE);
                }
            }
        });
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Ties the icon to focus, so the clear icon of a field with text disappears when
                // focus moves to another view.
                String str = et.getText().toString().trim();
                if (hasFocus && !str.equals("") && et.isEnabled()) {
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Toggles on the current transformation: a masked field becomes plain and shows the drawable
     * named by selected; any other field, including one with some other transformation, becomes
     * masked and shows unselected.
     */
    protected void setPasswordTransformat(EditText et, final ImageView iv,
                                          String selected, String unselected) {
        if (et.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
            et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            iv.setImageResource(X5ResourcesUtil.getDrawableId(this,
                    selected));
            String text = et.getText().toString();
            // Places the cursor after the last character after each switch.
            et.setSelection(text.length());

        } else {
            et.setTransformationMethod(PasswordTransformationMethod.getInstance());
            iv.setImageResource(X5ResourcesUtil.getDrawableId(this,
                    unselected));
            String text = et.getText().toString();
            et.setSelection(text.length());
        }
    }
}
