/*
 * Shows the result after the rain: a row for each string in the result's get list, or a no-prize
 * panel when that list is empty. The prize background image comes from the lucky data's backdrop
 * when it has one. The go button closes the popup and reports code 100 to the listener, and the
 * close icon only dismisses it.
 */
package com.taldetec.shuntai.main.page_min.red_lucky.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.enjoy.xbase.view.RatioLayout;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.bean.redyu_bean.LuckyRedyuBean;
import com.taldetec.shuntai.bean.redyu_bean.PostGetRedy;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.SafeClickListener;

import java.util.ArrayList;

public class RedyEndPop extends BaseXPopup {
    private ImageView clearButton;
    private PostGetRedy postData;
    private LinearLayout listLayout;
    private LinearLayout goButton;
    private RatioLayout okLayout;
    private LinearLayout noPrizeLayout;
    private RelativeLayout rootLayout;
    private ImageView okImage;
    private LuckyRedyuBean luckyData;


    public RedyEndPop(Context context, Object... objs) {
        super(context, TYPE_CENTER, objs);
    }


    private View createItemView(String item) {
        View view = View.inflate(getPopContext(), R.layout.redy_end_item, null);
        TextView txt = view.findViewById(R.id.redy_item_txt);
        txt.setText(item);
        return view;
    }


    private void showNoPrizeView() {
        noPrizeLayout.setVisibility(View.VISIBLE);
        okLayout.setVisibility(View.GONE);
    }

    /**
     * Rows are appended without clearing listLayout first, so this relies on being called once per
     * view setup.
     */
    private void showPrizeList() {
        okLayout.setVisibility(View.VISIBLE);
        noPrizeLayout.setVisibility(View.GONE);
        for (int i = 0; i < postData.get.size(); i++) {
            listLayout.addView(createItemView(postData.get.get(i)));
        }
    }

    @Override
    public void setData(Object... objs) {
        super.setData(objs);
        try {
            // Expects objs[0] to be a PostGetRedy and objs[1] a LuckyRedyuBean. Any failure here,
            // including a missing second item, replaces postData with an empty result, so initView
            // shows the no-prize panel.
            postData = (PostGetRedy) objs[0];
            luckyData = (LuckyRedyuBean) objs[1];
        } catch (Exception e) {
            postData = new PostGetRedy();
            postData.get = new ArrayList<>();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        goButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                dismissPopup();
                // The listener gets code 100 with no data, which tells it the user chose to go on
                // rather than just close.
                getListener().onViewChange(100);
            }
        });

        clearButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                dismissPopup();
            }
        });
    }


    @Override
    protected void initView() {
        super.initView();
        okLayout = (RatioLayout) findView(R.id.redye_ok);
        noPrizeLayout = (LinearLayout) findView(R.id.redye_no);
        clearButton = (ImageView) findView(R.id.redye_clear);
        goButton = (LinearLayout) findView(R.id.redye_go);
        listLayout = (LinearLayout) findView(R.id.redye_lyout);
        okImage = (ImageView) findView(R.id.redye_ok_img);
        rootLayout = (RelativeLayout) findView(R.id.redye_root_lyout);
        setWidthRatio(rootLayout, 0.75);
        // luckyData can be null after a failed setData, and then the layout's default image stays
        // in place.
        if (luckyData != null && !TextUtils.isEmpty(luckyData.backdrop.pop_img)) {
            ImageLoader.loadPlain(okImage, luckyData.backdrop.pop_img);
        }

        // The choice of panel rests only on whether the result list is empty.
        if (CollectionUtils.isEmpty(postData.get)) {
            showNoPrizeView();
        } else {
            showPrizeList();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.pop_redy_end;
    }
}
