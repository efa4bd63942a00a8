/*
 * Drives the qualification screens from the mine tab and from the step after registering. Two
 * tests only check what the mine tab's entries show. The other two share addScreen: it signs in as
 * a second account, loads the config until the levels list is filled, opens the post-register
 * screen and fills the name and number of the add form. Sending the form then succeeds once a
 * picture is picked and its dialog has closed.
 */
package com.taldetec.shuntai.main.page_min.qual;

import static com.taldetec.shuntai.main.page_min.Screens.click;
import static com.taldetec.shuntai.main.page_min.Screens.mineTab;
import static com.taldetec.shuntai.main.page_min.Screens.open;
import static com.taldetec.shuntai.main.page_min.Screens.opened;
import static com.taldetec.shuntai.main.page_min.Screens.pickPicture;
import static com.taldetec.shuntai.main.page_min.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;
import com.taldetec.shuntai.main.MainActivity;
import com.taldetec.shuntai.main.page_afront.register.Register3Activity;
import com.taldetec.shuntai.main.page_min.qiye_img.QyDelActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.net.MallRepository;
import user.UserManager;

/** My qualifications, the company's, and adding one after registering. */
public class QualActivityTest extends ShopTestBase {

    @Test
    public void showsTheLicencesOfTheUserInfo() {
        signIn();
        click(mineTab(), "我的资质");
        QualActivity screen = opened(QualActivity.class);
        // containsAll ignores order and extra texts, so the check passes as long as both licences'
        // names and numbers appear somewhere on the screen.
        assertTrue(texts(screen.getWindow().getDecorView()).containsAll(
                Arrays.asList("Drug trading licence", "DT-1001", "Business licence", "BL-1001")));
    }

    @Test
    public void showsTheCompanyLicencePictures() {
        signIn();
        click(mineTab(), "企业资质");
        RecyclerView list = opened(QyDelActivity.class).findViewById(R.id.qy_img_list);
        // The adapter fills only after the pictures arrive, so the count is polled until it is 2
        // rather than read once.
        await(() -> list.getAdapter().getItemCount() == 2);
    }

    private QualAddActivity addScreen(String name) {
        signIn("pharmacy1002", "river1002");
        MallRepository.getInstance().fetchConfig();
        // fetchConfig answers later, so the levels are polled until they are non-empty before the
        // post-register screen is opened.
        await(() -> !UserManager.getLevels().isEmpty());
        Register3Activity registered = open(Register3Activity.class, Register3Activity::startAfterRegister);
        registered.findViewById(R.id.reg3_zzz).performClick();
        QualAddActivity screen = opened(QualAddActivity.class);
        ((EditText) screen.findViewById(R.id.qual_add_name)).setText(name);
        ((EditText) screen.findViewById(R.id.qual_add_no)).setText("GSP-1002");
        return screen;
    }

    @Test
    public void addsAQualificationWithItsPictureAfterRegistering() {
        QualAddActivity screen = addScreen("GSP certificate");
        pickPicture(screen.findViewById(R.id.qual_add_img));
        // The OK tap is held back until the latest dialog, shown while the picked picture is
        // handled, has closed.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        screen.findViewById(R.id.qual_add_ok).performClick();
        await(screen::isFinishing);
        // Once the form is sent, the add screen finishes and the next activity started is the main
        // screen.
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        await(() -> UserManager.getUserInfo().licence.size() == 1);
        assertEquals("GSP certificate", UserManager.getUserInfo().licence.get(0).name);
        // The stored licence image is an address under the server's upload path, which shows the
        // picked picture was sent along with the form.
        assertTrue(UserManager.getUserInfo().licence.get(0).img.startsWith("https://image.shop.example/upload/"));
    }

    @Test
    public void aQualificationWithoutItsPictureIsNotSent() {
        QualAddActivity screen = addScreen("GSP certificate");
        screen.findViewById(R.id.qual_add_ok).performClick();
        // With no picture, the click stops at the check: the screen stays open and the toast names
        // what is missing.
        assertFalse(screen.isFinishing());
        assertEquals("请上传资质图片", ShadowToast.getTextOfLatestToast());
    }
}
