/*
 * Shows one purchase request passed in whole through the intent. start stores the DemandData under
 * the key data. initView reads it back and fills seven text fields, turning the quantity into text
 * and formatting the price through PriceFormatter.formatYuan.
 */
package com.taldetec.shuntai.main.page_min.msg.detail;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.common.DemandData;
import com.taldetec.shuntai.tools.PriceFormatter;

/**
 * One purchase request of the user: the goods asked for, quantity, expiry, price and the reply.
 */
public class DemandDetailActivity extends BaseXActivity {

    public static void start(Context context, DemandData data) {
        Intent intent = new Intent(context, DemandDetailActivity.class);
        // Read back with getSerializableExtra under this same key, so the key and the type must
        // match on both sides.
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_demand_detail;
    }

    @Override
    protected void initView() {
        setTitleBarVisible(true);
        // Depends on start having put the data in; the key must match the one start writes.
        DemandData data = (DemandData) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.demand_del_name)).setText(data.getName());
        ((TextView) findViewById(R.id.demand_del_company)).setText(data.getManufacturer());
        ((TextView) findViewById(R.id.demand_del_model)).setText(data.getSpecification());
        ((TextView) findViewById(R.id.demand_del_num)).setText(String.valueOf(data.getQuantity()));
        ((TextView) findViewById(R.id.demand_del_time)).setText(data.getExpirationTime());
        ((TextView) findViewById(R.id.demand_del_price)).setText(PriceFormatter.formatYuan(data.getPrice()));
        ((TextView) findViewById(R.id.demand_del_reply)).setText(data.getReply());
    }
}
