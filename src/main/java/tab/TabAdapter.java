/*
 * Binds each tab bean's name and colours it C7 when its isCheck flag is set, C1 otherwise; the
 * selection lives in the beans, so a change shows only after they are updated and the list is
 * rebound.
 */
package tab;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.base.XXTabBean;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

/**
 * A row of tabs by name; the checked tab is marked.
 */
public class TabAdapter extends QuickAdapter<XXTabBean, ViewStateCallback> {

    public TabAdapter(List<XXTabBean> tabs) {
        super(R.layout.re_tab_item, tabs);
    }

    @Override
    protected void convert(ViewStateCallback helper, XXTabBean item) {
        helper.setText(R.id.re_tab_name, item.name);
        helper.setTextColor(R.id.re_tab_name, context.getColor(item.isCheck ? R.color.C7 : R.color.C1));
    }
}
