/*
 * Signs in, opens the main screen and waits for its goods and cart badge. It then goes through the
 * mine tab to the switch screen and taps the first listed account. After the switch it polls the
 * signed-in username and checks the toast and the type extra of the next started screen. Back on
 * the main screen, the cart badge is gone and the web view's URL ends with the new token, its
 * colons turned to commas.
 */
package com.taldetec.shuntai.main.page_min.switch_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;
import com.taldetec.shuntai.app.MyApp;
import com.taldetec.shuntai.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import user.UserManager;

/** Switching to another account of the same mobile number. */
public class SwitchActivityTest extends ShopTestBase {

    private static boolean isSignedInAs(String username) {
        // Reads the username from UserManager's current user info, so the check becomes true once
        // the switch has replaced that info.
        return username.equals(UserManager.getUserInfo().user_info.username);
    }

    @Test
    public void switchesToTheOtherAccountOfTheMobileWhichTheMainScreenThenShows() {
        signIn();
        MainActivity main = openApp();
        await(() -> shows(main.getWindow().getDecorView(), "Antibiotics"));
        await(() -> main.findViewById(R.id.view_bottombar_cart_num).isShown());
        main.findViewById(R.id.view_bottombar_icon_img).performClick();
        main.findViewById(R.id.view_bottombar_mine).performClick();
        // Idling lets the tab change settle before the switch entry on the mine tab is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.minn_top_qh).performClick();
        SwitchActivity screen = next(main, SwitchActivity.class);
        RecyclerView list = screen.findViewById(R.id.swith_list_view).findViewById(R.id.x_list_recycler);
        await(() -> shows(screen.getWindow().getDecorView(), "pharmacy1002"));
        assertEquals("Riverside Pharmacy", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        list.getChildAt(0).performClick();
        await(() -> isSignedInAs("pharmacy1002"));
        assertEquals("切换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(screen).peekNextStartedActivity().getIntExtra("type", 0));
        backTo(main, screen);
        // The badge was shown for the first account at the start; after the switch it is hidden.
        assertFalse(main.findViewById(R.id.view_bottombar_cart_num).isShown());
        main.findViewById(R.id.view_bottombar_icon_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected token replaces each colon with a comma, the form in which the web view's
        // URL carries it.
        String token = MyApp.getInstance().getToken().replace(":", ",");
        assertTrue(shadowOf((WebView) main.findViewById(R.id.prom_web)).getLastLoadedUrl().endsWith("token=" + token));
    }
}
