/*
 * Shows one good's name with a quantity box, checks the typed number on OK and posts it to the
 * user's cart. The constructor hands the good to the base popup, setData keeps it, and initView
 * reads it, so setData has to have run first. A refused number does nothing at all. A server
 * refusal or a failed request shows its message and leaves the popup open.
 */
package com.taldetec.shuntai.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.SafeClickListener;

import app.api.ApiRequests;
import event.EventTracker;
import request.RequestCallback;

/**
 * Buys a good shown in a live stream: the number to buy (one at first), and OK adds it to the
 * user's own cart; the cart count is told to refresh (bus event 332133).
 */
public class NewBuyGoodsDialog extends BaseXPopup {
    private Goods goods;
    private EditText numEdit;

    public NewBuyGoodsDialog(Activity activity, Goods goods) {
        super(activity, TYPE_BOTTOM, goods);
    }

    @Override
    public void setData(Object... args) {
        goods = (Goods) args[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_new_buy_goods;
    }

    @Override
    protected void initView() {
        ((TextView) findView(R.id.buy_goods_name)).setText(goods.getName());
        numEdit = findView(R.id.buy_goods_num);
        numEdit.setText("1");
    }

    @Override
    protected void initListener() {
        findView(R.id.buy_goods_ok).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The text is trimmed, so " 2 " reads as 2 and a box of spaces reads as empty.
                String text = numEdit.getText().toString().trim();
                double num;
                try {
                    // Empty counts as 0 and is turned away below. Decimals pass, so "2.5" gives
                    // 2.5, while "abc" ends the tap without a message.
                    num = TextUtils.isEmpty(text) ? 0 : Double.parseDouble(text);
                } catch (NumberFormatException e) {
                    return;
                }
                if (num <= 0) {
                    return;
                }
                addToCart(num);
            }
        });
    }

    private void addToCart(double num) {
        // The last argument is the cart basket type, fixed to 0 here, where GoodsAddPop passes the
        // good's own.
        ApiRequests.requestAddCartForSelf(goods.getId(), num, 0).submit(new RequestCallback<ResponseData<String>>() {
            @Override
            public void onSuccess(ResponseData<String> result) {
                if (result.getCode() == 200) {
                    EventTracker.send(332133);
                    dismissPopup();
                } else {
                    ErrorReporter.reportMessage(result.getMessage());
                }
            }

            @Override
            public void onError(ERR err) {
                ErrorReporter.reportMessage(err.msg);
            }
        });
    }
}
