/*
 * Renders selectable state chips from each item's text and check flag. A checked chip uses color
 * C1 as its text color and C1 with alpha 20 as its background. An unchecked chip uses C3 text on
 * C7.
 */
package app.ranking;

import com.evil.rlayout.RoundTextView;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.ywy.ConStateBean;
import com.taldetec.shuntai.tools.DrawableUtils;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

public class ConStateAdapter extends QuickAdapter<ConStateBean, ViewStateCallback> {
    public ConStateAdapter(List<ConStateBean> data) {
        super(R.layout.re_state_com, data);
    }

    @Override
    protected void convert(ViewStateCallback helper, ConStateBean item) {
        RoundTextView txt = helper.getView(R.id.state_txt);
        txt.setText(item.txt);
        // Both branches set the background and text color, so a recycled chip never keeps the
        // previous item's colors.
        if (item.isCheck) {
            txt.setBackgroundColor(DrawableUtils.withAlpha(getContext().getColor(R.color.C1),20));
            txt.setTextColor(getContext().getColor(R.color.C1));
        } else {
            txt.setBackgroundColor(getContext().getColor(R.color.C7));
            txt.setTextColor(getContext().getColor(R.color.C3));
        }
    }
}
