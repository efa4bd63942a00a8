package com.taldetec.shuntai.main;

import static com.taldetec.shuntai.main.page_min.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;
import com.taldetec.shuntai.main.page_afront.LoginActivity;

import java.util.List;

import org.junit.Test;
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
    public void signedOutTheMineTabOpensTheLogin() {
        MainActivity main = openApp();
        main.findViewById(R.id.view_bottombar_mine).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
    }

    @Test
    public void signedOutTheHomeCardsShowNoPriceAndTheCartIsEmpty() {
        MainActivity main = openApp();
        await(() -> main.findViewById(R.id.home_bottom_re) != null
                && ((RecyclerView) main.findViewById(R.id.home_bottom_re)).getAdapter().getItemCount() == 10);
        RecyclerView cards = main.findViewById(R.id.home_bottom_re);
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 40000);
        List<String> texts = texts(cards);
        assertTrue(texts.toString(), texts.contains("未登录") && !texts.contains("x2") && !texts.contains("x12"));

        main.findViewById(R.id.view_bottombar_cart).performClick();
        await(() -> main.findViewById(R.id.cart_emp_view) != null && main.findViewById(R.id.cart_emp_view).isShown());
        TextView badge = main.findViewById(R.id.view_bottombar_cart_num);
        assertEquals("0", badge.getText().toString());
        assertFalse(badge.isShown());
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
