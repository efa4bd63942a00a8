/*
 * Binds each recharge order to a list row: the order number with its creation time, the total
 * amount formatted as yuan, the payment status and the bean's own message.
 */
package app.recharge;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.common.ChongzBean;
import com.taldetec.shuntai.tools.PriceFormatter;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

public class RechargeAdapter extends QuickAdapter<ChongzBean, ViewStateCallback> {

    public RechargeAdapter(List<ChongzBean> data) {
        super(R.layout.re_chongz_list, data);
    }

    @Override
    protected void convert(ViewStateCallback holder, ChongzBean item) {
        holder.setText(R.id.chz_title, "订单号: " + item.order_number + " " + item.create_time);
        holder.setText(R.id.chz_price, PriceFormatter.formatYuanString(item.total_amount));
        // Only pay_status 0 shows the unpaid label; every other value shows paid.
        holder.setText(R.id.chz_type, item.pay_status == 0 ? "未支付" : "已支付");
        holder.setText(R.id.chz_msg, item.getCozMsg());
    }
}
