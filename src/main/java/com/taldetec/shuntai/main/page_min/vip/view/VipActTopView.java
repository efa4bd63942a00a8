/*
 * Header view that fills its labels from the VIP info cached in VipManager and loads a cover image
 * from MallRepository's VIP config. getTopHttp, run from initData(), reads vipInfo once. If that
 * info is present, it sets the name and the progress bar, and it switches between a member layout,
 * with an expiry date and a link to the opening-record screen, and a join layout, with an optional
 * paid-open link to WelfareConfigActivity. The cover request runs whether or not vipInfo is null.
 */
package com.taldetec.shuntai.main.page_min.vip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.enjoy.xbase.view.RatioLayout;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.vip_bean.VipInfo;
import com.taldetec.shuntai.bean.vip_bean.WelfConfig;
import com.taldetec.shuntai.main.page_min.vip.VipKaitongActivity;
import com.taldetec.shuntai.main.page_min.vip.welfare.WelfareConfigActivity;
import com.taldetec.shuntai.tools.CommonUtils;
import com.taldetec.shuntai.tools.PriceFormatter;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.OnDataListener;
import com.taldetec.shuntai.tools.SafeClickListener;
import com.taldetec.shuntai.tools.TimeUtils;

import app.net.MallRepository;
import vip.VipManager;

public class VipActTopView extends BaseXViewGroup {

    private ImageView coverImage;
    private RatioLayout ratioLayout;
    private ProgressBar progressBar;
    private LinearLayout joinLayout,memberLayout;
    private TextView validityText,openRecordText,openMemberText;
    private TextView nameText,progressLeftText, progressCenterText,progressRightText;
    /**
     * Snapshot taken from VipManager when getTopHttp runs; later changes in VipManager do not
     * reach the labels unless getTopHttp runs again.
     */
    private VipInfo vipInfo;

    private void getTopHttp(){
        vipInfo = VipManager.getInstance().getVipInfo();
        if(vipInfo!=null){
            nameText.setText(vipInfo.user_name);
            progressCenterText.setText(vipInfo.text);
            // The left end of the scale is fixed at 0 and the right end shows member_money,
            // matching the percent computed below.
            progressLeftText.setText("0");
            progressRightText.setText(PriceFormatter.formatMoney(vipInfo.member_money));
            // Multiplying by 100.0 first keeps the math in double; e.g. order_money 250 and
            // member_money 1000 give 25000.0 / 1000 = 25. With member_money 0 the division yields
            // Infinity, which casts to Integer.MAX_VALUE, or NaN when order_money is also 0, which
            // casts to 0.
            int progress = (int) (((vipInfo.order_money*100.0)/vipInfo.member_money));
            progressBar.setProgress(progress);
            if(vipInfo.is_vip){
                memberLayout.setVisibility(View.VISIBLE);
                joinLayout.setVisibility(View.GONE);
                // Only the date part of effective_end_time is shown after the validity prefix.
                String time = TimeUtils.convertFormat(vipInfo.effective_end_time,
                        "yyyy-MM-dd HH:mm:ss","yyyy-MM-dd");
                validityText.setText("有效期至"+time);
                // The record link's handler is attached only in the member branch, so this method
                // gives openRecordText no handler for non-members.
                openRecordText.setOnClickListener(new SafeClickListener(){
                    @Override
                    protected void onSafeClick(View v) {
                        VipKaitongActivity.startVipKaitong(getContext());
                    }
                });
            }else{
                joinLayout.setVisibility(View.VISIBLE);
                memberLayout.setVisibility(View.GONE);
                // A buy_member_money of 0 hides the paid-open link; any other amount shows it with
                // the formatted price and opens WelfareConfigActivity when tapped.
                if(vipInfo.buy_member_money==0){
                    openMemberText.setVisibility(View.GONE);
                }else{
                    openMemberText.setVisibility(View.VISIBLE);
                    openMemberText.setText(PriceFormatter.formatMoney(vipInfo.buy_member_money)+"元开通会员");
                    openMemberText.setOnClickListener(new SafeClickListener(){
                        @Override
                        protected void onSafeClick(View v) {
                            WelfareConfigActivity.start(getContext());
                        }
                    });
                }
            }
        }

        // The cover is requested even when vipInfo is null, and the image changes only for code
        // 1001 with a non-null member_cover.
        MallRepository.getInstance().getVipConfig(new OnDataListener(){
            @Override
            public void onDataChange(int what, Object... obj) {
                // 1001: config loaded, obj[0] holds the WelfConfig
                if(what==1001){
                   WelfConfig welfConfig = (WelfConfig) obj[0];
                   if(welfConfig.member_cover!=null){
                      ImageLoader.loadPlain(coverImage,welfConfig.member_cover.image);
                   }
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        getTopHttp();
    }

    @Override
    public void initView() {
        super.initView();
        ratioLayout = (RatioLayout) findViewById(R.id.view_vvct_lyout);
        coverImage = (ImageView) findViewById(R.id.view_vvct_img);
        joinLayout = (LinearLayout) findViewById(R.id.view_vvct_okly);
        memberLayout = (LinearLayout) findViewById(R.id.view_vvct_noly);
        validityText = (TextView) findViewById(R.id.view_vvct_yxq);
        progressBar = (ProgressBar) findViewById(R.id.actt_progress_bar);
        nameText = (TextView) findViewById(R.id.view_actt_name);
        progressCenterText = (TextView) findViewById(R.id.actt_progress_txtc);
        progressLeftText = (TextView) findViewById(R.id.actt_progress_txtl);
        progressRightText = (TextView) findViewById(R.id.actt_progress_txtr);
        openMemberText = (TextView) findViewById(R.id.view_actt_tkhy);
        openRecordText = (TextView) findViewById(R.id.view_vvct_ktjl);
    }

    public VipActTopView(Context context) {
        super(context);
    }

    public VipActTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VipActTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_vip_acttop;
    }
}
