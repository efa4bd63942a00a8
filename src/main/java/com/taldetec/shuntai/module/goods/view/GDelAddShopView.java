/*
 * Shows one account row for a goods item, with a quantity editor and an add-to-cart button that
 * adds the item to that account's cart. setData must run after initView: it stores the bean, shows
 * the account's username, seeds the quantity, and only then wires the listeners, which read
 * shopData.goodsDetail. The minus and plus buttons and typed input keep the text field,
 * postBean.mnum and the goods detail's mnum in step. addToCart normalizes the typed quantity,
 * submits the cart request under a loading indicator, and on success hands control code 100 with
 * the goods detail and postBean to the listener.
 */
package com.taldetec.shuntai.module.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewLoadingGroup;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.common.GdelShopAddBean;
import com.taldetec.shuntai.bean.common.PostGoodsAddBean;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.GoodsQuantityWatcher;
import com.taldetec.shuntai.tools.OnViewChangeListener;
import com.taldetec.shuntai.tools.SafeClickListener;

import app.api.ApiRequests;

import request.RequestCallback;

import event.EventTracker;

import cart.QuantityHelper;

import dialog.DialogUtils;

public class GDelAddShopView extends BaseXViewLoadingGroup {
    /**
     * Set only by setData; getNum, addToCart and every listener dereference it, so none of them
     * may run before setData.
     */
    private GdelShopAddBean shopData;

    //购物车的一个数量
    private PostGoodsAddBean postBean;
    private TextView shopName;
    private EditText numInput;
    private ImageView addCartButton;
    private ImageView minusButton, plusButton;
    /**
     * Created in bindListeners, after shopData is set, because it is built from
     * shopData.goodsDetail.
     */
    private GoodsQuantityWatcher numChangeHelper;

    public GDelAddShopView(Context context) {
        super(context);
    }

    public GDelAddShopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initData(Context context) {
        super.initData(context);
        // setData writes mnum and cartBasketType into this bean, so it must exist before setData
        // is called.
        postBean = new PostGoodsAddBean();
    }

    public GDelAddShopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_add_shop;
    }

    @Override
    public void initView() {
        super.initView();
        shopName = findViewById(R.id.add_shop_name);
        addCartButton = findViewById(R.id.add_shop_addcart);
        minusButton = findViewById(R.id.add_shop_miuns);
        plusButton = findViewById(R.id.add_shop_add);
        numInput = findViewById(R.id.add_shop_num);
    }

    /**
     * 决定是否接受本次数量修改，无效时返回 -1
     */
    public double getNum() {
        //检查数据格式
        double rstDouble = -1;
        // Any failure returns the -1 sentinel: unparseable text such as "abc", an empty field, or
        // an exception from QuantityHelper.limit. Otherwise the parsed value is replaced by
        // limit's quantity, so "3" comes back as whatever limit makes of 3.
        try {
            rstDouble = Double.parseDouble(numInput.getText().toString().trim());
            //规范化数量（按照最小增加单位数量）
            QuantityHelper.Result snum = QuantityHelper.limit(getContext(), shopData.goodsDetail, rstDouble);
            rstDouble = snum.quantity;
        } catch (Exception ex) {
            return -1;
        }
        return rstDouble;
    }

    public void addToCart() {
        // Loading is shown before validation, so each early return below has to hide it again.
        showLoading();
        //增加到购物车
        double num = getNum();
        // The -1 sentinel from getNum stops quietly, with no request and no message.
        if (num == -1) {
            hideLoading();
            return;
        }
        // A parsed but zero or negative quantity shows a message and sends no request.
        if (num <= 0) {
            hideLoading();
            DialogUtils.showMessage(getContext(), "");
            return;
        }
        // The request carries the goods id, the normalized quantity, the basket type copied in
        // setData, and the id of this row's account.
        ApiRequests.requestAddCart(shopData.goodsDetail.getId(), num, postBean.cartBasketType, shopData.accountItem.id)
                .submit(new RequestCallback<ResponseData<String>>() {
                    @Override
                    public void onFailure(ERR err) {
                        hideLoading();
                        ErrorReporter.reportMessage("");
                    }

                    @Override
                    public void onSuccess(ResponseData<String> bean) {
                        hideLoading();
                        // Only code 200 counts as success; any other code reports the server's
                        // message instead.
                        if (bean.getCode() == 200) {
                            //修改关联下单数量bean
                            DialogUtils.showMessage(GDelAddShopView.this.getContext(), "");
                            EventTracker.send(332133);
                            // num is the normalized value from before the request; it is written
                            // back to postBean, the goods detail and the text field, so all three
                            // show the quantity that was added. The listener is then notified with
                            // code 100.
                            postBean.mnum = num;
                            shopData.goodsDetail.setMnum(num);
                            numInput.setText(postBean.getStringNum());
                            //通知上级加入购物车成功
                            getListener().onViewChange(100, shopData.goodsDetail, postBean);
                        } else {
                            ErrorReporter.reportMessage(bean.getMessage());
                        }
                    }
                });
    }

    public void bindListeners() {
        //添加购物车
        addCartButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                addToCart();
            }
        });
        //减數量
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //檢查庫存問題
                double maxnum = shopData.goodsDetail.getQuantity();
                // A goods quantity of 0 blocks any change and only shows a message.
                if (maxnum == 0) {
                    DialogUtils.showMessage(getContext(), "");
                    return;
                }
                // If the text does not parse, curValue stays 0, so decrease works from 0.
                double curValue = 0;
                try {
                    curValue = Double.parseDouble(numInput.getText().toString());
                } catch (Exception e) {

                }
                // The helper's quantity is stored in both beans, and its text form is shown in the
                // field.
                QuantityHelper.Result snum = QuantityHelper.decrease(getContext(), shopData.goodsDetail, curValue);
                curValue = snum.quantity;
                postBean.mnum = curValue;
                shopData.goodsDetail.setMnum(curValue);
                numInput.setText(snum.getText() + "");
                // Places the cursor after the new text so further typing appends to it.
                numInput.setSelection(numInput.getText().toString().length());
            }
        });
        //加數量
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //檢查庫存問題
                double maxnum = shopData.goodsDetail.getQuantity();
                // Same zero-quantity guard as the minus button.
                if (maxnum == 0) {
                    DialogUtils.showMessage(getContext(), "");
                    return;
                }
                // Unparseable text counts as 0, so increase starts from 0.
                double curValue = 0;
                try {
                    curValue = Double.parseDouble(numInput.getText().toString());
                } catch (Exception e) {

                }
                // Same write-back as the minus button: the quantity goes to postBean and the goods
                // detail, and the text goes to the field.
                QuantityHelper.Result snum = QuantityHelper.increase(getContext(), shopData.goodsDetail, curValue);
                curValue = snum.quantity;
                postBean.mnum = curValue;
                shopData.goodsDetail.setMnum(curValue);

                numInput.setText(snum.getText() + "");
                numInput.setSelection(numInput.getText().toString().length());
            }
        });
        //数量输入监听
        numChangeHelper = new GoodsQuantityWatcher(getContext(), numInput, shopData.goodsDetail);
        numChangeHelper.setOnViewChangeListener(new OnViewChangeListener() {
            @Override
            public void onViewChange(int controlcode, Object... params) {
                // The watcher passes the new quantity as a double in params[0]; only the beans are
                // updated here, because the field already holds the typed text.
                double snum = (double) params[0];
                postBean.mnum = snum;
                shopData.goodsDetail.setMnum(snum);
            }
        });
    }

    public void setData(GdelShopAddBean gdelShopAddBean) {
        // Must be assigned before bindListeners, because the watcher and the click handlers read
        // shopData.goodsDetail.
        shopData = gdelShopAddBean;
        shopName.setText(gdelShopAddBean.accountItem.username);
        // The field starts at the goods' start quantity from QuantityHelper, not at the goods'
        // current mnum.
        double mnum = QuantityHelper.getStartQuantity(gdelShopAddBean.goodsDetail);
        postBean.mnum = mnum;
        // The basket type is copied once here; addToCart sends this copy.
        postBean.cartBasketType = gdelShopAddBean.goodsDetail.getCartBasketType();
        numInput.setText(postBean.getStringNum());
        // Listeners are wired here and not in initView, because they depend on data that only
        // exists after setData.
        bindListeners();
    }
}
