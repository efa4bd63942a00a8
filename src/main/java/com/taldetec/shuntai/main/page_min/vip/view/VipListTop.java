/*
 * Top section with a banner carousel and a cover image, each filled by its own request started
 * from initData(). The banner request hands its items to setAdvDatas, which copies them into
 * items, collects their img URLs for VipBannerAdapter and maps each click back to the item at the
 * same position. The pay-config request stores prefecture_cover in coverInfo and shows its image,
 * and tapping the cover routes to its url once coverInfo is set. On request errors nothing
 * changes; only a non-200 pay-config response shows its message.
 */
package com.taldetec.shuntai.main.page_min.vip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.common.HomeItem;
import com.taldetec.shuntai.bean.home_bean.HomeBanner;
import com.taldetec.shuntai.bean.vip_bean.VipImageInfo;
import com.taldetec.shuntai.bean.vip_bean.WelfConfig;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.JumpUtils;
import com.taldetec.shuntai.tools.SafeClickListener;
import com.taldetec.shuntai.tools.ScreenUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import app.api.ApiRequests;
import app.vip.adapter.VipBannerAdapter;

import java.util.ArrayList;
import java.util.List;

import request.RequestCallback;

public class VipListTop extends BaseXViewGroup {

    private Banner banner;
    /**
     * Kept in step with imageUrls by index, so a banner click at position n opens items.get(n).
     */
    private List<HomeItem> items;
    private List<String> imageUrls;
    private VipBannerAdapter bannerAdapter;

    private ImageView coverImage;
    private VipImageInfo coverInfo;

    private void getHttp(){
        ApiRequests.requestSuperMemberBanner().submit(new RequestCallback<ResponseData<HomeBanner>>(){
            @Override
            public void onSuccess(ResponseData<HomeBanner> data) {
                // Null content or an empty item list leaves the banner as laid out, so setAdvDatas
                // is called here only with items.
                if(data.getCode()==200 && data.getContent()!=null){
                    if(!CollectionUtils.isEmpty(data.getContent().items)){
                        List<HomeItem> itemList = data.getContent().items;
                        setAdvDatas(itemList);
                    }
                }
            }

            @Override
            public void onError(ERR err) {

            }
        });
        ApiRequests.requestPayConfig().submit(new RequestCallback<ResponseData<WelfConfig>>(){
            @Override
            public void onSuccess(ResponseData<WelfConfig> data) {
               if(data.getCode()==200){
                   if(data.getContent().prefecture_cover!=null){
                       coverInfo = data.getContent().prefecture_cover;
                       ImageLoader.loadPlain(coverImage,coverInfo.image);
                   }
               }else{
                   ErrorReporter.reportMessage(data.getMessage());
               }
            }

            @Override
            public void onError(ERR err) {

            }
        });
    }

    @Override
    public void initData(Context context) {
        super.initData(context);
        // Both lists are created here so setAdvDatas can clear and refill them; they must exist
        // before any banner data arrives.
        items = new ArrayList<>();
        imageUrls = new ArrayList<>();
    }

    @Override
    public void initData() {
        super.initData();
        getHttp();
    }

    @Override
    public void initView() {
        super.initView();
        banner = (Banner) findViewById(R.id.view_vipt_banner);
        coverImage = (ImageView) findViewById(R.id.view_vipt_img);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        // banner height is 40% of the screen width
        params.height = (int) (metrics.widthPixels*0.4);
        banner.setLayoutParams(params);
        banner.setIndicator(new CircleIndicator(getContext()));
        // The auto-play interval is 6000 milliseconds.
        banner.setLoopTime(6000);
        banner.setIntercept(false);
    }

    @Override
    public void initListener() {
        super.initListener();
        coverImage.setOnClickListener(new SafeClickListener(){
            @Override
            protected void onSafeClick(View v) {
                // Taps before the pay config loads, or after a load with no prefecture_cover, do
                // nothing.
                if(coverInfo!=null){
                    JumpUtils.jump(getContext(),JumpUtils.TYPE_ROUTE,coverInfo.url);
                }
            }
        });
    }

    public void setAdvDatas(List<HomeItem> currentEntityList) {
        // An empty list hides the banner and keeps the previous items and URLs.
        if (CollectionUtils.isEmpty(currentEntityList)) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        items.clear();
        imageUrls.clear();
        items.addAll(currentEntityList);
        for(int i=0; i<currentEntityList.size(); i++){
            imageUrls.add(currentEntityList.get(i).img);
        }
        // Each call builds a new adapter from the refilled URL list, replacing any earlier one.
        bannerAdapter = new VipBannerAdapter(imageUrls);
        // getContext() is cast to LifecycleOwner, so the view must sit in a context that
        // implements it, such as an AndroidX activity, or a ClassCastException is thrown.
        banner.setAdapter(bannerAdapter).addBannerLifecycleObserver((LifecycleOwner) getContext());
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                JumpUtils.jump(getContext(),items.get(position));
            }
        });
        // Indicator sizes and spacing are given in dp and converted to pixels for the current
        // screen.
        banner.setIndicatorWidth(ScreenUtils.dp2px(getContext(),8)
                , ScreenUtils.dp2px(getContext(),10));
        banner.setIndicatorSelectedColor(getResources().getColor(R.color.C1));
        banner.addBannerLifecycleObserver((LifecycleOwner) getContext());
        banner.setIndicatorSpace(ScreenUtils.dp2px(getContext(),6));
    }

    public VipListTop(Context context) {
        super(context);
    }

    public VipListTop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VipListTop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_vip_list_top;
    }
}
