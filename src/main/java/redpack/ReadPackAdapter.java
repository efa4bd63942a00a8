package redpack;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.redp_bean.ReadPckBean;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

/**
 * The red packets that points buy: one cell per packet with its amount, name and points cost.
 */
public class ReadPackAdapter extends QuickAdapter<ReadPckBean, ViewStateCallback> {

    public ReadPackAdapter(List<ReadPckBean> data) {
        super(R.layout.re_read_pack, data);
    }

    @Override
    protected void convert(ViewStateCallback helper, ReadPckBean item) {
        helper.setText(R.id.readp_item_amount, item.amount + "元");
        helper.setText(R.id.readp_item_name, item.name);
        helper.setText(R.id.readp_item_points, item.points + "积分");
    }
}
