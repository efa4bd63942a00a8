/*
 * Binds each GdelConpen to a row: name, activity remarks, formatted money and amount, points cost,
 * activity dates and a duih_ok button coloured by whether the user holds enough points.
 */
package app.ui.coupon;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.common.GdelConpen;
import com.taldetec.shuntai.tools.PriceFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

public class CouponAdapter extends QuickAdapter<GdelConpen, ViewStateCallback>{

    public CouponAdapter(List<GdelConpen> data) {
        super(R.layout.re_duih_item, data);
    }

    @Override
    protected void convert(ViewStateCallback h, GdelConpen item) {
        h.addOnClickListener(R.id.duih_ok);
        h.setText(R.id.duih_title, item.name);
        h.setText(R.id.duih_msg,  "" + item.activity.remarks);
        h.setText(R.id.duih_price, PriceFormatter.formatMoney(item.money));
        h.setText(R.id.duih_menk, "" + PriceFormatter.formatMoney(item.amount) + "");
        h.setText(R.id.duih_jifen,  "" + item.points);

        // Equal start and end times are shown once without parsing. Otherwise both are parsed as
        // yyyy-MM-dd and reformatted.
        if (item.activity.startTime.equals(item.activity.endTime)) {
            h.setText(R.id.duih_time, "" + item.activity.startTime);
        } else {
            // If either date fails to parse, the catch skips the setText and duih_time is left
            // untouched.
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat sdft = new SimpleDateFormat("");
                Date sd = sdf.parse(item.activity.startTime);
                Date ed = sdf.parse(item.activity.endTime);
                h.setText(R.id.duih_time,"" +sdft.format(sd) + ""+sdft.format(ed));
            } catch (Exception e) {
            }
        }
        /**判断积分可不可以兑换*/
        if (item.points > item.my_points) {
            // An item costing more points than the user holds, for example 500 against 300, gets
            // colour C4; equal or fewer points gets C8.
            h.setText(R.id.duih_ok, "");
            h.setTextColor(R.id.duih_ok, context.getColor(R.color.C4));
        } else {
            h.setText(R.id.duih_ok,"");
            h.setTextColor(R.id.duih_ok, context.getColor(R.color.C8));

        }

    }
}
