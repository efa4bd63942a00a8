/*
 * Drives the password-reset screen that opens from the login screen through three cases: a full
 * reset with the right SMS code and then a login with the new password, a wrong code, and a
 * confirm tap with no code. open() reaches the screen and types the username and phone. fill()
 * builds on open(): it requests a code, reads that code back from the test server for the same
 * phone, and types a code and a matching pair of new passwords. The login screen is kept in a
 * field because the success case logs in on that same screen afterwards.
 */
package com.taldetec.shuntai.main.page_afront;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import user.UserManager;

/** Resetting a forgotten password with an SMS code, from the login screen. */
public class ForgetActivityTest extends ShopTestBase {

    private static final String MOBILE = "13800001001";

    /**
     * Set by open(), so the success test can reuse the login screen that launched the reset screen
     * once the reset screen finishes.
     */
    private LoginActivity login;

    private ForgetActivity open() {
        login = LoginActivityTest.openLogin(openApp());
        login.findViewById(R.id.login_forget).performClick();
        ForgetActivity screen = next(login, ForgetActivity.class);
        ((EditText) screen.findViewById(R.id.forg_name)).setText("pharmacy1001");
        ((EditText) screen.findViewById(R.id.forg_phone)).setText(MOBILE);
        return screen;
    }

    private ForgetActivity fill(boolean rightCode) {
        ForgetActivity screen = open();
        screen.findViewById(R.id.forg_fscode).performClick();
        await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the code the test server holds for this phone, with the second argument passed as
        // given. The wrong-code branch below always differs from it: a code such as "482913" is
        // replaced by "000000", and "000000" itself by "000001".
        String code = server.smsCode(MOBILE, 2);
        ((EditText) screen.findViewById(R.id.forg_code)).setText(rightCode ? code : code.equals("000000") ? "000001" : "000000");
        ((EditText) screen.findViewById(R.id.forg_pass)).setText("newpass1");
        ((EditText) screen.findViewById(R.id.forg_cfpass)).setText("newpass1");
        return screen;
    }

    @Test
    public void resetsThePasswordThenLogsInWithIt() {
        ForgetActivity screen = fill(true);
        screen.findViewById(R.id.forg_ok).performClick();
        // The screen finishing is what shows the reset went through, so the toast is read only
        // after it.
        await(screen::isFinishing);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        // Logs in with the new password on the original login screen, so the test fails unless the
        // server now accepts that password.
        LoginActivityTest.logIn(login, "pharmacy1001", "newpass1");
        await(login::isFinishing);
        assertEquals("pharmacy1001", UserManager.getUserInfo().user_info.username);
    }

    @Test
    public void aWrongSmsCodeKeepsTheScreenOpen() {
        ForgetActivity screen = fill(false);
        screen.findViewById(R.id.forg_ok).performClick();
        await(() -> "wrong SMS code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anEmptyCodeIsNotSent() {
        ForgetActivity screen = open();
        // open() never taps the code button and leaves the code field empty, so the confirm tap is
        // turned down on the device and the toast is read at once without waiting.
        screen.findViewById(R.id.forg_ok).performClick();
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
