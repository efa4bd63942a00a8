/*
 * Shows one goods item's add-to-cart widget. setData decides whether the widget appears at all,
 * whether it shows the cart icon with a count badge or the go text, and which cart image to use.
 * setShow must be called before setData to have an effect.
 */
package com.taldetec.shuntai.tools.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.tools.CommonUtils;

public class GoodsAddView extends BaseXViewGroup {

    private FrameLayout cartLayout;
    private ImageView cartImage;
    private TextView numText;
    private TextView goText;

    /**
     * Defaults to true; when false, setData hides the whole widget whatever the goods are.
     */
    private boolean show = true;

    public GoodsAddView(Context context) {
        super(context);
    }

    public GoodsAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsAddView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_goods_add;
    }

    @Override
    public void initView() {
        super.initView();
        cartLayout = findViewById(R.id.view_gadd_cart_lyout);
        cartImage = findViewById(R.id.view_gadd_cart);
        numText = findViewById(R.id.view_gadd_num);
        goText = findViewById(R.id.view_gadd_go);
    }

    @Override
    public void initData() {
        super.initData();

    }

    public void setCartImg(boolean is_hover){
        if(is_hover){
            cartImage.setImageResource(R.drawable.icon_home_shop);
        }else{
            cartImage.setImageResource(R.drawable.icon_home_shop_un);
        }
    }

    /**
     * Counts above 99 show "99+", so 150 gives "99+". Other positive counts show "x" followed by
     * the trimmed number. A count of zero or less hides the badge.
     */
    public void setCartNum(double num){
        if(num > 0){
            if(num > 99){
                numText.setText("99+");
            }else{
                numText.setText("x" + CommonUtils.doubleToTrimmedString(num));
            }
            numText.setVisibility(View.VISIBLE);
        }else{
            numText.setVisibility(View.GONE);
        }
    }

    public void setData(Goods goods){
        // The widget is hidden when show is false or when the goods are marked as special drugs.
        if(show && !goods.isSpecial_drugs()){
            setVisibility(View.VISIBLE);
            // A non-zero ac_type swaps the cart icon and badge for the go text.
            if(goods.getAc_type() != 0){
                cartImage.setVisibility(View.GONE);
                numText.setVisibility(View.GONE);
                goText.setVisibility(View.VISIBLE);
            }else{
                cartImage.setVisibility(View.VISIBLE);
                numText.setVisibility(View.VISIBLE);
                goText.setVisibility(View.GONE);
            }
        }else{
            setVisibility(View.GONE);
        }

        // This runs after the branch above and whether or not the widget is hidden, so the badge's
        // final visibility comes from the count alone.
        setCartNum(goods.getCartBasketCount());
        // The highlighted cart image is used only when the quantity is above zero.
        setCartImg(goods.getQuantity() > 0);
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
