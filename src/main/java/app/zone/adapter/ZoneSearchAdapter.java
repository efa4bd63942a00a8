/*
 * Binds zone search category chips. Only the first row shows the top element, each chip shows its
 * name, and isCheck switches the chip's text color and background between a selected and an
 * unselected style.
 */
package app.zone.adapter;

import android.graphics.Color;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.home_bean.zone.ZTitleItemBean;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

public class ZoneSearchAdapter extends QuickAdapter<ZTitleItemBean,ViewStateCallback> {
    public ZoneSearchAdapter(List<ZTitleItemBean> data) {
        super(R.layout.re_zone_search,data);
    }

    @Override
    protected void convert(ViewStateCallback view, ZTitleItemBean bean) {
        // This uses the layout position at bind time, so after an insert or removal the top
        // element follows whichever row is rebound at position 0.
        view.setVisible(R.id.re_top,view.getLayoutPosition()==0);
        view.setText(R.id.re_zonc_txt,bean.name);
        if (bean.isCheck){
            view.setTextColor(R.id.re_zonc_txt,Color.parseColor(""));
            view.setBackgroundRes(R.id.re_zonc_txt,R.drawable.icon_zone_search_100dp);
        }else {
            view.setTextColor(R.id.re_zonc_txt,getContext().getColor(R.color.C7));
            view.setBackgroundRes(R.id.re_zonc_txt,R.drawable.icon_zone_search_100dp_no);
        }

    }
}
