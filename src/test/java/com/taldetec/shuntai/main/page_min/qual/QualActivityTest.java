package com.taldetec.shuntai.main.page_min.qual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;
import com.taldetec.shuntai.main.page_min.qiye_img.QyDelActivity;

import org.junit.Test;

import user.UserManager;

import static com.taldetec.shuntai.main.page_min.Screens.open;
import static com.taldetec.shuntai.main.page_min.Screens.texts;

/** My qualifications and the company's. */
public class QualActivityTest extends ShopTestBase {

    @Test
    public void showsTheLicencesOfTheUserInfo() {
        signIn();
        QualActivity screen = open(QualActivity.class,
                host -> QualActivity.start(host, UserManager.getUserInfo().licence));
        assertTrue(texts(screen.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("Drug trading licence", "DT-1001", "Business licence", "BL-1001")));
    }

    @Test
    public void showsTheCompanyLicencePictures() {
        signIn();
        QyDelActivity screen = open(QyDelActivity.class, QyDelActivity::start);
        RecyclerView list = screen.findViewById(R.id.qy_img_list);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
