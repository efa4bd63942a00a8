package cart;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.base.xxbase.BaseLitsViewGroup;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.cart_bean.BaseCartBean;
import com.taldetec.shuntai.bean.cart_bean.CartGoods;
import com.taldetec.shuntai.bean.cart_bean.CartItem;
import com.taldetec.shuntai.bean.cart_bean.CartPrice;
import com.taldetec.shuntai.bean.cart_bean.CartZhInfoBean;
import com.taldetec.shuntai.bean.cart_bean.CheckGoods;
import com.taldetec.shuntai.bean.cart_bean.ChoiceGoods;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.MoneyMath;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRequests;
import net.RequestModel;
import request.RequestCallback;

/**
 * The cart's rows and the requests that change the cart. The cart list hands its rows here after
 * each load (row types: 1 goods, 2 combination, 3 group title, 4 invalid goods, 5 pack); a change
 * goes to the backend and then the list loads again, so amounts and totals on screen are the
 * backend's. Selection, the price of the selected lines and the lines to settle are read from the
 * rows.
 */
public class CartManager {

    private static List<BaseCartBean> cartList = new ArrayList<>();
    private static BaseLitsViewGroup listView;

    public static void bindListView(BaseLitsViewGroup view) {
        listView = view;
    }

    public static void setCartList(List<BaseCartBean> list) {
        cartList = list;
    }

    public static List<BaseCartBean> getCartList() {
        return cartList;
    }

    /** The valid goods lines: goods rows and the goods of combination rows. */
    public static List<CartGoods> getCartGoods() {
        List<CartGoods> goods = new ArrayList<>();
        for (BaseCartBean bean : cartList) {
            if (bean.itemType == 1) {
                goods.add((CartGoods) bean.baseBean);
            } else if (bean.itemType == 2) {
                goods.addAll(((CartItem) bean.baseBean).getList());
            }
        }
        return goods;
    }

    /** The packs, each selected as a whole. */
    public static List<CartItem> getCartItems() {
        List<CartItem> items = new ArrayList<>();
        for (BaseCartBean bean : cartList) {
            if (bean.itemType == 5) {
                items.add((CartItem) bean.baseBean);
            }
        }
        return items;
    }

    /** Whether there are lines and every one is selected. */
    public static boolean isAllSelected() {
        List<CartGoods> goods = getCartGoods();
        List<CartItem> items = getCartItems();
        for (CartGoods g : goods) {
            if (g.getSelection() != 1) {
                return false;
            }
        }
        for (CartItem item : items) {
            if (item.getSelection() != 1) {
                return false;
            }
        }
        return !goods.isEmpty() || !items.isEmpty();
    }

    /** The selected lines, as the coupon, settle and delete requests take them. */
    public static List<ChoiceGoods> getChoiceGoods() {
        List<ChoiceGoods> choices = new ArrayList<>();
        for (CartGoods goods : getCartGoods()) {
            if (goods.getSelection() == 1) {
                choices.add(new ChoiceGoods(goods));
            }
        }
        for (CartItem item : getCartItems()) {
            if (item.getSelection() == 1) {
                ChoiceGoods choice = new ChoiceGoods();
                choice.setGoodsId(item.getPackId());
                choice.setType(item.getBasketType());
                choice.setFullCombinationId(item.getCombinationId());
                choices.add(choice);
            }
        }
        return choices;
    }

    /** The invalid lines (rows of type 4). */
    public static List<ChoiceGoods> getInvalidChoiceGoods() {
        List<ChoiceGoods> choices = new ArrayList<>();
        for (BaseCartBean bean : cartList) {
            if (bean.itemType == 4) {
                choices.add(new ChoiceGoods((CartGoods) bean.baseBean));
            }
        }
        return choices;
    }

    /** The price of the selected lines: each at its number's ladder price, packs by their goods. */
    public static CartPrice getPrice() {
        CartPrice price = new CartPrice();
        for (CartGoods goods : getCartGoods()) {
            if (goods.getSelection() == 1) {
                price.price = MoneyMath.add(price.price,
                        MoneyMath.multiply(goods.getNumPrice(goods.getCartTempNumber()), goods.getCartTempNumber()));
            }
        }
        for (CartItem item : getCartItems()) {
            if (item.getSelection() == 1) {
                for (CartGoods goods : item.getList()) {
                    price.price = MoneyMath.add(price.price, MoneyMath.multiply(goods.getPrice(), goods.getCartNumber()));
                }
            }
        }
        return price;
    }

    /** The selection of every line, as the select update takes it. */
    public static List<CheckGoods> buildSelectedParams() {
        List<CheckGoods> checks = new ArrayList<>();
        for (CartGoods goods : getCartGoods()) {
            checks.add(check(goods.getId(), goods.getBasketType(), goods.getSelection()));
        }
        for (CartItem item : getCartItems()) {
            checks.add(check(item.getPackId(), item.getBasketType(), item.getSelection()));
        }
        return checks;
    }

    public static void updateSelected(List<CheckGoods> checks) {
        send(ApiRequests.requestUpdateSelect(checks));
    }

    /** Sends the line's number as shown (cartTempNumber). */
    public static void updateGoodsNumber(CartGoods goods) {
        send(ApiRequests.requestUpdateGoodsCart(goods, goods.getCartTempNumber()));
    }

    public static void deleteGoods(List<ChoiceGoods> choices) {
        send(ApiRequests.requestDelBasket(choices));
    }

    /** Moves the selected goods to the favourites: adds them there, then deletes them here. */
    public static void collectSelected() {
        List<Integer> ids = new ArrayList<>();
        List<ChoiceGoods> choices = new ArrayList<>();
        for (CartGoods goods : getCartGoods()) {
            if (goods.getSelection() == 1) {
                ids.add(goods.getId());
                choices.add(new ChoiceGoods(goods));
            }
        }
        ApiRequests.requestToggleFavorites(1, 1, ids, null).submit(new Reload() {
            @Override
            public void onSuccess(ResponseData<String> data) {
                if (data.getCode() == 200) {
                    deleteGoods(choices);
                } else {
                    super.onSuccess(data);
                }
            }
        });
    }

    public static void selectGift(CartZhInfoBean gift) {
        send(ApiRequests.requestAddDiscountGift(gift));
    }

    /** Keeps the pool's open state (its openStatus) at the backend. */
    public static void toggleGiftPool(CartItem item) {
        send(ApiRequests.requestCombinationOpen(item));
    }

    /** Draws the rows again as they stand. */
    public static void refreshCart() {
        listView.getAdapter().notifyDataSetChanged();
    }

    private static CheckGoods check(int goodsId, int type, int selection) {
        CheckGoods check = new CheckGoods();
        check.goodsId = goodsId;
        check.type = type;
        check.selection = selection;
        return check;
    }

    private static void send(RequestModel request) {
        request.submit(new Reload());
    }

    /** Loads the list again once a change was answered; a refusal's message is shown. */
    private static class Reload extends RequestCallback<ResponseData<String>> {

        @Override
        public void onSuccess(ResponseData<String> data) {
            if (data.getCode() != 200) {
                ErrorReporter.reportMessage(data.getMessage());
            }
            listView.refresh();
        }

        @Override
        public void onError(ERR err) {
            ErrorReporter.reportError(err);
            listView.refresh();
        }
    }
}
