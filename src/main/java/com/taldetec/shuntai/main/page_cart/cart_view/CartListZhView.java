/*
 * Renders one promotion group of the cart. A header shows the tag, message and limit tip, followed
 * by one row per goods and, depending on the discount type, a gift row or a gift-pool row. setData
 * binds the CartItem together with the group's index in CartManager.getCartList(), and row taps
 * find their goods through that index rather than through the adapter rows. Plus and minus go
 * through QuantityHelper, redraw the row at once and send the count after an 800 ms pause.
 * flushPending makes sure a pending count for another row is sent, not lost. Selection toggles and
 * typed counts are sent straight away.
 */
package com.taldetec.shuntai.main.page_cart.cart_view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cart.CartManager;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.cart_bean.BaseCartBean;
import com.taldetec.shuntai.bean.cart_bean.CartGoods;
import com.taldetec.shuntai.bean.cart_bean.CartItem;
import com.taldetec.shuntai.dialog.NumInputPop;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.MoneyMath;
import com.taldetec.shuntai.tools.SafeClickListener;
import app.adapter.QuickAdapter;
import cart.QuantityHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CartListZhView extends BaseXViewGroup {

    private TextView titleText,msgText,addText,infoText;
    private RecyclerView recyclerView;

    private LinearLayout goLayout;

    private CartMultiAdapter adapter;
    private List<BaseCartBean> cartList;
    private CartItem cartItem;
    /**
     * Index of this group in CartManager.getCartList(). setData sets it and row taps use it to
     * find the tapped goods, so it must match the list CartManager holds.
     */
    private int position;

    /**
     * One timer for every row in the group. A tap on another row within 800 ms sends the
     * previous row's pending number at once before the new delay starts.
     */
    private Timer timer;
    /** Goods whose number is waiting on the timer, or null. */
    private CartGoods pendingGoods;


    public CartListZhView(Context context) {
        super(context);
    }

    public CartListZhView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CartListZhView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    @Override
    public void initData(Context context) {
        super.initData(context);
        cartList = new ArrayList<>();
        // Created here because initView sets it on the RecyclerView and initListener attaches the
        // child-click listener.
        adapter = new CartMultiAdapter(cartList);

    }

    @Override
    public void initView() {
        super.initView();
        goLayout=findViewById(R.id.zh_cd_go);
        infoText=findViewById(R.id.zh_info);
        titleText=findViewById(R.id.zh_title);
        msgText=findViewById(R.id.zh_msg);
        addText=findViewById(R.id.zh_cd_add);
        recyclerView=findViewById(R.id.zh_re);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With nested scrolling off, the inner list scrolls along with its parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        addText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {

            }
        });
        adapter.setOnItemChildClickListener(new QuickAdapter.ItemChildClickListener() {
            @Override
            public void onItemChildClick(QuickAdapter adapter, View view, int position) {
                // The position parameter is the row index inside this group. The group comes from
                // the field, reached as CartListZhView.this.position because the parameter shadows
                // it.
                switch (view.getId()) {
                    case R.id.check_0:
                        //商品选择
                        CartGoods cg = ((CartItem)CartManager.getCartList().get(CartListZhView.this.position).baseBean).getList().get(position);
                        cg.setSelection(cg.getSelection()==1? 0:1);
                        // The flag flips before the request is built, so the request carries the
                        // new state.
                        CartManager.updateSelected(CartManager.buildSelectedParams());
                        break;
                    case R.id.et_num_in:
                        final CartGoods goods = ((CartItem)CartManager.getCartList().get(CartListZhView.this.position).baseBean).getList().get(position);
                        // Rows whose getIsUpdateNumber is not 1 ignore typed counts, and the same
                        // check guards plus and minus.
                        if(goods.getIsUpdateNumber()!=1) return;
                        // Both values are captured now because the dialog answers later, after
                        // other taps or updates may have run.
                        final double oldNumber = goods.getCartTempNumber();
                        final int goodsId = goods.getId();
                        NumInputPop.create((Activity)getContext(),oldNumber, QuantityHelper.getHint(goods), new NumInputPop.NumberConfirmListener() {
                            @Override
                            public void onConfirm(double number) {
                                QuantityHelper.Result nr = QuantityHelper.limit(getContext(),goods,number);

                                // QuantityHelper's result is dropped if the goods id no longer
                                // matches. A value is sent only when the limited value differs
                                // from the number shown when the dialog opened.
                                if(goods==null||goods.getId()!=goodsId) return;
                                if(nr.quantity!=oldNumber) {
                                    goods.setCartTempNumber(nr.quantity);
                                    // A typed count is sent at once without the timer, so it does
                                    // not touch pendingGoods.
                                    CartManager.updateGoodsNumber(goods);
                                }
                            }
                        }).show();
                        break;
                    case R.id.iv_btn_add:
                        final CartGoods addGoods = ((CartItem)CartManager.getCartList().get(CartListZhView.this.position).baseBean).getList().get(position);
                        if(addGoods.getIsUpdateNumber()!=1) return;
                        // QuantityHelper sets the step and limits. When the value comes back
                        // unchanged, nothing is redrawn or sent.
                        QuantityHelper.Result addNumberResult = QuantityHelper.increase(getContext(),addGoods,addGoods.getCartTempNumber());
                        // For example, with a count of 2: if increase returns 3, the row shows 3
                        // at once and 3 is sent 800 ms later. If it returns 2, the tap ends here.
                        if(addNumberResult.quantity!=addGoods.getCartTempNumber()) {
                            addGoods.setCartTempNumber(addNumberResult.quantity);
                            CartListZhView.this.adapter.notifyItemChanged(position);

                            // Must run before the new timer replaces the field. It cancels the old
                            // timer and, if another goods was waiting, sends that goods now. If
                            // the same goods was waiting, its earlier send is folded into this
                            // one.
                            flushPending(addGoods);
                            timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    ((Activity)getContext()).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The pending mark is cleared only while it still
                                            // names this goods, so a mark set by a later tap
                                            // survives. The whole goods object is sent, so its
                                            // count is read at send time, not at tap time.
                                            if(pendingGoods==addGoods) pendingGoods = null;
                                            CartManager.updateGoodsNumber(addGoods);
                                        }
                                    });
                                }
                            },800);
                        }
                        break;
                    case R.id.iv_btn_cut:
                        final CartGoods cutGoods = ((CartItem)CartManager.getCartList().get(CartListZhView.this.position).baseBean).getList().get(position);
                        if(cutGoods.getIsUpdateNumber()!=1) return;
                        // Same flow as plus, with QuantityHelper.decrease choosing the lower
                        // count.
                        QuantityHelper.Result cutNumberResult = QuantityHelper.decrease(getContext(),cutGoods,cutGoods.getCartTempNumber());
                        if(cutNumberResult.quantity!=cutGoods.getCartTempNumber()) {
                            cutGoods.setCartTempNumber(cutNumberResult.quantity);
                            CartListZhView.this.adapter.notifyItemChanged(position);

                            flushPending(cutGoods);
                            timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    ((Activity)getContext()).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(pendingGoods==cutGoods) pendingGoods = null;
                                            CartManager.updateGoodsNumber(cutGoods);
                                        }
                                    });
                                }
                            },800);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Rebuilds the row list on every call. It must run after initView and before any row tap,
     * since taps read position.
     */
    public void setData(CartItem bean,int position) {
        this.cartItem = bean;
        this.position = position;
        titleText.setText(cartItem.getTag());
        msgText.setText(bean.getMsg());

        double price = 0;
        for (int i=0;i<cartItem.getList().size();i++) {
            if(cartItem.getList().get(i).getSelection()==1)
            price = MoneyMath.add(price,MoneyMath.multiply(cartItem.getList().get(i).getPrice(),cartItem.getList().get(i).getCartTempNumber()));
        }

        // The info line is made visible on every bind and shows getLimitTip.
        infoText.setVisibility(VISIBLE);
        infoText.setText(cartItem.getLimitTip());
        // Cleared and refilled in place, so the adapter is handed the same list object on every
        // bind.
        cartList.clear();
        //添加商品
        for (int i=0;i<cartItem.getList().size();i++) {
            // One type 21 row per goods, in list order, holding that CartGoods.
            BaseCartBean bean1 = new BaseCartBean(21);
            bean1.baseBean = cartItem.getList().get(i);
            cartList.add(bean1);
        }
        //添加赠品
        if (cartItem.getGiftList()!=null&&!CollectionUtils.isEmpty(cartItem.getGiftList())&&cartItem.getDiscountType()==3) {
            // A type 23 row carrying the whole CartItem is added only when the gift list is
            // non-empty and getDiscountType is 3.
            BaseCartBean bean1 = new BaseCartBean(23);
            bean1.baseBean = cartItem;
            cartList.add(bean1);
        }

        //添加赠品池
        if (cartItem.getGiftPool()!=null&&cartItem.getDiscountType()==4) {
            // A type 24 row follows only when a gift pool exists and getDiscountType is 4. Both
            // extra rows come after every goods row.
            BaseCartBean bean1 = new BaseCartBean(24);
            bean1.baseBean = cartItem;
            cartList.add(bean1);
        }


        adapter.setData(cartList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_zh_item;
    }

    /**
     * Keeps at most one goods waiting for a send. It cancels the scheduled send, sends any other
     * goods that was waiting so that switching rows loses nothing, then marks next as waiting. For
     * example, plus on A and then plus on B 300 ms later sends A at once and B 800 ms after that.
     */
    private void flushPending(CartGoods next) {
        if(timer!=null) timer.cancel();
        if(pendingGoods!=null&&pendingGoods!=next) CartManager.updateGoodsNumber(pendingGoods);
        pendingGoods = next;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Passing null sends any goods still waiting before the view leaves the window, instead of
        // letting the cancelled timer drop it.
        flushPending(null);
        timer = null;
    }
}
