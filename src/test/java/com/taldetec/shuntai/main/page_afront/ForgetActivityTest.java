package com.taldetec.shuntai.main.page_afront;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Resetting a forgotten password with an SMS code. */
public class ForgetActivityTest extends ShopTestBase {

    private static final String MOBILE = "13800001001";

    private ForgetActivity fill(boolean rightCode) {
        ForgetActivity screen = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.forg_name)).setText("pharmacy1001");
        ((EditText) screen.findViewById(R.id.forg_phone)).setText(MOBILE);
        screen.findViewById(R.id.forg_fscode).performClick();
        await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = server.smsCode(MOBILE, 2);
        ((EditText) screen.findViewById(R.id.forg_code)).setText(rightCode ? code : code.equals("000000") ? "000001" : "000000");
        ((EditText) screen.findViewById(R.id.forg_pass)).setText("newpass1");
        ((EditText) screen.findViewById(R.id.forg_cfpass)).setText("newpass1");
        return screen;
    }

    @Test
    public void resetsThePasswordWithTheSmsCode() {
        ForgetActivity screen = fill(true);
        screen.findViewById(R.id.forg_ok).performClick();
        await(screen::isFinishing);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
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
        ForgetActivity screen = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.forg_name)).setText("pharmacy1001");
        ((EditText) screen.findViewById(R.id.forg_phone)).setText(MOBILE);
        screen.findViewById(R.id.forg_ok).performClick();
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
