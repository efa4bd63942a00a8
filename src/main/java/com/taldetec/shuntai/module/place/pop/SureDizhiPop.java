/*
 * Lets the user pick one delivery address from a bottom popup. Selection lives in each
 * PlaceAddress's click flag: tapping a row clears every flag, sets the tapped one and redraws the
 * list. Confirm scans for a flagged address and passes it to the listener with code 100 before
 * dismissing. If nothing is flagged, it shows a "please select an address" message and stays open.
 */
package com.taldetec.shuntai.module.place.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AddressAdapter;
import app.adapter.QuickAdapter;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.bean.place_bean.PlaceAddress;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.SafeClickListener;

import java.util.ArrayList;
import java.util.List;

public class SureDizhiPop extends BaseXPopup {
    private TextView confirmView;
    private RecyclerView addressRecycler;
    private List<PlaceAddress> addresses;
    private AddressAdapter addressAdapter;

    public SureDizhiPop(Context context, Object... extras) {
        super(context, TYPE_BOTTOM, extras);
    }

    @Override
    public void setData(Object... extras){
        super.setData(extras);
        try {
            // If the first extra is missing or the wrong type, the list falls back to an empty
            // one, so the adapter and the loops below still have a list to work on.
            addresses = (List<PlaceAddress>) extras[0];
        }catch (Exception e){
            addresses = new ArrayList<>();
        }
        addressAdapter = new AddressAdapter(addresses);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_sure_dizhi;
    }


    @Override
    protected void initListener() {
        super.initListener();
        addressAdapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuickAdapter adapter, View view, int position) {
                // Clearing every flag first keeps at most one address selected; tapping position 2
                // of four leaves the flags false, false, true, false.
                for(int i = 0;i < addresses.size();i ++){
                    addresses.get(i).setClick(false);
                }
                addresses.get(position).setClick(true);
                // A full refresh is used because the row that was previously selected could be
                // anywhere in the list.
                addressAdapter.notifyDataSetChanged();
            }
        });

        confirmView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                PlaceAddress address = null;
                // The scan keeps the last flagged entry, so if the incoming list had several
                // preset flags, the lowest one on the list wins.
                for(int i = 0;i < addresses.size();i ++){
                    if(addresses.get(i).isClick()){
                        address = addresses.get(i);
                    }
                }
                if(address != null){
                    // The popup dismisses only after an address is sent, so on failure the user
                    // can still choose and retry.
                    getListener().onViewChange(100,address);
                    dismissPopup();
                }else{
                    ErrorReporter.reportMessage("请选择地址");
                }
            }
        });
    }

    protected void initView() {
        super.initView();
        confirmView = (TextView) findView(R.id.sure_dizhi_ok);
        addressRecycler = (RecyclerView) findView(R.id.sure_dizhi_re);
        // The adapter comes from setData, which must have run before this point.
        addressRecycler.setAdapter(addressAdapter);
        addressRecycler.setLayoutManager(new LinearLayoutManager(getPopContext()));
    }
}
