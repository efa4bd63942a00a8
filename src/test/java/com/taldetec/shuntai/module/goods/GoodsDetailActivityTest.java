/*
 * Drives the goods detail screen under Robolectric against the backend that ShopTestBase exposes
 * as `server`: each test signs in, opens the screen either from a card in the launched app's home
 * list or through GoodsDetailActivity.start with a bare caller activity, then taps views and waits
 * until the screen or the account's JSON changes. The helpers share one pattern: tap idles the
 * main looper around each click, the inherited await is given the condition to wait for, and
 * popupView reads the last popup window Robolectric recorded. Cart, favourite and coupon checks
 * read the account's JSON arrays directly, so they show that the request reached the backend and
 * not only that the screen changed.
 */
package com.taldetec.shuntai.module.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import cart.adapter.CartGoodsAdapter;
import com.google.zxing.BinaryBitmap;
import com.luck.picture.lib.photoview.PhotoView;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;
import com.taldetec.shuntai.bean.cart_bean.BaseCartBean;
import com.taldetec.shuntai.bean.cart_bean.CartGoods;
import com.taldetec.shuntai.bean.home_bean.GoodsDetail;
import com.taldetec.shuntai.main.MainActivity;
import com.taldetec.shuntai.module.coupon.CouponActivity;
import com.taldetec.shuntai.module.goods.fragment.GoodFragment;
import com.taldetec.shuntai.ui.activits.CartActivity;
import com.youth.banner.Banner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import user.UserManager;

/**
 * The goods detail's jobs against the stand-in backend: first opened from its card on the home
 * tab of the launched app, then as the goods cards open it (GoodsDetailActivity.start); then the
 * price label and quantity rules the page rests on.
 */
public class GoodsDetailActivityTest extends ShopTestBase {

    /**
     * Serves only as the starter for GoodsDetailActivity.start; its shadow records each intent
     * started, and open and the not-for-sale test build the detail from that intent. JUnit 4 makes
     * a new test instance for each test method, so each test gets its own caller.
     */
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void opensTheDetailOfAGoodsFromItsCardOnTheHomeTab() {
        signIn();
        MainActivity main = openApp();
        // The home list fills asynchronously, so the wait covers both the view existing and the
        // adapter holding at least one card.
        await(() -> main.findViewById(R.id.home_bottom_re) != null
                && ((RecyclerView) main.findViewById(R.id.home_bottom_re)).getAdapter().getItemCount() > 0);
        RecyclerView cards = main.findViewById(R.id.home_bottom_re);
        // Robolectric creates no RecyclerView children until the list is measured and laid out;
        // the 40000-pixel height lets rows well below the first screen be bound, so the searched
        // card exists as a child.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 40000);
        // find searches depth first and returns the first card layout whose name text matches;
        // when none matches it returns null, and tap then fails on the null view.
        View card = find(cards, View.class, v -> v.getId() == R.id.home_but_lyout
                && "Amoxicillin Capsules".equals(text(v, R.id.home_but_name)));
        tap(card);
        GoodsDetailActivity activity = next(main, GoodsDetailActivity.class);
        // The goods detail loads in the fragment after the activity is set up, so its labels are
        // read only once getGoodsDetail is non-null.
        await(() -> fragment(activity).getGoodsDetail() != null);
        assertEquals("Amoxicillin Capsules", text(activity, R.id.tv_name));
        assertEquals("¥12.50", text(activity, R.id.tv_price));
        // The sale price shows two decimals while the cost price shows none, so the two labels are
        // formatted differently.
        assertEquals("¥15", text(activity, R.id.tv_price_cost));
        assertEquals("500", text(activity, R.id.tv_stock));
        assertEquals("50", text(activity, R.id.tv_maxBuy));
        // The recommendation and detail sections become visible after loads of their own, separate
        // from the goods detail awaited above.
        await(() -> activity.findViewById(R.id.ll_recommend).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.detail_lyout).getVisibility() == View.VISIBLE);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_recommend)).getAdapter().getItemCount());
        Banner banner = activity.findViewById(R.id.v_banner);
        // Banner keeps its pages in a ViewPager2, whose first child is its inner RecyclerView;
        // that view's first child is the first image page, and tapping it opens a popup whose
        // fd_img is a zoomable PhotoView.
        tap(((RecyclerView) banner.getViewPager2().getChildAt(0)).getChildAt(0));
        assertTrue(popupView(R.id.fd_img) instanceof PhotoView);
        tap(activity.findViewById(R.id.rb_2));
        // With v -> true, find returns the first RecyclerView under the fragment container; its
        // count is awaited because the list loads after rb_2 switches the content.
        RecyclerView related = find(activity.findViewById(R.id.fragment_content), RecyclerView.class, v -> true);
        await(() -> related.getAdapter().getItemCount() == 2);
    }

    @Test
    public void addsTheChosenQuantityToTheCartWhichThenShowsIt() {
        signIn();
        GoodsDetailActivity activity = open(120);
        // Goods 120 starts at 10 and one add step raises it by 10, the pack size the quantity test
        // relies on.
        assertEquals("10", text(activity, R.id.et_num_in));
        tap(activity.findViewById(R.id.iv_btn_add));
        assertEquals("20", text(activity, R.id.et_num_in));
        tap(activity.findViewById(R.id.gdel_ok));
        // cartNumber is 0 until the cart line exists, so this waits for both the backend line and
        // the cart badge on the add button to reach 20.
        await(() -> cartNumber(120) == 20 && "20".equals(text(activity, R.id.gdel_ok_num)));
        tap(activity.findViewById(R.id.tv_cart));
        // The cart screen is built from the intent tv_cart started; getNextStartedActivity removes
        // that intent from the shadow's queue.
        Activity cart = Robolectric.buildActivity(CartActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get();
        // cartRows reads the adapter's data rather than bound views, so the cart list needs no
        // layout.
        await(() -> cartRows(cart).contains("Paracetamol Tablets"));
    }

    @Test
    public void favouritesAndUnfavouritesTheGoods() {
        signIn();
        GoodsDetailActivity activity = open(101);
        tap(activity.findViewById(R.id.tv_collect));
        // JsonArray.contains compares with equals, so a JsonPrimitive of 101 matches the stored
        // goods id; the fragment's favoriteStatus reaching 1 shows that the page took up the
        // change too.
        await(() -> server.account().getAsJsonArray("favorites").contains(new JsonPrimitive(101))
                && fragment(activity).getGoodsDetail().getFavoriteStatus() == 1);
        // A second tap on the same view removes the goods from the favourites; only the backend
        // array is checked.
        tap(activity.findViewById(R.id.tv_collect));
        await(() -> !server.account().getAsJsonArray("favorites").contains(new JsonPrimitive(101)));
    }

    @Test
    public void listsTheViewedGoodsAndOpensOneOfThem() {
        signIn();
        // Opening 103 and then 101 puts both goods in the viewed history, with 101 as the newer
        // view.
        open(103);
        GoodsDetailActivity activity = open(101);
        tap(activity.findViewById(R.id.gdel_title_ls));
        RecyclerView list = popupView(R.id.view_ls_re);
        await(() -> list.getAdapter().getItemCount() > 0);
        list.layout(0, 0, 1000, 5000);
        // The first row is a date header holding today's date as LocalDate.toString formats it
        // (yyyy-MM-dd); the goods rows follow, newest view first.
        assertEquals(LocalDate.now().toString(), text(list.getChildAt(0), R.id.re_ls_title));
        assertEquals("Amoxicillin Capsules", text(list.getChildAt(1), R.id.re_ls_name));
        assertEquals("Ibuprofen Capsules", text(list.getChildAt(2), R.id.re_ls_name));
        tap(list.getChildAt(0));
        // peekNextStartedActivity does not consume, so this shows that the header tap started
        // nothing.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        tap(list.getChildAt(2));
        // The third row is the goods opened first, so its tap starts a detail whose goodsId extra
        // is 103.
        assertEquals(103, shadowOf(activity).getNextStartedActivity().getIntExtra("goodsId", -1));
    }

    /**
     * Native graphics give bitmaps real pixels, which both the QR decode and the PNG header check
     * below need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sharesTheCardImageAndTheLinkOfTheGoods() throws Exception {
        signIn();
        GoodsDetailActivity activity = open(101);
        // The read permission is granted before the share popup opens, so the later save runs
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(activity.findViewById(R.id.gdel_title_fx));
        ImageView qr = popupView(R.id.pop_delse_ewm);
        // The QR image is set after the popup shows, so the check waits until the drawable is a
        // bitmap.
        await(() -> qr.getDrawable() instanceof BitmapDrawable);
        assertEquals("https://appweb.shop.example/#/sharePage?goodsId=101", decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The shadow content resolver hands this stream to whoever opens the given URI for
        // writing; the URI is row 1 of the external images collection, where the saved image is
        // expected to land.
        shadowOf(activity.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        tap(popupView(R.id.pop_delse_cxc));
        await(() -> saved.size() > 0);
        // A PNG file starts with one non-ASCII byte followed by the letters PNG, so bytes 1 to 3
        // show that the bitmap was compressed as PNG.
        assertEquals("PNG", new String(saved.toByteArray(), 1, 3, StandardCharsets.US_ASCII));
    }

    @Test
    public void addsTheGoodsToAnotherShopOfTheOwnerThenReloads() {
        signIn();
        GoodsDetailActivity activity = open(120);
        // The section for the owner's other shops appears only after its own load, so it is
        // awaited before the tap.
        await(() -> activity.findViewById(R.id.del_shop_view).getVisibility() == View.VISIBLE);
        // The reference is kept so that the identity check below can tell when a reload has
        // replaced the detail object.
        GoodsDetail shown = fragment(activity).getGoodsDetail();
        tap(activity.findViewById(R.id.shoply_lyout));
        LinearLayout shops = popupView(R.id.gdel_shop_lyout);
        // The popup lists one row per other shop of the owner; this account has exactly one.
        assertEquals(1, shops.getChildCount());
        assertEquals("pharmacy1002", text(shops.getChildAt(0), R.id.add_shop_name));
        tap(shops.getChildAt(0).findViewById(R.id.add_shop_addcart));
        await(() -> fragment(activity).getGoodsDetail() != shown);
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.tl_content)).getChildCount());
        // Adding for another shop leaves no plain line for goods 120 in the signed-in account's
        // own cart.
        assertNull(cartLine(120));
        switchTo("pharmacy1002", "river1002");
        // After switching to the other shop's account, the add button's badge on goods 120 shows
        // the default quantity of 10 that was added for it.
        assertEquals("10", text(open(120), R.id.gdel_ok_num));
    }

    @Test
    public void anEmptyQuantityForAnotherShopLeavesNoSpinnerUp() {
        signIn();
        GoodsDetailActivity activity = open(120);
        await(() -> activity.findViewById(R.id.del_shop_view).getVisibility() == View.VISIBLE);
        tap(activity.findViewById(R.id.shoply_lyout));
        LinearLayout shops = popupView(R.id.gdel_shop_lyout);
        ((EditText) shops.getChildAt(0).findViewById(R.id.add_shop_num)).setText("");
        tap(shops.getChildAt(0).findViewById(R.id.add_shop_addcart));
        // The check fails only if a dialog exists and is still showing, so having no dialog at all
        // also passes.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void takesACouponFromTheDetailPage() {
        signIn();
        GoodsDetailActivity activity = open(101);
        RecyclerView coupons = activity.findViewById(R.id.re_cop_re);
        // The coupon strip on the detail loads separately and may have no adapter yet when the
        // goods detail arrives.
        await(() -> coupons.getAdapter() != null && coupons.getAdapter().getItemCount() > 0);
        tap(activity.findViewById(R.id.re_cop_okt));
        CouponActivity centre = Robolectric.buildActivity(CouponActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView list = centre.findViewById(R.id.coupon_re);
        await(() -> list.getAdapter().getItemCount() > 0);
        // The coupon's index in the backend array doubles as the adapter position, so this assumes
        // the coupon list keeps the backend's order; a missing id gives -1 and the view holder
        // lookup below then returns null.
        int untaken = position(server.account().getAsJsonArray("coupons"), 502);
        // A measure spec of 0 is UNSPECIFIED with size 0; measuring before layout makes the list
        // bind rows so that findViewHolderForAdapterPosition can find one.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        tap(list.findViewHolderForAdapterPosition(untaken).itemView);
        // The same array index is read back; received turning to 1 shows that the tap took the
        // coupon.
        await(() -> server.account().getAsJsonArray("coupons").get(untaken).getAsJsonObject()
                .get("received").getAsInt() == 1);
    }

    /** Rule: the price shows once signed in and approved, a VIP's as member price, none out of stock. */
    @Test
    public void priceLabelFollowsTheAccountAndTheStock() {
        // No sign-in has happened yet in this test, so this opening reads the signed-out price
        // label.
        assertEquals("未登录", text(open(107), R.id.tv_price));
        // switchTo drops the current token before signing in, so each later open reads the price
        // label of the new account.
        switchTo("clinic1004", "lake1004");
        assertEquals("审核中", text(open(101), R.id.tv_price));
        switchTo("pharmacy1003", "hill1003");
        GoodsDetailActivity vip = open(101);
        assertEquals("会员价", text(vip, R.id.tv_prcie_txt));
        // The VIP account sees a different price caption and ¥11.80, where the account that signIn
        // uses sees ¥12.50 for the same goods 101.
        assertEquals("¥11.80", text(vip, R.id.tv_price));
        // Goods 102 has no stock, so even the VIP account gets the out-of-stock label in place of
        // a price.
        assertEquals("缺货", text(open(102), R.id.tv_price));
    }

    /** Rule: the quantity goes in whole medium packs, from one pack up to the purchase limit. */
    @Test
    public void quantityStaysInWholePacksUpToTheLimit() {
        signIn();
        GoodsDetailActivity activity = open(120);
        // At 10, one pack, a cut step leaves the quantity unchanged, since one pack is the floor.
        tap(activity.findViewById(R.id.iv_btn_cut));
        assertEquals("10", text(activity, R.id.et_num_in));
        ((EditText) activity.findViewById(R.id.et_num_in)).setText("95");
        tap(activity.findViewById(R.id.iv_btn_add));
        // 95 is not a whole pack; one add step ends at 100, which is both a whole pack and, as the
        // 250 case below shows, the limit for goods 120.
        assertEquals("100", text(activity, R.id.et_num_in));
        ((EditText) activity.findViewById(R.id.et_num_in)).setText("250");
        activity.findViewById(R.id.gdel_ok).performClick();
        // The 250 typed above the limit reaches the backend as 100.
        await(() -> cartNumber(120) == 100);
    }

    @Test
    public void closesWhenTheGoodsIsNotForSale() {
        signIn();
        // Goods 999 is not for sale; the detail finishes itself once its load answers, which the
        // wait below detects.
        GoodsDetailActivity.start(caller, 999);
        GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        await(activity::isFinishing);
    }

    /** Opens the detail of the goods as a goods card does and waits until it has loaded. */
    private GoodsDetailActivity open(int goodsId) {
        GoodsDetailActivity.start(caller, goodsId);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        // open returns only after the fragment holds the detail, so callers can read labels at
        // once.
        await(() -> fragment(activity).getGoodsDetail() != null);
        return activity;
    }

    /** Signs out, then in as another account. */
    private static void switchTo(String username, String password) {
        UserManager.updateToken("");
        signIn(username, password);
    }

    private static GoodFragment fragment(GoodsDetailActivity activity) {
        // The detail's content is a GoodFragment hosted in the fragment_content container.
        return (GoodFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    /** The view of that id in the popup shown last, once it shows. */
    private static <T extends View> T popupView(int id) {
        // The popup can exist before it shows, and its content before the view with that id is
        // inflated, so all three conditions are awaited before the lookup.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id) != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the view once the app's click guards (a double tap counts once) let it through. */
    private static void tap(View view) {
        // Idling one second before the click lets time pass since any previous tap; idling one
        // second after runs the work the click posted, delayed or not, before the test reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The names of the goods rows the cart screen lists. */
    private static List<String> cartRows(Activity cart) {
        List<String> names = new ArrayList<>();
        // The cart screen holds other RecyclerViews as well, so the goods list is picked by its
        // adapter type.
        RecyclerView rows = find(cart.getWindow().getDecorView(), RecyclerView.class, v -> v.getAdapter() instanceof CartGoodsAdapter);
        for (BaseCartBean row : ((CartGoodsAdapter) rows.getAdapter()).getData()) {
            // The adapter's data mixes kinds of rows, and only CartGoods rows add a name.
            if (row.baseBean instanceof CartGoods) {
                names.add(((CartGoods) row.baseBean).getName());
            }
        }
        return names;
    }

    private static <T extends View> T find(View view, Class<T> type, Predicate<T> test) {
        // The view itself is tested first and then its children in order, so the first match in
        // depth-first pre-order wins.
        if (type.isInstance(view) && test.test(type.cast(view))) {
            return type.cast(view);
        }
        // The instanceof check in the loop condition makes leaf views skip the loop and return
        // null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The signed-in account's cart line of the goods (plain type 0), or null. */
    private JsonObject cartLine(int goodsId) {
        for (JsonElement line : server.account().getAsJsonArray("cart")) {
            JsonObject row = line.getAsJsonObject();
            // Lines of other types are skipped, so a goods id with only a non-plain line reads as
            // absent.
            if (row.get("goodsId").getAsInt() == goodsId && row.get("type").getAsInt() == 0) {
                return row;
            }
        }
        return null;
    }

    private double cartNumber(int goodsId) {
        JsonObject line = cartLine(goodsId);
        // An absent line counts as 0, so awaits on a positive number keep waiting until the line
        // exists.
        return line == null ? 0 : line.get("number").getAsDouble();
    }

    private static int position(com.google.gson.JsonArray rows, int id) {
        // Returns the first index with that id, or -1 when none has it.
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getAsJsonObject().get("id").getAsInt() == id) {
                return i;
            }
        }
        return -1;
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // getPixels fills the array row by row, with a stride equal to the width, as
        // RGBLuminanceSource expects.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns the luminance into black and white; QRCodeReader throws when it
        // finds no code, which the throws clause passes on to the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }
}
