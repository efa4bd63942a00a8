/*
 * Shows a row of promotion titles. The checked title is coloured C1 and the others C2, and each
 * title's width is sized from the screen width and the number of titles.
 */
package ui.promo;

import android.app.Activity;
import android.view.ViewGroup;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.home_bean.PromTitleBean;
import com.taldetec.shuntai.tools.ScreenUtils;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

public class PromTitleAdapter extends QuickAdapter<PromTitleBean, ViewStateCallback> {
    public PromTitleAdapter(List<PromTitleBean> ll) {
        super(R.layout.re_prom_title, ll);
    }

    @Override
    protected void convert(ViewStateCallback state, PromTitleBean item) {
        state.setText(R.id.repr_title, item.name);
        if (item.isCheck) {
            state.setTextColor(R.id.repr_title, context.getColor(R.color.C1));
        } else {
            state.setTextColor(R.id.repr_title, context.getColor(R.color.C2));
        }
        // Up to four titles share the screen width; with more, each takes a quarter of it
        int item_w = getData().size() <= 4 ? ScreenUtils.getScreenWidth((Activity) context) / getData().size() : ScreenUtils.getScreenWidth((Activity) context) / 4;
        // Example: on a 1080-pixel screen, three titles get 360 each, while six titles get 270
        // each and together exceed the screen. The existing LayoutParams are changed, so the view
        // must already have them.
        ViewGroup.LayoutParams layoutParams = state.getView(R.id.repr_title).getLayoutParams();
        // Integer division drops the remainder, so seven titles on 1000 pixels each get 250.
        layoutParams.width = item_w;
        state.getView(R.id.repr_title).setLayoutParams(layoutParams);
    }
}
