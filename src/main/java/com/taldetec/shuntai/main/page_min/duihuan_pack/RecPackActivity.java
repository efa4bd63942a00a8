/*
 * Shows a red-packet campaign page with a title, three images, a background color, a list of
 * description texts and a single remark, all from one info request. initData(Bundle) builds the
 * empty lists and adapters, which initView then binds to the recycler views, initListener wires
 * the packet image, and initData() starts the first load. The content of the last successful load
 * is kept in recRoot and decides what a tap on the packet image does: if already received, a popup
 * says so; otherwise a claim is posted and, on success, the page reloads so the received state is
 * refreshed.
 */
package com.taldetec.shuntai.main.page_min.duihuan_pack;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiRequests;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.base.xxbase.XXPopup;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.rec_bean.RecRoot;
import com.taldetec.shuntai.bean.rec_bean.RecTxtBean;
import com.taldetec.shuntai.tools.DrawableUtils;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.SafeClickListener;

import request.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import redpack.RecDescAdapter;
import redpack.RecRemarkAdapter;

public class RecPackActivity extends BaseXActivity {
    private TextView titleText ;
    private ImageView topImage,centerImage,hongbaoImage;

    private RecyclerView txtRecycler,smRecycler;
    private ScrollView scrollView;

    private RecDescAdapter descAdapter;
    private List<RecTxtBean> descList;

    private RecRemarkAdapter remarkAdapter;
    private List<RecTxtBean> remarkList;

    /**
     * Read by the packet image click handler for its is_get flag and its id.
     */
    private RecRoot recRoot;

    /**
     * Hides the loading indicator on every outcome without showing it; after a claim this
     * dismisses the indicator shown by receivePack.
     */
    private void loadActivityData(){
       ApiRequests.requestHongbaoGetInfo().submit(new RequestCallback<ResponseData<RecRoot>>() {
           @Override
           public void onError(ERR err) {
               hideLoading();
           }

           @Override
           public void onSuccess(ResponseData<RecRoot> ob) {
               hideLoading();
               if (ob.getCode() == 200) {
                   // Stored before the views are filled so the click handler works from the same
                   // content that is on screen.
                   recRoot = ob.getContent();
                   titleText.setText(ob.getContent().name);
                   ImageLoader.loadPlain(topImage, ob.getContent().app_top_banner_img);
                   ImageLoader.loadPlain(centerImage, ob.getContent().app_top_background_img);
                   ImageLoader.loadPlain(hongbaoImage, ob.getContent().app_hongbao_img);
                   // The bottom background value is turned into a color by DrawableUtils and
                   // painted behind the scroll view.
                   scrollView.setBackgroundColor(DrawableUtils.parseColorOrWhite(ob.getContent().app_bottom_background_img));
                   descList = ob.getContent().des;
                  descAdapter.setNewData(descList);

                   // Cleared before the add so the remark list holds exactly one entry, the
                   // current remark, however many times the page reloads.
                   remarkList.clear();
                   remarkList.add(new RecTxtBean(ob.getContent().remark));
                   remarkAdapter.setNewData(remarkList);

               } else {
                   ErrorReporter.reportMessage(ob.getMessage());
               }

           }
       });
    }
    /**
     * Posts the claim for the campaign id; failures hide the indicator here, while success leaves
     * it for the reload to dismiss.
     */
    private void receivePack(String id) {
        showLoading();
        ApiRequests.requestHongbaoGet(id).submit(new RequestCallback<ResponseData<String>>() {
            @Override
            public void onError(ERR err) {
                hideLoading();
            }
            @Override
            public void onSuccess(ResponseData<String> ob) {

                if (ob.getCode() == 200) {
                    loadActivityData();
                    ErrorReporter.reportMessage("领取成功!请前往我的资产查看红包");
                } else {
                    hideLoading();
                    ErrorReporter.reportMessage(ob.getMessage());
                }
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RecPackActivity.class);
        context.startActivity(intent);

    }




    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleText("领红包活动");
        // Starts null. Afterwards it is replaced by whatever content the last successful load
        // returned.
        recRoot =null;
        descList = new ArrayList<>();
        descAdapter = new RecDescAdapter(descList);
        remarkList = new ArrayList<>();
        remarkAdapter = new RecRemarkAdapter(remarkList);


    }

    @Override
    protected void initData() {
        super.initData();
        loadActivityData();


    }


    @Override
    protected void initListener() {
        super.initListener();
        hongbaoImage.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Taps before any load has succeeded are ignored, since there is no id to claim
                // yet.
                if (recRoot == null) {
                    return;
                }
                // An is_get of 1 counts as already received; any other value, 0 included, sends a
                // new claim.
                if (recRoot.is_get == 1) {
                    new XXPopup(RecPackActivity.this, "您已领取过该红包").show();
                } else {
                    receivePack(recRoot.id+"");
                }


            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
       titleText = findViewById(R.id.rec_title);
         topImage = findViewById(R.id.rec_top_img);
         centerImage =findViewById(R.id.rec_center_img);
         hongbaoImage =findViewById(R.id.rec_hb_img);
        scrollView =findViewById(R.id.rec_scroll);
         txtRecycler = findViewById(R.id.rec_txt_re);
         smRecycler = findViewById(R.id.rec_sm_re);

        txtRecycler.setAdapter(descAdapter);
        txtRecycler.setLayoutManager(new LinearLayoutManager(this));
        txtRecycler.setNestedScrollingEnabled(false);

        smRecycler.setAdapter(remarkAdapter);
        smRecycler.setLayoutManager(new LinearLayoutManager(this));
        smRecycler.setNestedScrollingEnabled(false);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pack_rec;
    }
}
