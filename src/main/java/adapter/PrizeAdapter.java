/*
 * Fills one list that may mix two row kinds, told apart by the item's runtime class.
 * getDefItemViewType maps RecListBean to TYPE_TIER and anything else to TYPE_WON. getLayoutId
 * turns that type into a layout, and convert fills it using the same instanceof test.
 */
package adapter;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.rec_bean.RecListBean;
import com.taldetec.shuntai.bean.redyu_bean.RedyJpBean;
import com.taldetec.shuntai.tools.ImageLoader;

import java.math.BigDecimal;
import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

/**
 * Prize rows of two lists: the recharge tiers (RecListBean: the threshold, what it gives, the
 * chosen tier marked) and the prizes won in the red-packet rain (RedyJpBean).
 */
public class PrizeAdapter<T> extends QuickAdapter<T, ViewStateCallback> {
    private static final int TYPE_TIER = 1;
    private static final int TYPE_WON = 2;

    public PrizeAdapter(List<T> data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Any item that is not a RecListBean counts as a won prize, so convert casts it to
        // RedyJpBean.
        return getData().get(position) instanceof RecListBean ? TYPE_TIER : TYPE_WON;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return viewType == TYPE_TIER ? R.layout.re_rec_prize : R.layout.re_redy_prize;
    }

    @Override
    protected void convert(ViewStateCallback helper, T item) {
        if (item instanceof RecListBean) {
            RecListBean tier = (RecListBean) item;
            // A threshold of 100.0 shows as 100, because trailing zeros are stripped and
            // toPlainString avoids exponent form.
            helper.setText(R.id.prize_pass, BigDecimal.valueOf(tier.moneyPass).stripTrailingZeros().toPlainString());
            helper.setText(R.id.prize_title, tier.getTitle());
            helper.setText(R.id.prize_des, tier.getDes());
            // Both branches set a background, so a row drawn again never keeps a stale chosen
            // mark.
            helper.setBackgroundRes(R.id.prize_lyout, tier.isClick ? R.drawable.bg_card_c7_3dp : R.drawable.bg_card_c1_3dp);
        } else {
            RedyJpBean won = (RedyJpBean) item;
            helper.setText(R.id.prize_name, won.name);
            helper.setText(R.id.prize_sys_des, won.sys_des);
            helper.setText(R.id.prize_time, won.get_time);
            ImageLoader.loadPlain(helper.getView(R.id.prize_img), won.img);
        }
    }
}
