/*
 * Fills one coupon row with the face value, title, name, usage dates, scope text and a received
 * badge. Dates arrive as yyyy-MM-dd strings and are shortened to month-day only when both parse.
 * Otherwise they are shown as received.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.min_bean.CouponItem;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

public class CouponAdapter extends QuickAdapter<CouponItem, ViewStateCallback> {

    public CouponAdapter(List<CouponItem> data) {
        super(R.layout.item_means_coupon_all, data);
    }

    @Override
    protected void convert(ViewStateCallback holder, CouponItem bean) {
        // All six ids must exist in item_means_coupon_all, or later calls on the missing view
        // throw. The face value format keeps at most two decimals and drops trailing zeros, so
        // 10.50 shows as 10.5 and 5.0 shows as 5.
        TextView tv_money = (TextView) holder.getView(R.id.tv_money);
        TextView tv_cill = (TextView) holder.getView(R.id.tv_cill);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_date = (TextView) holder.getView(R.id.tv_date);
        TextView tv_info = (TextView) holder.getView(R.id.tv_info);
        ImageView iv_status = (ImageView) holder.getView(R.id.iv_status);
        // //////////设置item///////////////
        // 设置面值
        tv_money.setText(new DecimalFormat("######0.##").format(bean.getDenomination())+"");
        // 设置标题
        if (TextUtils.isEmpty(bean.getTitle()))
            tv_cill.setText("");
        else
            tv_cill.setText(bean.getTitle());
        // 设置名称
        tv_name.setText(bean.getName());
        // Equal start and end strings mean a single usable day, and the start string is shown
        // once. getUseEndDate must not be null here, or equals throws.
        if (bean.getUseEndDate().equals(bean.getUseStartDate()))
            tv_date.setText("使用时间：" + bean.getUseStartDate());
        else {
            // 设置使用日期
            try {
                SimpleDateFormat simpleDateFormat_dd = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat simpleDateFormat_MM = new SimpleDateFormat("MM-dd");
                // 把字符串转为日期类型
                Date start_date = simpleDateFormat_dd.parse(bean.getUseStartDate());
                Date end_date = simpleDateFormat_dd.parse(bean.getUseEndDate());
                // Each end of a yyyy-MM-dd pair is reformatted to MM-dd, and the two are joined
                // with 至, so only month and day remain visible.
                tv_date.setText("使用时间：" + simpleDateFormat_MM.format(start_date) + "至" + simpleDateFormat_MM.format(end_date));
            } catch (Exception e) {
                // If either string fails to parse, both raw strings are shown unchanged with the
                // same separator.
                tv_date.setText("使用时间：" + bean.getUseStartDate() + "至" + bean.getUseEndDate());
            }
        }
        tv_info.setText("适用范围：" + bean.getDescription());
        // 设置图片
        if (bean.getReceive() == 1) {//设置图片
            // The badge is visible only when getReceive() returns 1; any other value removes it
            // from the layout.
            iv_status.setVisibility(View.VISIBLE);
        } else {
            iv_status.setVisibility(View.GONE);
        }
    }
}
