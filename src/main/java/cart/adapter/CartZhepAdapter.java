/*
 * Binds rows for choosing combination goods. Each row shows name, maker, spec and price, a
 * checkbox, and quantity and price inputs that are visible only while the row is checked. Typed
 * values are written straight into the bound bean through text watchers rather than read back
 * later. Each input keeps its current watcher in a view tag, so when a row is recycled the watcher
 * for the previous bean is removed before a new one is attached.
 */
package cart.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.cart_bean.CartZhepBean;
import com.taldetec.shuntai.tools.LastInputEditText;
import com.taldetec.shuntai.tools.PriceFormatter;

import java.util.List;

import app.adapter.ViewStateCallback;
import app.adapter.QuickAdapter;

public class CartZhepAdapter extends QuickAdapter<CartZhepBean, ViewStateCallback> {


    public CartZhepAdapter(List<CartZhepBean> data) {
        super(R.layout.re_zhp_item, data);
    }

    @Override
    protected void convert(ViewStateCallback helper, final CartZhepBean p) {
        // Checkbox and input clicks are only registered here; toggling `isCheck` happens through
        // the adapter's child-click handling.
        helper.addOnClickListener(R.id.zhp_check, R.id.zhp_num_edt, R.id.zhp_prcie_edt);

        //商品名称
        helper.setText(R.id.re_zhp_name, p.getName());
        //生产厂家
        helper.setText(R.id.re_zhp_cj, "生产厂家: " + p.getManufacturerName());
        //商品规格
        helper.setText(R.id.re_zhp_gg, "生产规格: " + p.getSpecification());
        //价格
        helper.setText(R.id.re_zhp_price, "商品售价: " + PriceFormatter.formatYuanString(p.getSellingPrice()));

        //选中勾
        helper.setImageResource(R.id.zhp_check, p.isCheck ? R.drawable.icon_checkbox_regist_h : R.drawable.icon_checkbox_cart_un);

        //价格布局
        helper.setVisible(R.id.zhp_prcie_lyout, p.isCheck);
        helper.setVisible(R.id.zhp_num_lyout, p.isCheck);

        LastInputEditText zhpNumEdt = helper.getView(R.id.zhp_num_edt);
        LastInputEditText zhpPrcieEdt = helper.getView(R.id.zhp_prcie_edt);

        //数量
        Object oldNumWatcher = zhpNumEdt.getTag(R.id.zhp_num_edt);
        if (oldNumWatcher instanceof TextWatcher) {
            zhpNumEdt.removeTextChangedListener((TextWatcher) oldNumWatcher);
        }
        TextWatcher numWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Any text that does not parse, including empty text, stores 0; for example,
                    // "2.5" stores 2.5 and "" stores 0.
                    double price = Double.parseDouble(s.toString());
                    p.zpEdtNum = price;
                } catch (Exception e) {
                    p.zpEdtNum = 0;
                }

            }
        };
        zhpNumEdt.addTextChangedListener(numWatcher);
        // The new watcher is saved so the next bind of this view can detach it.
        zhpNumEdt.setTag(R.id.zhp_num_edt, numWatcher);
        //价格

        Object oldPriceWatcher = zhpPrcieEdt.getTag(R.id.zhp_prcie_edt);
        if (oldPriceWatcher instanceof TextWatcher) {
            zhpPrcieEdt.removeTextChangedListener((TextWatcher) oldPriceWatcher);
        }
        TextWatcher priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Same parsing rule as the quantity field, stored into `zpEdtPrice` instead.
                    double price = Double.parseDouble(s.toString());
                    p.zpEdtPrice = price;
                } catch (Exception e) {
                    p.zpEdtPrice = 0;
                }
            }
        };
        zhpPrcieEdt.addTextChangedListener(priceWatcher);
        zhpPrcieEdt.setTag(R.id.zhp_prcie_edt, priceWatcher);
    }
}
