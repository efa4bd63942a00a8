/*
 * Keeps two date labels. Each label gets its own PickListener, which opens a date picker on tap
 * and writes the confirmed day into that label in TimeUtils.DATE format. The getters read back
 * what the labels show, so the label text is both the display and the only stored value. The two
 * dates are picked separately and are never compared with each other.
 */
package com.taldetec.shuntai.main_ywy.page_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.tools.SafeClickListener;
import com.taldetec.shuntai.tools.TimeUtils;

import java.util.Calendar;
import java.util.Date;

import pickerlistener.DateSelectListener;
import pickerview.DatePickerBuilder;

/**
 * A date range of the salesman's searches: tapping the start or the end date picks it; the
 * getters give the picked day as "yyyy-MM-dd", or "" while none is picked.
 */
public class TimeYwyStateView extends BaseXViewGroup {
    private TextView startText;
    private TextView endText;

    public TimeYwyStateView(Context context) {
        super(context);
    }

    public TimeYwyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeYwyStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_time_ywy_state;
    }

    @Override
    protected void initView() {
        startText = findViewById(R.id.ywy_time_start);
        endText = findViewById(R.id.ywy_time_end);
    }

    @Override
    protected void initListener() {
        startText.setOnClickListener(new PickListener(startText));
        endText.setOnClickListener(new PickListener(endText));
    }

    public String getSTimeString() {
        // Returns the label text as it stands, so the value is a date only once a pick has written
        // one.
        return startText.getText().toString().trim();
    }

    public String getETimeString() {
        return endText.getText().toString().trim();
    }

    /** Opens the date picker and writes the confirmed day into its text. */
    private class PickListener extends SafeClickListener {
        /**
         * The label this listener fills. One instance per label lets a single class serve both
         * ends of the range.
         */
        private final TextView target;

        PickListener(TextView target) {
            this.target = target;
        }

        @Override
        protected void onSafeClick(View v) {
            // A new picker is built on every tap and opens at today's date, not at the date the
            // label already shows.
            new DatePickerBuilder(getContext(), new DateSelectListener() {
                @Override
                public void onDateSelected(Date date, View v) {
                    // date.getTime() gives epoch milliseconds, which TimeUtils turns into the day
                    // text.
                    target.setText(TimeUtils.formatTime(date.getTime(), TimeUtils.DATE));
                }
            }).setDate(Calendar.getInstance()).isDialog(false).build().show();
        }
    }
}
