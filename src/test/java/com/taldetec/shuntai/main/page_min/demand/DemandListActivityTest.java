/*
 * Covers posting a purchase request from the mine tab: the list screen's title-bar action opens
 * the add form, which is filled with valid values, given a photo and submitted. The add form is
 * rebuilt for each test through addScreen, which also keeps the mine tab's view in a field so list
 * can reopen the request list after submitting. Two tests change one field to an invalid value and
 * check that the form stays open and no success popup appears.
 */
package com.taldetec.shuntai.main.page_min.demand;

import static com.taldetec.shuntai.main.page_min.Screens.click;
import static com.taldetec.shuntai.main.page_min.Screens.mineTab;
import static com.taldetec.shuntai.main.page_min.Screens.opened;
import static com.taldetec.shuntai.main.page_min.Screens.pickPicture;
import static com.taldetec.shuntai.main.page_min.Screens.popupTexts;
import static com.taldetec.shuntai.main.page_min.Screens.texts;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;

import org.junit.Test;

/** Posting a purchase request with a photo and finding it in my purchase requests. */
public class DemandListActivityTest extends ShopTestBase {

    /**
     * Set by addScreen; list reads it, so list works only after addScreen has run in the same
     * test.
     */
    private View tab;

    private DemandAddActivity addScreen(String name) {
        signIn();
        tab = mineTab();
        click(tab, "我的求购");
        // The title bar's right-hand view on the list screen is what opens the add form.
        opened(DemandListActivity.class).findViewById(R.id.tv_title_right).performClick();
        // Each field gets a valid value here, so a test that changes a single field sees only that
        // field's effect.
        DemandAddActivity screen = opened(DemandAddActivity.class);
        ((EditText) screen.findViewById(R.id.et_name)).setText(name);
        ((EditText) screen.findViewById(R.id.et_company)).setText("Northstar Pharma");
        ((EditText) screen.findViewById(R.id.et_model)).setText("75mg x 10");
        ((TextView) screen.findViewById(R.id.tv_time)).setText("2027-01-31");
        ((EditText) screen.findViewById(R.id.et_num)).setText("20");
        ((EditText) screen.findViewById(R.id.et_price)).setText("35.5");
        return screen;
    }

    private View list() {
        // Taps the same menu entry again, opening a fresh list screen that loads the requests
        // after the post.
        click(tab, "我的求购");
        return opened(DemandListActivity.class).getWindow().getDecorView();
    }

    @Test
    public void addsARequestWithAPhotoAndListsIt() {
        DemandAddActivity screen = addScreen("Oseltamivir Capsules");
        RecyclerView photos = screen.findViewById(R.id.recycler);
        // The photo list's first cell holds the add button; pickPicture hands the screen one
        // picked image through it.
        pickPicture(photos.getChildAt(0).findViewById(R.id.re_prop_add));
        screen.findViewById(R.id.tv_btn_submit).performClick();
        // Success is shown in a popup, so the test waits for its text instead of checking that the
        // form closed.
        await(() -> popupTexts().contains("求购信息发布成功"));
        View list = list();
        await(() -> texts(list).contains("Oseltamivir Capsules"));
    }

    @Test
    public void aRequestWithoutNameIsNotSent() {
        // An empty name should stop the submit before any request is sent.
        DemandAddActivity screen = addScreen("");
        screen.findViewById(R.id.tv_btn_submit).performClick();
        assertFalse(screen.isFinishing());
        assertFalse(popupTexts().contains("求购信息发布成功"));
    }

    @Test
    public void aQuantityTooLargeToCountIsNotSent() {
        DemandAddActivity screen = addScreen("Oseltamivir Capsules");
        ((EditText) screen.findViewById(R.id.et_num)).setText("99999999999");
        screen.findViewById(R.id.tv_btn_submit).performClick();
        assertFalse(screen.isFinishing());
        assertFalse(popupTexts().contains("求购信息发布成功"));
    }
}
