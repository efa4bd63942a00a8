/*
 * Binds menu items into rows of the re_miny_item layout, showing the icon and name.
 */
package ui.menu;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.min_bean.MenuItem;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

public class MenuItemAdapter extends QuickAdapter<MenuItem, ViewStateCallback> {

    public MenuItemAdapter(List<MenuItem> ll) {
        super(R.layout.re_miny_item, ll);
    }

    @Override
    protected void convert(ViewStateCallback state, MenuItem item) {
        // icon is passed straight to setImageResource as a resource id.
        state.setImageResource(R.id.re_miny_img, item.icon);
        state.setText(R.id.re_miny_text, item.menuName);
    }
}
