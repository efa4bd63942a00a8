/*
 * Fills the popup from a PopAddBean, keeps the quantity box within QuantityHelper's rules and
 * sends the chosen amount to the cart. The minus and plus buttons start from the typed amount and
 * write back the helper's text. OK runs the typed amount through limit once more and sends its
 * quantity. A refused or failed add shows a message dialog and leaves the popup open, and only a
 * code-200 reply reports and closes.
 */
package com.taldetec.shuntai.main.page_home.goods_list;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.bean.base.PopAddBean;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.tools.GoodsQuantityWatcher;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.SafeClickListener;
import com.taldetec.shuntai.tools.item.GoodsPriceView;

import app.api.ApiRequests;
import cart.QuantityHelper;
import convert.BeanConverter;
import dialog.DialogUtils;
import event.EventTracker;
import request.RequestCallback;

/**
 * The add-to-cart popup of a goods card: picture, name and price of the good, a quantity box with
 * minus and plus steps under the quantity rules of QuantityHelper, and a button that adds the
 * quantity to the cart. After the cart took it, the popup closes, the cart badge is told (bus
 * event 332133) and the host gets 100 with the quantity added (a Double).
 */
public class GoodsAddPop extends BaseXPopup {

    private PopAddBean bean;
    private EditText numInput;

    public GoodsAddPop(Context context, PopAddBean bean) {
        super(context, TYPE_BOTTOM, bean);
    }

    /** The fields of a goods that the popup and the price views show. */
    public static PopAddBean toPopAddBean(Goods goods) {
        // The picture is set after conversion, taking the good's image from getImg.
        PopAddBean bean = BeanConverter.convert(goods, PopAddBean.class);
        bean.picture = goods.getImg();
        return bean;
    }

    @Override
    public void setData(Object... args) {
        bean = (PopAddBean) args[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_goods_add;
    }

    @Override
    protected void initView() {
        ImageLoader.loadWithDefault((ImageView) findView(R.id.pop_gadd_img), bean.picture);
        ((TextView) findView(R.id.pop_gadd_name)).setText(bean.name);
        ((GoodsPriceView) findView(R.id.pop_gadd_price)).setData(bean);
        numInput = findView(R.id.pop_gadd_num);
        // The start quantity goes through limit first, so the box opens on a value the rules
        // allow.
        numInput.setText(QuantityHelper.limit(getPopContext(), bean, QuantityHelper.getStartQuantity(bean)).getText());
        GoodsQuantityWatcher watcher = new GoodsQuantityWatcher(getPopContext(), numInput, bean);
        watcher.setPromotion(bean, findView(R.id.pop_gadd_xg));
    }

    @Override
    protected void initListener() {
        findView(R.id.pop_gadd_cut).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Steps from whatever the box reads, so an empty or unreadable box steps from 0.
                showQuantity(QuantityHelper.decrease(getPopContext(), bean, typedAmount()));
            }
        });
        findView(R.id.pop_gadd_add).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                showQuantity(QuantityHelper.increase(getPopContext(), bean, typedAmount()));
            }
        });
        findView(R.id.pop_gadd_close).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                dismissPopup();
            }
        });
        findView(R.id.pop_gadd_ok).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The typed amount may break the rules, so limit is applied again, and only its
                // quantity is sent and later reported.
                addToCart(QuantityHelper.limit(getPopContext(), bean, typedAmount()).quantity);
            }
        });
    }

    /** The quantity in the box, 0 when it holds no number. */
    private double typedAmount() {
        try {
            // "3.5" gives 3.5. Empty or non-numeric text throws NumberFormatException and yields
            // 0.
            return Double.parseDouble(numInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void showQuantity(QuantityHelper.Result result) {
        numInput.setText(result.getText());
        // The cursor goes to the end so further typing adds to the new number.
        numInput.setSelection(numInput.getText().length());
    }

    private void addToCart(double amount) {
        ApiRequests.requestAddCartForSelf(bean.id, amount, bean.cartBasketType).submit(new RequestCallback<ResponseData<String>>() {
            @Override
            public void onSuccess(ResponseData<String> res) {
                // A reply other than 200 leaves the popup open with the amount still in the box.
                if (res.getCode() != 200) {
                    DialogUtils.showMessage(getPopContext(), res.getMessage());
                    return;
                }
                EventTracker.send(332133);
                // The host listener is optional. Without one the add still counts and the popup
                // still closes.
                if (getListener() != null) {
                    getListener().onViewChange(100, amount);
                }
                dismissPopup();
            }

            @Override
            public void onError(ERR err) {
                DialogUtils.showMessage(getPopContext(), err.msg);
            }
        });
    }
}
