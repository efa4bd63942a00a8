/*
 * Shows a list of PlaceGoods through the base goods list: setGoodsList hands the base a copy of
 * the goods, and the base binds each card through convert, loadImage and openDetail, which cast
 * each stored Object back to PlaceGoods.
 */
package goods;

import android.widget.ImageView;
import android.widget.TextView;

import com.taldetec.shuntai.bean.goods.PlaceGoods;
import com.taldetec.shuntai.module.goods.GoodsDetailActivity;
import com.taldetec.shuntai.tools.CommonUtils;
import com.taldetec.shuntai.tools.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import goodslist.BaseGoodsListFragment;

/**
 * The goods of the order being confirmed, as goods cards; a tap opens the goods detail.
 */
public class GoodsListFragment extends BaseGoodsListFragment {

    public static GoodsListFragment newInstance() {
        return new GoodsListFragment();
    }

    public void setGoodsList(List<PlaceGoods> goods) {
        // Copies the list, so later changes to the caller's list do not reach the cards; null
        // gives an empty list.
        setItems(goods == null ? new ArrayList<>() : new ArrayList<>(goods));
    }

    @Override
    public void loadImage(ImageView image, Object o) {
        ImageLoader.loadDefault(image, ((PlaceGoods) o).getThumbnail());
    }

    @Override
    public void convert(GoodsHolder helper, Object o) {
        helper.goodsView.setData((PlaceGoods) o);
        TextView quantity = new TextView(getContext());
        // Every bind makes a new label of "x" plus the quantity and sets it as the card's custom
        // view.
        quantity.setText("x" + CommonUtils.doubleToTrimmedString(((PlaceGoods) o).getQuantity()));
        helper.goodsView.setCustomView(quantity);
    }

    @Override
    public void openDetail(Object o) {
        GoodsDetailActivity.start(getContext(), ((PlaceGoods) o).getId());
    }
}
