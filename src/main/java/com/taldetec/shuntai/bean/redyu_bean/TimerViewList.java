/*
 * Holds one View, which is set once by the constructor.
 */
package com.taldetec.shuntai.bean.redyu_bean;

import android.view.View;

public class TimerViewList {

    public View red_view;

    public TimerViewList(View red_view) {
        this.red_view = red_view;
    }
}
