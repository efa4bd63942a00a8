/*
 * Shows image slots in which an item with type true is the add button and any other item shows the
 * image at imgPath. Clicks on the add button, the clear button and the image area are registered
 * on each bind so the owner's item-child click handling can tell them apart.
 */
package app.image;

import android.widget.ImageView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.min_bean.XImgsBean;
import com.taldetec.shuntai.tools.ImageLoader;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

public class PropImageAdapter extends QuickAdapter<XImgsBean, ViewStateCallback> {

    public PropImageAdapter(List<XImgsBean> data) {
        super(R.layout.re_ximg, data);
    }

    @Override
    protected void convert(ViewStateCallback helper, XImgsBean item) {
        helper.addOnClickListener(R.id.re_prop_add,R.id.re_prop_clear,R.id.re_prop_img_lyout);
        if (item.type){
            helper.setVisible(R.id.re_prop_add,true);
            helper.setVisible(R.id.re_prop_img_lyout,false);
        }else {
            helper.setVisible(R.id.re_prop_add,false);
            helper.setVisible(R.id.re_prop_img_lyout,true);
            ImageView prop_imgs = helper.getView(R.id.re_prop_img);
            ImageLoader.loadWithDefault(prop_imgs,item.imgPath);
        }

    }
}
