package com.taldetec.shuntai.main.page_min.fanli_del;

import static com.taldetec.shuntai.main.page_min.Screens.mineTab;
import static com.taldetec.shuntai.main.page_min.Screens.opened;
import static com.taldetec.shuntai.main.page_min.Screens.texts;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;

import java.util.Arrays;

import org.junit.Test;

/** Rebate statements: by order (the account's rebate type 1, from the mine tab) and by month. */
public class FanliActivityTest extends ShopTestBase {

    @Test
    public void showsTheRebateOfEachOrderAndSearchesByNumber() {
        signIn();
        mineTab().findViewById(R.id.minn_fl_lyout).performClick();
        FanliBynoActivity screen = opened(FanliBynoActivity.class);
        View root = screen.getWindow().getDecorView();
        await(() -> texts(root).containsAll(Arrays.asList("SO202405280001", "SO202406150002", "8.70")));
        ((EditText) screen.findViewById(R.id.fanli_edt_ddh)).setText("0602");
        screen.findViewById(R.id.fanli_ok).performClick();
        await(() -> !texts(root).contains("SO202405280001"));
        assertTrue(texts(root).containsAll(Arrays.asList("SO202406020003", "4.50")));
    }

    @Test
    public void sumsTheRebatesByMonthForAnAccountRebatedMonthly() {
        server.account().getAsJsonObject("home").getAsJsonObject("user_info").addProperty("rebateType", 3);
        signIn();
        mineTab().findViewById(R.id.minn_fl_lyout).performClick();
        View root = opened(FanliBymonthActivity.class).getWindow().getDecorView();
        await(() -> texts(root).containsAll(Arrays.asList("2024-06", "2024-05", "7.50", "1.20", "8.70")));
    }
}
