/*
 * Member combination panel: a banner, a top image, a tinted background and a three-column grid of
 * goods, with either an add button or a notice below. getVipCombination fetches the combination
 * and the banner config; the combination decides visibility, check-box mode and which notice
 * shows, and its items become both the adapter data and goodsList. Taps on items toggle checks up
 * to astrict_number, and the add button sends the checked ids to the cart. The combination is then
 * fetched again, so the selection starts over. The panel stays hidden until a combination with
 * items arrives.
 */
package com.taldetec.shuntai.main.page_min.vip.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.bean.vip_bean.VipComBean;
import com.taldetec.shuntai.bean.vip_bean.VipImageInfo;
import com.taldetec.shuntai.bean.vip_bean.WelfConfig;
import com.taldetec.shuntai.main.page_min.vip.VipListActivity;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.SafeClickListener;
import com.taldetec.shuntai.tools.OnDataListener;

import app.api.ApiRequests;

import app.vip.adapter.VipSpecAdapter;

import app.net.MallRepository;

import vip.VipManager;

import request.RequestCallback;

import app.adapter.QuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class VipSpecialView extends BaseXViewGroup {
    private ImageView bannerImage, topImage;
    private LinearLayout bgLayout;
    private TextView addButton;
    private TextView noticeText;
    private RecyclerView recyclerView;
    /**
     * Same list the adapter shows; getVipCombination swaps both together, so click positions index
     * the right goods.
     */
    private List<Goods> goodsList;
    private VipSpecAdapter adapter;
    /**
     * Last fetched combination; null until the first successful fetch, and read by both listeners.
     */
    private VipComBean combination;

    //----------------------------构造函数-------------------------------------------------------
    public VipSpecialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VipSpecialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VipSpecialView(Context context) {
        super(context);
    }

    //----------------------------初始化控制模块-------------------------------------------------
    @Override
    public void initData(Context context) {
        super.initData(context);
        // The adapter is built here because initView attaches it to the grid, so this overload has
        // to run before initView.
        goodsList = new ArrayList<>();
        adapter = new VipSpecAdapter(goodsList);
    }

    @Override
    public void initData() {
        super.initData();
        // Fetching starts when the view initialises, so each new VipSpecialView sends its own
        // requests.
        getVipCombination();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_special_vip;
    }

    @Override
    public void initView() {
        super.initView();
        bannerImage = findViewById(R.id.view_spec_bimg);
        topImage = findViewById(R.id.view_spec_timg);
        bgLayout = findViewById(R.id.view_spec_bg);
        addButton = findViewById(R.id.view_spec_add);
        noticeText = findViewById(R.id.view_spec_notxt);
        recyclerView = findViewById(R.id.view_spec_re);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Stays hidden until getVipCombination receives a combination with items.
        setVisibility(GONE);
    }

    @Override
    public void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuickAdapter quickAdapter, View view, int position) {
                // Choosing N of M: a tap checks or unchecks the goods, up to astrict_number
                // checked; with all N chosen the add button shows instead of the notice.
                if (combination == null || combination.astrict_number <= 0 || !combination.is_select
                        || !VipManager.getInstance().isVip()) {
                    return;
                }
                Goods goods = goodsList.get(position);
                // Counts checked goods before the toggle. For example, with astrict_number 3 and 2
                // checked, tapping an unchecked item makes select 3, so the add button shows and
                // the notice hides; with 3 checked, tapping a fourth item returns early.
                int select = 0;
                for (int i = 0; i < goodsList.size(); i++) {
                    select += goodsList.get(i).isCheck() ? 1 : 0;
                }
                if (!goods.isCheck() && select >= combination.astrict_number) {
                    return;
                }
                goods.setCheck(!goods.isCheck());
                select += goods.isCheck() ? 1 : -1;
                // updateNoticeText leaves the text unchanged once select reaches astrict_number;
                // the notice is hidden in that case anyway.
                updateNoticeText(combination, select);
                addButton.setVisibility(select == combination.astrict_number ? VISIBLE : GONE);
                noticeText.setVisibility(select == combination.astrict_number ? GONE : VISIBLE);
                adapter.notifyDataSetChanged();
            }
        });
        addButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                try {
                    // Only combinations with is_select may be added; the surrounding catch absorbs
                    // any exception, such as a tap before combination is set.
                    if (!combination.is_select) {
                        return;
                    }
                    //过滤部分Goods_ID
                    List<String> strings = new ArrayList<>();
                    // Collects only checked ids; when astrict_number is not positive,
                    // initSelection checked every item, so every id is sent.
                    for (int i = 0; i < goodsList.size(); i++) {
                        if (goodsList.get(i).isCheck()) {
                            strings.add(goodsList.get(i).getId() + "");
                        }
                    }
                    combination.num = 1;
                    addToCart(combination, strings);
                } catch (Exception e) {

                }
            }
        });
    }

    //----------------------------控件业务处理模块-----------------------------------------------
    private void addToCart(VipComBean bodData, List<String> strings) {
        try {
            ((VipListActivity) getContext()).showLoading();
        } catch (Exception e) {

        }
        // Quantity is minimum when positive and 1 otherwise: minimum 0 sends 1, minimum 2 sends 2.
        int num = (bodData.minimum > 0 ? bodData.minimum : 1);

        ApiRequests.requestAddCartCombination(bodData.id, num, 9, strings).submit(new RequestCallback<ResponseData<String>>() {

            @Override
            public void onError(ERR err) {
                try {
                    ((VipListActivity) getContext()).hideLoading();
                } catch (Exception e) {

                }
                ErrorReporter.reportMessage("加入购物车失败,请检查网络是否通畅");
            }

            @Override
            public void onSuccess(ResponseData<String> response) {
                try {
                    ((VipListActivity) getContext()).hideLoading();
                } catch (Exception e) {

                }
                if (response.getCode() == 200) {
                    ErrorReporter.reportMessage("添加成功");
                    // Reloading after success rebuilds checks, notice and buttons from the
                    // server's current state.
                    getVipCombination();
                } else {
                    ErrorReporter.reportMessage(response.getMessage());
                }
            }
        });

    }

    /**
     * Checks every item. When astrict_number is positive, none is checked and their check boxes
     * show, the add button is hidden and the notice counts from 0 selected.
     */
    private void initSelection(VipComBean bodData) {
        try {
            List<Goods> goods = bodData.items;
            for (int i = 0; i < goods.size(); i++) {
                //默认全部选中; choosing N of M starts with none
                goods.get(i).setCheck(bodData.astrict_number <= 0);
                goods.get(i).setShowCheck(bodData.astrict_number > 0);
            }
            // Visibility is set here as well as by the caller, so the notice-or-button choice
            // follows astrict_number alone.
            if (bodData.astrict_number > 0) {
                updateNoticeText(bodData, 0);
                noticeText.setVisibility(VISIBLE);
                addButton.setVisibility(GONE);

            } else {
                addButton.setVisibility(VISIBLE);
                noticeText.setVisibility(GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Writes the remaining-count notice only while fewer than astrict_number are chosen: with
     * astrict_number 3 and select 1 it shows 2 still to choose.
     */
    public void updateNoticeText(VipComBean bodData, int select) {
        if (bodData.astrict_number > select) {
            noticeText.setText("温馨提示：" + bodData.goods_total_count + "选" + bodData.astrict_number + "会员活动\n" +
                    "您还有" + (bodData.astrict_number - select) + "款产品未选，福利别错过哦!");
        }
    }

    //----------------------------接口服务模块---------------------------------------------------
    public void getVipCombination() {
        // Sends two independent requests: the combination fills the grid and the notice area, and
        // the VIP config sets the banner, so their callbacks can arrive in either order.
        ApiRequests.requestVipCombinationList().submit(new RequestCallback<ResponseData<VipComBean>>() {
            @Override
            public void onSuccess(ResponseData<VipComBean> response) {
                if (response.getCode() == 200) {
                    try {
                        // A missing body or missing items hides the whole panel.
                        if (response.getContent() == null) {
                            setVisibility(GONE);
                            return;
                        }
                        if (response.getContent().items == null) {
                            setVisibility(GONE);
                            return;
                        }
                        setVisibility(VISIBLE);
                        combination = response.getContent();
                        ImageLoader.loadPlain(topImage, combination.backdrop_image);
                        // An empty backdrop_color falls back to #f5f5f5; a colour parseColor can't
                        // read throws, and the catch then reports the response message.
                        bgLayout.setBackgroundColor(Color.parseColor(TextUtils.isEmpty(combination.backdrop_color) ? "#f5f5f5" : combination.backdrop_color));
                        for (int i = 0; i < combination.items.size(); i++) {
                            // Check boxes start hidden; only initSelection, reached by members on
                            // a selectable combination, can show them.
                            combination.items.get(i).setShowCheck(false);
                        }
                        if (VipManager.getInstance().isVip()) {
                            if (combination.is_select) {
                                noticeText.setVisibility(VISIBLE);
                                addButton.setVisibility(GONE);
                                initSelection(combination);
                            } else {
                                // A member on a combination without is_select gets a fixed notice
                                // instead of the add button.
                                addButton.setVisibility(GONE);
                                noticeText.setVisibility(VISIBLE);
                                noticeText.setText("温馨提示：当前组合仅购买1次\n期待您的下次参与！");
                            }
                        } else {
                            // Non-members also get only a fixed notice, and item taps are ignored
                            // for them by the click listener.
                            addButton.setVisibility(GONE);
                            noticeText.setVisibility(VISIBLE);
                            noticeText.setText("温馨提示：您还不是会员\n开通会员才可参加福利活动哦！");
                        }
                        goodsList = combination.items;
                        adapter.setNewData(goodsList);
                    } catch (Exception e) {
                        ErrorReporter.reportMessage(response.getMessage());
                    }
                } else {
                    ErrorReporter.reportMessage(response.getMessage());
                }
            }

            @Override
            public void onError(ERR err) {
            }
        });

        MallRepository.getInstance().getVipConfig(new OnDataListener() {
            @Override
            public void onDataChange(int code, Object... pts) {
                // Only code 1001 is handled; the first extra argument is cast to WelfConfig, and a
                // missing prefecture_cover hides the banner.
                if (code == 1001) {
                    WelfConfig welfConfig = (WelfConfig) pts[0];
                    VipImageInfo image = welfConfig.prefecture_cover;
                    if (image != null) {
                        ImageLoader.loadPlain(bannerImage, image.image);
                        bannerImage.setVisibility(VISIBLE);
                    } else {
                        bannerImage.setVisibility(GONE);
                    }
                }
            }
        });
    }

}
