/*
 * Shows the shopping cart as one flat list of typed rows. On each load it fetches the whole basket
 * with the current filter object, keeps only items matching the filter's label, and splits each
 * item's goods into valid goods and invalid goods (basketStatus 1). It then builds BaseCartBean
 * rows: type 3 section headers, type 1 goods rows, type 2 and type 5 rows for whole combination
 * items, type 4 invalid goods and a type 100 footer. The rows are stored in CartManager, shown
 * from there, and the attached CartFragment is told to refresh its check-all icon, price, empty
 * state and summary. setFragment must run before any load reply arrives, because both callbacks
 * use that fragment.
 */
package com.taldetec.shuntai.main.page_cart;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseLitsViewGroup;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.cart_bean.BaseCartBean;
import com.taldetec.shuntai.bean.cart_bean.CartGoods;
import com.taldetec.shuntai.bean.cart_bean.CartItem;
import com.taldetec.shuntai.bean.cart_bean.CartRoot;
import com.taldetec.shuntai.bean.cart_bean.CartSiftBean;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.MoneyMath;

import java.util.ArrayList;
import java.util.List;

import request.RequestCallback;

import app.api.ApiRequests;
import app.cart.CartFragment;
import cart.CartManager;

import cart.adapter.CartGoodsAdapter;

import event.EventTracker;

import app.adapter.QuickAdapter;

public class CartListView extends BaseLitsViewGroup {

    /**
     * Null until getSiftBean, applySift or loadData sets it. loadData falls back to a default
     * CartSiftBean, so a null value means no filtering.
     */
    private CartSiftBean siftBean; // 筛选条件
    /**
     * Holds the owning fragment, not a list adapter. Both request callbacks dereference it without
     * a null check.
     */
    private CartFragment adapter;

    public CartListView(Context context) {
        super(context);
    }

    public CartListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CartListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected QuickAdapter createAdapter() {
        // The adapter starts empty; rows only ever arrive through setPageData in loadData.
        return new CartGoodsAdapter(new ArrayList<>());
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // loadData does not use the page number; each reply rebuilds and replaces the whole list.
        return true;
    }

    @Override
    protected int getBackgroundColor() {
        return getContext().getColor(R.color.transparent);
    }


    // 按商品标签筛选
    public List<CartItem> filterByLabel(List<CartItem> data, CartSiftBean siftBean) {
        // Starts empty and collects matches for labels 11 and 18. Every other path returns the
        // caller's own list object instead of a copy.
        List<CartItem> newData = new ArrayList<>();  // 返回过滤的
        if (siftBean != null) {
            // Label 0, and any value other than 11 or 18, passes the data through unchanged. For
            // example, label 11 with items tagged "秒杀", "普通" and "秒杀" returns the first and third
            // items.
            switch (siftBean.goodsLabel) {
                case 0: // 不过滤，
                    newData = data;
                    break;
                case 11: // seckill
                    for (int i = 0; i < data.size(); i++) { // 符合分类的
                        // The tag must match exactly; an item with any other tag is dropped from
                        // the result.
                        if (data.get(i).getTag().equals("秒杀")) {
                            newData.add(data.get(i));
                        }
                    }
                    break;
                case 18: // combine
                    for (int i = 0; i < data.size(); i++) { // 符合分类的
                        if (data.get(i).getTag().equals("组合包")) {
                            newData.add(data.get(i));
                        }
                    }
                    break;
                default:
                    newData = data;
                    break;
            }
        } else {
            // A null filter behaves like label 0.
            newData = data;
        }
        return newData;
    }


    /**
     * Reloads with whatever filter is currently stored.
     */
    public void reload() {
        refresh();
    }

    /**
     * 应用筛选条件并刷新列表。
     */
    public void applySift(CartSiftBean siftBean) {
        // Both applySift methods store the filter and refresh; the refresh goes through loadData,
        // which reads this field when it sends the request.
        this.siftBean = siftBean;
        refresh();
    }

    public void applySiftAndRefresh(CartSiftBean siftBean) {
        this.siftBean = siftBean;
        refresh();
    }

    public CartSiftBean getSiftBean() {
        // Creates the default lazily, so callers can change fields on the returned object in place
        // and the next load sees those changes.
        if (siftBean == null) siftBean = new CartSiftBean();
        return siftBean;
    }

    public void setFragment(CartFragment fragment) {
        this.adapter = fragment;
    }

    @Override
    protected void loadData(final int page) {
        // Sent on every load, including refreshes and reloads.
        EventTracker.send(332133);
        if (siftBean == null) {
            siftBean = new CartSiftBean();
        }
        // Sends the whole filter object along with the request, so every filter field reaches the
        // request builder, not only the goods label.
        ApiRequests
                .requestAllBasket(siftBean, 2)
                .submit(new RequestCallback<ResponseData<CartRoot>>() {
                    @Override
                    public void onFailure(ERR err) {
                        // On failure the list is marked empty and the fragment gets an empty list
                        // so it shows its empty state. The loaded flag is reset and the spinner is
                        // hidden.
                        setIsEmpty(true);
                        adapter.updateEmptyState(new ArrayList<>()); // 设置成空
                        adapter.loaded = false;
                        finishLoading(); // 隐藏转圈圈
                    }

                    @Override
                    public void onSuccess(ResponseData<CartRoot> data) {
                        // 成功后
                        finishLoading(); // 隐藏转圈圈
                        // The spinner and loaded flag are reset before the code is checked, so
                        // every reply, including non-200, ends the loading state.
                        adapter.loaded = false;
                        if (data.getCode() == 200) {
                            setIsEmpty(false);
                            List<BaseCartBean> newData = new ArrayList<>(); // 返回的
                            List<CartGoods> badDatas = new ArrayList<>(); // 失效商品
                            double playp = 0;
                            List<CartItem> res = data.getContent().list; // 数据
                            // A reply with no items still replaces the list, the price and the
                            // empty state.
                            if (res != null) { // 不为空
                                // Filtering runs before the split, so invalid goods are gathered
                                // only from items that pass the label filter.
                                res = filterByLabel(res, siftBean); // 过滤一下
                                for (CartItem mBase : res) { // 第一层
                                    List<CartGoods> goods = new ArrayList<>(); // 正常商品
                                    List<CartGoods> rest = mBase.getList(); // 第二层
                                    // Invalid goods are removed from the item's own list, and i
                                    // steps back so the element shifted into slot i is not
                                    // skipped. For example, statuses [0,1,1,0] leave the item's
                                    // list and goods as [g0,g3] and put [g1,g2] into badDatas.
                                    for (int i = 0; i < rest.size(); i++) { // 所有商品
                                        if (rest.get(i).getBasketStatus() == 1) {
                                            badDatas.add(rest.get(i)); // 失效商品
                                            rest.remove(i);
                                            i--; // 返回
                                        } else { // 正常的
                                            goods.add(rest.get(i));
                                        }
                                    }
                                    // 按组合类型生成列表项
                                    int mCombType = mBase.getCombinationType();
                                    // The default branch handles every combination type except 1,
                                    // 2 and 3, and emits one row per valid goods. Types 1 and 2
                                    // emit a single type-2 row for the whole item, and type 3 a
                                    // single type-5 row. No branch adds rows when the item has no
                                    // valid goods left.
                                    switch (mCombType) {
                                        default:
                                            if (!CollectionUtils.isEmpty(goods)) {
                                                // Items whose tag is not the plain tag get a type-3
                                                // header row before their goods.
                                                if (!mBase.getTag().equals("普通")) { // 不是普通的
                                                    BaseCartBean topBase = new BaseCartBean(3); // 顶部分割
                                                    topBase.baseBean = mBase;
                                                    newData.add(topBase);
                                                }
                                                for (int i = 0; i < goods.size(); i++) { // 设置唯一位置的信息
                                                    BaseCartBean middleBean = new BaseCartBean(1);
                                                    // The first goods is marked 1 under a header and 3
                                                    // without one. The last goods is then turned to 4 if
                                                    // it holds 3, and to 2 otherwise. A single goods in
                                                    // a plain item ends at 4; in a tagged item it ends
                                                    // at 2. Middle goods keep whatever setWeizhi value
                                                    // they already had.
                                                    if (i == 0) { // 顶部 1 3
                                                        if (!mBase.getTag().equals("普通")) { // 不是普通的
                                                            goods.get(i).setWeizhi(1);
                                                        } else {
                                                            goods.get(i).setWeizhi(3);
                                                        }
                                                    }
                                                    if (i == goods.size() - 1) { // 底部 2 4
                                                        if (goods.get(i).getWeizhi() == 3) {
                                                            goods.get(i).setWeizhi(4);
                                                        } else {
                                                            goods.get(i).setWeizhi(2);
                                                        }
                                                    }
                                                    middleBean.baseBean = goods.get(i);
                                                    newData.add(middleBean);
                                                }
                                            }
                                            break;
                                        case 1:
                                            if (!CollectionUtils.isEmpty(goods)) { // 组合包 key 1
                                                BaseCartBean topBeanFifl = new BaseCartBean(2);
                                                topBeanFifl.baseBean = mBase;
                                                newData.add(topBeanFifl);
                                            }
                                            break;
                                        case 2: // 组合包 key 2
                                            if (!CollectionUtils.isEmpty(goods)) {
                                                BaseCartBean topBeanFifl = new BaseCartBean(2);
                                                topBeanFifl.baseBean = mBase;
                                                newData.add(topBeanFifl);
                                            }
                                            break;
                                        case 3: // key 3
                                            if (!CollectionUtils.isEmpty(goods)) {
                                                BaseCartBean baseBean = new BaseCartBean(5);
                                                baseBean.baseBean = mBase;
                                                newData.add(baseBean);
                                            }
                                            break;

                                    }

                                    // 2 计算金额
                                    if (!TextUtils.isEmpty(mBase.getAllPrice())) {
                                        playp = MoneyMath.add(playp, Double.parseDouble(mBase.getAllPrice()));
                                    }
                                }

                                // 失效的
                                if (!CollectionUtils.isEmpty(badDatas) && siftBean.goodsLabel == 0) { // 失效的，不为空，并且不特殊筛选
                                    // A CartItem built locally serves as the invalid section's
                                    // header, with grey colour, tag and message, in a type-3 row
                                    // like the other headers.
                                    CartItem mb = new CartItem(); // 标题
                                    mb.setColor("#bebebe");  // 颜色
                                    mb.setTag("失效"); // 显示
                                    mb.setMsg("商品已失效");
                                    BaseCartBean title = new BaseCartBean(3); // 顶部分割
                                    title.baseBean = mb;
                                    newData.add(title);
                                    for (int i = 0; i < badDatas.size(); i++) {
                                        // Each invalid goods becomes a type-4 row; no position
                                        // marks are set on these.
                                        BaseCartBean goodBean = new BaseCartBean(4);
                                        goodBean.baseBean = badDatas.get(i);
                                        newData.add(goodBean);
                                    }
                                }

                                // 加入最底部
                                if (!CollectionUtils.isEmpty(newData)) { // 占位
                                    // The footer is added only when at least one row exists, so an
                                    // empty cart still reaches updateEmptyState as an empty list.
                                    newData.add(new BaseCartBean(100));
                                }

                                // 赋值
                                CartManager.setCartList(newData);  // 设置数据
                                // The list and the fragment both read the rows back from
                                // CartManager, so the check-all state, price and empty state all
                                // come from the same stored rows. A null list in the content skips
                                // this whole block, leaving the previous rows in place.
                                setPageData(CartManager.getCartList(), 0, 0);
                                adapter.updateCheckAllIcon(); // 设置全选
                                adapter.updatePrice(CartManager.getPrice()); // 设置价格
                                adapter.updateEmptyState(CartManager.getCartList()); // 设置空
                                adapter.updateSummary(data.getContent()); // 设置底部数据
                            }
                        } else {
                            // A non-200 code only switches to the empty state; rows stored in
                            // CartManager by an earlier load are not cleared here.
                            adapter.updateEmptyState(new ArrayList<>()); // 设置成空
                            setIsEmpty(true);
                        }
                    }
                });
    }

}
