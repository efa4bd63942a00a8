/*
 * Renders selectable goods spec rows. Each row shows a name, an expiration date, a fixed purchase
 * count, a formatted selling price, an original price drawn with strike-through, and an image. A
 * check icon takes its state and its visibility from the goods' own flags.
 */
package app.vip.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.PriceFormatter;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

public class VipSpecAdapter extends QuickAdapter<Goods, ViewStateCallback> {
    public VipSpecAdapter(List<Goods> data) {
        super(R.layout.view_spec_vip_item, data);
    }

    @Override
    protected void convert(ViewStateCallback holder, Goods goods) {
        holder.setText(R.id.spev_name, goods.getName());
        // TextUtils.isEmpty also covers null, so a missing date shows as empty text rather than
        // the word null.
        holder.setText(R.id.spev_xq, "" + (TextUtils.isEmpty(goods.getExpirationDate()) ? "" : goods.getExpirationDate()));
        // Concatenating with a string turns the count into text before it reaches setText.
        holder.setText(R.id.spev_xg, "" + goods.getFixed_buy());
        holder.setText(R.id.spev_price, PriceFormatter.formatYuanString(goods.getSellingPrice()));
        TextView originalPriceView = (TextView) holder.getView(R.id.spev_yprice);
        // ORing keeps the view's other paint flags. The strike-through is set on every bind and
        // never cleared, so recycled rows always show it.
        originalPriceView.setPaintFlags(originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        originalPriceView.setText(PriceFormatter.formatYuan(goods.getInitializeSellingPrice()));
        ImageLoader.loadWithFallback((ImageView) holder.getView(R.id.spev_img), goods.getImg());
        // The icon image and its visibility are decided separately: isCheck picks the icon and
        // isShowCheck decides whether it appears.
        holder.setImageResource(R.id.spev_check, goods.isCheck() ? R.drawable.icon_vip_check_ok : R.drawable.icon_vip_check_no);
        holder.setVisible(R.id.spev_check, goods.isShowCheck());
    }
}
