/*
 * Sends feedback from the mine tab: the form is filled, a type is chosen from a popup, a photo is
 * attached and the feedback is submitted. The mine tab's view is kept in a field so the message
 * screen can be opened from the same tab afterwards, where the sent text should appear. A second
 * test submits without a type and checks that the form refuses it.
 */
package com.taldetec.shuntai.main.page_min.feed;

import static com.taldetec.shuntai.main.page_min.Screens.click;
import static com.taldetec.shuntai.main.page_min.Screens.mineTab;
import static com.taldetec.shuntai.main.page_min.Screens.opened;
import static com.taldetec.shuntai.main.page_min.Screens.pickPicture;
import static com.taldetec.shuntai.main.page_min.Screens.popup;
import static com.taldetec.shuntai.main.page_min.Screens.popupTexts;
import static com.taldetec.shuntai.main.page_min.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;
import com.taldetec.shuntai.main.page_min.msg.MsgActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Sending feedback with a photo, and reading it back among the messages. */
public class NewFeedbackActivityTest extends ShopTestBase {

    /**
     * Set by filled and reused to open the messages from the tab that started the feedback screen.
     */
    private View tab;

    /**
     * Fills the phone and content fields only; the type is left unset, which the second test
     * relies on.
     */
    private NewFeedbackActivity filled() {
        signIn();
        tab = mineTab();
        click(tab, "意见反馈");
        NewFeedbackActivity screen = opened(NewFeedbackActivity.class);
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800001001");
        ((EditText) screen.findViewById(R.id.et_content)).setText("The parcel came two days late");
        return screen;
    }

    @Test
    public void sendsFeedbackWithAPhotoAndListsItAmongTheMessages() {
        NewFeedbackActivity screen = filled();
        // The type button opens a popup list, and the chosen label is copied onto the button's
        // text.
        screen.findViewById(R.id.ll_btn_type).performClick();
        click(popup(), "物流状况");
        assertEquals("物流状况", ((TextView) screen.findViewById(R.id.tv_btn_text)).getText().toString());
        RecyclerView photos = screen.findViewById(R.id.recycler);
        pickPicture(photos.getChildAt(0).findViewById(R.id.re_prop_add));
        screen.findViewById(R.id.tv_btn_submit).performClick();
        // The success text shows in a popup, so the test waits for it rather than for the screen
        // to close.
        await(() -> popupTexts().contains("反馈发送成功"));

        // Tapping the top message icon on the kept tab opens the messages, where the feedback is
        // read back.
        tab.findViewById(R.id.minn_top_msg).performClick();
        View messages = opened(MsgActivity.class).getWindow().getDecorView();
        await(() -> texts(messages).contains("The parcel came two days late"));
    }

    @Test
    public void feedbackNeedsAType() {
        NewFeedbackActivity screen = filled();
        // With no type chosen, submitting only shows a toast and the screen stays open.
        screen.findViewById(R.id.tv_btn_submit).performClick();
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
