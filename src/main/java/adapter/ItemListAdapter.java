package adapter;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.home_bean.GdelLsjl;
import com.taldetec.shuntai.tools.item.GoodsItemView;

import java.util.List;

import app.adapter.MultiItemQuickAdapter;
import app.adapter.ViewStateCallback;

/**
 * The browsing history: a day's header (itemType 1) followed by its goods (itemType 2), each
 * drawn by GoodsItemView, whose content area reaches the child-click listener.
 */
public class ItemListAdapter extends MultiItemQuickAdapter<GdelLsjl, ViewStateCallback> {

    public ItemListAdapter(List<GdelLsjl> data) {
        super(data);
        addItemType(1, R.layout.re_lishi_title);
        addItemType(2, R.layout.re_lishi_goods);
    }

    @Override
    protected void convert(ViewStateCallback helper, GdelLsjl item) {
        if (item.itemType == 1) {
            helper.setText(R.id.lishi_title, item.title);
        } else {
            GoodsItemView view = helper.getView(R.id.view_goods_item);
            view.bindGoods(item.dataItem, helper);
        }
    }
}
