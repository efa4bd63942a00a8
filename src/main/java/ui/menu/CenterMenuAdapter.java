/*
 * Binds menu items into rows of the re_min_center_item layout, setting just each item's icon and
 * menu name.
 */
package ui.menu;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.min_bean.MenuItem;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

public class CenterMenuAdapter extends QuickAdapter<MenuItem, ViewStateCallback> {

    public CenterMenuAdapter(List<MenuItem> ll) {
        super(R.layout.re_min_center_item, ll);
    }

    @Override
    protected void convert(ViewStateCallback state, MenuItem item) {
        // item.icon is used as a drawable resource id, not a URL.
        state.setImageResource(R.id.re_cen_top_img, item.icon);
        state.setText(R.id.re_cen_top_text, item.menuName);
    }
}
