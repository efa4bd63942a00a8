/*
 * Renders each Goods as a re_gdel_labs cell with its image, loaded through
 * ImageLoader.loadWithDefault, and its name and specification as text.
 */
package app.goods;

import android.widget.ImageView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.tools.ImageLoader;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

public class GoodsAdapter extends QuickAdapter<Goods, ViewStateCallback> {

    public GoodsAdapter(List<Goods> data) {
        super(R.layout.re_gdel_labs, data);
    }

    @Override
    protected void convert(ViewStateCallback helper, Goods item) {
        // The image view is looked up on every bind because a recycled cell is rebound to a
        // different Goods.
        ImageView full_img = helper.getView(R.id.dfull_img);
        ImageLoader.loadWithDefault(full_img,item.getImg());
        helper.setText(R.id.dfull_name,item.getName());
        helper.setText(R.id.dfull_gg,item.getSpecification());
    }
}
