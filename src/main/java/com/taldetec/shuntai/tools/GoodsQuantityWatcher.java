/*
 * Debounces edits to a goods quantity field and rewrites them to a permitted quantity. Each edit
 * with non-blank text schedules the single RecheckTask 500 ms later and cancels any pending run.
 * When the task runs and the field still shows the same text, recalculate clamps the value through
 * QuantityHelper.limit. It writes the result back without retriggering itself, refreshes the
 * optional promotion label and reports the quantity to the listener under code 100. Call
 * setPromotion or bindGoods before using a promotion view, because the label code reads popBean.
 */
package com.taldetec.shuntai.tools;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taldetec.shuntai.bean.base.PopAddBean;
import com.taldetec.shuntai.bean.goods.DiffInfo;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.bean.goods.IGood;

import cart.QuantityHelper;
import convert.BeanConverter;
import dialog.DialogUtils;

public class GoodsQuantityWatcher implements TextWatcher {
    private Context context;
    private EditText editText;
    private IGood good;
    private Handler handler;
    private RecheckTask pendingCheck;
    public OnViewChangeListener viewChangeListener = null;
    private PopAddBean popBean;
    private TextView promotionView;

    /**
     * Holds the last quantity returned by QuantityHelper.limit.
     */
    private double amount;
    public GoodsQuantityWatcher(Context context, EditText editText, IGood good) {

        this.context = context;
        this.editText = editText;
        this.good = good;
        init();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Blank text is not scheduled, so a field the user empties stays empty until the next
        // edit.
        if (s.toString().trim().length() > 0) {
            scheduleRecalc(s.toString());
        }
    }

    public OnViewChangeListener getViewChangeListener() {
        if (viewChangeListener == null) {
            // A fresh no-op listener is returned each time, so recalculate can notify without a
            // null check.
            return new OnViewChangeListener() {
                @Override
                public void onViewChange(int code, Object... params) {

                }
            };
        }
        return viewChangeListener;
    }

    public void init() {
        // Handler() binds to the current thread's Looper, so the watcher must be built on the UI
        // thread, where the task later touches the EditText.
        handler = new Handler();
        pendingCheck = new RecheckTask();
        editText.addTextChangedListener(this);
    }

    public void scheduleRecalc(String quantityText) {
        // Removing before reposting restarts the 500 ms delay. For example, typing 1, 12 and 123
        // quickly yields one run, for 123.
        handler.removeCallbacks(pendingCheck);
        pendingCheck.setPendingText(quantityText);
        handler.postDelayed(pendingCheck, 500);
    }

    public class RecheckTask implements Runnable {
        private String text;

        public void setPendingText(String text) {
            this.text = text;
        }

        @Override
        public void run() {
            String currentText = editText.getText().toString();
            // The task runs only if the field still shows the text it was scheduled with. If the
            // text was replaced since then without a new edit, this run is skipped.
            if (text.equals(currentText)) {
                recalculate(currentText);
            }

        }
    }

    public void setTextSilently(String text) {
        // Detaching first stops this programmatic setText from reaching afterTextChanged, which
        // would schedule another recalculation and loop.
        editText.removeTextChangedListener(this);
        editText.setText(CommonUtils.trimTrailingZeros(text));
        editText.addTextChangedListener(this);
    }

    public void setPromotion(PopAddBean bean, TextView promotionView) {
        this.popBean = bean;
        this.promotionView = promotionView;
    }

    public void bindGoods(Goods goods, TextView promotionView) {
        PopAddBean clone = BeanConverter.convert(goods, PopAddBean.class);
        setPromotion(clone, promotionView);
    }

    public void recalculate(String currentText) {

        // Text that does not parse, such as a lone ".", is treated as quantity 1 before limiting.
        double inputNum = 1;
        try {
            inputNum = Double.parseDouble(currentText);
        } catch (Exception ignore) {
        }

        // With zero stock the field is emptied and a dialog shown. The method returns before the
        // listener is notified.
        if (good.getStockNum() == 0) {
            setTextSilently("");
            DialogUtils.showMessage(context, "");
            return;
        }

        QuantityHelper.Result result = QuantityHelper.limit(context, good, inputNum);
        this.amount = result.quantity;

        setTextSilently(result.getText());
        // Moves the cursor after the last character of the rewritten text.
        editText.setSelection(editText.getText().toString().length());
        if (null != promotionView) {
            String txt = "";
            // The label is built from promotionMaximumNew first and then promotionMaximum, each
            // added only when positive.
            if (popBean.promotionMaximumNew > 0) {
                if (popBean.promotionMaximum > 0) {
                    txt += CommonUtils.doubleToTrimmedString(popBean.promotionMaximumNew) + "";
                } else {
                    txt += "" + CommonUtils.doubleToTrimmedString(popBean.promotionMaximumNew) + "";
                }
            }
            if (popBean.promotionMaximum > 0) {
                if (!TextUtils.isEmpty(txt)) {
                    txt += "";
                }
                txt += "" + CommonUtils.doubleToTrimmedString(popBean.promotionMaximum) + "";
            }

            // promotionInfo's total is used only when neither maximum added any text.
            if (TextUtils.isEmpty(txt)) {
                DiffInfo limitInfo = popBean.promotionInfo;
                if (limitInfo != null) {
                    if (limitInfo.getXg_number_total() > 0) {
                        txt += "" + CommonUtils.doubleToTrimmedString(popBean.promotionInfo.getXg_number_total()) + "";
                    }
                }
            }
            promotionView.setText(txt);
            // GONE removes the empty label from layout, not just from view.
            promotionView.setVisibility(TextUtils.isEmpty(txt) ? View.GONE : View.VISIBLE);
        }

        getViewChangeListener().onViewChange(100, result.quantity);
    }

    public void setOnViewChangeListener(OnViewChangeListener viewChangeListener) {
        this.viewChangeListener = viewChangeListener;
    }
}
