/*
 * Centered popup for editing a number with plus and minus buttons and confirming it through
 * NumberConfirmListener. create builds the popup, stores the start value and listener, and writes
 * the value into the field. initView fills the field from num and selects all of it. Cancel only
 * closes; confirm parses the text as a double, passes it to the listener if one is set, and
 * closes. dismiss also hides the keyboard for the field.
 */
package com.taldetec.shuntai.main.page_cart.pop;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.tools.CommonUtils;
import com.taldetec.shuntai.tools.KeyboardUtils;

import dialog.DialogUtils;

public class XNumInputPop extends BaseXPopup implements View.OnClickListener
{
    /**
     * Being static, this holds the field of whichever popup ran initView most recently and is
     * shared by all instances.
     */
    private static EditText numEditText;
    private NumberConfirmListener listener;
    private double num;

    public XNumInputPop(Activity activity) {
        super(activity, TYPE_CENTER);
    }

    public static XNumInputPop create(
            Activity parentActivity,
            double num,
            NumberConfirmListener listener)
    {
        XNumInputPop pop = new XNumInputPop(parentActivity);
        pop.listener = listener;
        pop.num = num;
        numEditText.setText(""+CommonUtils.doubleToTrimmedString(num));
        return pop;
    }

    @Override
    protected void initView()
    {
        numEditText=findViewById(R.id.in_num);
        numEditText.setText(""+CommonUtils.doubleToTrimmedString(num));
        // Selecting the whole text lets the first keystroke replace the start value.
        numEditText.setSelection(0, numEditText.getText().toString().length());
        findViewById(R.id.c_negativeButton).setOnClickListener(this);
        findViewById(R.id.c_positiveButton).setOnClickListener(this);
        findViewById(R.id.iv_btn_add).setOnClickListener(this);
        findViewById(R.id.iv_btn_mius).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_num_input;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        KeyboardUtils.hideKeyboardIfActive(getPopContext(), numEditText);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.c_negativeButton) {

            dismissPopup();

        } else if (view.getId() == R.id.c_positiveButton) {

            String str = numEditText.getText().toString();
            // Empty text and text that Double.parseDouble rejects each show a message and leave
            // the popup open.
            if (TextUtils.isEmpty(str)) {
                DialogUtils.showMessage(getPopContext(),"");
                return;
            }
            double number = 0.0;
            try {
                number = Double.parseDouble(str);
            } catch (Exception e) {
                DialogUtils.showMessage(getPopContext(),"");
                return;
            }
            // Without a listener the popup still closes; the number is simply not reported.
            if (this.listener != null) {
                this.listener.onConfirm(number);
            }
            dismissPopup();

        } else if (view.getId() == R.id.iv_btn_add) {

            String value = numEditText.getText().toString();
            // An empty field becomes 1 on either button.
            if (TextUtils.isEmpty(value)) {
                numEditText.setText("1");
            } else {
                double _num = 0.0;
                try {
                    // Unparsable text leaves _num at 0, so plus gives 1. The sum is formed before
                    // the string concatenation because evaluation runs left to right, e.g. "2.5"
                    // gives "3.5" before trimTrailingZeros.
                    _num = Double.parseDouble(value);
                } catch (Exception e) {}
                numEditText.setText(CommonUtils.trimTrailingZeros(_num + 1+""));
            }
            // The cursor moves to the end after each step so that further typing appends.
            numEditText.setSelection(numEditText.getText().toString().length());

        } else if (view.getId() == R.id.iv_btn_mius) {
            String value = numEditText.getText().toString();
            if (TextUtils.isEmpty(value)) {
                numEditText.setText("1");
            } else {
                // Unparsable text keeps _num at 1, and the check below then sets the field to 1.
                double _num = 1.0;
                try {
                    _num = Double.parseDouble(value);
                } catch (Exception e) {}
                // Minus never goes below 1: any value under 2, such as 1.5 or 0, becomes 1, while
                // 5 becomes 4.
                if (_num < 2) {
                    numEditText.setText("1");
                } else {
                    numEditText.setText(CommonUtils.trimTrailingZeros(_num - 1+""));
                }
            }
            numEditText.setSelection(numEditText.getText().toString().length());
        }
    }

    public interface NumberConfirmListener {
        void onConfirm(double number);
    }
}
