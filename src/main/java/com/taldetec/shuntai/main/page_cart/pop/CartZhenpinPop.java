/*
 * Bottom popup for picking one goods row, entering a quantity and price, and adding it to the cart
 * through ApiRequests.requestAddCartPrice. Typing in the search view updates searchWords.keyWords
 * and passes that same GoodsWords object to the list view to reload. Checking a row makes it the
 * single selected item, kept in selectedBean. Tapping a price or quantity field moves input focus
 * there and refreshes the popup. The OK button checks the selection and entered numbers; on a 200
 * response it shows a message, sends a tracking event and reports code 100 to the popup's
 * listener.
 */
package com.taldetec.shuntai.main.page_cart.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.cart_bean.CartZhepBean;
import com.taldetec.shuntai.bean.common.GoodsWords;
import com.taldetec.shuntai.main.page_cart.cart_view.CartZhenpinListView;
import com.taldetec.shuntai.main_ywy.page_view.EdtYwySearchView;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.LastInputEditText;
import com.taldetec.shuntai.tools.OnViewChangeListener;
import com.taldetec.shuntai.tools.SafeClickListener;

import java.util.List;

import app.api.ApiRequests;

import request.RequestCallback;

import event.EventTracker;

import app.adapter.QuickAdapter;

import dialog.DialogUtils;

import com.taldetec.shuntai.tools.KeyboardUtils;

import logging.ErrorLogger;

public class CartZhenpinPop extends BaseXPopup
{
    private TextView okView;
    private EdtYwySearchView searchView;
    private CartZhenpinListView listView;

    private GoodsWords searchWords;
    private CartZhepBean selectedBean;

    public CartZhenpinPop(Context context)
    {
        super(context, TYPE_BOTTOM);
    }

    @Override
    protected void initStyle()
    {
        super.initStyle();
        // One GoodsWords instance is reused for every search, so only keyWords changes between
        // queries.
        searchWords = new GoodsWords();

        setFlags(536870912);
        setOverlayNavigationBar(true);
    }

    @Override
    protected void initListener()
    {
        super.initListener();

        okView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v)
            {
                // Exceptions thrown synchronously here, including while the request is built, are
                // logged rather than propagated.
                try {
                    // selectedBean stays null until a row's check box is tapped, so nothing is
                    // submitted before a selection.
                    if (selectedBean == null) {
                        ErrorReporter.reportMessage("");
                        return;
                    } else {
                        submitPrice(selectedBean);
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        });

        searchView.setOnViewChangeListener(new OnViewChangeListener() {
            @Override
            public void onViewChange(int viewId, Object... objs)
            {
                // The first extra argument is cast to String; any other type throws
                // ClassCastException.
                String keyword = (String) objs[0];
                searchWords.keyWords = keyword;
                listView.setData(searchWords);
            }
        });

        searchView.getEdtView().setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v)
            {
                focusInput(searchView.getEdtView());
            }
        });

        listView.getAdapter().setOnItemChildClickListener(new QuickAdapter.ItemChildClickListener() {
            @Override
            public void onItemChildClick(QuickAdapter adapter, View view, int position) {
                // The adapter's current data is read on each click, so the position refers to the
                // rows as shown after the latest search reload.
                List<CartZhepBean> list = listView.getAdapter().getData();
                switch (view.getId()) {
                    case R.id.zhp_check:
                        selectItem(list, position);
                        break;
                    case R.id.zhp_prcie_edt:
                        // The edit field is fetched from the row view at this position through the
                        // adapter rather than taken from the clicked view.
                        LastInputEditText price = (LastInputEditText) listView.getAdapter().getChildView(position, R.id.zhp_prcie_edt);
                        focusInput(price);
                        break;
                    case R.id.zhp_num_edt:
                        LastInputEditText num = (LastInputEditText) listView.getAdapter().getChildView(position, R.id.zhp_num_edt);
                        focusInput(num);
                        break;
                }
            }
        });
    }

    @Override
    protected void initView()
    {
        super.initView();

        okView = findViewById(R.id.cart_zp_ok);
        searchView = findViewById(R.id.cart_zpsh_view);
        listView = findViewById(R.id.cart_zplist_view);

        searchView.setHint("\u5546\u54c1\u540d\u79f0/\u5382\u5bb6\u540d\u79f0");
        // The search field is focusable but not by touch, so it does not take focus or raise the
        // keyboard when the popup opens; focusInput turns touch focus on when the field is tapped.
        searchView.getEdtView().setFocusable(true);
        searchView.getEdtView().setFocusableInTouchMode(false);
        setFocusView(listView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_cart_zhenpin;
    }

    /**
     * Clears isCheck on every row and then sets it on the tapped one, so at most one row is
     * checked. For example, tapping row 2 after row 0 leaves only row 2 checked, with selectedBean
     * pointing at it.
     */
    private void selectItem(List<CartZhepBean> list, int position) {
        for (int i=0; i< list.size(); i++) {
            list.get(i).isCheck = false;
        }
        list.get(position).isCheck = true;
        selectedBean = list.get(position);
        listView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Enables touch focus, takes focus, tells the base popup which view holds focus and calls
     * updatePop; the keyboard is shown only when KeyboardUtils.isActive returns true.
     */
    private void focusInput(LastInputEditText edtView) {
        edtView.setFocusableInTouchMode(true);
        edtView.requestFocus();
        edtView.requestFocusFromTouch();
        setFocusView(edtView);
        updatePop();
        if (KeyboardUtils.isActive()) {
            KeyboardUtils.showKeyboard(edtView);
        }
    }

    private void submitPrice(CartZhepBean bean) {
        // Quantity and price must both be non-zero; quantity is checked first, and a zero in
        // either stops the request with a message.
        if (bean.zpEdtNum==0) {
            ErrorReporter.reportMessage(""); return;
        }
        if (bean.zpEdtPrice==0) {
            ErrorReporter.reportMessage(""); return;
        }
        ApiRequests.requestAddCartPrice(bean.getGoodsId(), bean.zpEdtNum, bean.zpEdtPrice)
                .submit(new RequestCallback<ResponseData<String>>() {
                    @Override
                    public void onSuccess(ResponseData<String> result) {
                        // Only code 200 counts as success; any other code shows the server's
                        // message instead.
                        int code = result.getCode();
                        if (code == 200) {
                            DialogUtils.showMessage(CartZhenpinPop.this.getContext(), "");
                            EventTracker.send(332133);
                            // Code 100 tells the popup's listener that the item was added.
                            getListener().onViewChange(100);
                        } else {
                            ErrorReporter.reportMessage(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(ERR err) {}
                });

    }

}
