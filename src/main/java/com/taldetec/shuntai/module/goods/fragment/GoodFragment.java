/*
 * Shows the goods summary tab of a goods detail page: it fetches one goods item by the id passed
 * in its arguments, fills a media banner, price, label, stock and attribute views from it, and
 * handles quantity entry, add-to-cart and favourite toggling. onCreateView inflates and binds
 * once, then starts five independent requests (detail, recommendations, instruction HTML, page
 * config and coupons), each of which fills its own section when it returns. The detail response is
 * stored in goodsDetail, and populateViews redraws everything from it. The click handlers,
 * add-to-cart and the favourite toggle read that same field, so they expect a detail to have
 * loaded first.
 */
package com.taldetec.shuntai.module.goods.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.ui.load.DefaultLoadView;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.base.PageResult;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.common.GoodsMedia;
import com.taldetec.shuntai.bean.common.GoodsWords;
import com.taldetec.shuntai.bean.common.HomeUnit;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.bean.goods.GoodsDetailDesc;
import com.taldetec.shuntai.bean.home_bean.GoodsDetail;
import com.taldetec.shuntai.bean.min_bean.CouponItem;
import com.taldetec.shuntai.bean.mod_bean.GdelConfigBean;
import com.taldetec.shuntai.main.page_home.goods_list.GoodsListActivity;
import com.taldetec.shuntai.main.page_min.signIn.del.SignInDelView;
import com.taldetec.shuntai.module.goods.pop.ImageFdPop;
import com.taldetec.shuntai.module.goods.view.GDelHtmlView;
import com.taldetec.shuntai.module.goods.view.GDelShopLyoutView;
import com.taldetec.shuntai.module.goods.view.GDelZkView;
import com.taldetec.shuntai.module.goods.view.GDelZuheView;
import com.taldetec.shuntai.module.goods.view.GdelCouponView;
import com.taldetec.shuntai.module.goods.view.GdelHuodongView;
import com.taldetec.shuntai.tools.CommonUtils;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.GoodsQuantityWatcher;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.OnViewChangeListener;
import com.taldetec.shuntai.tools.PriceFormatter;
import com.taldetec.shuntai.tools.item.GoodsPriceView;
import com.taldetec.shuntai.tools.item.GoodsTabsView;
import com.taldetec.shuntai.ui.activits.CartActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.goods.DiffPriceAdapter;
import app.goods.GoodsBannerAdapter;
import app.goods.RecommendAdapter;
import app.api.ApiRequests;
import cart.QuantityHelper;
import dialog.DialogUtil;
import event.EventTracker;
import request.RequestCallback;
import logging.ErrorLogger;
import dialog.DialogUtils;

/**
 * 商品详情页，商品总信息栏
 */
public class GoodFragment extends Fragment {

    @BindView(R.id.v_banner)
    Banner banner;
    @BindView(R.id.detail_cprice)
    TextView detail_cprice;
    @BindView(R.id.tl_content)
    TableLayout tlContent;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    @BindView(R.id.tv_cart)
    TextView tvCart;
    @BindView(R.id.et_num_in)
    EditText etNumIn;
    @BindView(R.id.ll_price_shop)
    LinearLayout llPriceShop;
    @BindView(R.id.tv_price_shop)
    TextView tvPriceShop;
    @BindView(R.id.ll_coupon_info)
    LinearLayout llCouponInfo;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.detail_config_lyout)
    LinearLayout detailConfigLyout;
    @BindView(R.id.detail_config_img)
    ImageView detailConfigImg;
    @BindView(R.id.ll_buy_yibao)
    LinearLayout ll_buy_yibao;
    @BindView(R.id.tv_buy_yibao)
    TextView tv_buy_yibao;
    @BindView(R.id.gdel_fl_img)
    ImageView gdel_fl_img;
    @BindView(R.id.gdel_xq_img)
    ImageView gdel_xq_img;
    @BindView(R.id.gdel_ok_num)
    TextView gdel_ok_num;
    @BindView(R.id.gdel_ok_lyout)
    FrameLayout gdel_ok_lyout;
    @BindView(R.id.view_gdel_num)
    TextView view_gdel_num;
    @BindView(R.id.view_gdel_numlyout)
    LinearLayout view_gdel_numlyout;
    @BindView(R.id.goods_del_msg)
    TextView goods_del_msg;
    @BindView(R.id.tv_price_mli)
    TextView tv_price_mli;
    @BindView(R.id.gdel_jtj_re)
    RecyclerView gdel_jtj_re;
    @BindView(R.id.gdel_no_lyout)
    TextView gdel_no_lyout;
    @BindView(R.id.del_zuhe_view)
    GDelZuheView del_zuhe_view;
    @BindView(R.id.tv_maxBuy)
    TextView tvXG;
    @BindView(R.id.detail_lyout)
    LinearLayout detailLyout;
    @BindView(R.id.del_web)
    GDelHtmlView del_web;
    @BindView(R.id.view_sign_del)
    SignInDelView view_sign_del;
    @BindView(R.id.del_zk)
    GDelZkView del_zk;
    @BindView(R.id.goods_tab_view)
    GoodsTabsView goods_tab_view;
    @BindView(R.id.gdel_coupon_view)
    GdelCouponView gdel_coupon_view;
    @BindView(R.id.gdel_huodong_view)
    GdelHuodongView gdel_huodong_view;
    @BindView(R.id.del_shop_view)
    GDelShopLyoutView del_shop_view;
            @BindView(R.id.ll_buy_spe)
            LinearLayout llbuySpe;
            @BindView(R.id.tv_buy_spetext)
            TextView tvbuySpetext;
            @BindView(R.id.tv_buy_efftext)
            TextView tvbuyEfftext;
            @BindView(R.id.ll_buy_fixed)
            LinearLayout llBuyFixed;
            @BindView(R.id.tv_buy_fixed)
            TextView tvBuyFixed;
            @BindView(R.id.ll_activit_pp_lyout)
            LinearLayout llactivitPPlyout;
            @BindView(R.id.img_activit_pp)
            ImageView imgActivitPP;
            @BindView(R.id.ll_activit_pp)
            LinearLayout llActivitPP;
            @BindView(R.id.tv_activit_pp_text)
            TextView tvActivitPPtext;
    @BindView(R.id.goods_price_view)
    GoodsPriceView goods_price_view;
    private View rootView;
    private DefaultLoadView loadView;
    private RecommendAdapter recommendAdapter;

    /**
     * Read from the "goodsId" argument in onCreate; it is used as the id in every request this
     * fragment makes.
     */
    private int goodsId;
    /**
     * Media entries for the banner, rebuilt in place on each detail load; banner click and page
     * listeners index into it by banner position.
     */
    private List<GoodsMedia> mediaList = new ArrayList<>();

    /**
     * Stays null until the first successful detail response; populateViews returns early while it
     * is null.
     */
    private GoodsDetail goodsDetail;
    private GoodsBannerAdapter bannerAdapter;
    /**
     * Replaced with a new watcher on every detail bind; addToCart treats null as "detail not yet
     * bound" and does nothing.
     */
    private GoodsQuantityWatcher cartNumHelper;

    /**
     * 是否正在处理收藏操作，防止快速重复点击导致的多次请求和UI状态错乱
     */
    private int collectInProgress = 0;

    /**
     * 视图初始化：获取视图控件、配置 Banner 和推荐列表
     */
    private void initViews() {
        // Must run after ButterKnife.bind in onCreateView, because the bound banner and recycler
        // fields are used below.
        loadView = rootView.findViewById(R.id.v_load);

        bannerAdapter = new GoodsBannerAdapter(getContext(), view_gdel_numlyout, mediaList);
        banner.setAdapter(bannerAdapter);
        // Auto-loop is off, so banner pages change only when the user swipes; the loop time has no
        // effect while looping stays off.
        banner.isAutoLoop(false);
        banner.setLoopTime(3000);

        // Recommendations scroll horizontally; the section stays hidden until loadRecommend
        // receives at least one item.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvRecommend.setLayoutManager(layoutManager);
        recommendAdapter = new RecommendAdapter(getContext());
        rvRecommend.setAdapter(recommendAdapter);

    }

    /**
     * 重新加载商品详情数据：用于错误重试
     */
    private void reload() {
        // Used as the error view's refresh action, so retrying fetches only the detail, not
        // recommendations, coupons or config.
        loadGoodsDetail();
    }

    /**
     * 创建 Fragment 实例的工厂方法
     *
     * @param goodsId 商品 ID
     * @return GoodFragment 实例
     */
    public static GoodFragment newInstance(int goodsId) {
        // The "goodsId" key must match the key onCreate reads, otherwise the id falls back to -1.
        Bundle bundle = new Bundle();
        GoodFragment fragment = new GoodFragment();
        bundle.putInt("goodsId", goodsId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 加载商品详情数据：调用 API 获取商品详情信息
     */
    private void loadGoodsDetail() {
        // The load view covers the content until the detail request ends in content, error, or the
        // activity closing.
        loadView.showLoading();
        ApiRequests.requestGoodsDetail(goodsId, null, null).submit(new RequestCallback<ResponseData<GoodsDetail>>() {
            @Override
            public void onError(ERR err) {
                // A network or transport failure leaves the fragment on the error view, where the
                // refresh action retries.
                DialogUtils.show(getContext(), "");
                loadView.showError();
            }

            @Override
            public void onSuccess(ResponseData<GoodsDetail> res) {
                // Only code 200 fills the page; any other code shows the server message and closes
                // the host activity, or shows the error view when the fragment is detached and
                // there is no activity to close.
                if (res.getCode() == 200) {
                    loadView.showContent();
                    onGoodsLoaded(res.getContent());
                } else {
                    DialogUtils.show(getContext(), res.getMessage());
                    Activity mActivity = getActivity();
                    if (mActivity == null) {
                        loadView.showError();
                    } else {
                        mActivity.finish();
                    }
                }
            }
        });
    }

    /**
     * 商品数据加载成功后的回调：保存数据并填充UI
     *
     * @param goods 商品详情数据
     */
    public void onGoodsLoaded(GoodsDetail goods) {
        // The detail is stored before populateViews runs, because populateViews and everything it
        // calls read the field rather than the parameter.
        this.goodsDetail = goods;

        // 更新购物车按钮徽章
        updateCartBadge(goods.getCartBasketCount());
        // 填充商品相关视图
        populateViews();
    }

    /**
     * 绑定整个商品相关复杂数据，包括价格信息、规格、品牌等
     *
     * @param context 上下文
     */
    private void bindGoodsInfo(Context context) {
        // Reads goodsDetail directly and assumes populateViews has already confirmed it is
        // non-null.
        tvName.setText(goodsDetail.getName());

        // 判断差异化价格配置，选择显示差异化价格视图还是普通价格视图
        if (goodsDetail.getPromotionInfo() != null &&
                goodsDetail.getPromotionInfo().getPrice_type() == 1 &&
                !CollectionUtils.isEmpty(goodsDetail.getPromotionInfo().getDifferential_price())) {
            // 设置商品单位到差异化价格对象
            for (int i = 0; i < goodsDetail.getPromotionInfo().getDifferential_price().size(); i++) {
                // Each tier entry is given the goods unit before the adapter is built, so the tier
                // list can show the unit next to each price.
                goodsDetail.getPromotionInfo().getDifferential_price().get(i).setUnit(goodsDetail.getUnit());
            }
            // 使用差异化价格适配器
            DiffPriceAdapter diffPriceAdapter = new DiffPriceAdapter(goodsDetail.getPromotionInfo().getDifferential_price());
            // Tiered pricing applies only when price_type is 1 and the tier list is non-empty; it
            // then replaces the single price view, and the else branch does the reverse.
            gdel_jtj_re.setAdapter(diffPriceAdapter);
            gdel_jtj_re.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            gdel_jtj_re.setVisibility(View.VISIBLE);
            goods_price_view.setVisibility(View.GONE);

        } else {
            // Any exception from the price view is caught, so the remaining sections still get
            // bound.
            try {

                // 使用普通商品价格视图
                goods_price_view.setCanChangePrice(true);
                goods_price_view.setData(goodsDetail);
                goods_price_view.setState(1);
                goods_price_view.setVisibility(View.VISIBLE);
                gdel_jtj_re.setVisibility(View.GONE);

            } catch (Exception e) {
            }
        }

        if (goodsDetail.getLabel().contains("")) {
            gdel_fl_img.setVisibility(View.VISIBLE);
        } else {
            gdel_fl_img.setVisibility(View.GONE);
        }

        // 优惠券价格显示
        if (!TextUtils.isEmpty(goodsDetail.getAfter_discount_price())) {
            llCouponInfo.setVisibility(View.VISIBLE);
            // The after-discount price arrives as a string and is formatted as yuan only when it
            // is non-empty.
            detail_cprice.setText(PriceFormatter.formatYuanString(goodsDetail.getAfter_discount_price()));
        } else {
            llCouponInfo.setVisibility(View.GONE);
        }

        // 医保价格显示
        if (!TextUtils.isEmpty(goodsDetail.getYbPrice())) {
            ll_buy_yibao.setVisibility(View.VISIBLE);
            tv_buy_yibao.setText("" + PriceFormatter.formatYuanString(goodsDetail.getYbPrice()));
        } else {
            ll_buy_yibao.setVisibility(View.GONE);
        }

        // 市场价格显示
        if (goodsDetail.getMarketPrice() > 0) {
            // Market price is a number; zero or a negative value hides the row.
            llPriceShop.setVisibility(View.VISIBLE);
            tvPriceShop.setText("" + PriceFormatter.formatYuan(goodsDetail.getMarketPrice()));
        } else {
            llPriceShop.setVisibility(View.GONE);
        }

        // 毛利率显示
        if (!TextUtils.isEmpty(goodsDetail.getMly())) {
            tv_price_mli.setVisibility(View.VISIBLE);
            tv_price_mli.setText("" + goodsDetail.getMly());
        } else {
            tv_price_mli.setVisibility(View.GONE);
        }

        // 商品详情图片

        CommonUtils.updateLabelVisibility(goodsDetail, gdel_xq_img);

        // The specification row needs both fields non-null; an empty expiration date is still
        // allowed and is written as empty text.
        if (goodsDetail.getExpirationDate() != null &&
                goodsDetail.getSpecification() != null) {
            llbuySpe.setVisibility(View.VISIBLE);
            tvbuySpetext.setText("" + goodsDetail.getSpecification());
            tvbuyEfftext.setText("" + (TextUtils.isEmpty(goodsDetail.getExpirationDate()) ? "" : goodsDetail.getExpirationDate()));
            // Expiration status 1 colours the date with C1; other statuses leave the current text
            // colour.
            if (goodsDetail.getExpirationStatus() == 1) {
                tvbuyEfftext.setTextColor(context.getResources().getColor(R.color.C1));
            }
        }else{
            llbuySpe.setVisibility(View.GONE);
        }

        // The fixed-buy row is hidden on every bind, whatever the goods data says.
        llBuyFixed.setVisibility(View.GONE);
        // The brand entry needs both a name and a positive brand id; the click handler checks the
        // same pair before opening the brand list.
        if (!TextUtils.isEmpty(goodsDetail.getBrandName())&&goodsDetail.getBrandId()>0){
            llActivitPP.setVisibility(View.VISIBLE);
            ImageLoader.loadPlain(imgActivitPP,goodsDetail.getLogo());
            tvActivitPPtext.setText(goodsDetail.getBrandName());
        }else{
            llActivitPP.setVisibility(View.GONE);
        }



        // Special drugs swap the add-to-cart block for the layout whose click opens the phone
        // dialer in onViewClicked.
        if (goodsDetail.isSpecial_drugs()) {
            gdel_ok_lyout.setVisibility(View.GONE);
            gdel_no_lyout.setVisibility(View.VISIBLE);
        } else {
            gdel_ok_lyout.setVisibility(View.VISIBLE);
            gdel_no_lyout.setVisibility(View.GONE);
        }

        // These child views take the whole detail, or a part of it, and render themselves.
        del_zk.setData(goodsDetail.getLadanInfo());
        del_zuhe_view.setData(goodsDetail);
        // 绑定商品详情标签
        goods_tab_view.setTabs(goodsDetail);
        // 绑定优惠活动数据
        gdel_huodong_view.setData(goodsDetail);
        // A change reported by the shop view refetches the detail, which runs populateViews again
        // and sets this listener afresh.
        del_shop_view.setData(goodsDetail);
        // 店铺视图变化时重新加载商品详情
        del_shop_view.setOnViewChangeListener(new OnViewChangeListener() {
            @Override
            public void onViewChange(int type, Object... args) {
                // The reload goes through loadGoodsDetail, so the loading view is shown again
                // while it runs.
                loadGoodsDetail();
            }
        });
        // 加载签到数据
        view_sign_del.loadDelStatus(goodsId + "");
    }

    /**
     * 填充所有视图：绑定商品数据到各个UI组件
     */
    private void populateViews() {
        // Returns early while there is no detail yet, or when the fragment is no longer attached
        // and has no context.
        Context context;
        if (goodsDetail == null) return;
        context = getContext();
        if (context == null) return;

        // Any status other than 1 counts as off-shelf; binding continues below, so the page is
        // still filled behind the dialog.
        if (goodsDetail.getGoodsStatus() != 1) {//检查商品状态
            // The dialog is posted 300 ms later rather than shown at once; confirming it calls
            // onBackPressed on the host, which is cast from the context to an Activity.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.showOneButtonDialog(getActivity(), "很遗憾，商品已经下架了", "", new DialogUtil.DialogClickListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            ((Activity) context).onBackPressed();
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
                }
            }, 300);
        }

        // The list is cleared and refilled in place, so the banner listeners that index mediaList
        // see the new entries.
        mediaList.clear();
        mediaList.addAll(buildMediaList(goodsDetail));
        // The counter starts at the total count; onPageSelected later writes the current position
        // together with the total.
        view_gdel_num.setText("" + mediaList.size());
        banner.setDatas(mediaList);
        banner.start();

        // 绑定商品详情信息
        bindGoodsInfo(context);
        // 更新库存和数量
        updateStockAndInput(context);
//       处理商品属性详情
        tlContent.removeAllViews();
        // Server-provided desc_r rows take priority; the older desc list of maps is used only when
        // desc_r is empty.
        if (CollectionUtils.isEmpty(goodsDetail.getDesc_r())) {
            // Each key of each map becomes one row, so a map with three keys adds three rows in
            // its own iteration order.
            for (Map<String, String> desc : goodsDetail.getDesc()) {
                for (String key : desc.keySet()) {
                    View dItem = LayoutInflater.from(context).inflate(R.layout.item_goods_detail_attr, tlContent, false);
                    TextView tvKey = dItem.findViewById(R.id.tv_key);
                    TextView tvVal = dItem.findViewById(R.id.tv_val);
                    tvKey.setText(key);
                    tvVal.setText(desc.get(key));
                    tlContent.addView(dItem);
                }
            }
        } else {
            // The table was cleared above, so a reload replaces the rows instead of adding
            // duplicates.
            for (GoodsDetailDesc desc : goodsDetail.getDesc_r()) {
                View dItem = LayoutInflater.from(context).inflate(R.layout.item_goods_detail_attr, tlContent, false);
                TextView tvKey = dItem.findViewById(R.id.tv_key);
                TextView tvVal = dItem.findViewById(R.id.tv_val);
                tvKey.setText(desc.name);
                tvVal.setText(desc.value);
                tlContent.addView(dItem);
            }
        }
        // 更新收藏图标
        updateCollectIcon(context, goodsDetail.getFavoriteStatus());
    }

    /**
     * 构建商品媒体列表：整合视频和图片资源
     *
     * @param goods 商品详情数据
     * @return 商品媒体列表
     */
    private List<GoodsMedia> buildMediaList(GoodsDetail goods) {
        // Builds a new list each time; populateViews copies it into mediaList.
        List<GoodsMedia> newList = new ArrayList<>();

        // 如果有视频，添加视频媒体项
        if (goods.getHasVideo() == 1) {
            // A video item, type 1, goes first only when hasVideo is 1, using the video URL and
            // the cover image; for a video and three pictures the list is [video, pic, pic, pic],
            // four items in all.
            GoodsMedia videoMedia = new GoodsMedia(1, "", goods.getVideo(), goods.getCover());
            newList.add(videoMedia);
        }

        // 添加图片媒体项
        for (Goods.Img img : goods.getPictures()) {
            // Each picture becomes a type 2 item that uses its watermark URL as the image.
            GoodsMedia pictureMedia = new GoodsMedia(2, "", img.getWatermark(), "");
            newList.add(pictureMedia);
        }

        return newList;
    }

    /**
     * 加载详情页配置图片
     */
    private void loadDetailConfig() {
        // 调用API获取配置信息
        ApiRequests.requestConfig().submit(new RequestCallback<ResponseData<GdelConfigBean>>() {
            @Override
            public void onSuccess(ResponseData<GdelConfigBean> res) {
                // The config layout is made visible only when the response is 200 and carries an
                // image URL; otherwise it keeps the visibility set by the layout file.
                if (res.getCode() == 200 && !TextUtils.isEmpty(res.getContent().buy_after_imageurl)) {
                    // 有配置图片时显示
                    detailConfigLyout.setVisibility(View.VISIBLE);
                    ImageLoader.loadLargeOrClear(detailConfigImg, res.getContent().buy_after_imageurl);
                }
            }

            // Failures are ignored, so the config section stays in its initial state.
            @Override
            public void onError(ERR e) {

            }
        });

    }


    /**
     * 加载优惠券
     */
    private void loadCoupons() {
        // The coupon view always receives a list: the server data on code 200, and an empty list
        // on error or any other code.
        ApiRequests.requestCouponHomePage(0).submit(new RequestCallback<ResponseData<PageResult<CouponItem>>>() {
            @Override
            public void onError(ERR err) {
                // An empty list is passed instead of skipping the call, so the view can render its
                // own empty state.
                gdel_coupon_view.setData(new ArrayList<>());
            }

            @Override
            public void onSuccess(ResponseData<PageResult<CouponItem>> res) {
                if (res.getCode() == 200) {
                    gdel_coupon_view.setData(res.getContent().getData());
                } else {
                    gdel_coupon_view.setData(new ArrayList<>());
                }
            }
        });

    }

    /**
     * 加载所有数据：包括商品详情、推荐、详情 HTML、详情页配置和优惠券
     */
    private void loadAllData() {
        // 加载商品详情
        loadGoodsDetail();
        // 加载推荐内容
        loadRecommend();
        // 加载详情 HTML
        loadDetailWeb();
        // 加载详情页配置
        loadDetailConfig();

        // All five requests start back to back with no chaining, and their responses can arrive in
        // any order; only the detail request drives the load view.
        loadCoupons();
    }

    /**
     * 设置 Banner 与加载页的监听器
     */
    private void setListeners() {
        // Banner 点击事件：非视频时预览图片
        banner.setOnBannerListener(new OnBannerListener() {
                    // Positions index mediaList, which matches the list last passed to
                    // banner.setDatas.
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // Video items, type 1, are not enlarged; only picture items open the zoom
                        // popup with their URL.
                        if (mediaList.get(position).getType() != 1) {
                            new ImageFdPop(getContext(), mediaList.get(position).getUrl()).showPopupWindow();
                        }
                    }
                }
        );

        // Banner 页面切换事件：更新页码指示器
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            // Scroll offsets and state changes are only logged.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 页面滚动过程中触发
                ErrorLogger.log(position);
            }

            // Writes the one-based page number followed by the total; for the third of four items
            // it writes 3, then the separator, then 4.
            @Override
            public void onPageSelected(int position) {
                // 页面切换完成后触发：更新页码显示
                view_gdel_num.
                        setText((position + 1) + "" + mediaList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 页面滚动状态改变时触发
                ErrorLogger.log(state);
            }
        });


        // 加载错误页面刷新事件：重新加载数据
        loadView.setLoadRefresh(this::reload);
    }

    /**
     * 更新购物车徽章：显示购物车内商品数量
     *
     * @param stockNumber 购物车数量
     */
    public void updateCartBadge(double stockNumber) {
        // Counts above 99 show a fixed text instead of the number; zero or less hides the badge.
        // For example, 5.0 is trimmed and shown as 5.
        if (stockNumber > 0) {
            if (stockNumber > 99) {
                gdel_ok_num.setText("");
            } else {
                // 正常显示数量
                gdel_ok_num.setText("" + CommonUtils.doubleToTrimmedString(stockNumber));
            }
            // The badge is shown for every positive count, including the capped case.
            gdel_ok_num.setVisibility(View.VISIBLE);
        } else {
            // 没有商品进行隐藏
            gdel_ok_num.setVisibility(View.GONE);
        }
    }

    /**
     * 更新收藏图标：根据收藏状态改变收藏按钮的样式
     *
     * @param context       上下文
     * @param favoriteStatus 收藏状态：1-已收藏，其他-未收藏
     */
    public void updateCollectIcon(Context context, int favoriteStatus) {
        // A detached fragment has no context to load drawables from, so the call does nothing.
        if (context == null) return;
        // Only status 1 means favourited; every other value gets the outline icon.
        if (favoriteStatus != 1) {
            // 未收藏：显示空心图标
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(null,
                    context.getResources().getDrawable(R.drawable.icon_good_detail_uncollect),
                    null, null);
            tvCollect.setText("");
        } else {
            // 已收藏：显示实心图标
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(null,
                    context.getResources().getDrawable(R.drawable.icon_good_detail_collect),
                    null, null);
            tvCollect.setText("");
        }
    }

    /**
     * 更新库存和输入框：初始化商品库存显示和数量输入器
     *
     * @param context 上下文（用于初始化 GoodsQuantityWatcher）
     */
    public void updateStockAndInput(Context context) {

        // 显示库存数量
        tvStock.
                setText(CommonUtils.trimTrailingZeros(goodsDetail.getQuantity() > 800 ? "" : CommonUtils.trimTrailingZeros(goodsDetail.getQuantity() + ""))
                        + "");
        // 显示商品限购数量
        if (goodsDetail.Restriction() == 1) {
            // Only restriction value 1 shows the maximum purchasable amount; otherwise the limit
            // text is replaced with a fixed text. Above this, a stock greater than 800 is shown as
            // a fixed text instead of the exact quantity.
            tvXG.
                    setText("" + CommonUtils.trimTrailingZeros(goodsDetail.getMaximum() + ""));
        } else {
            tvXG.
                    setText("");
        }

        // 初始化输入框数量
        etNumIn.
                setText(QuantityHelper.getStartQuantity(goodsDetail) + "");
        // 初始化数量输入助手
        cartNumHelper = new GoodsQuantityWatcher(context, etNumIn, goodsDetail);

        // The watcher is given the goods and the message view; the start quantity is then written
        // again through setTextSilently so this initial value is set without being handled as user
        // input.
        cartNumHelper.bindGoods(goodsDetail, goods_del_msg);
        // The starting quantity comes from QuantityHelper, the same source used for the plain
        // setText above.
        cartNumHelper.setTextSilently(QuantityHelper.getStartQuantity(goodsDetail) + "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The id defaults to -1 when the key is missing, and stays 0 when there are no arguments
        // at all.
        super.onCreate(savedInstanceState);
        // 从 Bundle 中读取商品 ID
        Bundle bundle = getArguments();
        if (bundle != null) {
            goodsId = bundle.getInt("goodsId", -1);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 避免重复 inflate
        if (rootView == null) {
            // 使用 ButterKnife 绑定视图
            rootView = inflater.inflate(R.layout.fragment_detail_goods, container, false);
            // Binding, listeners and data loading happen only inside this branch, so when the
            // fragment view is recreated the cached root is returned without refetching.
            ButterKnife.bind(this, rootView);

            // 初始化各个组件
            initViews();
            // 设置各个事件监听器
            setListeners();
            // 加载所有必要数据
            loadAllData();
        }
        // Returns the cached root, which keeps whatever state it had from the earlier load.
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Stops the sign-in view when the fragment itself is destroyed, not merely when its view
        // is destroyed.
        super.onDestroy();
        // 停止签到显示
        view_sign_del.hideAndStop();
    }

    @OnClick({R.id.iv_btn_cut, R.id.iv_btn_add,
            R.id.gdel_ok, R.id.gdel_no_lyout, R.id.tv_cart,
            R.id.ll_activit_pp_lyout})
    public void onViewClicked(View view) {
        // Shared by the minus and plus cases; text that cannot be parsed counts as 0 before it is
        // handed to QuantityHelper.
        double newNum;
        QuantityHelper.Result result;
        switch (view.getId()) {
            case R.id.ll_activit_pp_lyout: // 品牌专区
                // Mirrors the visibility rule in bindGoodsInfo, so a tap with no brand name or a
                // zero id does nothing.
                if (TextUtils.isEmpty(goodsDetail.getBrandName())||goodsDetail.getBrandId()==0){
                    return;
                }
                GoodsWords gw = new GoodsWords();
                gw.brandId = goodsDetail.getBrandId() + "";
                GoodsListActivity.start(getContext(), goodsDetail.getBrandName(), gw);
                break;
            case R.id.iv_btn_cut: // 点击减号按钮
                newNum = 0;
                try {
                    // A parse failure is ignored and newNum stays 0, so QuantityHelper decides
                    // what the field should show.
                    newNum = Double.parseDouble(etNumIn.getText().toString());
                } catch (Exception e) {
                }
                // QuantityHelper works out the new quantity from the goods rules and returns the
                // text to display; the cursor is then moved to the end of that text.
                result = QuantityHelper.decrease(getContext(), goodsDetail, newNum);
                etNumIn.setText(result.getText());
                etNumIn.setSelection(etNumIn.getText().toString().length());
                break;
            case R.id.iv_btn_add: // 点击加号按钮
                newNum = 0;
                try {
                    newNum = Double.parseDouble(etNumIn.getText().toString());
                } catch (Exception e) {
                }
                result = QuantityHelper.increase(getContext(), goodsDetail, newNum);
                etNumIn.setText(result.getText());
                etNumIn.setSelection(etNumIn.getText().toString().length());
                break;
            case R.id.gdel_ok:  // 点击加入购物车
                addToCart();
                break;
            case R.id.gdel_no_lyout: // 点击拨打电话
                // The dial intent is built from a fixed URI and opens the dialer without placing
                // the call.
                Uri uri = Uri.parse("");
                Intent callintent = new Intent(Intent.ACTION_DIAL, uri);
                getContext().startActivity(callintent);
                break;
            case R.id.tv_cart: // 点击购物车按钮
                CartActivity.open(getContext());
                break;
        }
    }

    /**
     * 添加商品到购物车：处理购买数量，合理限制，验证后调用API
     */
    public void addToCart() {



        // The entered text is trimmed and parsed; unparsable input shows a message and stops
        // before any request is made.
        double cartNum = 0;
        try {
            cartNum = Double.parseDouble(etNumIn.
                    getText().toString().trim());
        } catch (Exception e) {
            DialogUtils.show(getContext(), "");
            return;
        }

        // A null watcher means no detail has been bound yet, so nothing is sent.
        if (cartNumHelper == null) return;
        // 限制购买数量在合理范围内
        QuantityHelper.Result result = QuantityHelper.limit(getContext(), goodsDetail, cartNum);
        // When limit changes the value, the clamped text is written back to the field, so the user
        // sees the amount that will be sent.
        if (result.quantity != cartNum) {
            etNumIn.setText(result.getText());
            etNumIn.setSelection(etNumIn.getText().toString().length());
        }
        // The zero check uses the parsed input, while the request sends result.quantity, the
        // clamped amount returned by limit.
        if (cartNum <= 0) {
            DialogUtils.show(getContext(), "");
            return;
        }
        // 调用API添加到购物车
        ApiRequests.requestAddCartForSelf(goodsDetail.getId(), result.quantity, goodsDetail.getCartBasketType()).submit(new RequestCallback<ResponseData<String>>() {
            // A failed request leaves the cart count and badge unchanged.
            @Override
            public void onError(ERR err) {
                DialogUtils.show(getContext(), "");
            }

            @Override
            public void onSuccess(ResponseData<String> res) {
                // On success the local cart count is raised by the amount sent rather than
                // refetched; for example, 3 in the basket plus 2 added shows 5.
                if (res.getCode() == 200) {
                    DialogUtils.show(getContext(), "");
                    EventTracker.send(332133);
                    // A tracking event is recorded before the count is updated.
                    goodsDetail.setCartBasketCount(goodsDetail.getCartBasketCount() + result.quantity);
                    // 更新购物车徽章
                    updateCartBadge(goodsDetail.getCartBasketCount());

                } else {
                    DialogUtils.show(getContext(), res.getMessage());
                }
            }
        });
    }

    /**
     * 点击收藏按钮：收藏或取消收藏商品
     */
    @OnClick(R.id.tv_collect)
    public void updateChangeCollect() {
        // 防止重复点击：正在处理请求时直接返回
        if (collectInProgress == 1) return;

        // 获取当前收藏状态并反转（切换收藏状态）
        int changeTo = 0;
        // 标记为正在处理请求
        collectInProgress = 1;

        // 乐观更新UI：立即更新收藏图标显示
        int currentStatus = (goodsDetail.getFavoriteStatus() == 1) ? 0 : 1;
        // The icon is flipped before the request is sent; goodsDetail still holds the old status,
        // so each failure path below can restore the icon from it.
        updateCollectIcon(getContext(), currentStatus);


        // The requested state is the opposite of the stored status: 1 asks to favourite and 0 to
        // remove.
        changeTo = goodsDetail.getFavoriteStatus() == 1 ? 0 : 1;


        // The flag set above blocks new toggles until one of the callbacks below clears it.
        ApiRequests.requestToggleFavorite(goodsId, changeTo, 1, null).submit(new RequestCallback<ResponseData<String>>() {
            // On failure the icon is redrawn from the unchanged stored status, so it returns to
            // what it was before the tap.
            @Override
            public void onError(ERR err) {
                // 请求失败：恢复收藏图标到原来的状态
                updateCollectIcon(getContext(), goodsDetail.getFavoriteStatus());

                // 根据当前收藏状态显示对应的提示信息
                if (goodsDetail.getFavoriteStatus() == 1) {
                    DialogUtils.show(getContext(), "");
                } else {
                    DialogUtils.show(getContext(), "");
                }
                // 收藏操作处理完成
                collectInProgress = 0;
            }

            @Override
            public void onSuccess(ResponseData<String> res) {
                // The stored status is flipped only after a 200 response, which keeps it in step
                // with the icon that was already changed.
                if (res.getCode() == 200) {
                    // 请求成功：更新本地存储的收藏状态
                    goodsDetail.setFavoriteStatus(goodsDetail.getFavoriteStatus() == 1 ? 0 : 1);
                } else {
                    // 请求失败但得到响应：恢复图标到原来的状态
                    updateCollectIcon(getContext(), goodsDetail.getFavoriteStatus());
                    // Any non-200 response restores the icon and shows the server message.
                    DialogUtils.show(getContext(), res.getMessage());
                }
                // 收藏操作处理完成（无论成功失败）
                collectInProgress = 0;
            }
        });
    }


    /**
     * 获取商品详情数据
     *
     * @return 商品详情对象
     */
    public GoodsDetail getGoodsDetail() {
        // Returns null until the first successful detail load.
        return goodsDetail;
    }

    /**
     * 加载推荐内容列表
     */
    public void loadRecommend() {
        // 调用 API 获取商品推荐内容
        ApiRequests.requestDetailAd(goodsId).submit(new RequestCallback<ResponseData<HashMap<String, HomeUnit>>>() {
            @Override
            public void onSuccess(ResponseData<HashMap<String, HomeUnit>> res) {
                if (res.getCode() == 200) {
                    // 加载推荐内容成功，显示推荐列表
                    HomeUnit homeUnit = res.getContent().get("detailRecommendFor");
                    // Reads the "detailRecommendFor" entry; the section stays hidden unless that
                    // entry has at least one item.
                    if (homeUnit.getItems().size() > 0) {
                        llRecommend.setVisibility(View.VISIBLE);
                        recommendAdapter.setItems(homeUnit.getItems());
                    }
                }

            }

            @Override
            public void onError(ERR e) {

            }
        });
    }

    /**
     * 加载商品详情 HTML 内容：显示商品的详细描述
     */
    public void loadDetailWeb() {
        // The instruction content is passed to the HTML view as a URL, and its layout is shown
        // only after a usable response.
        ApiRequests.requestGoodsInstruction(goodsId, null).submit(new RequestCallback<ResponseData<String>>() {
            @Override
            public void onSuccess(ResponseData<String> res) {
                // A single-space body is treated like an empty one, so the detail section stays
                // hidden.
                if (res.getCode() == 200 && !TextUtils.isEmpty(res.getContent()) && !res.getContent().equals(" ")) {
                    del_web.setUrl(res.getContent());
                    detailLyout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(ERR e) {

            }
        });
    }
}
