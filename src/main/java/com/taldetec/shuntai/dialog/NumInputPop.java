package com.taldetec.shuntai.dialog;

import android.app.Activity;
import android.widget.EditText;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.main.page_cart.pop.XNumInputPop;

/**
 * The number box of a cart line: the cart's number popup with the line's hint (its step and
 * limit) shown while the box is empty.
 */
public class NumInputPop extends XNumInputPop {

    private NumInputPop(Activity activity) {
        super(activity);
    }

    public static XNumInputPop create(Activity activity, double num, String hint, NumberConfirmListener listener) {
        XNumInputPop pop = XNumInputPop.create(activity, num, listener);
        ((EditText) pop.findViewById(R.id.in_num)).setHint(hint);
        return pop;
    }
}
