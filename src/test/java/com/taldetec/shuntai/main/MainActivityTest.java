package com.taldetec.shuntai.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;
import com.taldetec.shuntai.main.page_afront.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import user.UserManager;

/** The start: the launcher's main screen, its tabs and leaving it. */
public class MainActivityTest extends ShopTestBase {

    private static Fragment tab(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void opensOnTheHomeTabWithTheBackendsHomePage() {
        MainActivity main = openApp();
        await(() -> shows(main.getWindow().getDecorView(), "Antibiotics"));
        assertTrue(tab(main, "1").isVisible());
        assertTrue(main.findViewById(R.id.view_bottombar_home).isSelected());
    }

    @Test
    public void eachTabShowsItsFirstScreen() {
        signIn();
        MainActivity main = openApp();
        int[] bar = {R.id.view_bottombar_cate, R.id.view_bottombar_icon_img, R.id.view_bottombar_cart,
                R.id.view_bottombar_pt, R.id.view_bottombar_home, R.id.view_bottombar_mine};
        String[] tags = {"2", "3", "4", "5", "1", "6"};
        String[] fragments = {"CategoryFragment", "PromotionWebFragment", "CartFragment", "PtFragment",
                "HomeFragment", "MineFragment"};
        for (int i = 0; i < bar.length; i++) {
            main.findViewById(bar[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = tab(main, tags[i]);
            assertEquals(fragments[i], shown.getClass().getSimpleName());
            assertTrue(shown.isVisible());
        }
        await(() -> shows(tab(main, "6").requireView(), "Riverside Pharmacy"));
    }

    @Test
    public void aFreshMainScreenOpensOnTheTabItIsAskedFor() {
        signIn();
        for (int current = 0; current < 6; current++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("current", current);
            ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            for (int tag = 1; tag <= 6; tag++) {
                Fragment shown = tab(screen.get(), String.valueOf(tag));
                assertEquals(tag == current + 1, shown != null && shown.isVisible());
            }
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void signedOutTheMineTabOpensTheLogin() {
        MainActivity main = openApp();
        main.findViewById(R.id.view_bottombar_mine).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
    }

    @Test
    public void signedOutBackTwiceLeavesTheApp() {
        MainActivity main = openApp();
        main.onBackPressed();
        assertEquals("再点击一次，退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void signedInTheStartLoadsTheAccountAndTheCartCount() {
        signIn();
        MainActivity main = openApp();
        TextView badge = main.findViewById(R.id.view_bottombar_cart_num);
        await(() -> badge.isShown() && UserManager.getLevels().size() == 3);
        assertEquals(String.valueOf(7), badge.getText().toString());
    }
}
