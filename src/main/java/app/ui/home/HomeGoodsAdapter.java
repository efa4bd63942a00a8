/*
 * Binds each Goods to a home-list row: name, specification, expiry and manufacturer text, the
 * image view, the add button and the price view. home_but_view is shown only on the first two
 * rows.
 */
package app.ui.home;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.tools.item.GoodsAddView;
import com.taldetec.shuntai.tools.item.GoodsPriceView;
import com.taldetec.shuntai.tools.item.GoodsStateImgView;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

public class HomeGoodsAdapter extends QuickAdapter<Goods, ViewStateCallback>{
    public HomeGoodsAdapter(List<Goods> goodsList) {
        super(R.layout.item_view_home_bt_new_rx, goodsList);
    }

    @Override
    protected void convert(ViewStateCallback h, Goods g) {

        h.addOnClickListener(R.id.home_but_lyout,R.id.home_but_add);//加载监听
        h.setText(R.id.home_but_name,(g.getName()));//商品名称
        h.setText(R.id.home_but_gg,(""+g.getSpecification()));//规格
        h.setText(R.id.home_but_xq,(""+g.getExpirationDate()));//效期
        h.setText(R.id.home_but_cj,(""+g.getManufacturerName()));//厂家

        GoodsStateImgView item_img = (GoodsStateImgView) h.getView(R.id.home_but_img);
        item_img.setData(g);

        GoodsAddView item_add = (GoodsAddView) h.getView(R.id.home_but_add);
        // The cart image state is true only when quantity is above 0, so a quantity of 0 or below
        // shows the other state.
        item_add.setCartImg(g.getQuantity() > 0);

        GoodsPriceView item_View = (GoodsPriceView) h.getView(R.id.goods_price_view);
        item_View.setState(3);
        item_View.setData(g);



        //position为0或1时与其余条目设置不同的View状态
        if(h.getLayoutPosition()==0 ||h.getLayoutPosition()==1 ){
            // Both branches set visibility because rows are recycled. Without the else, a reused
            // view from row 0 or 1 would keep home_but_view visible further down the list.
            h.setVisible(R.id.home_but_view,true);
        }else {
            h.setVisible(R.id.home_but_view,false);
        }


    }
}
