/*
 * Binds ZPtTopListBean tabs whose content depends on status. Status 1 shows the countdown layout,
 * status 2 the formatted start time, and any other value the formatted end time. Tabs with isClick
 * set get C8 colors and one background, others get C7 and another. Each tab's width is recomputed
 * on every bind from the current item count.
 */
package app.zone.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.home_bean.zone.ZPtTopListBean;
import com.taldetec.shuntai.main.page_home.zone_all.view.ZonePtTimeView;
import com.taldetec.shuntai.tools.ScreenUtils;
import com.taldetec.shuntai.tools.TimeUtils;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

public class ZonePtTopAdapter extends QuickAdapter<ZPtTopListBean,ViewStateCallback> {

    public ZonePtTopAdapter(List<ZPtTopListBean> data) {
        super(R.layout.re_zone_pt_top_item,data);
    }

    @Override
    protected void convert(ViewStateCallback view, ZPtTopListBean bean) {
        ZonePtTimeView zv = (ZonePtTimeView) view.getView(R.id.re_zptop_time_view);
        switch (bean.status){
            case 1:
                view.setText(R.id.re_zptop_title,"");
                view.setVisible(R.id.re_zpt_lyout,true);
                view.setVisible(R.id.re_zptop_time,false);
                // The countdown is started only when end_time is present. Example: an end 90.5 s
                // away gives 90500 ms, and integer division gives 90 seconds. An end time already
                // past gives a negative value, which is passed on unchanged.
                if (!TextUtils.isEmpty(bean.end_time)){
                    // countdown in seconds until the end time
                    zv.setStartTime((TimeUtils.parseTime(bean.end_time,"yyyy-MM-dd HH:mm:ss")-TimeUtils.currentMillis())/1000);
                }
                break;
            case 2:
                view.setText(R.id.re_zptop_title,"");
                view.setVisible(R.id.re_zpt_lyout,false);
                view.setVisible(R.id.re_zptop_time,true);
                // With no start_time the time text is not set here, so a recycled row may keep an
                // earlier tab's text.
                if (!TextUtils.isEmpty(bean.start_time)){
                    long timem=TimeUtils.parseTime(bean.start_time,"yyyy-MM-dd HH:mm:ss");
                    TimeUtils.currentMillis();
                    view.setText(R.id.re_zptop_time,TimeUtils.formatTime(timem,""));
                }
                break;
            default:
                view.setText(R.id.re_zptop_title,"");
                view.setVisible(R.id.re_zpt_lyout,false);
                view.setVisible(R.id.re_zptop_time,true);
                if (!TextUtils.isEmpty(bean.end_time)){
                    view.setText(R.id.re_zptop_time,TimeUtils.formatTime(TimeUtils.parseTime(bean.end_time, "yyyy-MM-dd HH:mm:ss"), ""));
                }
                break;

        }
        // All four styled views are set in both branches, so a recycled row never keeps the other
        // state's colors.
        if (bean.isClick){
            view.setTextColor(R.id.re_zptop_title,context.getColor(R.color.C8));
            view.setTextColor(R.id.re_zptop_time,context.getColor(R.color.C8));
            view.setBackgroundRes(R.id.re_zptop_bg,R.drawable.icon_zone_pt_topbg);
            view.setTextColor(R.id.re_zpt_bt,context.getColor(R.color.C8));
        }else {
            view.setTextColor(R.id.re_zptop_title,context.getColor(R.color.C7));
            view.setTextColor(R.id.re_zptop_time,context.getColor(R.color.C7));
            view.setBackgroundRes(R.id.re_zptop_bg,R.drawable.icon_zone_pt_topbg_c);
            view.setTextColor(R.id.re_zpt_bt,context.getColor(R.color.C7));
        }

        // With exactly two items, the screen width minus 20dp is split between them. Example: a
        // 1080 px screen at density 3 gives (1080 - 60) / 2 = 510 px each. Any other count uses a
        // fixed 180dp. The cast requires the adapter's context to be an Activity.
        int ihe=getData().size()==2?(ScreenUtils.getScreenWidth((Activity)context)-ScreenUtils.dp2px(context,20))/getData().size():ScreenUtils.dp2px(context,180);
        ViewGroup.LayoutParams params = view.getView(R.id.re_zptop_bg).getLayoutParams();
        params.width=ihe;
        // Setting the params back on the view applies the new width, which replaces whatever a
        // recycled view held before.
        view.getView(R.id.re_zptop_bg).setLayoutParams(params);
    }
}
