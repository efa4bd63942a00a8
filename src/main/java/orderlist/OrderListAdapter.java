/*
 * Binds one OrderItem per row: text fields first, then the first goods picture when there is one,
 * then each action button's visibility from the status code. Last, it registers every action view
 * for child clicks, so the host can tell them apart by view id.
 */
package orderlist;

import android.widget.ImageView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.common.OrderItem;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.PriceFormatter;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

/**
 * The order rows of the order list: number, amount, first goods picture, and the actions the
 * order's status allows (status 1 unpaid, 2 voucher uploaded, 3 paid, 4 shipped, 5 received,
 * 6 cancelled). Taps reach the host's child-click listener.
 */
public class OrderListAdapter extends QuickAdapter<OrderItem, ViewStateCallback> {

    public OrderListAdapter(List<OrderItem> data) {
        super(R.layout.item_order_list, data);
    }

    @Override
    protected void convert(ViewStateCallback holder, OrderItem item) {
        int status = item.getStatus();
        holder.setText(R.id.order_number, item.getOrderNumber());
        holder.setText(R.id.order_price, PriceFormatter.formatYuan(item.getPayableAmount()));
        if (!CollectionUtils.isEmpty(item.getGoodsPictures())) {
            // Only the first picture is shown; an empty list skips the load.
            ImageLoader.loadDefault((ImageView) holder.getView(R.id.order_img), item.getGoodsPictures().get(0));
        }
        // For example, status 4 shows buttons 0, 6, 7, 8 and 9; status 1 shows 1, 2 and 3; status
        // 6 shows only 0, plus the invoice button when invoices exist.
        holder.setVisible(R.id.tv_btn_0, status >= 4);
        holder.setVisible(R.id.tv_btn_1, status == 1);
        holder.setVisible(R.id.tv_btn_2, status == 1);
        holder.setVisible(R.id.tv_btn_3, status == 1 || status == 2);
        holder.setVisible(R.id.tv_btn_5, !CollectionUtils.isEmpty(item.getElectronicInvoice()));
        holder.setVisible(R.id.tv_btn_6, status == 4 || status == 5);
        holder.setVisible(R.id.tv_btn_7, status == 4);
        holder.setVisible(R.id.tv_btn_8, status == 4);
        holder.setVisible(R.id.tv_btn_9, status == 4 || status == 5);
        // The checkbox appears only for status 4 or 5 orders whose invoice status is 0; its image
        // follows isCheck.
        holder.setVisible(R.id.order_check, (status == 4 || status == 5) && item.getInvoiceStatus() == 0);
        holder.setImageResource(R.id.order_check, item.isCheck()
                ? R.drawable.icon_checkbox_regist_h : R.drawable.icon_checkbox_cart_un);
        holder.addOnClickListener(R.id.v_btn_scan, R.id.tv_btn_0, R.id.tv_btn_1, R.id.tv_btn_2,
                R.id.tv_btn_3, R.id.tv_btn_5, R.id.tv_btn_6, R.id.tv_btn_7, R.id.tv_btn_8,
                R.id.tv_btn_9, R.id.order_check);
    }
}
