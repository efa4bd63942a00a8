/*
 * Binds each rule bean's value text into the single text view of the re_pack_txt row, one line per
 * bean.
 */
package redpack;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.redp_bean.ReadPckTxtBean;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

/**
 * The rule lines under the red packets that points buy.
 */
public class ReadRuleAdapter extends QuickAdapter<ReadPckTxtBean, ViewStateCallback> {

    /**
     * Uses the same row layout as the giveaway description lines.
     */
    public ReadRuleAdapter(List<ReadPckTxtBean> data) {
        super(R.layout.re_pack_txt, data);
    }

    @Override
    protected void convert(ViewStateCallback helper, ReadPckTxtBean item) {
        helper.setText(R.id.pack_txt, item.value);
    }
}
