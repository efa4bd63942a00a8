package com.taldetec.shuntai.main.page_min.signIn;

import static com.taldetec.shuntai.main.page_min.recharge.Pay.popup;
import static com.taldetec.shuntai.main.page_min.recharge.Pay.tap;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;
import com.taldetec.shuntai.main.MainActivity;

import org.junit.Test;

/** The sign-in task of the main screen: staying on the page it names signs the user in for the day. */
public class SignInTaskTest extends ShopTestBase {

    @Test
    public void stayingOnTheGroupBuyTabSignsIn() {
        signIn();
        MainActivity main = openApp();
        SignInView task = main.findViewById(R.id.act_main_sign_in);
        tap(main.findViewById(R.id.view_bottombar_pt));
        await(() -> task.getVisibility() == View.VISIBLE);
        await(() -> popup() != null && popup().findViewById(R.id.sign_qiandao) != null);
        assertEquals(1, server.account().getAsJsonObject("money").getAsJsonArray("signed").size());

        // The home tab has no sign-in task: the view hides there.
        tap(main.findViewById(R.id.view_bottombar_home));
        await(() -> task.getVisibility() == View.GONE);
    }
}
