package adapter;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.min_bean.MinTopBean;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

/**
 * The order-state grid of the mine page: each state's title, with its order count while there is
 * one.
 */
public class OrderAdapter extends QuickAdapter<MinTopBean, ViewStateCallback> {

    public OrderAdapter(List<MinTopBean> data) {
        super(R.layout.re_minn_order, data);
    }

    @Override
    protected void convert(ViewStateCallback helper, MinTopBean item) {
        helper.setText(R.id.minn_order_title, item.title);
        helper.setText(R.id.minn_order_num, String.valueOf(item.number));
        helper.setVisible(R.id.minn_order_num, item.number > 0);
    }
}
