/*
 * Walks pharmacy registration through its three screens, starting from the login screen of a
 * freshly opened app. stepOne() requests an SMS code, types either that code or a different one,
 * and taps register. stepTwo() waits for step one to finish and fills the text fields of step two.
 * pick() taps a row in whichever popup the last tap opened, so it must follow the tap that opens
 * that popup. The full run ends on the new pharmacy's home, group-buy and mine tabs, and the two
 * short cases stop at a wrong code and at a missing user type.
 */
package com.taldetec.shuntai.main.page_afront.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;
import com.taldetec.shuntai.main.MainActivity;
import com.taldetec.shuntai.main.page_afront.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import user.UserManager;

/** Registering a pharmacy in three steps, from the login screen. */
public class RegisterTest extends ShopTestBase {

    /**
     * Used both to type the phone and to ask the test server for the code it issued, so the two
     * must match.
     */
    private static final String MOBILE = "13900009999";

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Step one reached from the start, with the code sent; the right code or another one typed. */
    private Register1Activity stepOne(boolean rightCode) {
        MainActivity main = openApp();
        main.findViewById(R.id.view_bottombar_mine).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        login.findViewById(R.id.login_register).performClick();
        Register1Activity step = next(login, Register1Activity.class);
        type(step, R.id.register_phone, MOBILE);
        step.findViewById(R.id.register_fscode).performClick();
        await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The second argument is passed as given. The wrong-code branch on the next line always
        // types something other than the issued code, "000000" unless that is the code, in which
        // case "000001".
        String code = server.smsCode(MOBILE, 1);
        type(step, R.id.register_code, rightCode ? code : code.equals("000000") ? "000001" : "000000");
        type(step, R.id.register_pass, "fresh123");
        ((CheckBox) step.findViewById(R.id.checkbox)).setChecked(true);
        // Taps register without waiting. stepTwo waits for the screen to finish, and the
        // wrong-code test polls for the toast instead.
        step.findViewById(R.id.register_ok).performClick();
        return step;
    }

    private static Register2Activity stepTwo(Register1Activity one) {
        // Step one finishes only once registration on it succeeds, so this wait must come before
        // looking for the next screen.
        await(one::isFinishing);
        Register2Activity step = next(one, Register2Activity.class);
        // Only the username, email and business-name fields are filled. The user type and address
        // are left to the caller, which lets withoutAUserTypeNothingIsSent confirm with the type
        // unset.
        type(step, R.id.reg2_yhm, "newpharmacy");
        type(step, R.id.reg2_email, "new@pharmacy.example");
        type(step, R.id.reg2_qymc, "New Pharmacy");
        return step;
    }

    /** Taps the row with the text in the list of the popup on screen, once it shows it. */
    private static void pick(int listId, String text) {
        // Takes the most recent popup, so the tap that opens or refills it must come just before
        // this call.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Waits until the text appears anywhere in the popup, since its rows may not be there when
        // the popup first shows.
        await(() -> shows(popup, text));
        RecyclerView rows = popup.findViewById(listId);
        // Only existing child views are searched, and each is cast to TextView. If no row matches,
        // nothing is tapped and the method returns without failing.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text.contentEquals(((TextView) rows.getChildAt(i)).getText())) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
    }

    @Test
    public void registersAPharmacyInThreeSteps() {
        Register2Activity two = stepTwo(stepOne(true));
        two.findViewById(R.id.reg2_yhlx).performClick();
        pick(R.id.hc_re, "Chain pharmacy");
        two.findViewById(R.id.reg2_shdz).performClick();
        // The address popup is chained: picking a province fills it with cities, and a city with
        // districts.
        pick(R.id.address_re, "North Province");
        // A second tap before the cities come picks nothing more.
        pick(R.id.address_re, "North Province");
        pick(R.id.address_re, "Lake City");
        pick(R.id.address_re, "Riverside District");
        // The address field joins the three picked names with single spaces.
        assertEquals("North Province Lake City Riverside District", ((TextView) two.findViewById(R.id.reg2_shdz)).getText().toString());
        type(two, R.id.reg2_xxshdz, "1 Market Street");
        two.findViewById(R.id.reg2_ok).performClick();
        // The next screen starts only after confirming step two gets its reply, so the test polls
        // for the started intent before calling next().
        await(() -> shadowOf(two).peekNextStartedActivity() != null);
        Register3Activity three = next(two, Register3Activity.class);
        await(() -> shows(three.getWindow().getDecorView(), "Drug trading licence"));
        ((RecyclerView) three.findViewById(R.id.reg3_re)).getChildAt(1).performClick();
        await(() -> shows(three.getWindow().getDecorView(), "Chain authorisation"));
        // The account is already signed in on step three, before going home.
        assertTrue(UserManager.isLoggedIn());
        three.findViewById(R.id.reg3_home).performClick();
        MainActivity main = next(three, MainActivity.class);
        // Idling the main looper lets pending fragment work run, so the home fragment tagged "1"
        // can be checked as visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("1").isVisible());

        // The new pharmacy's home, group-buy (with the sign-in task) and mine tabs.
        await(() -> shows(main.getWindow().getDecorView(), "Antibiotics"));
        main.findViewById(R.id.view_bottombar_pt).performClick();
        // On the group-buy tab the sign-in task view must become visible once its data arrives.
        await(() -> main.findViewById(R.id.act_main_sign_in).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.view_bottombar_mine).performClick();
        await(() -> shows(main.getWindow().getDecorView(), "New Pharmacy") && shows(main.getWindow().getDecorView(), "newpharmacy"));
    }

    @Test
    public void aWrongSmsCodeStaysOnStepOne() {
        Register1Activity one = stepOne(false);
        await(() -> "wrong SMS code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(one.isFinishing());
        // A null next intent means step one started no screen after the wrong code.
        assertNull(shadowOf(one).getNextStartedActivity());
    }

    @Test
    public void withoutAUserTypeNothingIsSent() {
        Register2Activity two = stepTwo(stepOne(true));
        two.findViewById(R.id.reg2_ok).performClick();
        // A missing user type is turned down on the device: the toast is read at once, no screen
        // starts, and no user is stored.
        assertEquals("请选择用户类型", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(two).getNextStartedActivity());
        assertFalse(UserManager.isLoggedIn());
    }
}
