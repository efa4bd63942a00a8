/*
 * Binds ranking rows with each entry's name and order amount. The first three data rows show a
 * rank badge image, and every later row shows a rank number in a text view. Exactly one of the two
 * views is visible per row, so recycled rows never show both.
 */
package app.ranking;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.ywy.BangItemBean;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.PriceFormatter;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

public class BangAdapter extends QuickAdapter<BangItemBean, ViewStateCallback> {
    public BangAdapter(List<BangItemBean> data) {
        super(R.layout.re_bang_item, data);
    }

    @Override
    protected void convert(ViewStateCallback helper, BangItemBean item) {
        // Subtracting the header count makes the first data row 0, whether or not a header is
        // attached.
        int p = helper.getLayoutPosition()-getHeaderLayoutCount();
        // Rows 0, 1 and 2 each get their own drawable; the number text is hidden for them.
        if (p < 3) {
            helper.setVisible(R.id.beng_item_phi, true);
            helper.setVisible(R.id.beng_item_pht, false);
            if (p == 0) {
                ImageLoader.loadResId(helper.getView(R.id.beng_item_phi), R.drawable.icon_paih_1);
            }
            if (p == 1) {
                ImageLoader.loadResId(helper.getView(R.id.beng_item_phi), R.drawable.icon_paih_2);
            }
            if (p == 2) {
                ImageLoader.loadResId(helper.getView(R.id.beng_item_phi), R.drawable.icon_paih_3);
            }
        } else {
            helper.setVisible(R.id.beng_item_phi, false);
            helper.setVisible(R.id.beng_item_pht, true);
            // The number is the raw layout position plus one, so with no header the fourth row
            // reads 4.
            helper.setText(R.id.beng_item_pht, "" + (helper.getLayoutPosition() + 1));
        }
        helper.setText(R.id.beng_item_name, item.name);
        helper.setText(R.id.beng_item_price, PriceFormatter.formatYuanString(item.order_amount));
    }
}
