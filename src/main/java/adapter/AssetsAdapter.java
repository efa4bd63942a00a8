package adapter;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.min_bean.AssetsItem;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

/**
 * The asset grid of the mine page: each entry's value and name; the balance entry also offers
 * recharge. Taps on an entry (minn_zc_lyout) and on recharge (minn_zc_cz) reach the child-click
 * listener.
 */
public class AssetsAdapter extends QuickAdapter<AssetsItem, ViewStateCallback> {

    public AssetsAdapter(List<AssetsItem> data) {
        super(R.layout.re_minn_zc, data);
    }

    @Override
    protected void convert(ViewStateCallback helper, AssetsItem item) {
        helper.setText(R.id.minn_zc_value, item.value == null ? "" : item.value);
        helper.setText(R.id.minn_zc_name, item.menuName);
        helper.setVisible(R.id.minn_zc_cz, "余额".equals(item.menuName));
        helper.addOnClickListener(R.id.minn_zc_lyout, R.id.minn_zc_cz);
    }
}
