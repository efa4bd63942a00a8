package com.taldetec.shuntai.main_ywy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;
import com.taldetec.shuntai.bean.ywy.AuthGroup;
import com.taldetec.shuntai.tools.group_ywy.YwyGroupPop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

import convert.BeanConverter;

/** The salesman's group picker: groups or salesmen, never both. */
public class YwyGroupPickTest extends ShopTestBase {

    private static final String TREE = "{\"name\":\"North\",\"level\":0,"
            + "\"groups\":[{\"name\":\"North City\",\"level\":1,\"members\":[{\"name\":\"Wang\",\"level\":2}]}],"
            + "\"members\":[{\"name\":\"Sun\",\"level\":1}]}";

    @Test
    public void groupsAndSalesmenAreNotPickedTogether() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        YwyGroupPop pop = new YwyGroupPop(host, BeanConverter.fromJson(TREE, AuthGroup.class));
        Object[][] result = new Object[1][];
        pop.setOnViewChangeListener((code, args) -> result[0] = args);
        pop.show();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = pop.findView(R.id.list);
        shadowOf(list).populateItems();
        assertEquals(1, list.getCount());

        shadowOf(list).performItemClick(0);
        shadowOf(list).populateItems();
        assertEquals(3, list.getCount());
        row(list, 1).findViewById(R.id.iv_selected).performClick();
        shadowOf(list).populateItems();
        row(list, 2).findViewById(R.id.iv_selected).performClick();
        assertEquals("业务员组与业务员不能同时选择", ShadowToast.getTextOfLatestToast());
        pop.findView(R.id.tv_btn_ok).performClick();

        assertEquals(1, ((Set<?>) result[0][0]).size());
        assertTrue(((Set<?>) result[0][1]).isEmpty());
        assertEquals("North City", result[0][2]);
    }

    private static View row(ListView list, int position) {
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }
}
