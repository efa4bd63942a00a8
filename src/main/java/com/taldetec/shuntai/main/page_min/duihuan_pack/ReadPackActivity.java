/*
 * Shows a points balance, a three-column grid of red packets that can be exchanged for points, and
 * a list of rule texts, all filled from one request. initData(Bundle) creates the empty lists and
 * their adapters, and initView attaches those adapters to the recycler views, so the adapters must
 * exist before initView runs. initListener wires the clicks, and initData() shows the loading
 * indicator and starts the first fetch. Tapping a packet opens a confirmation popup whose confirm
 * action posts the exchange and, on success, reloads the page so the balance and grid are
 * refreshed.
 */
package com.taldetec.shuntai.main.page_min.duihuan_pack;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiRequests;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.base.xxbase.XXPopup;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.redp_bean.ReadPckBean;
import com.taldetec.shuntai.bean.redp_bean.ReadPckTxtBean;
import com.taldetec.shuntai.bean.redp_bean.ReadRoot;
import com.taldetec.shuntai.module.means.MeansActivity;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.SafeClickListener;

import request.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import app.adapter.QuickAdapter;
import redpack.ReadPackAdapter;
import redpack.ReadRuleAdapter;

public class ReadPackActivity extends BaseXActivity {
   private RecyclerView packRecycler,recyclerTxt ;
    private LinearLayout okLayout;
    private TextView priceText;
    private ImageView packImage;




    private ReadPackAdapter packAdapter;
    /**
     * Kept beside the adapter because the item click handler looks up the tapped packet by
     * position in this list, so it is reassigned together with the adapter data to keep both in
     * step.
     */
    private List<ReadPckBean> packList;

    private ReadRuleAdapter ruleAdapter;
    private List<ReadPckTxtBean> ruleList;




    /**
     * Fetches balance, packets and rules in one request and replaces all three on screen; it never
     * shows the loading indicator itself but hides it on every outcome, so each caller shows it
     * first.
     */
    private void loadPackData(){
        ApiRequests.requestPointsHongbao().submit(new RequestCallback<ResponseData<ReadRoot>>() {
            @Override
            public void onError(ERR err) {
                hideLoading();
            }

            @Override
            public void onSuccess(ResponseData<ReadRoot> ob) {
                hideLoading();
                // Only code 200 counts as success; any other code shows the server message and
                // leaves the current balance, grid and rules as they were.
                if (ob.getCode() == 200) {
                    // Appending an empty string turns the point value into text, e.g. 350 becomes
                    // "350".
                    priceText.setText(ob.getContent().point+ "");
                    packList = ob.getContent().packet;
                    ruleList = ob.getContent().rule;
                    packAdapter.setNewData(packList);
                    ruleAdapter.setNewData(ruleList);


                } else {
                    ErrorReporter.reportMessage(ob.getMessage());
                }
            }
        });

    }
    /**
     * Posts the exchange for one packet id; the indicator shown here is hidden by the failure
     * branches or, after success, by the reload that follows.
     */
    private void exchangePack(String id) {
        showLoading();
        ApiRequests.requestRedPacketExchange(id).submit(new RequestCallback<ResponseData<String>>() {
            @Override
            public void onError(ERR err) {
                hideLoading();
            }
            @Override
            public void onSuccess(ResponseData<String> ob) {

                if (ob.getCode() == 200) {
                    // No hideLoading here; the reload started by this call dismisses it once it
                    // finishes.
                    loadPackData();
                    ErrorReporter.reportMessage("兑换成功");

                } else {
                    hideLoading();
                    ErrorReporter.reportMessage(ob.getMessage());
                }
            }
        });

    }
    public static void start(Context context) {
        Intent intent = new Intent(context, ReadPackActivity.class);
        context.startActivity(intent);

    }




    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleBarVisible(true);
        setBackVisible(true);
        setTitleText("积分兑换红包");

        packList = new ArrayList<>();
                packAdapter = new ReadPackAdapter(packList);
        ruleList = new ArrayList<>();
        ruleAdapter = new ReadRuleAdapter(ruleList);

    }

    @Override
    protected void initData() {
        super.initData();
    showLoading();
        loadPackData();

    }





    @Override
    protected void initListener() {
        super.initListener();

        okLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                MeansActivity.start(ReadPackActivity.this,2);
            }
        });

        packAdapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuickAdapter adapter, View view, int position) {
               // Reads from packList rather than from the adapter, which is why loadPackData
               // assigns the list and the adapter data from the same response.
               ReadPckBean bean = packList.get(position);

               // With points 100 and amount 5 the prompt reads 是否确认使用100积分兑换5元红包; the first
               // listener sends the exchange with the id turned into a string, and the second does
               // nothing.
               new XXPopup(ReadPackActivity.this, "是否确认使用"+bean.points+"积分兑换"+bean.amount+"元红包", new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                        exchangePack(bean.id+"");
                   }
               }, new SafeClickListener() {
                   @Override
                   protected void onSafeClick(View v) {

                   }
               }).show();
            }
        });

    }

    @Override
    protected void initView() {
        super.initView();
         packRecycler = findViewById(R.id.readp_pack_re);
        recyclerTxt = findViewById(R.id.readp_txt_re);
         okLayout = findViewById(R.id.repac_ok);
         priceText = findViewById(R.id.repac_price);
         packImage = findViewById(R.id.repac_img);

        packRecycler.setAdapter(packAdapter);
        // Three columns for the packet grid; nested scrolling is turned off on both lists so
        // neither runs its own nested scroll inside the page.
        packRecycler.setLayoutManager(new GridLayoutManager(this,3));
        packRecycler.setNestedScrollingEnabled(false);

        recyclerTxt.setAdapter(ruleAdapter);
        recyclerTxt.setLayoutManager(new LinearLayoutManager(this));
        recyclerTxt.setNestedScrollingEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read_pack;
    }
}
