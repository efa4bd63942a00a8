/*
 * Binds each FanliBean row of the per-order list: the order number and creation time as given, and
 * the order amount and rebate through PriceFormatter.formatMoney.
 */
package fanliadapter;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.fanli_bean.FanliBean;
import com.taldetec.shuntai.tools.PriceFormatter;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

/**
 * The rebate of each order: order number, time, order amount and rebate.
 */
public class FanliListAdapter extends QuickAdapter<FanliBean, ViewStateCallback> {

    public FanliListAdapter(List<FanliBean> data) {
        super(R.layout.re_fanli_item, data);
    }

    @Override
    protected void convert(ViewStateCallback helper, FanliBean item) {
        helper.setText(R.id.fanli_item_no, item.order_number);
        helper.setText(R.id.fanli_item_time, item.create_time);
        // Both amounts pass through the same formatter, so they read alike within a row.
        helper.setText(R.id.fanli_item_amount, PriceFormatter.formatMoney(item.order_amount));
        helper.setText(R.id.fanli_item_rebate, PriceFormatter.formatMoney(item.rebate_amount));
    }
}
