package com.taldetec.shuntai.module.place.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.taldetec.shuntai.bean.mod_bean.XluLineBean;

import java.util.List;

/**
 * The freight routes of the older placed-order screen (OrderPlaceActivity), from the user's
 * freight lines. No file names a field of a line, so it shows none of their details: it stands
 * only while there are lines.
 */
public class PlaceXluView extends LinearLayout {

    public PlaceXluView(Context context) {
        super(context);
    }

    public PlaceXluView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<XluLineBean> lines) {
        setVisibility(lines.isEmpty() ? GONE : VISIBLE);
    }
}
