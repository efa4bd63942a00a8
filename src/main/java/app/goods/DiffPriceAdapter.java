/*
 * Lists price tiers, one view_jtp_price row per DiffPrice, showing the quantity threshold and the
 * price formatted through PriceFormatter.formatYuan.
 */
package app.goods;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.goods.DiffPrice;
import com.taldetec.shuntai.tools.PriceFormatter;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

public class DiffPriceAdapter extends QuickAdapter<DiffPrice, ViewStateCallback> {
    public DiffPriceAdapter(List<DiffPrice> data) {
        super(R.layout.view_jtp_price, data);
    }

    @Override
    protected void convert(ViewStateCallback helper, DiffPrice item) {
        helper.setText(R.id.jtpa_msg, "≥" + item.getNumber() + item.getUnit());
        helper.setText(R.id.jtpa_price, PriceFormatter.formatYuan(item.getPrice()));
        // The jtpa_line view is hidden only at position 0, so with three tiers rows 1 and 2 show
        // it and the first row does not.
        helper.setVisible(R.id.jtpa_line, helper.getLayoutPosition() != 0);
    }
}
