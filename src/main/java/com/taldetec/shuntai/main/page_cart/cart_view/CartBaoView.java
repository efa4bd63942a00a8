/*
 * Renders one bundle entry of the cart. Its header holds the bundle title, a selection box, the
 * number of goods, the total price and a bundle count with plus, minus and typed input, and the
 * bundle's goods are listed below it. setData binds a CartItem and must run before any tap, since
 * every listener reads cartItem. Count changes are checked against getMinimum and getQuantity,
 * stored on the CartItem and sent to CartManager as a CartGoods carrying the bundle's packId. Plus
 * and minus wait 800 ms, so a burst of taps sends only the final count. Selection and removal also
 * go through CartManager.
 */
package com.taldetec.shuntai.main.page_cart.cart_view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cart.CartManager;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.cart_bean.CartGoods;
import com.taldetec.shuntai.bean.cart_bean.CartItem;
import com.taldetec.shuntai.bean.cart_bean.ChoiceGoods;
import com.taldetec.shuntai.main.page_cart.pop.XNumInputPop;
import com.taldetec.shuntai.tools.CommonUtils;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.MoneyMath;
import com.taldetec.shuntai.tools.SafeClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CartBaoView extends BaseXViewGroup {








    private TextView titleText,countText,priceText,numText;
    private ImageView checkBox,addBtn,cutBtn,clearBtn;

    private RecyclerView recyclerView;


    private CartGoodsAdapter adapter;
    private List<CartGoods> goodsList;
    /**
     * The bound bundle. setData sets it and every listener reads it, so a tap before binding would
     * hit a null.
     */
    private CartItem cartItem;

    /**
     * Debounce timer shared by plus and minus. It holds the latest scheduled send, or null before
     * the first tap.
     */
    private Timer timer;

    public CartBaoView(Context context) {
        super(context);
    }

    public CartBaoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CartBaoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    @Override
    public void initData(Context context) {
        super.initData(context);
        goodsList = new ArrayList<>();
        // Created here so initView can attach it to the RecyclerView.
        adapter = new CartGoodsAdapter(goodsList);

    }

    @Override
    public void initView() {
        super.initView();

        clearBtn=findViewById(R.id.cart_bao_clear);

        cutBtn = (ImageView) findViewById(R.id.iv_btn_cut);
        addBtn = (ImageView) findViewById(R.id.iv_btn_add);
        numText = (TextView) findViewById(R.id.et_num_in);

        titleText=findViewById(R.id.cb_title);
        checkBox=findViewById(R.id.check_0);
        countText=findViewById(R.id.cb_numstr);
        priceText=findViewById(R.id.cb_allprice);

        recyclerView=findViewById(R.id.cart_bao_re);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void initListener() {
        super.initListener();
        //选择
        checkBox.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The flag flips between 1 and 0 before buildSelectedParams is called, so the
                // request is built after the change.
                cartItem.setSelection(cartItem.getSelection()==1? 0:1);
                CartManager.updateSelected(CartManager.buildSelectedParams());
            }
        });
        //输入
        numText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The popup opens at the current bundle count. A confirmed value outside
                // getMinimum to getQuantity is refused with a message and the count stays as it
                // was. An accepted value is sent at once, without the timer. The cast needs the
                // view's Context to be an Activity.
                XNumInputPop.create((Activity) getContext(), cartItem.getPackNum(), new XNumInputPop.NumberConfirmListener() {
                    @Override
                    public void onConfirm(double newNumber) {
                        if(newNumber<cartItem.getMinimum()) {
                            ErrorReporter.reportMessage("最少购买"+cartItem.getMinimum()+"份");
                            return;
                        }
                        if(newNumber>cartItem.getQuantity()) {
                            ErrorReporter.reportMessage("最多购买"+cartItem.getQuantity()+"份");
                            return;
                        }

                        cartItem.setPackNum(newNumber);
                        // The request describes the bundle itself: packId as the id, the basket
                        // type, an empty combination id and the new count as cartTempNumber.
                        CartGoods cg = new CartGoods();
                        cg.setFullCombinationId("");
                        cg.setBasketType(cartItem.getBasketType());
                        cg.setId(cartItem.getPackId());
                        cg.setCartTempNumber(cartItem.getPackNum());
                        CartManager.updateGoodsNumber(cg);
                    }
                }).show();
            }
        });
        //减
        cutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double number = cartItem.getPackNum();
                // The bound is inclusive. With minimum 1, a count of 1 is refused, while a count
                // of 2 drops to 1.
                if (number <= cartItem.getMinimum()) {
                    ErrorReporter.reportMessage("最少购买"+cartItem.getMinimum()+"份");
                    return;
                }
                // The model and the text change at once, so further taps build on the new count
                // even though nothing has been sent yet.
                cartItem.setPackNum(number-1);
                // Built now, so the count it carries is fixed at this tap. A later tap builds its
                // own request.
                final CartGoods cg = new CartGoods();
                cg.setFullCombinationId("");
                cg.setBasketType(cartItem.getBasketType());
                cg.setId(cartItem.getPackId());
                cg.setCartTempNumber(cartItem.getPackNum());
                numText.setText(CommonUtils.doubleToTrimmedString(cartItem.getPackNum()));
                // Cancelling the earlier timer drops its unsent request. For example, taps that
                // take the count 5, 4, 3 within 800 ms of each other send only 3, 800 ms after the
                // last tap.
                if(timer!=null) timer.cancel();
                final Timer current = new Timer();
                timer = current;
                current.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Cancelling its own Timer lets that background thread end once this
                        // single task has run. The Timer thread is not the UI thread, so the send
                        // is posted to the Activity's UI thread.
                        current.cancel();
                        ((Activity)getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CartManager.updateGoodsNumber(cg);
                            }
                        });
                    }
                },800);
            }
        });

        //加
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double number = cartItem.getPackNum();
                // Mirrors minus with an inclusive upper bound. With getQuantity 10, a count of 10
                // is refused and a count of 9 rises to 10, followed by the same 800 ms debounce.
                if (number >= cartItem.getQuantity()) {
                    ErrorReporter.reportMessage("最多购买"+cartItem.getQuantity()+"份");
                    return;
                }
                cartItem.setPackNum(number+1);
                final CartGoods cg = new CartGoods();
                cg.setFullCombinationId("");
                cg.setBasketType(cartItem.getBasketType());
                cg.setId(cartItem.getPackId());
                cg.setCartTempNumber(cartItem.getPackNum());
                numText.setText(CommonUtils.doubleToTrimmedString(cartItem.getPackNum()));
                if(timer!=null) timer.cancel();
                final Timer current = new Timer();
                timer = current;
                current.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        current.cancel();
                        ((Activity)getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CartManager.updateGoodsNumber(cg);
                            }
                        });
                    }
                },800);
            }
        });

        clearBtn.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Removal sends a one-element ChoiceGoods list with the bundle's combination id,
                // basket type and packId.
                List<ChoiceGoods> list = new ArrayList<>();
                ChoiceGoods cg = new ChoiceGoods();
                cg.setFullCombinationId(cartItem.getCombinationId());
                cg.setType(cartItem.getBasketType());
                cg.setGoodsId(cartItem.getPackId());
                list.add(cg);
                CartManager.deleteGoods(list);
            }
        });

    }

    /**
     * 设置列表
     */
    public void setData(CartItem bean) {
        this.cartItem = bean;
        // The checkbox icon shows as selected only when getSelection is exactly 1.
        numText.setText(CommonUtils.doubleToTrimmedString(bean.getPackNum()));
        titleText.setText(bean.getMsg());
        checkBox.setImageResource(bean.getSelection()==1? R.drawable.icon_checkbox_regist_h:R.drawable.icon_checkbox_cart_un);
        // Shows how many goods rows the bundle has, not their summed count.
        countText.setText(bean.getList().size()+"");
        // Sums cartNumber times price over all goods, selected or not, through MoneyMath. For
        // example, 2 at 3.5 plus 1 at 4 gives 11.0, shown with Double's default text.
        double price = 0;
        for (int i=0;i<cartItem.getList().size();i++) {
            price = MoneyMath.add(price,MoneyMath.multiply(cartItem.getList().get(i).getCartNumber(),cartItem.getList().get(i).getPrice()));
        }
        priceText.setText(price+"");
        // goodsList now refers to the bean's list instead of the one made in initData.
        goodsList = bean.getList();
        adapter.setData(goodsList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_bao_item;
    }
}
