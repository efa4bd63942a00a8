/*
 * Binds each FanliBean row of the monthly summary: the month text as given, the order count and
 * the rebate.
 */
package fanliadapter;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.fanli_bean.FanliBean;
import com.taldetec.shuntai.tools.PriceFormatter;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

/**
 * The rebates summed per month: month, number of orders and rebate.
 */
public class FanliMonthAdapter extends QuickAdapter<FanliBean, ViewStateCallback> {

    public FanliMonthAdapter(List<FanliBean> data) {
        super(R.layout.re_fanli_month, data);
    }

    @Override
    protected void convert(ViewStateCallback helper, FanliBean item) {
        helper.setText(R.id.fanli_month_time, item.month);
        // order_count is turned into text with String.valueOf before it is handed to setText.
        helper.setText(R.id.fanli_month_count, String.valueOf(item.order_count));
        // Uses the same money formatter as the per-order list.
        helper.setText(R.id.fanli_month_rebate, PriceFormatter.formatMoney(item.rebate_amount));
    }
}
