/*
 * Fills each re_asse_right_item row from one AsseRightList record. Time, commission and mark go
 * straight into text views. The numeric status picks the text color, background color and label of
 * the state view.
 */
package app.asset;

import android.graphics.Color;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.ywy.AsseRightList;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

public class AssetRightAdapter extends QuickAdapter<AsseRightList, ViewStateCallback> {

    public AssetRightAdapter(List<AsseRightList> data) {
        super(R.layout.re_asse_right_item, data);
    }

    @Override
    protected void convert(ViewStateCallback helper, AsseRightList item) {

        helper.setText(R.id.asse_right_time,item.create_time);
        helper.setText(R.id.asse_right_price,item.commission);
        helper.setText(R.id.asse_right_mark,item.mark);

        // Status 0 shows the not-withdrawn label with its own color pair. Status 1 shows the
        // withdrawn label. Any other value, negatives included, shows the failed label with the
        // same colors as case 1.
        switch (item.status){
            case 0:
                helper.setTextColor(R.id.asse_right_state, Color.parseColor("#26B03F"));
                helper.setBackgroundColor(R.id.asse_right_state, Color.parseColor("#EBF9ED"));
                helper.setText(R.id.asse_right_state,"未提现");
                break;
            case 1:
                helper.setTextColor(R.id.asse_right_state, Color.parseColor("#FF1A0E"));
                helper.setBackgroundColor(R.id.asse_right_state, Color.parseColor("#FFEBEB"));
                helper.setText(R.id.asse_right_state,"已提现");
                break;
            default:
                helper.setTextColor(R.id.asse_right_state, Color.parseColor("#FF1A0E"));
                helper.setBackgroundColor(R.id.asse_right_state, Color.parseColor("#FFEBEB"));
                helper.setText(R.id.asse_right_state,"失败");
                break;
        }
    }
}
