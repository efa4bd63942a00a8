package level;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.user_bean.UserLevelBean;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

/**
 * The account types to pick from, one row each; the row of the selected name is marked.
 */
public class LevelAdapter extends QuickAdapter<UserLevelBean, ViewStateCallback> {

    private String selectedName;

    public LevelAdapter(List<UserLevelBean> levels) {
        super(R.layout.re_level_item, levels);
    }

    public void setSelectedName(String name) {
        selectedName = name;
    }

    @Override
    protected void convert(ViewStateCallback helper, UserLevelBean item) {
        helper.setText(R.id.re_level_name, item.level_name);
        helper.setTextColor(R.id.re_level_name, context.getColor(item.level_name.equals(selectedName) ? R.color.C7 : R.color.C1));
    }
}
