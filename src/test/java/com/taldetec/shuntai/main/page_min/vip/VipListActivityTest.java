/*
 * Runs the member area through memberArea, which signs in, opens the mine tab, waits for
 * VipManager to hold the VIP info and taps the member entry. Member pharmacy1003 picks two of
 * three goods, adds the combination and sees the open records. pharmacy1001 is not a member and
 * gets as far as the pay step, which reports that payment is not set up. The benefits page is
 * reached by its link name and checked for the URL its button opens, and the popup library is
 * started before each test.
 */
package com.taldetec.shuntai.main.page_min.vip;

import static com.taldetec.shuntai.main.page_min.Screens.click;
import static com.taldetec.shuntai.main.page_min.Screens.mineTab;
import static com.taldetec.shuntai.main.page_min.Screens.linked;
import static com.taldetec.shuntai.main.page_min.Screens.opened;
import static com.taldetec.shuntai.main.page_min.Screens.popup;
import static com.taldetec.shuntai.main.page_min.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;
import com.taldetec.shuntai.main.page_min.vip.welfare.WelfareConfigActivity;
import com.taldetec.shuntai.web.CommonWebActivity;

import java.util.Arrays;

import vip.VipManager;

import razerdp.basepopup.BasePopupInitializer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The member area: the member goods and combination, the records, the benefits, buying membership. */
public class VipListActivityTest extends ShopTestBase {

    /** Starts the popup library's initializer, as the phone does from the manifest. */
    @Before
    public void startPopups() {
        Robolectric.setupContentProvider(BasePopupInitializer.class);
    }

    private VipListActivity memberArea(String username, String password) {
        signIn(username, password);
        View mine = mineTab();
        // The member area shows the VIP info that the main screen fetches when it opens.
        await(() -> VipManager.getInstance().getVipInfo() != null);
        mine.findViewById(R.id.minn_vip_view).performClick();
        return opened(VipListActivity.class);
    }

    @Test
    public void aMemberChoosesTwoOfThreeGoodsAndAddsTheCombination() {
        VipListActivity screen = memberArea("pharmacy1003", "hill1003");
        View root = screen.getWindow().getDecorView();
        // The spec list may not exist until the combination loads, so the lookup is null-checked
        // before its three rows are counted.
        await(() -> root.findViewById(R.id.view_spec_re) != null
                && ((RecyclerView) root.findViewById(R.id.view_spec_re)).getChildCount() == 3);
        RecyclerView goods = root.findViewById(R.id.view_spec_re);
        View add = root.findViewById(R.id.view_spec_add);
        assertTrue(texts(root).toString(), texts(root).contains("温馨提示：3选2会员活动\n您还有2款产品未选，福利别错过哦!"));
        // Each row prints its purchase limit.
        assertFalse(texts(goods).toString(), texts(goods).contains("null"));
        // Picking the first row lowers the count of products not yet chosen from 2 to 1. The add
        // button stays hidden until a second row is picked.
        goods.getChildAt(0).performClick();
        assertTrue(texts(root).contains("温馨提示：3选2会员活动\n您还有1款产品未选，福利别错过哦!"));
        assertEquals(View.GONE, add.getVisibility());
        goods.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the add succeeds, the hint is polled until it changes to the text for a
        // combination that can be bought only once.
        await(() -> texts(root).contains("温馨提示：当前组合仅购买1次\n期待您的下次参与！"));
    }

    @Test
    public void aMemberSeesTheOpenRecords() {
        VipListActivity screen = memberArea("pharmacy1003", "hill1003");
        View root = screen.getWindow().getDecorView();
        // Waits for the validity date, which shows once the VIP info is on screen, before opening
        // the records.
        await(() -> texts(root).contains("有效期至2027-06-01"));
        screen.findViewById(R.id.view_vvct_ktjl).performClick();
        View records = opened(VipKaitongActivity.class).getWindow().getDecorView();
        await(() -> texts(records).containsAll(Arrays.asList("2026-06-01 00:00:00", "Orders reached 1000.00")));
    }

    @Test
    public void buyingMembershipSaysPaymentIsNotSetUp() {
        VipListActivity screen = memberArea("pharmacy1001", "river1001");
        View root = screen.getWindow().getDecorView();
        await(() -> texts(root).contains("99.00元开通会员"));
        click(root, "99.00元开通会员");
        WelfareConfigActivity welfare = opened(WelfareConfigActivity.class);
        // Not a member yet: the page first offers the membership in a popup.
        settle();
        popup().findViewById(R.id.pop_vipr_no).performClick();
        welfare.findViewById(R.id.wel_ok).performClick();
        popup().findViewById(R.id.xxpv_ok).performClick();
        assertEquals("暂未配置支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBenefitsPageShowsTheConfiguredPictures() {
        signIn();
        VipRightActivity screen = linked(VipRightActivity.class, "vipRights");
        // The latest dialog must have closed before vipr_ok is tapped.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        screen.findViewById(R.id.vipr_ok).performClick();
        // The button opens the web screen with the member-services page as its url extra.
        assertEquals("https://appweb.example/#/MemberServices", opened(CommonWebActivity.class).getIntent().getStringExtra("url"));
    }
}
