/*
 * Shows a mixed list of GdelLsjl entries: view type 1 is a header row carrying only a title, and
 * type 2 is a goods row built from the entry's Goods. The constructor maps each of the two types
 * to its layout. convert switches on the holder's view type to choose which fields of the entry to
 * read.
 */
package app.goods;

import android.widget.ImageView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.bean.home_bean.GdelLsjl;
import com.taldetec.shuntai.tools.ImageLoader;

import java.util.List;

import app.adapter.MultiItemQuickAdapter;
import app.adapter.ViewStateCallback;

public class GdelLsjlAdapter extends MultiItemQuickAdapter<GdelLsjl, ViewStateCallback> {

    public GdelLsjlAdapter(List<GdelLsjl> data) {
        super(data);
        addItemType(1, R.layout.pop_gdel_ls_title);
        addItemType(2, R.layout.pop_gdel_ls_item);
    }

    @Override
    protected void convert(ViewStateCallback helper, GdelLsjl item) {
        switch (helper.getItemViewType()) {
            case 1: {
                helper.setText(R.id.re_ls_title, item.title);
            }
            break;
            case 2: {
                // Only type 2 rows read dataItem, so header entries can leave it unset, but a
                // goods entry needs a non-null dataItem here.
                Goods good = item.dataItem;

                ImageView re_ls_img = helper.getView(R.id.re_ls_img);
                ImageLoader.loadWithPlaceholder(re_ls_img, good.getImg(), R.drawable.icon_default_goods, R.drawable.icon_default_goods);
                helper.setText(R.id.re_ls_name, good.getName());
                helper.setText(R.id.re_ls_gg, good.getSpecification());
                helper.setText(R.id.re_ls_cj, good.getManufacturerName());
            }
            break;
        }
    }

}
