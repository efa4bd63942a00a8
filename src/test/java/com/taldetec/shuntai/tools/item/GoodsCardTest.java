/*
 * Exercises goods cards across the home list, the goods list opened by a search, the add-to-cart
 * popup, the price view and the tag view. firstCard opens a fresh GoodsListActivity for a keyword
 * from a bare host Activity and lays out its list so the first card exists. popup returns the
 * content of the latest popup window only while it shows. The home test moves from a home card
 * through the popup to the cart badge and then to searched cards, so each later check reads cart
 * state that the earlier steps left on the server.
 */
package com.taldetec.shuntai.tools.item;

import static com.taldetec.shuntai.main.page_min.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;
import com.taldetec.shuntai.bean.base.PopAddBean;
import com.taldetec.shuntai.bean.common.GoodsWords;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.main.MainActivity;
import com.taldetec.shuntai.main.page_home.goods_list.GoodsAddPop;
import com.taldetec.shuntai.main.page_home.goods_list.GoodsListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Goods cards: adding to the cart from a card, its quantity rules, and when a card shows prices. */
public class GoodsCardTest extends ShopTestBase {

    /** The goods list the words find, as the search opens it; waits for its first card. */
    private static View firstCard(String words) {
        GoodsWords goodsWords = new GoodsWords();
        goodsWords.keyWords = words;
        // A bare Activity hosts start(), so the intent it fires can be taken from its shadow and
        // used to build the goods list screen.
        Activity context = Robolectric.buildActivity(Activity.class).get();
        GoodsListActivity.start(context, words, goodsWords);
        GoodsListActivity screen = Robolectric.buildActivity(GoodsListActivity.class,
                shadowOf(context).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.goods_list_view).findViewById(R.id.x_list_recycler);
        // Cards arrive after a load, so the wait makes sure the adapter has items before layout.
        await(() -> list.getAdapter().getItemCount() > 0);
        // Exact 1080 by 4000 specs give the list a real size. Without this layout the RecyclerView
        // has no child views and getChildAt(0) is null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A window that exists but has been dismissed counts as no popup, so a test can check that
        // a click left nothing showing.
        return window == null || !window.isShowing() ? null : window.getContentView();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addingFromAHomeGoodsCardPutsTheQuantityInTheCart() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = main.findViewById(R.id.view_bottombar_cart_num);
        // The badge reads 7 for the signed-in account's cart before anything is added.
        await(() -> "7".equals(badge.getText().toString()));
        await(() -> main.findViewById(R.id.home_bottom_re) != null
                && ((RecyclerView) main.findViewById(R.id.home_bottom_re)).getAdapter().getItemCount() == 10);
        RecyclerView goods = main.findViewById(R.id.home_bottom_re);
        // A very tall height lays out many rows at once, so the card can be found among the
        // children without scrolling.
        goods.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        goods.layout(0, 0, 1080, 40000);
        View card = null;
        // If several rows had this name the last would be kept, and if none has it, card stays
        // null and the next line fails.
        for (int i = 0; i < goods.getChildCount(); i++) {
            View row = goods.getChildAt(i).findViewById(R.id.home_but_name);
            if (row != null && "Medical Masks".equals(((TextView) row).getText().toString())) {
                card = goods.getChildAt(i);
            }
        }
        assertEquals("¥6.00", text(card, R.id.tv_price));
        card.findViewById(R.id.home_but_add).performClick();
        View pop = popup();
        // The popup opens at 1, and one press of add makes 2, which the goods list later shows as
        // x2.
        assertEquals("1", text(pop, R.id.pop_gadd_num));
        pop.findViewById(R.id.pop_gadd_add).performClick();
        pop.findViewById(R.id.pop_gadd_ok).performClick();

        // A new cart line: the cart badge counts it, and a goods list shows the two on the card.
        await(() -> "8".equals(badge.getText().toString()));
        // firstCard builds a new goods list on each call, so the count it shows comes back from
        // the cart as it now stands.
        assertEquals("x2", text(firstCard("Medical Masks"), R.id.view_gadd_num));

        // A goods the cart holds already (Amoxicillin x2) adds to its line.
        firstCard("Amoxicillin").findViewById(R.id.regmn_add_view).performClick();
        // The popup is confirmed without changing its count, and this takes the existing x2 line
        // to x3.
        popup().findViewById(R.id.pop_gadd_ok).performClick();
        await(() -> "x3".equals(text(firstCard("Amoxicillin"), R.id.view_gadd_num)));
        View amoxicillin = firstCard("Amoxicillin");
        // its card names its gift (label 4) and shows its original price beside the selling one
        assertTrue(texts(amoxicillin).contains("Buy 10 boxes, get 1 free"));
        assertEquals("¥15", text(amoxicillin, R.id.tv_price_cost));
        // the count stands whole above the add button, which shows its sign
        View count = amoxicillin.findViewById(R.id.view_gadd_num);
        ImageView button = amoxicillin.findViewById(R.id.view_gadd_cart);
        assertTrue(count.getBottom() <= button.getTop() && count.getRight() <= ((View) count.getParent()).getWidth());
        assertNotNull(button.getForeground());
        // Adding to an existing line leaves the badge at 8, because the badge counts cart lines
        // and not units.
        assertEquals("8", badge.getText().toString());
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
        // The count starts at 5, one whole pack.
        assertEquals("5", text(pop, R.id.pop_gadd_num));
        pop.findViewById(R.id.pop_gadd_add).performClick();
        assertEquals("10", text(pop, R.id.pop_gadd_num));
        // A further add would reach 15, above the stock of 12, so the count stays at 10.
        pop.findViewById(R.id.pop_gadd_add).performClick();
        assertEquals("10", text(pop, R.id.pop_gadd_num));
        pop.findViewById(R.id.pop_gadd_cut).performClick();
        // Two cuts go from 10 to 5 and then stay at 5, because the count does not fall below one
        // pack.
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
        // The bean allows prices and carries a selling price, yet with nobody signed in the price
        // field shows a label in place of 8.00.
        price.setData(bean);
        assertEquals("未登录", text(price, R.id.tv_price));

        // A second account of the test server signs in, and its card shows a status label where
        // the price would be.
        signIn("clinic1004", "lake1004");
        assertEquals("审核中", text(firstCard("Amoxicillin"), R.id.tv_price));
    }

    @Test
    public void aReusedCardShowsOnlyTheOneTagOfItsGoods() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsLeftView tags = new GoodsLeftView(screen);
        // The same view takes two goods in turn, as a recycled card does, so each setData must
        // hide what the previous call showed.
        tags.setData(new Gson().fromJson("{\"label\": [\"39\"]}", Goods.class));
        tags.setData(new Gson().fromJson("{\"label\": [\"34\"]}", Goods.class));
        // After the second goods only its own tag shows, and the other tag view checked here is
        // hidden.
        assertEquals(View.VISIBLE, tags.findViewById(R.id.left_goods_baopin).getVisibility());
        assertEquals(View.GONE, tags.findViewById(R.id.left_goods_jiangli).getVisibility());
        // With a ladanInfo discount the discount tag shows and the tag that label 34 showed is
        // hidden, so the discount wins over the label.
        tags.setData(new Gson().fromJson("{\"label\": [\"34\"], \"ladanInfo\": {\"discount\": 0.5}}", Goods.class));
        assertEquals(View.VISIBLE, tags.findViewById(R.id.left_goods_zk).getVisibility());
        assertEquals(View.GONE, tags.findViewById(R.id.left_goods_baopin).getVisibility());
    }

    @Test
    public void goodsOutOfStockShowNoPriceAndOpenNoPopup() {
        signIn();
        View card = firstCard("Vitamin C");
        assertEquals("缺货", text(card, R.id.tv_price));
        // The add button is clicked anyway, and popup() returning null shows that no window opened
        // or stayed showing.
        card.findViewById(R.id.regmn_add_view).performClick();
        assertNull(popup());
    }
}
