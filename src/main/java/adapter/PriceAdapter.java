/*
 * Binds each recharge amount of a tier to one re_rec_price row, showing the price without trailing
 * zeros.
 */
package adapter;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.rec_bean.RecPriceBean;

import java.math.BigDecimal;
import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

/**
 * The quick recharge amounts of the chosen tier.
 */
public class PriceAdapter extends QuickAdapter<RecPriceBean, ViewStateCallback> {

    public PriceAdapter(List<RecPriceBean> data) {
        super(R.layout.re_rec_price, data);
    }

    @Override
    protected void convert(ViewStateCallback helper, RecPriceBean item) {
        // stripTrailingZeros turns 50.00 into 50 and 12.50 into 12.5, and toPlainString keeps 50
        // from printing as 5E+1.
        helper.setText(R.id.rec_price_txt, new BigDecimal(item.price).stripTrailingZeros().toPlainString());
    }
}
