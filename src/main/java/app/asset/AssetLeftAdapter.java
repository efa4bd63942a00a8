/*
 * Fills each re_asse_item row from one AsseList record. It writes a fixed title label, the order
 * number after an order label, and the mark, creation time and commission as plain text.
 */
package app.asset;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.ywy.AsseList;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

public class AssetLeftAdapter extends QuickAdapter<AsseList, ViewStateCallback> {

    public AssetLeftAdapter(List<AsseList> data) {
        super(R.layout.re_asse_item, data);
    }

    @Override
    protected void convert(ViewStateCallback helper, AsseList item) {
        helper.setText(R.id.ass_left_title,"下单人员：");
        helper.setText(R.id.ass_left_order,"订单："+item.order_number);
        helper.setText(R.id.ass_left_chuk,item.mark);
        helper.setText(R.id.ass_left_time,item.create_time);
        helper.setText(R.id.ass_left_price,item.commission);

    }
}
