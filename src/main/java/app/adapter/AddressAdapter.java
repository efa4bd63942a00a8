/*
 * Binds each address item to a list row that shows the consignee and phone, then the district and
 * address. Two separate flags drive the row: select controls a marker and isClick controls the
 * checkbox image.
 */
package app.adapter;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.place_bean.PlaceAddress;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

public class AddressAdapter extends QuickAdapter<PlaceAddress, ViewStateCallback> {
    public AddressAdapter(List<PlaceAddress> ll) {
        super(R.layout.re_dizhi_item, ll);
    }

    @Override
    protected void convert(ViewStateCallback state, PlaceAddress item) {

        // The marker appears only when select equals exactly 1; any other value, such as 0 or 2,
        // hides it.
        state.setVisible(R.id.re_dz_jl, item.select==1);
        state.setText(R.id.re_dz_title, item.getConsignee() + " " + item.getMobile());
        state.setText(R.id.re_dz_dzhi, item.getDistrict() + " " + item.getAddress());
        // The checkbox image follows isClick alone, whatever select holds.
        if (item.isClick()) {
            state.setImageResource(R.id.re_dz_img, R.drawable.icon_checkbox_regist_h);
        } else {
            state.setImageResource(R.id.re_dz_img, R.drawable.icon_checkbox_cart_un);
        }
    }
}
