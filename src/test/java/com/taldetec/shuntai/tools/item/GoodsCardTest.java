package com.taldetec.shuntai.tools.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;
import com.taldetec.shuntai.bean.base.PopAddBean;
import com.taldetec.shuntai.bean.common.GoodsWords;
import com.taldetec.shuntai.main.page_home.goods_list.GoodsAddPop;
import com.taldetec.shuntai.main.page_home.goods_list.GoodsListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Goods cards: adding to the cart from a card, its quantity rules, and when a card shows prices. */
public class GoodsCardTest extends ShopTestBase {

    /** The goods list the words find, as the search opens it; waits for its first card. */
    private static View firstCard(String words) {
        GoodsWords goodsWords = new GoodsWords();
        goodsWords.keyWords = words;
        Activity context = Robolectric.buildActivity(Activity.class).get();
        GoodsListActivity.start(context, words, goodsWords);
        GoodsListActivity screen = Robolectric.buildActivity(GoodsListActivity.class,
                shadowOf(context).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.goods_list_view).findViewById(R.id.x_list_recycler);
        await(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window == null || !window.isShowing() ? null : window.getContentView();
    }

    @Test
    public void addingFromACardPutsTheQuantityInTheCart() {
        signIn();
        View card = firstCard("Amoxicillin");
        assertEquals("¥12.50", text(card, R.id.tv_price));
        // The seeded cart already holds two boxes.
        assertEquals("x2", text(card, R.id.view_gadd_num));
        card.findViewById(R.id.regmn_add_view).performClick();
        View pop = popup();
        assertEquals("1", text(pop, R.id.pop_gadd_num));
        pop.findViewById(R.id.pop_gadd_add).performClick();
        pop.findViewById(R.id.pop_gadd_ok).performClick();
        await(() -> "x4".equals(text(card, R.id.view_gadd_num)));

        // The cart now holds two more: a new list of the same goods counts them on the card.
        assertEquals("x4", text(firstCard("Amoxicillin"), R.id.view_gadd_num));
    }

    @Test
    public void thePopupStepsInWholePacksBetweenOnePackAndTheStock() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        PopAddBean bean = new PopAddBean();
        bean.name = "Cotton swabs";
        bean.quantity = 12;
        bean.stockNum = 12;
        bean.packages = 5;
        new GoodsAddPop(screen, bean).show();
        View pop = popup();
        assertEquals("5", text(pop, R.id.pop_gadd_num));
        pop.findViewById(R.id.pop_gadd_add).performClick();
        assertEquals("10", text(pop, R.id.pop_gadd_num));
        pop.findViewById(R.id.pop_gadd_add).performClick();
        assertEquals("10", text(pop, R.id.pop_gadd_num));
        pop.findViewById(R.id.pop_gadd_cut).performClick();
        pop.findViewById(R.id.pop_gadd_cut).performClick();
        assertEquals("5", text(pop, R.id.pop_gadd_num));
    }

    @Test
    public void pricesShowOnlyToASignedInApprovedAccount() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsPriceView price = new GoodsPriceView(screen);
        PopAddBean bean = new PopAddBean();
        bean.quantity = 10;
        bean.priceEnable = true;
        bean.sellingPrice = "8.00";
        price.setData(bean);
        assertEquals("未登录", text(price, R.id.tv_price));

        signIn("clinic1004", "lake1004");
        assertEquals("审核中", text(firstCard("Amoxicillin"), R.id.tv_price));
    }

    @Test
    public void goodsOutOfStockShowNoPriceAndOpenNoPopup() {
        signIn();
        View card = firstCard("Vitamin C");
        assertEquals("缺货", text(card, R.id.tv_price));
        card.findViewById(R.id.regmn_add_view).performClick();
        assertNull(popup());
    }
}
