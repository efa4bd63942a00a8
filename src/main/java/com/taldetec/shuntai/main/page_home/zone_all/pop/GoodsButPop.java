/*
 * Bottom popup describing one GoodsInfoMsg. The constructor hands the message to BaseXPopup, which
 * passes it back through setData. initView then reads that stored message to fill the badge row
 * from lable and the text from detail as HTML, so setData must have run first.
 */
package com.taldetec.shuntai.main.page_home.zone_all.pop;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.bean.goods.GoodsInfoMsg;
import com.taldetec.shuntai.tools.SafeClickListener;
import com.taldetec.shuntai.tools.item.GoodsTabsView;

/**
 * The detail of one promotion row of a goods card: the row's label badge and its text (HTML).
 */
public class GoodsButPop extends BaseXPopup {

    private GoodsInfoMsg msg;

    public GoodsButPop(Context context, GoodsInfoMsg msg) {
        super(context, TYPE_BOTTOM, msg);
    }

    @Override
    public void setData(Object... args) {
        // Only the first argument is used, and it is cast without a check; the constructor passes
        // the message as the only argument.
        msg = (GoodsInfoMsg) args[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_goods_but;
    }

    @Override
    protected void initView() {
        ((GoodsTabsView) findView(R.id.pop_gbut_tab)).setTabs(msg.lable);
        ((TextView) findView(R.id.pop_gbut_msg)).setText(Html.fromHtml(msg.detail));
        findView(R.id.pop_gbut_close).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The close button only dismisses; nothing is reported back.
                dismissPopup();
            }
        });
    }
}
