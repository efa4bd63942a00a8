/*
 * Runs the shopping cart screen: initView looks up the views and binds the list view to
 * CartManager, which holds the cart rows, their selection flags and the price. initListener routes
 * row taps, bar codes and coupon links to CartManager calls, and onClick does the same for the
 * batch and submit buttons. The listeners and onVisible use the fields that initView fills, so
 * they rely on initView having run first. The public update methods redraw the total, the summary
 * lines, the empty state and the coupon preview from whatever data they are given. Quantity taps
 * are grouped by one shared Timer, and checkout asks for the settlement and opens the order
 * confirmation screen.
 */
package app.cart;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.enjoy.xbase.qk.bean.ERR;
import com.gyf.immersionbar.ImmersionBar;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseFragment;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.cart_bean.BaseCartBean;
import com.taldetec.shuntai.bean.cart_bean.CartCoupon;
import com.taldetec.shuntai.bean.cart_bean.CartGoods;
import com.taldetec.shuntai.bean.cart_bean.CartItem;
import com.taldetec.shuntai.bean.cart_bean.CartPrice;
import com.taldetec.shuntai.bean.cart_bean.CartRoot;
import com.taldetec.shuntai.bean.cart_bean.CartSiftBean;
import com.taldetec.shuntai.bean.cart_bean.ChoiceGoods;
import com.taldetec.shuntai.bean.cart_bean.CouponBean;
import com.taldetec.shuntai.bean.cart_bean.CouponDelBean;
import com.taldetec.shuntai.bean.place_bean.PlaceSureData;
import com.taldetec.shuntai.dialog.NumInputPop;
import com.taldetec.shuntai.main.MainActivity;
import com.taldetec.shuntai.main.page_cart.CartListView;
import com.taldetec.shuntai.main.page_cart.cart_emp.CartEmpView;
import com.taldetec.shuntai.main.page_cart.cart_view.CartAboveView;
import com.taldetec.shuntai.main.page_cart.cart_view.CartTopView;
import com.taldetec.shuntai.main.page_cart.pop.CartConpenPop;
import com.taldetec.shuntai.module.coupon.CouponActivity;
import com.taldetec.shuntai.module.goods.GoodsDetailActivity;
import com.taldetec.shuntai.module.place.OrderSureActivity;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.CommonUtils;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.OnViewChangeListener;
import com.taldetec.shuntai.tools.PriceFormatter;
import com.taldetec.shuntai.tools.SafeClickListener;
import com.taldetec.shuntai.ui.activits.CommonListActivity;
import com.taldetec.shuntai.views.SwipeLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.api.ApiRequests;
import cart.CartManager;
import request.RequestCallback;
import app.adapter.QuickAdapter;
import cart.QuantityHelper;
import convert.BeanConverter;
import dialog.DialogUtils;
import dialog.DialogUtil;
import logging.ErrorLogger;

/**
 * 购物车
 */
public class CartFragment extends BaseFragment {

    private CartTopView topView;
    private CartAboveView aboveView;
    private LinearLayout cartLayout;
    private CartListView listView;
    private CartEmpView emptyView;
    private ImageView checkAllImage;
    private TextView priceView;
    private LinearLayout couponLayout;
    private LinearLayout couponPriceLayout;
    private LinearLayout editLayout;
    private TextView noCouponPriceView;//不可用优惠券金额
    private TextView couponPriceView;//可用优惠券金额
    private TextView couponDetailView;
    private TextView couponTextView;//优惠券内容
    private TextView couponPriceText;//优惠券金额
    private TextView couponMoreView;//优惠券明细
    /**
     * Back-button mode read from the arguments in onCreate and passed to topView.setBackVisible in
     * initView; it is 0 when no arguments were given.
     */
    private int type;
    /**
     * Set only by fetchCouponMessage. When it is non-empty, the submit button shows a confirm
     * dialog before checkout instead of submitting at once.
     */
    private String couponMessage;

    /**
     * 加载优惠券提示
     */
    private void loadCouponPreview() {
        // With nothing selected, all three coupon views are hidden and no request is sent.
        List<ChoiceGoods> choiceGoodsList = CartManager.getChoiceGoods();
        if (choiceGoodsList.size() <= 0) {
            couponLayout.setVisibility(View.GONE);
            couponPriceLayout.setVisibility(View.GONE);
            couponMoreView.setVisibility(View.GONE);
            return;
        }
        // The result sets the views in two independent parts: the reminder row follows the
        // reminder text, and the amount row and the detail link follow the denomination.
        ApiRequests.requestCouponAmount(choiceGoodsList).submit(new RequestCallback<ResponseData<CouponBean>>() {
            @Override
            public void onError(ERR err) {
                hideLoading();
                couponLayout.setVisibility(View.GONE);
                couponPriceLayout.setVisibility(View.GONE);
                couponMoreView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(ResponseData<CouponBean> responseData) {
                hideLoading();
                // Any code other than 200 hides all three views, the same as a network error.
                if (responseData.getCode() == 200) {
                   // TextUtils.isEmpty treats both null and "" as empty, so either one hides the
                   // reminder row. Otherwise the reminder is rendered as HTML.
                   if(TextUtils.isEmpty(responseData.getContent().reminder)){
                       couponLayout.setVisibility(View.GONE);
                   }else{
                       couponLayout.setVisibility(View.VISIBLE);
                       // 将 reminder 字符串转换为带有 HTML 标记的 Spannable 对象
                       Spanned spanned = Html.fromHtml(responseData.getContent().reminder);
                       // 显示到 TextView 中
                       couponTextView.setText(spanned);
                   }
                    // A denomination of 0 or less hides both the amount and the detail link. For
                    // example, 5.5 shows both, with the text from doubleToTrimmedString.
                    if (responseData.getContent().denomination > 0) {
                        couponPriceLayout.setVisibility(View.VISIBLE);
                        couponMoreView.setVisibility(View.VISIBLE);
                        couponPriceText.setText(CommonUtils.doubleToTrimmedString(responseData.getContent().denomination));
                    }else{
                        couponPriceLayout.setVisibility(View.GONE);
                        couponMoreView.setVisibility(View.GONE);
                    }
                } else {
                    couponLayout.setVisibility(View.GONE);
                    couponPriceLayout.setVisibility(View.GONE);
                    couponMoreView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showCouponDetail(){
        // Loading is shown before the selection check, so each of the three exits (empty
        // selection, error, success) calls hideLoading.
        showLoading();
        List<ChoiceGoods> choiceGoodsList = CartManager.getChoiceGoods();
        if (choiceGoodsList.size() <= 0) {
            hideLoading();
            ErrorReporter.reportMessage("暂无优惠券详细信息");
            return;
        }
        ApiRequests.requestAllCouponAmount(choiceGoodsList).submit(new RequestCallback<ResponseData<CouponDelBean>>() {
            @Override
            public void onError(ERR err) {
                hideLoading();
                ErrorReporter.reportMessage("暂无优惠券详细信息");
              }

            @Override
            public void onSuccess(ResponseData<CouponDelBean> responseData) {
                hideLoading();
                if(responseData.getCode() == 200){
                    // The popup gets the whole content of the response. Any code other than 200
                    // shows the server's message instead.
                    CartConpenPop cartConpenPop = new CartConpenPop(getContext(), responseData.getContent());
                    cartConpenPop.show();
                }else{
                    ErrorReporter.reportMessage(responseData.getMessage());
                }
            }
        });
    }

    /**
     * type is stored in the arguments, so it survives fragment recreation. onCreate reads it back
     * with a default of 0, and initView passes it to setBackVisible.
     */
    public static CartFragment newInstance(int type) {
        Bundle args = new Bundle();
        CartFragment fragment = new CartFragment();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Guards the one-time loading in onVisible. It is public, so other code can read or reset it.
     */
    public boolean loaded = false;

    public void fetchCouponMessage() {
        // Only code 200926 stores the server message. Any other code clears it to "", so the next
        // submit goes straight to checkout. An error leaves the earlier value in place.
        ApiRequests.requestOrderNotReceivedTips().submit(new RequestCallback<ResponseData<Boolean>>() {
            @Override
            public void onSuccess(ResponseData<Boolean> responseData) {
                if (responseData.getCode() == 200926) {
                    couponMessage = responseData.getMessage();
                } else {
                    couponMessage = "";
                }
            }

            @Override
            public void onError(ERR err) {

            }
        });
    }

    /**
     * The icon follows CartManager.isAllSelected, so the row toggle calls this after it flips a
     * flag.
     */
    public void updateCheckAllIcon() {
        //更新选中图标
        if (CartManager.isAllSelected()) {
            checkAllImage.setImageResource(R.drawable.icon_checkbox_regist_h);
        } else {
            checkAllImage.setImageResource(R.drawable.icon_checkbox_cart_un);
        }
    }


    /**
     * The Timer of the quantity change waiting to be sent. It is replaced with a new Timer on each
     * +/- tap that changes a count.
     */
    private Timer timer;//用来保存定时任务
    /** The goods whose count waits on the timer, or null. */
    private CartGoods pendingGoods;

    public void submitOrder() {
        // This list goes to the settlement request and is reused on success, both attached to the
        // result and as JSON for OrderSureActivity, so the confirm screen sees the same selection.
        List<ChoiceGoods> goodsList = CartManager.getChoiceGoods();
        if (goodsList.size() <= 0) {
            DialogUtils.showToast(getContext(), "暂无选择商品");
            return;
        }
        showLoading();
        ApiRequests.requestSettleAccount(goodsList, 1, -1, null).submit(new RequestCallback<ResponseData<PlaceSureData>>() {
            @Override
            public void onError(ERR err) {
                hideLoading();
                DialogUtils.showToast(getContext(), "提交失败,请检查网络是否通畅");
            }

            @Override
            public void onSuccess(ResponseData<PlaceSureData> responseData) {
                hideLoading();
                if (responseData.getCode() == 200) {
                    PlaceSureData data = responseData.getContent();
                    data.setChoiceGoods(goodsList);
                    OrderSureActivity.start(getContext(), data, BeanConverter.toJson(goodsList));
                } else {
                    // On a non-200 code the list is refreshed and the server's message is shown,
                    // and the order screen is not opened.
                    listView.refresh();
                    DialogUtils.showToast(getContext(), responseData.getMessage());
                }
            }
        });
    }

    public void updateSummary(CartRoot cartRoot) {
        // A throw at any step, such as a null coupon, is logged, and the steps after it are
        // skipped, including loadCouponPreview.
        try {
            CartCoupon data = cartRoot.coupon;
            couponPriceView.setText("可用券金额 " + CommonUtils.doubleToTrimmedString(data.couponAmount));
            noCouponPriceView.setText("不可用券金额 " + CommonUtils.doubleToTrimmedString(data.unCouponAmount));
            //返利提示
            aboveView.getFanliView().setVisibility(TextUtils.isEmpty(cartRoot.rebateMessage) ? View.GONE : View.VISIBLE);
            aboveView.getFanliTxt().setText(Html.fromHtml(cartRoot.rebateMessage));


            // s1 is the cart total in red. The rest of the line is built as font-tagged HTML and
            // rendered with Html.fromHtml.
            String s1 = "<font color='#E62129'>" + PriceFormatter.formatYuan(data.totalAmount) + "</font> ";
            String s2;
            // A nonzero freightGapAmount puts that amount in red between two grey phrases. When it
            // is exactly 0, one fixed grey sentence is used instead.
            if (data.freightGapAmount != 0) {
                s2 = "<font color='#222222'>在购买</font> <font color='#E62129'>" + PriceFormatter.formatYuan(data.freightGapAmount) + "</font> ";
                s2 += "<font color='#222222'>即可免运费</font> ";
            } else {
                s2 = "<font color='#222222'>今日订单可减免运费</font> ";
            }
            String msg = "<font color='#222222'>当前购物车金额</font> " + s1 + s2;
            // The summary line is hidden when the total is 0, although its text is still replaced.
            aboveView.getByView().setVisibility(data.totalAmount != 0 ? View.VISIBLE : View.GONE);
            aboveView.getByView().setText(Html.fromHtml(msg));
            //更新优惠券显示
            loadCouponPreview();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

    }

    public void updatePrice(CartPrice data) {
        // The price comes from the caller, for example CartManager.getPrice() after a selection
        // change.
        priceView.setText(PriceFormatter.formatYuan(data.price));
    }

    public void updateEmptyState(List<BaseCartBean> allBeans) {
        // The empty view is shown only when three things hold: the list is empty, the first tab is
        // selected and there is no keyword. An empty result under another tab or a search keeps
        // the cart layout and its filter controls visible.
        boolean empty = CollectionUtils.isEmpty(allBeans);
        if (empty && aboveView.isFirstTabSelected() && TextUtils.isEmpty(listView.getSiftBean().keyword)) {
            cartLayout.setVisibility(View.GONE);
            emptyView.setVis(true);
        } else {
            cartLayout.setVisibility(View.VISIBLE);
            emptyView.setVis(false);
        }
        // The listener is set again on every call, and a change in the empty view runs onVisible.
        emptyView.setOnViewChangeListener(new OnViewChangeListener() {
            @Override
            public void onViewChange(int code, Object... args) {
                onVisible();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_btn_clear://循环清除无效的
                // Clearing invalid goods stops with a toast when there are none. Otherwise it
                // closes the edit panel and asks for confirmation.
                if (CollectionUtils.isEmpty(CartManager.getInvalidChoiceGoods())) {
                    DialogUtils.showToast(getContext(), "无失效产品");
                    return;
                }
                // Closes the edit panel that initView gave to topView with setBjView.
                topView.hideBjView();
                DialogUtil.showConfirm(getActivity(), "温馨提示", "是否确定清除无效商品", "取消", "确定", new DialogUtil.DialogClickListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        dialog.dismiss();
                        // The invalid goods are read again when the dialog is confirmed, not taken
                        // from the check above.
                        CartManager.deleteGoods(CartManager.getInvalidChoiceGoods());
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.tv_btn_addcollect://收藏
                if (CollectionUtils.isEmpty(CartManager.getChoiceGoods())) {
                    DialogUtils.showToast(getContext(), "还未选择产品");
                    return;
                }
                topView.hideBjView();
                // Collecting the selection has no confirm dialog, unlike clearing and deleting.
                CartManager.collectSelected();
                break;
            case R.id.tv_btn_dell://删除
                if (CollectionUtils.isEmpty(CartManager.getChoiceGoods())) {
                    DialogUtils.showToast(getContext(), "还未选择产品");
                    return;
                }
                topView.hideBjView();
                DialogUtil.showConfirm(getActivity(), "温馨提示", "是否确定删除这些商品", "取消", "确定", new DialogUtil.DialogClickListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        dialog.dismiss();
                        // Deletes whatever is selected when the dialog is confirmed.
                        CartManager.deleteGoods(CartManager.getChoiceGoods());
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });

                break;
            case R.id.check_all://全选
                // Select-all covers both CartGoods rows and CartItem rows. It does nothing when
                // both lists are empty.
                List<CartGoods> goods = CartManager.getCartGoods();
                List<CartItem> items = CartManager.getCartItems();
                if (CollectionUtils.isEmpty(goods) && CollectionUtils.isEmpty(items)) {
                    return;
                }
                // When everything is selected, every flag is set to 0. Otherwise every flag is set
                // to 1, so a partly selected cart becomes fully selected.
                if (CartManager.isAllSelected()) {
                    //设置不选中
                    for (int i = 0; i < goods.size(); i++) {
                        goods.get(i).setSelection(0);
                    }
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).setSelection(0);
                    }
                    //修改图标
                    checkAllImage.setImageResource(R.drawable.icon_checkbox_regist_un);
                } else {
                    //设置选中
                    for (int i = 0; i < goods.size(); i++) {
                        goods.get(i).setSelection(1);
                    }
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).setSelection(1);
                    }
                    //修改图标
                    checkAllImage.setImageResource(R.drawable.icon_checkbox_regist_h);
                }
                // The flags change locally first, so the adapter, getPrice and buildSelectedParams
                // all read the new state before the selection is sent with updateSelected.
                listView.getAdapter().notifyDataSetChanged();
                //修改价格
                updatePrice(CartManager.getPrice());
                //重置数据源
                CartManager.updateSelected(CartManager.buildSelectedParams());
                break;
            case R.id.tv_btn_submit://提交
                //判断是否有选择商品
                if (CollectionUtils.isEmpty(CartManager.getChoiceGoods())) {
                    DialogUtils.showToast(getContext(), "还未选择产品");
                    return;
                }
                // An empty couponMessage submits directly. Otherwise onNegative submits the order
                // and onPositive opens CouponActivity without submitting.
                if (TextUtils.isEmpty(couponMessage)) {
                    submitOrder();
                } else {
                    DialogUtil.showConfirm(getActivity(), "温馨提示", couponMessage + "", "直接结算", "前往领取", new DialogUtil.DialogClickListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            dialog.dismiss();
                            CouponActivity.start(getContext());
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {
                            dialog.dismiss();
                            submitOrder();
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type stays at its default of 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The status bar color and light font are reapplied on every show, not only the first.
        ImmersionBar.with(this).statusBarColor(R.color.C7).statusBarDarkFont(false).init();
        // onVisible runs again on later shows. After the first call it only reapplies the status
        // bar style, because the tabs, the list and the coupon reminder are fetched once.
        if (!loaded) {
            loaded = true;
            // On the first show this loads the tabs, loads the list with a new default filter, and
            // fetches the checkout reminder.
            aboveView.getUpTab();
            listView.applySiftAndRefresh(new CartSiftBean());
            //获取优惠券相关信息
            fetchCouponMessage();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Child clicks are told apart by view id. position is an index into
        // CartManager.getCartList().
        listView.getAdapter().setOnItemChildClickListener(new QuickAdapter.ItemChildClickListener() {
            @Override
            public void onItemChildClick(QuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item://跳转详情
                        // position indexes CartManager.getCartList(), and these cases cast
                        // that row's baseBean to CartGoods.
                        CartGoods detailGoods = (CartGoods) CartManager.getCartList().get(position).baseBean;
                        GoodsDetailActivity.start(getContext(), detailGoods.getCartGoodsId());
                        break;
                    case R.id.check_0:  //切换选择状态
                        // A flag of 1 becomes 0, and any other value becomes 1. The icon, price
                        // and server selection are then updated in the same order as select-all.
                        CartGoods goods = (CartGoods) CartManager.getCartList().get(position).baseBean;
                        //切换选中状态
                        goods.setSelection(goods.getSelection() == 1 ? 0 : 1);
                        listView.getAdapter().notifyDataSetChanged();
                        //修改全选图标
                        updateCheckAllIcon();
                        //修改价格
                        updatePrice(CartManager.getPrice());
                        //重置数据源
                        CartManager.updateSelected(CartManager.buildSelectedParams());
                        break;
                    case R.id.tv_delete: //单节点删除
                        // The swipe menu of the row is closed before the single row is deleted.
                        // There is no confirm dialog for this delete.
                        SwipeLinearLayout swipeLinearLayout = (SwipeLinearLayout) adapter.getChildView(position, R.id.ll_swipe);
                        if (swipeLinearLayout != null) {
                            swipeLinearLayout.close(1);
                        }
                        // The row is wrapped as a one-element ChoiceGoods list, because
                        // deleteGoods takes a list.
                        CartGoods delGoods = (CartGoods) CartManager.getCartList().get(position).baseBean;
                        List<ChoiceGoods> delGoodsList = new ArrayList<>();
                        delGoodsList.add(new ChoiceGoods(delGoods));
                        CartManager.deleteGoods(delGoodsList);
                        break;
                    case R.id.iv_btn_cut://减
                        final CartGoods cutGoods = (CartGoods) CartManager.getCartList().get(position).baseBean;
                        // Rows whose isUpdateNumber is not 1 ignore the minus, plus and input
                        // controls.
                        if (cutGoods.getIsUpdateNumber() != 1) {
                            return;
                        }
                        // When the Result quantity equals the current count, for example at a
                        // limit set by QuantityHelper, the tap stops here and the pending timer is
                        // left alone.
                        QuantityHelper.Result cutResult = QuantityHelper.decrease(getContext(), cutGoods, cutGoods.getCartTempNumber());
                        if (cutResult.quantity == cutGoods.getCartTempNumber()) {
                            //无变化
                            return;
                        }
                        // Both the temporary count and the cart count are set, and only this row
                        // is redrawn. The server is told later through the timer.
                        cutGoods.setCartTempNumber(cutResult.quantity);
                        cutGoods.setCartNumber(cutResult.quantity);
                        listView.getAdapter().notifyItemChanged(position);
                        // One Timer serves every row: a tap on another row sends the count still
                        // pending for the previous row at once, and a row's last count within
                        // 800 ms is sent.
                        // A cancelled java.util.Timer cannot schedule again, so a new one is
                        // created on the next line.
                        if (null != timer) {
                            //如果存在定时任务，则取消
                            timer.cancel();
                        }
                        if (pendingGoods != null && pendingGoods != cutGoods) {
                            CartManager.updateGoodsNumber(pendingGoods);
                        }
                        pendingGoods = cutGoods;
                        // Each tap gets its own Timer, held in cutTimer, so the task cancels the
                        // Timer that ran it, not whatever the field holds by then.
                        final Timer cutTimer = new Timer();
                        // The activity is taken at tap time, because the task runs 800 ms later on
                        // the timer's thread.
                        final Activity cutActivity = getActivity();
                        timer = cutTimer;
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                //这里调用接口方法
                                cutActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (pendingGoods == cutGoods) {
                                            pendingGoods = null;
                                        }
                                        CartManager.updateGoodsNumber(cutGoods);
                                    }
                                });
                                cutTimer.cancel();
                            }
                        }, 800);
                        break;
                    case R.id.iv_btn_add://加
                        final CartGoods addGoods = (CartGoods) CartManager.getCartList().get(position).baseBean;
                        if (addGoods.getIsUpdateNumber() != 1) {
                            return;
                        }
                        // Same steps as the minus button, with QuantityHelper.increase deciding
                        // the new quantity.
                        QuantityHelper.Result addResult = QuantityHelper.increase(getContext(), addGoods, addGoods.getCartTempNumber());
                        if (addResult.quantity == addGoods.getCartTempNumber()) {
                            //无变化
                            return;
                        }
                        addGoods.setCartTempNumber(addResult.quantity);
                        addGoods.setCartNumber(addResult.quantity);
                        listView.getAdapter().notifyItemChanged(position);
                        // Same debounce as the cut button: another row's pending count is sent
                        // and the 800 ms wait starts again.
                        if (null != timer) {
                            //如果存在定时任务，则取消
                            timer.cancel();
                        }
                        if (pendingGoods != null && pendingGoods != addGoods) {
                            CartManager.updateGoodsNumber(pendingGoods);
                        }
                        pendingGoods = addGoods;
                        // A separate Timer for this tap, so only this task's Timer is cancelled
                        // when it finishes.
                        final Timer addTimer = new Timer();
                        final Activity addActivity = getActivity();
                        timer = addTimer;
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                //这里调用接口方法
                                addActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // This is cleared only if no tap on another row has taken
                                        // over pendingGoods since this tap.
                                        if (pendingGoods == addGoods) {
                                            pendingGoods = null;
                                        }
                                        CartManager.updateGoodsNumber(addGoods);
                                    }
                                });
                                addTimer.cancel();
                            }
                        }, 800);
                        break;
                    case R.id.et_num_in://输入框输入
                        final CartGoods editGoods = (CartGoods) CartManager.getCartList().get(position).baseBean;
                        if (editGoods.getIsUpdateNumber() != 1) {
                            return;
                        }
                        // The old count and the row id are captured before the popup opens, and
                        // onConfirm compares against them later.
                        final double oldValue = editGoods.getCartTempNumber();
                        final int id = editGoods.getId();
                        // getContext() is cast to Activity for the popup, and
                        // QuantityHelper.getHint supplies the hint text.
                        NumInputPop.create((Activity) getContext(), oldValue, QuantityHelper.getHint(editGoods), new NumInputPop.NumberConfirmListener() {
                            @Override
                            public void onConfirm(double value) {
                                // The typed value goes through QuantityHelper.limit, and the
                                // quantity of its Result is what gets stored.
                                QuantityHelper.Result editResult = QuantityHelper.limit(getContext(), editGoods, value);
                                if (editGoods == null || editGoods.getId() != id) {
                                    return;
                                }
                                // When the result equals the count from before the popup opened,
                                // nothing is stored or sent.
                                if (editResult.quantity == oldValue) {
                                    //无变化
                                    return;
                                }
                                // Unlike the plus and minus buttons, this path sends the count at
                                // once, updates the price, and does not touch timer or
                                // pendingGoods.
                                editGoods.setCartTempNumber(editResult.quantity);
                                editGoods.setCartNumber(editResult.quantity);
                                //修改价格
                                updatePrice(CartManager.getPrice());
                                CartManager.updateGoodsNumber(editGoods);
                            }
                        }).show();
                        break;
                    case R.id.tv_btn_clear://循环清除无效的
                        // This row-level clear button asks for confirmation directly, without the
                        // no-invalid-goods check that onClick does.
                        DialogUtil.showConfirm(getActivity(), "温馨提示", "是否确定清除无效商品", "取消", "确定", new DialogUtil.DialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                dialog.dismiss();
                                CartManager.deleteGoods(CartManager.getInvalidChoiceGoods());
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });
        topView.setOnViewChangeListener(new OnViewChangeListener() {
            @Override
            public void onViewChange(int code, Object... args) {
                try {
                    // Codes from the top view work as follows. 101 passes the keyword string in
                    // args[0] and refilters the list. 102 opens CommonListActivity. 103 finishes
                    // the host activity. 104 reloads the list. A bad cast or a missing argument is
                    // logged, not thrown.
                    switch (code) {
                        case 101:
                            String s = (String) args[0];
                            listView.getSiftBean().keyword = s;
                            listView.applySift(listView.getSiftBean());
                            break;
                        case 102:
                            CommonListActivity.start(getContext(), 1, true);
                            break;
                        case 103:
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                            break;
                        case 104:
                            listView.reload();
                            break;
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }

            }
        });

        aboveView.setOnViewChangeListener(new OnViewChangeListener() {
            @Override
            public void onViewChange(int code, Object... args) {
                // args[0] must be a CartSiftBean.
                CartSiftBean bean = (CartSiftBean) args[0];
                listView.applySift(bean);
            }
        });

        // The coupon link opens MainActivity with 0.
        couponDetailView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                MainActivity.start(getContext(), 0);
            }
        });
        // The detail link calls showCouponDetail, which shows the loading view and asks for the
        // full coupon breakdown.
        couponMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCouponDetail();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // Each findView result is cast to the type that the layout is expected to hold at that id.
        couponPriceLayout = (LinearLayout) findView(R.id.tv_yh_price_lyout);
        couponLayout = (LinearLayout) findView(R.id.ll_yh_lyout);
        noCouponPriceView = (TextView) findView(R.id.tv_no_couprice);
        couponPriceView = (TextView) findView(R.id.tv_couprice);
        couponDetailView = (TextView) findView(R.id.ll_yh_cd);
        couponTextView = (TextView) findView(R.id.tv_yh_text);
        couponPriceText = (TextView) findView(R.id.tv_yh_price);
        couponMoreView = (TextView) findView(R.id.ll_yh_mx);
        topView = (CartTopView) findView(R.id.view_cart_top);
        aboveView = (CartAboveView) findView(R.id.view_cart_above);
        cartLayout = (LinearLayout) findView(R.id.cart_lyout);
        emptyView = (CartEmpView) findView(R.id.cart_emp_view);
        checkAllImage = (ImageView) findView(R.id.check_all_img);
        listView = (CartListView) findView(R.id.cart_list_view);
        // The list view gets this fragment, and CartManager is bound to the same list view, so
        // CartManager can reach the list that the adapter callbacks index.
        listView.setFragment(this);
        CartManager.bindListView(listView);
        editLayout = (LinearLayout) findView(R.id.ll_edit);
        //底部价格
        priceView = (TextView) findView(R.id.tv_price);

        // type was read in onCreate, which runs before the views exist.
        topView.setBackVisible(type);
        // editLayout is the batch panel that onClick closes with topView.hideBjView.
        topView.setBjView(editLayout);

        // These ids all go to onClick, which tells them apart by view id.
        setClickListeners(
                //管理类-批量操作
                R.id.tv_btn_clear, R.id.tv_btn_addcollect, R.id.tv_btn_dell,
                //全选
                R.id.check_all,
                //提交
                R.id.tv_btn_submit);
    }

    private void setClickListeners(int... ids) {
        // Each id is looked up with findView and given this fragment as its click listener.
        for (int id : ids) {
            findView(id).setOnClickListener(this);
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout that every findView id in initView is looked up in.
        return R.layout.fragment_cart_new;
    }
}
