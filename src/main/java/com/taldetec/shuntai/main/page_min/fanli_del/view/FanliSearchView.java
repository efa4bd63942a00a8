/*
 * Collects rebate search filters: an order number, a start and end time from a TimeYwyStateView,
 * and a month chosen in a month picker. It reports them to the host through the listener with code
 * 100. Both OK buttons and the keyboard's search action call submitSearch, which builds a fresh
 * PostSearchBean each time. setType switches between the month row alone and the time plus
 * order-number rows. The views it changes are looked up in initView, so it must be called after
 * that.
 */
package com.taldetec.shuntai.main.page_min.fanli_del.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.ywy.PostSearchBean;
import com.taldetec.shuntai.main_ywy.page_view.TimeYwyStateView;
import com.taldetec.shuntai.tools.KeyboardUtils;
import com.taldetec.shuntai.tools.OnViewChangeListener;
import com.taldetec.shuntai.tools.SafeClickListener;
import com.taldetec.shuntai.tools.TimeUtils;

public class FanliSearchView extends BaseXViewGroup {

    private EditText orderEdit;
    private TextView yueText;

    private TimeYwyStateView timeView;

    /**
     * Rebuilt on every submit, so no value from an earlier search carries over into the next one.
     */
    private PostSearchBean searchBean;

    private LinearLayout ddhLayout;
    private LinearLayout yueLayout;
    private LinearLayout timeLayout;
    private TextView okButton;
    private TextView okButton2;

    private void submitSearch() {
        // Hides the keyboard first so it closes no matter which control started the submit.
        KeyboardUtils.hideKeyboardFromView(orderEdit);

        searchBean = new PostSearchBean();
        // Blank or whitespace-only input becomes an empty string; otherwise the trimmed text is
        // used, e.g. " 123 " is sent as "123".
        String orderddhString = "";
        if (!TextUtils.isEmpty(orderEdit.getText().toString().trim())) {
            orderddhString = orderEdit.getText().toString().trim();
        }

        // All four fields are filled whichever rows setType made visible, so values in a hidden
        // row are still reported.
        searchBean.order_ddh = orderddhString;
        searchBean.start_time = timeView.getSTimeString();
        searchBean.end_time = timeView.getETimeString();
        searchBean.yue_time = getYueString();
        getListener().onViewChange(100,searchBean);
    }

    public FanliSearchView(Context context) {
        super(context);
    }

    public FanliSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FanliSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_fanli_search;
    }

    /**
     * Returns the trimmed month label, or an empty string when it is blank or when reading it
     * throws, e.g. when yueText is still null because initView has not run yet.
     */
    public String getYueString() {
        String yueString = "";
        try {
            if (!TextUtils.isEmpty(yueText.getText().toString().trim())) {
                yueString = yueText.getText().toString().trim();
            }

        } catch (Exception ignored) {

        }

        return yueString;
    }

    @Override
    public void initView() {
        super.initView();
        timeLayout = findViewById(R.id.fanli_time_lyout);
        ddhLayout = findViewById(R.id.fanli_ddhb_lyout);
        yueLayout = findViewById(R.id.fanli_yue_lyout);

        yueText = findViewById(R.id.fanli_yue);
        timeView = findViewById(R.id.fanli_time_view);
        orderEdit = findViewById(R.id.fanli_edt_ddh);
        okButton = findViewById(R.id.fanli_ok);
        okButton2 = findViewById(R.id.fanli_ok2);
    }

    @Override
    protected void initListener() {
        super.initListener();
        okButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                submitSearch();
            }
        });

        okButton2.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                submitSearch();
            }
        });

        orderEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action submits. Returning false leaves the default editor
                // handling in place for every action, including search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submitSearch();
                }
                return false;
            }
        });

        yueText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                TimeUtils.showMonthPicker(getContext(), new OnViewChangeListener() {
                    @Override
                    public void onViewChange(int code, Object... obj) {
                        // The picker reports its chosen month in the second argument. That value
                        // becomes the label that getYueString later reads.
                        yueText.setText((CharSequence) obj[1]);
                    }
                });
            }
        });
    }


    /**
     * Index 3 shows only the month row; any other index shows the time and order-number rows and
     * hides the month row.
     */
    public void setType(int index) {
        switch (index) {
            case 3:
                timeLayout.setVisibility(GONE);
                ddhLayout.setVisibility(GONE);
                yueLayout.setVisibility(VISIBLE);
                break;
            default:
                timeLayout.setVisibility(VISIBLE);
                ddhLayout.setVisibility(VISIBLE);
                yueLayout.setVisibility(GONE);
                break;

        }
    }
}
