package ui.menu;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.min_bean.MenuItem;

import java.util.List;

import o2.b_2;
import o2.c_2;

/**
 * Same item fields as MenuItemAdapter, but uses the re_min_center_item layout and its ids.
 */
public class CenterMenuAdapter extends b_2<MenuItem, c_2> {

    public CenterMenuAdapter(List<MenuItem> ll) {
        super(R.layout.re_min_center_item, ll);
    }

    @Override
    protected void s(c_2 state, MenuItem item) {
        state.k(R.id.re_cen_top_img, item.icon);
        state.l(R.id.re_cen_top_text, item.menuName);
    }
}
