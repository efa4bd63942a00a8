/*
 * Shows one product's detail screen: the product id comes from the launching Intent, two fragments
 * built from that id share one container, and a radio group swaps between them. The steps must run
 * in order. initData(Bundle) reads the id, then initView looks up the views and builds both
 * fragments with it, and only then can initData() put the goods fragment on screen. The fxButton
 * popup reuses the detail the goods fragment has already loaded, while the history button fetches
 * its list from the server on each click.
 */
package com.taldetec.shuntai.module.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.api.ApiRequests;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.home_bean.GdelLsjl;
import com.taldetec.shuntai.bean.home_bean.GoodsDetail;
import com.taldetec.shuntai.module.goods.fragment.GoodFragment;
import com.taldetec.shuntai.module.goods.pop.GdelSearchPop;
import com.taldetec.shuntai.module.goods.pop.GoodsLsPop;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.SafeClickListener;

import request.RequestCallback;

import java.util.List;

import related.GoodsRelatedFragment;

// 商品详情页面
public class GoodsDetailActivity extends BaseXActivity {

    private int goodsId;//商品id


    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    /***
     * 是否使用eventbus
     */
    @Override
    public boolean useEventBus() {
        return false;
    }

    /**
     * Launch helper. The id travels in the "goodsId" extra that readGoodsId reads back, so both
     * places must use the same key.
     */
    public static void start(Context context, int goodsId) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("goodsId", goodsId);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        readGoodsId();
    }

    @Override
    protected void initData() {
        super.initData();
        // Puts the goods fragment up first. goodFragment is null until initView has run, so this
        // must come after it.
        showFragment(goodFragment);
    }

    /**
     * A missing extra reads as -1, and any negative id closes the screen, while an id of 0 is
     * accepted. With a null Intent nothing is read, goodsId keeps its default of 0 and the screen
     * stays open.
     */
    private void readGoodsId() {
        Intent intent = getIntent();
        if (intent != null) {
            goodsId = intent.getIntExtra("goodsId", -1);
            if (goodsId < 0) finish();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        this.typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only rb_2 shows the related fragment. Any other checked id, including -1 when
                // the group is cleared, falls back to the goods fragment.
                if (checkedId == R.id.rb_2) {
                    showFragment(relatedFragment);
                } else {
                    showFragment(goodFragment);
                }
            }
        });

        findViewById(R.id.iv_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        lsButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                loadGoodsLs();
            }
        });
        fxButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                // Does nothing until the goods fragment has loaded its detail, so a tap before
                // that is dropped without any message.
                if (goodFragment != null && goodFragment.getGoodsDetail() != null) {
                    GoodsDetail goodsDetail = goodFragment.getGoodsDetail();
                    new GdelSearchPop(GoodsDetailActivity.this, goodsDetail, goodsId).show();
                }
            }
        });
    }

    // 加载商品历史
    private void loadGoodsLs() {
        // hideLoading runs on both the success and error paths, so the loading state never stays
        // up. An error, or an answer with no content, shows no popup.
        showLoading();
        ApiRequests.requestViewDetailLog(goodsId).submit(new RequestCallback<ResponseData<List<GdelLsjl>>>() {
            @Override
            public void onError(ERR err) {
                hideLoading();
            }

            @Override
            public void onSuccess(ResponseData<List<GdelLsjl>> res) {
                hideLoading();
                // A reply with no content passes the server's message to ErrorReporter instead of
                // opening the popup.
                if (res.getContent() == null) {
                    ErrorReporter.reportMessage(res.getMessage());
                    return;
                }
                new GoodsLsPop(GoodsDetailActivity.this, res.getContent()).show();

            }
        });
    }


    @Override
    protected void initView() {
        super.initView();
        this.fxButton = findViewById(R.id.gdel_title_fx);
        this.lsButton = findViewById(R.id.gdel_title_ls);
        this.titleView = findViewById(R.id.tv_title_center);
        this.typeGroup = findViewById(R.id.rg_type);
        // Both fragments take goodsId here, so it must already have been read. Each is made once
        // and reused on every tab switch.
        this.goodFragment = GoodFragment.newInstance(goodsId);
        this.relatedFragment = GoodsRelatedFragment.newInstance(goodsId);
        this.titleView.setText("商品详情");

    }

    /**
     * replace drops whatever fragment the container holds before adding f, so only one of the two
     * is shown at a time. commit schedules the change rather than applying it at once.
     */
    private void showFragment(Fragment f) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_content, f)
                .commit();
    }

    private RadioGroup typeGroup;
    private GoodFragment goodFragment;
    private GoodsRelatedFragment relatedFragment;
    private TextView titleView;

    private LinearLayout fxButton;
    // 历史
    private LinearLayout lsButton;
}
