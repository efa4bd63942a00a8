/*
 * Centered popup showing the user's current VIP rank and progress toward the next one, all read
 * from UserManager.getVipBean() in initData(). The icon, name and remarks come from
 * current_rank_info, and the remarks are handed to the HTML view through setUrl. When
 * next_rank_info exists, a colored HTML line names the next rank and the amount still missing, and
 * the progress bar shows current_amount as a share of that rank's total_amount. With no next rank,
 * the bar and that line are both hidden.
 */
package com.taldetec.shuntai.main.page_min.vip.pop;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import user.UserManager;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.bean.vip_bean.VipBean;
import com.taldetec.shuntai.module.goods.view.GDelHtmlView;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.PriceFormatter;
import com.taldetec.shuntai.tools.SafeClickListener;

import logging.ErrorLogger;

public class VipQuanyiPop extends BaseXPopup {

    private RelativeLayout rootLayout;
    private ImageView hideButton;
    private TextView levelText,contentText;
    private ImageView iconView;
    private GDelHtmlView htmlView;
    private ProgressBar progressBar;

    public VipQuanyiPop(Context context) {
        super(context, TYPE_CENTER);
    }

    @Override
    protected void initData() {
        super.initData();
        // vipBean and its current_rank_info are used directly, so both must be non-null when the
        // popup is built.
        VipBean vipBean = UserManager.getVipBean();
        ImageLoader.loadPlain(iconView,vipBean.current_rank_info.icon_url);
        levelText.setText(vipBean.current_rank_info.name);
        htmlView.setUrl(vipBean.current_rank_info.remarks);
        if(vipBean.next_rank_info==null){
            progressBar.setVisibility(View.GONE);
            contentText.setVisibility(View.GONE);
        }else{
            progressBar.setVisibility(View.VISIBLE);
            contentText.setVisibility(View.VISIBLE);
            // The next rank's name is wrapped in quotes inside a brown font tag and the amount in
            // a red one; Html.fromHtml turns the joined string into styled text.
            String levelName = "<font color='#864F28'>“"+vipBean.next_rank_info.name+"”</font>";
            String monery = "<font color='#E92222'>"+ PriceFormatter.formatMoney(vipBean.next_amount) +"</font>";
            String content = "<font color='#864F28'>距离下一个段位</font>"
                    +levelName+"<font color='#864F28'>还差进货额：</font>"+monery;
            contentText.setText(Html.fromHtml(content));
            // Percent of the next rank's total_amount already reached, scaled to the bar's 0 to
            // 100 range; the cast to int drops any fraction.
            int num = (int) (vipBean.current_amount/vipBean.next_rank_info.total_amount*100.0);
            ErrorLogger.log(num);
            progressBar.setProgress(num);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        hideButton.setOnClickListener(new SafeClickListener(){
            @Override
            protected void onSafeClick(View v) {
               dismissPopup();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        contentText = (TextView) findView(R.id.pop_qy_contxt);
        rootLayout = (RelativeLayout) findView(R.id.pop_qy_lyout);
        hideButton = (ImageView) findView(R.id.pop_qy_hide);
        levelText = (TextView) findView(R.id.pop_qy_level);
        iconView = (ImageView) findView(R.id.pop_qy_icon);
        htmlView = (GDelHtmlView) findView(R.id.view_qy_html);
        progressBar = (ProgressBar) findView(R.id.progressBar);
        // The root layout is given a width ratio of 0.85 only after every view has been found.
        setWidthRatio(rootLayout,0.85);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_vip_quanyi;
    }
}
