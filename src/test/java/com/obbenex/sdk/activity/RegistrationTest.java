/*
 * Runs the mobile-registration, regular-registration and login screens against the AccountServer
 * from server(), checking toasts, whether screens finish, and DKMPlatform's user data. The server
 * field lets a test read the SMS code AccountServer generated, so the mobile flow can be
 * completed. Other tests check local field validation, password-field helpers, and which activity
 * each header button or the back key starts.
 */
package com.obbenex.sdk.activity;

import static com.obbenex.sdk.TestSupport.click;
import static com.obbenex.sdk.TestSupport.server;
import static com.obbenex.sdk.TestSupport.start;
import static com.obbenex.sdk.TestSupport.startGame;
import static com.obbenex.sdk.TestSupport.type;
import static com.obbenex.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import accountserver.AccountServer;

import com.facebook.X5ResourcesUtil;
import com.obbenex.sdk.DKMPlatform;
import com.obbenex.sdk.TestSupport;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Mobile registration, regular registration and login against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * Kept only so tests can call codeFor after the screen asks for a code.
     */
    private AccountServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
        startGame(new ArrayList<String>());
    }

    @Test
    public void mobileRegistrationSendsCodeThenRegistersAndLogsIn() throws Exception {
        DkmMobileRegistertActivity screen = start(DkmMobileRegistertActivity.class, null);
        click(screen, "dkm_get_veticode");
        // An empty phone is refused locally, before any request is made.
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());

        // Builds "13" plus the first nine digits of System.nanoTime(): 11 digits in all, and
        // unlikely to have been registered before. For example, nanoTime 987654321012 gives
        // 13987654321.
        final String phone = "13" + String.valueOf(System.nanoTime()).substring(0, 9);
        type(screen, "et_account", phone);
        click(screen, "dkm_get_veticode");
        final Button send = (Button) screen.findViewById(X5ResourcesUtil.getViewId(screen, "dkm_get_veticode"));
        waitFor(() -> !send.isEnabled());
        // The code is read only after the button turns disabled; an earlier read could find no
        // code yet.
        assertNotNull(server.codeFor(phone));

        // AccountServer checks a mobile registration's code against the code stored under the user
        // name, which in this flow is the phone itself.
        type(screen, "dkm_edt_veficode", server.codeFor(phone));
        type(screen, "et_pwd", "secret1");
        click(screen, "btn_register");
        // Registration and login complete asynchronously, so the user data is polled until it
        // appears.
        waitFor(() -> DKMPlatform.getInstance().getUserData() != null);
        assertEquals(phone, DKMPlatform.getInstance().getUserData().getUserName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void regularRegistrationLogsInAndRefusesATakenName() throws Exception {
        String name = TestSupport.newName();
        TestSupport.logIn(name, "secret1");
        assertEquals(name, DKMPlatform.getInstance().getUserData().getUserName());

        DkmRegistertActivity again = start(DkmRegistertActivity.class, null);
        type(again, "et_account", name);
        type(again, "et_pwd", "secret2");
        click(again, "btn_submit");
        // A taken name makes AccountServer's checkname or register answer code 1. The screen must
        // then show the toast and stay open.
        waitFor(() -> "该帐号已被注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void loginRefusesAWrongPasswordAndAcceptsTheRightOne() throws Exception {
        String name = TestSupport.newName();
        TestSupport.logIn(name, "secret1");
        // Calling startGame again drops the logged-in user, as the assertNull confirms, so the
        // login below starts from scratch.
        startGame(new ArrayList<String>());
        assertNull(DKMPlatform.getInstance().getUserData());

        final DkmLoginActivity screen = start(DkmLoginActivity.class, null);
        type(screen, "et_account", name);
        type(screen, "et_pwd", "wrong12");
        click(screen, "btn_submit");
        // AccountServer answers a wrong password with code 3, and the screen must stay open on
        // that answer.
        waitFor(() -> "帐号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        // The same screen is reused: only the password is retyped before the second submit.
        type(screen, "et_pwd", "secret1");
        click(screen, "btn_submit");
        waitFor(() -> screen.isFinishing());
        assertEquals(name, DKMPlatform.getInstance().getUserData().getUserName());
    }

    private static String started(DkmMobileRegistertActivity screen) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so successive calls
        // read the started activities in order. The short class name is relative to the package,
        // for example ".activity.DkmLoginActivity".
        return shadowOf(screen).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void mobileRegistrationChecksItsFieldsAndHelpers() {
        // The properties are set only around start, because the screen reads them while it is
        // created. The finally block clears them even if start throws, so later tests never see
        // them.
        System.setProperty("DKM_AGREEMENT_URL", "https://example.com/agreement");
        System.setProperty("AK_NOMARKED", "true");
        DkmMobileRegistertActivity screen;
        try {
            screen = start(DkmMobileRegistertActivity.class, null);
        } finally {
            System.clearProperty("DKM_AGREEMENT_URL");
            System.clearProperty("AK_NOMARKED");
        }
        Spanned agreement = (Spanned) ((TextView) view(screen, "tv_agreement")).getText();
        // 0xFF757575 is the colour that UtilTest finds behind dkm_gray_background_hint.
        assertEquals(0xFF757575, agreement.getSpans(0, agreement.length(), ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(X5ResourcesUtil.getDrawableId(screen, "dkm_mobileregister_nologo"),
                shadowOf(((ImageView) view(screen, "iv_logo")).getDrawable()).getCreatedFromResId());

        // Five digits fail the phone-format check on the code button.
        type(screen, "et_account", "12345");
        click(screen, "dkm_get_veticode");
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        // With a phone typed but no code, registering stops at the empty-code check.
        click(screen, "btn_register");
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(screen, "dkm_edt_veficode", "123456");
        EditText pwd = (EditText) view(screen, "et_pwd");
        pwd.requestFocus();
        // Focus is set on the view and also recorded in the activity's shadow, so the editor
        // action below is handled as coming from the focused field.
        shadowOf(screen).setCurrentFocus(pwd);
        pwd.setText("123");
        // The IME DONE action on the password field submits just as the button does, and the
        // three-character password is refused locally.
        pwd.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("用户名过短,用户名为6-12个字母或数字", ShadowToast.getTextOfLatestToast());

        // The delete icon shows because the password field holds text, and clicking it clears the
        // field.
        assertEquals(View.VISIBLE, view(screen, "dkm_iv_password_delete").getVisibility());
        click(screen, "dkm_iv_password_delete");
        assertEquals("", pwd.getText().toString());
        // Each click on the eye icon toggles between plain text and masked text, so two clicks
        // bring back the masked state.
        click(screen, "dkm_iv_pwd_see");
        assertSame(HideReturnsTransformationMethod.getInstance(), pwd.getTransformationMethod());
        click(screen, "dkm_iv_pwd_see");
        assertSame(PasswordTransformationMethod.getInstance(), pwd.getTransformationMethod());
    }

    @Test
    public void mobileRegistrationHeaderAndBackKeyNavigate() {
        DkmMobileRegistertActivity screen = start(DkmMobileRegistertActivity.class, null);
        click(screen, "iv_question");
        // Opening customer service leaves this screen running.
        assertEquals(".activity.DkmCustomerActivity", started(screen));
        assertFalse(screen.isFinishing());
        // Going back to regular registration starts that screen and finishes this one.
        click(screen, "iv_callback");
        assertEquals(".activity.DkmRegistertActivity", started(screen));
        assertTrue(screen.isFinishing());

        // A new screen is started here because the previous one has already finished.
        screen = start(DkmMobileRegistertActivity.class, null);
        click(screen, "tv_register_type");
        assertEquals(".activity.DkmRegistertActivity", started(screen));

        screen = start(DkmMobileRegistertActivity.class, null);
        // The back key opens the login screen and finishes this one.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(".activity.DkmLoginActivity", started(screen));
        assertTrue(screen.isFinishing());
    }

    private static View view(DkmMobileRegistertActivity screen, String id) {
        return screen.findViewById(X5ResourcesUtil.getViewId(screen, id));
    }
}
