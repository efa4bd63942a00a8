/*
 * Covers logging in from the mine tab of a signed-out app: a successful login that updates the
 * stored user and the main screen, a wrong password, and the linked-account popup on the next
 * start. openLogin and logIn are package-level, and ForgetActivityTest starts its flow through the
 * same helpers. The success case follows the intent the login screen starts back into the main
 * screen, then checks the cart badge and the home cards as a signed-in user sees them.
 */
package com.taldetec.shuntai.main.page_afront;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;
import com.taldetec.shuntai.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import storage.SpUtil;
import user.UserManager;

/** Logging in from the start: the mine tab of a signed-out app leads here. */
public class LoginActivityTest extends ShopTestBase {

    /** The login screen, reached from the main screen's mine tab. */
    static LoginActivity openLogin(MainActivity main) {
        // While signed out, the mine tab is expected to start LoginActivity rather than show its
        // own page.
        main.findViewById(R.id.view_bottombar_mine).performClick();
        return next(main, LoginActivity.class);
    }

    /**
     * Types both fields and taps login without waiting. Callers wait for the outcome they expect,
     * because success finishes the screen and failure only shows a toast.
     */
    static void logIn(LoginActivity login, String username, String password) {
        ((EditText) login.findViewById(R.id.login_name)).setText(username);
        ((EditText) login.findViewById(R.id.login_pass)).setText(password);
        login.findViewById(R.id.login_ok).performClick();
    }

    @Test
    public void logsInAndReturnsToTheHomeTabShowingTheAccount() {
        MainActivity main = openApp();
        LoginActivity login = openLogin(main);
        logIn(login, "pharmacy1001", "river1001");
        await(login::isFinishing);
        assertTrue(UserManager.isLoggedIn());
        assertEquals("Riverside Pharmacy", UserManager.getUserInfo().user_info.business_name);
        // The login is expected to store the preference "ok". The fallback "no" makes a missing
        // entry fail the check.
        assertEquals("ok", SpUtil.get(login, "show_login_pop", "no"));
        // peekNextStartedActivity reads the intent the login screen started without taking it off
        // the queue. Its "current" and "type" extras are then checked against fixed values.
        Intent back = shadowOf(login).peekNextStartedActivity();
        assertEquals(0, back.getIntExtra("current", -1));
        assertEquals(1, back.getIntExtra("type", 0));
        backTo(main, login);
        TextView badge = main.findViewById(R.id.view_bottombar_cart_num);
        // The badge must be visible and read "7" before the home cards are examined.
        await(() -> badge.isShown() && "7".contentEquals(badge.getText()));
        await(() -> {
            RecyclerView cards = main.findViewById(R.id.home_bottom_re);
            if (cards == null || cards.getAdapter().getItemCount() == 0) {
                return false;
            }
            // Measures and lays out the list at a fixed 1080 by 40000 pixels, so its rows exist as
            // child views before shows() reads their text. The tall height lets many cards lay out
            // in one pass.
            cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
            cards.layout(0, 0, 1080, 40000);
            // The price label must appear and the other label must be gone from every laid-out
            // card, which holds only once the cards have been reloaded for the session.
            return shows(cards, "¥12.50") && !shows(cards, "未登录");
        });
    }

    @Test
    public void aWrongPasswordKeepsTheScreenOpen() {
        LoginActivity login = openLogin(openApp());
        logIn(login, "pharmacy1001", "wrong");
        // A bad password shows only as a toast, so the test polls for it before checking that the
        // screen stayed open and no user was stored.
        await(() -> "wrong username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserManager.isLoggedIn());
    }

    @Test
    public void afterALoginTheNextStartOffersTheLinkedAccounts() {
        LoginActivity login = openLogin(openApp());
        logIn(login, "pharmacy1001", "river1001");
        await(login::isFinishing);
        // A second openApp after the successful login counts as the next start. The popup it
        // raises is expected to list exactly one linked account.
        openApp();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView accounts = popup.findViewById(R.id.login_list_re);
        await(() -> accounts.getChildCount() == 1);
        // Tapping the only row switches the stored user to pharmacy1002. The toast is checked only
        // after the switch is seen.
        accounts.getChildAt(0).performClick();
        await(() -> "pharmacy1002".equals(UserManager.getUserInfo().user_info.username));
        assertEquals("登入成功", ShadowToast.getTextOfLatestToast());
    }
}
