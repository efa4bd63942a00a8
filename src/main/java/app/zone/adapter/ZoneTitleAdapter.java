/*
 * Binds zone title tabs. Only the first row shows the top element, each tab shows its name, and
 * isCheck switches the tab's text color and background between a selected and an unselected
 * drawable.
 */
package app.zone.adapter;

import android.graphics.Color;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.home_bean.zone.ZoneTitleBean;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

public class ZoneTitleAdapter extends QuickAdapter<ZoneTitleBean, ViewStateCallback> {

    public ZoneTitleAdapter(List<ZoneTitleBean> data) {
        super(R.layout.re_zone_title, data);
    }

    @Override
    protected void convert(ViewStateCallback view, ZoneTitleBean value) {
        // The first-row check uses the layout position at bind time, so rows that shift position
        // keep their old visibility until they are rebound.
        view.setVisible(R.id.re_top,view.getLayoutPosition()==0);
        view.setText(R.id.re_zont_txt,value.name);
        if (value.isCheck){
            view.setTextColor(R.id.re_zont_txt, Color.parseColor(""));
            view.setBackgroundRes(R.id.re_zont_txt,R.drawable.icon_zone_title);
        }else {
            view.setTextColor(R.id.re_zont_txt, getContext().getColor(R.color.C7));
            view.setBackgroundRes(R.id.re_zont_txt,R.drawable.icon_zone_title_no);
        }
    }
}
