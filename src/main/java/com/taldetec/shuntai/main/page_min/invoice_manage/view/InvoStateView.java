/*
 * A two-option selector made of two clickable rows, each with an icon and a label. Clicking a row
 * marks it chosen: its icon and text are tinted C1 and it shows the check_ok image, while the
 * other row is tinted C3 and shows check_no. The first row stores state 2 and the second stores 1,
 * then the row's handler reports event 100 with that state through getListener. setState picks a
 * row by simulating a click on it, so it goes through the same handler. initView must run before
 * initListener, because the handlers read the fields it fills.
 */
package com.taldetec.shuntai.main.page_min.invoice_manage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.tools.SafeClickListener;

public class InvoStateView extends BaseXViewGroup {

    private ImageView icon1;
    private ImageView icon2;
    private TextView text1;
    private TextView text2;

    /**
     * Starts at 2, the value the first row sets, so getState returns 2 before any click or
     * setState call.
     */
    private int state = 2;

    private LinearLayout stateOneLayout;
    private LinearLayout stateTwoLayout;

    public int getState(){return state;}

    public InvoStateView(Context context) {
        super(context);
    }

    public InvoStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InvoStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_state_invo;
    }

    @Override
    public void initView() {
        super.initView();
        stateOneLayout = findViewById(R.id.invo_state_one);
        stateTwoLayout = findViewById(R.id.invo_state_two);

        // icon1 and text1 belong to the first row and icon2 and text2 to the second, as the two
        // click handlers treat them.
        icon1 = findViewById(R.id.invo_state_img1);
        icon2 = findViewById(R.id.invo_state_img2);
        text1 = findViewById(R.id.invo_state_txt1);
        text2 = findViewById(R.id.invo_state_txt2);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Selecting the first row stores 2, highlights the first row's views and dims the second
        // row's.
        stateOneLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                state = 2;
                icon1.setColorFilter(getContext().getColor(R.color.C1));
                icon2.setColorFilter(getContext().getColor(R.color.C3));
                text1.setTextColor(getContext().getColor(R.color.C1));
                text2.setTextColor(getContext().getColor(R.color.C3));

                icon1.setImageResource(R.drawable.icon_invo_check_ok);
                icon2.setImageResource(R.drawable.icon_invo_check_no);

                // Runs after every view has been updated, so a listener that calls getState sees
                // the new value. Both rows pass the fixed first argument 100.
                getListener().onViewChange(100,state);
            }
        });

        // Mirrors the first handler with the rows swapped: it stores 1 and highlights icon2 and
        // text2.
        stateTwoLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                state = 1;
                icon2.setColorFilter(getContext().getColor(R.color.C1));
                icon1.setColorFilter(getContext().getColor(R.color.C3));
                text2.setTextColor(getContext().getColor(R.color.C1));
                text1.setTextColor(getContext().getColor(R.color.C3));

                icon2.setImageResource(R.drawable.icon_invo_check_ok);
                icon1.setImageResource(R.drawable.icon_invo_check_no);

                getListener().onViewChange(100,state);
            }
        });
    }

    /**
     * Any value other than 2 selects the second option and stores 1. performClick runs the click
     * listener, so the listener also receives event 100. Call this only after initListener has
     * attached the listeners.
     */
    public void setState(int state){
        if(state == 2){
            stateOneLayout.performClick();
        }else{
            stateTwoLayout.performClick();
        }
    }

}
