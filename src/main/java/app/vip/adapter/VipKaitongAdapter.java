/*
 * Lists VipktingBean records one per row, writing the start time, end time and remark fields into
 * three text views exactly as stored, with no parsing or formatting.
 */
package app.vip.adapter;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.vip_bean.VipktingBean;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

public class VipKaitongAdapter extends QuickAdapter<VipktingBean,ViewStateCallback> {
    public VipKaitongAdapter(List<VipktingBean> data) {
        super(R.layout.re_kaitong_item,data);
    }

    @Override
    protected void convert(ViewStateCallback view, VipktingBean bean) {
        view.setText(R.id.kto_time,bean.start_time);
        view.setText(R.id.kto_yxq,bean.end_time);
        view.setText(R.id.kto_fshi,bean.remark);
    }
}
