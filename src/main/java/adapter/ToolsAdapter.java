package adapter;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.min_bean.MenuItem;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

/**
 * The tools grid of the mine page: each tool's icon (when it has one) and name.
 */
public class ToolsAdapter extends QuickAdapter<MenuItem, ViewStateCallback> {

    public ToolsAdapter(List<MenuItem> data) {
        super(R.layout.re_minn_tools, data);
    }

    @Override
    protected void convert(ViewStateCallback helper, MenuItem item) {
        helper.setText(R.id.minn_tools_name, item.menuName);
        helper.setVisible(R.id.minn_tools_icon, item.icon != 0);
        if (item.icon != 0) {
            helper.setImageResource(R.id.minn_tools_icon, item.icon);
        }
    }
}
