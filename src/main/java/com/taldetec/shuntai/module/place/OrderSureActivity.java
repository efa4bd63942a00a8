/*
 * Drives the order confirmation screen: it reads the settlement data and chosen goods from the
 * launching intent, shows the goods list, renders the price breakdown and fetches delivery
 * addresses. Address, payment method, invoice and discount choices are kept in fields. Payment and
 * discount changes send a settle request whose result replaces the settlement data and re-renders
 * the breakdown. A one-time server message waits until an address is selected and the screen has
 * resumed. Submitting checks the address, invoice and payment choices, blocks repeat submits with
 * a guard, and on success opens the placed-order screen and closes this one.
 */
package com.taldetec.shuntai.module.place;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.ui.load.DefaultLoadView;
import com.enjoy.xbase.ui.load.LoadRefresh;
import com.google.gson.reflect.TypeToken;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.BaseActivity;
import com.taldetec.shuntai.base.loading.LoadingView;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.bean.base.AmountItem;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.cart_bean.ChoiceGoods;
import com.taldetec.shuntai.bean.place_bean.PlaceAddress;
import com.taldetec.shuntai.bean.place_bean.PlaceAmount;
import com.taldetec.shuntai.bean.place_bean.PlaceOrder;
import com.taldetec.shuntai.bean.place_bean.PlaceSureData;
import com.taldetec.shuntai.bean.user_bean.XUserBean;
import com.taldetec.shuntai.dialog.PlaceSurePayTypeDialog;
import com.taldetec.shuntai.module.place.pop.SureCouponPop;
import com.taldetec.shuntai.module.place.pop.SureDizhiPop;
import com.taldetec.shuntai.module.place.view.SureListGiftView;
import com.taldetec.shuntai.module.place.view.SureYouhuiView;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.OnViewChangeListener;
import com.taldetec.shuntai.tools.PriceFormatter;
import com.taldetec.shuntai.tools.SafeClickListener;

import goods.GoodsListFragment;

import app.api.ApiRequests;
import app.dialog.DownListDialogBuilder;
import app.dialog.DownListListener;
import app.dialog.MorePopup;

import user.UserManager;

import dialog.DialogUtil;

import request.RequestCallback;

import event.EventTracker;

import convert.BeanConverter;

import guard.SubmitGuard;

import dialog.DialogUtils;

import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交订单页
 */

public class OrderSureActivity extends BaseActivity {

    /**
     * All view fields are injected by ButterKnife.bind in initContent, so they are null before
     * that call and must not be touched earlier.
     */
    @BindView(R.id.address_lyout)
    LinearLayout address_lyout;
    @BindView(R.id.v_load)
    DefaultLoadView vLoad;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.address_right)
    ImageView address_right;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.iv_btn_more)
    ImageView ivBtnMore;
    @BindView(R.id.tv_btn_open)
    TextView tvBtnOpen;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_invoice)
    TextView tvInvoice;
    @BindView(R.id.tv_post)
    TextView tvPost;
    @BindView(R.id.tv_post_info)
    TextView tvPostInfo;
    @BindView(R.id.tv_price_yh)
    TextView tvPriceYh;
    @BindView(R.id.tv_price_sum)
    TextView tvPriceSum;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.et_recommend)
    EditText etRecommend;
    @BindView(R.id.tv_pay_sum)
    TextView tvPaySum;
    @BindView(R.id.tv_sure_submit)
    TextView tvSureSubmit;
    @BindView(R.id.sure_youhui_view)
    SureYouhuiView sure_youhui_view;
    @BindView(R.id.iv_help_post)
    ImageView ivHelpPost;
    @BindView(R.id.iv_help_invoice)
    ImageView ivHelpInvoice;
    @BindView(R.id.ll_post_info)
    LinearLayout llPostInfo;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.sure_gift_view)
    SureListGiftView sure_gift_view;
    @BindView(R.id.ll_price_content)
    LinearLayout llPriceContent;
    @BindView(R.id.sure_tip_lyout)
    LinearLayout sure_tip_lyout;
    @BindView(R.id.sure_tip_msg)
    TextView sure_tip_msg;

    /**
     * Created in initGoodsFragment; refreshPrice and toSubmit both show it, so they rely on
     * initGoodsFragment having run first.
     */
    private LoadingView loadingView;
    private MorePopup morePopup;
    private GoodsListFragment goodsFragment;

    /**
     * Comes from the intent, then is replaced by the content of every successful refreshPrice;
     * showPriceDetails reads whichever is current.
     */
    private PlaceSureData sureData;//下单基本信息
    /**
     * Parsed from the JSON string extra; sent with every settle request and attached to each new
     * sureData so the submit request can read it back.
     */
    private List<ChoiceGoods> choiceGoods;//点击筛选的商品
    /**
     * Stays null until showAddress runs; toSubmit refuses to submit and showPendingMessage waits
     * while it is null.
     */
    private PlaceAddress selectedAddress;//选择的地址信息
    private List<PlaceAddress> addressList;//地址列表
    /**
     * Taken from sureData.getMoneyDetail() in showPriceDetails; the payment and invoice pickers
     * read their option lists from it.
     */
    private PlaceAmount amount;//计算结果
    /**
     * -1 until showPriceDetails sets it from the server; known codes are 0, 1, 3 and 4, anything
     * else falls back to 1.
     */
    private int payType = -1;//支付方式
    /**
     * -1 means no invoice chosen yet; toSubmit rejects any negative value.
     */
    private int invoiceId = -1;//发票
    /**
     * Set in onResume; together with selectedAddress it gates showPendingMessage.
     */
    boolean resumed=false; //resume标识
    /**
     * Cleared the first time showPendingMessage gets past its gates, so the server message is
     * considered at most once per screen.
     */
    boolean messagePending = true;//是否需要展示消息
    /**
     * Taken with tryAcquire before the submit request and released in both of its callbacks, so
     * only one submit is in flight.
     */
    private SubmitGuard submitGuard = new SubmitGuard();//提交守卫

    /**
     * 事件监听
     */
    private void bindListeners() {
        //加载重试
        vLoad.setLoadRefresh(new LoadRefresh() {
            // Retry from the error view simply repeats the address fetch.
            @Override
            public void onRefresh() {fetchAddresses();}
        });
        //选择地址
        address_lyout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The picker opens only with two or more addresses; a single address was already
                // selected automatically by fetchAddresses.
                if(CollectionUtils.isEmpty(addressList) || addressList.size()==1){
                    return;
                }
                SureDizhiPop pop = new SureDizhiPop(OrderSureActivity.this,addressList);
                pop.setOnViewChangeListener(new OnViewChangeListener() {
                    @Override
                    public void onViewChange(int code, Object... objects) {
                        // The picker passes the chosen PlaceAddress as its first object; the code
                        // argument is not used here.
                        PlaceAddress address = (PlaceAddress) objects[0];
                        showAddress(address);
                    }
                });
                pop.show();
            }
        });
    }

    /**
     * 订单金额明细
     */
    private void showPriceDetails() {
        // Any exception while rendering is logged and swallowed, so a malformed response leaves a
        // partly drawn breakdown instead of a crash.
        try {
            if(sureData==null){
                return;
            }
            amount = sureData.getMoneyDetail();
            // While no invoice is chosen, the server default is adopted only if it matches an
            // entry in the list; e.g. default 2 with ids [1, 2] sets invoiceId to 2. Once chosen,
            // only the label of the user's choice is refreshed.
            if(amount.getInvoice()!=-1 && !CollectionUtils.isEmpty(amount.getInvoiceList())){
                for(int i=0;i<amount.getInvoiceList().size();i++){
                    if(invoiceId==-1){
                        if(amount.getInvoice()==amount.getInvoiceList().get(i).id){
                            invoiceId=amount.getInvoiceList().get(i).id;
                            tvInvoice.setText(amount.getInvoiceList().get(i).name);
                            tvInvoice.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                        }
                    }else{
                        if(invoiceId==amount.getInvoiceList().get(i).id){
                            tvInvoice.setText(amount.getInvoiceList().get(i).name);
                            tvInvoice.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                        }
                    }
                }
            }
            // The tip banner shows only when a full-order gift exists with a non-empty remark;
            // otherwise it is hidden on every render.
            if(sureData.getOrder_full_gift()!=null && !TextUtils.isEmpty(sureData.getOrder_full_gift().remark)){
                sure_tip_lyout.setVisibility(View.VISIBLE);
                sure_tip_msg.setText(sureData.getOrder_full_gift().remark);
            }else{
                sure_tip_lyout.setVisibility(View.GONE); //隐藏提示
            }
            // Each row carries a type that picks its sign (0 none, positive "+ ", negative "- ")
            // and a text colour.
            List<AmountItem> items = new ArrayList<>();
            items.add(new AmountItem("商品总价",0,amount.getTotalAmount(),"#666666"));
            items.add(new AmountItem("运费",1,amount.getFreightAmount(),"#666666"));
            items.add(new AmountItem("优惠券抵扣",-1,amount.getCouponAmount(),"#666666"));
            items.add(new AmountItem("红包抵扣",-1,amount.getRedPacketAmount(),"#666666"));
            items.add(new AmountItem("红包抵扣",-1,amount.getHongbaoAmount(),"#666666"));
            items.add(new AmountItem("满减抵扣",-1,amount.getDiscountAmount()+amount.getSingleReduceAmount(),"#666666"));
            items.add(new AmountItem("金币抵扣",-1,amount.getGoldCoinAmount(),"#E62129"));
            items.add(new AmountItem("返利抵扣",-1,amount.getRebate_money(),"#E62129"));
            items.add(new AmountItem("余额抵扣",-1,amount.getAccountAmount(),"#E62129"));
            items.add(new AmountItem("组合购优惠",-1,amount.getCombinationSaleAmount(),"#E62129"));
            items.add(new AmountItem("充值余额",-1,amount.getDebitAmount(),"#E62129"));
            items.add(new AmountItem("账期余额",-1,amount.getCreditAmount(),"#E62129"));
            items.add(new AmountItem("优惠金额",-1,amount.getPreferentialAmount(),"#E62129"));

            // Cleared first because this method runs again after every price refresh; without it
            // rows would pile up.
            llPriceContent.removeAllViews();

            for(AmountItem amountItem : items){
                // Only strictly positive values get a row, so zero amounts are omitted from the
                // breakdown.
                if(amountItem.getValue()>0){
                    View view = LayoutInflater.from(this).inflate(R.layout.item_place_amount, llPriceContent, false);
                    TextView tvTitle = view.findViewById(R.id.tv_title);
                    TextView tvPrice = view.findViewById(R.id.tv_price);
                    LinearLayout tipLyout = view.findViewById(R.id.tv_tip_lyout);
                    TextView tipTxt = view.findViewById(R.id.tv_tip_txt);

                    tvTitle.setText(amountItem.getName());
                    // Example: freight row with type 1 and a positive value prints "+ " before the
                    // formatted amount; a coupon row with type -1 prints "- ".
                    String tag = amountItem.getType()==0 ? "" : (amountItem.getType() > 0 ? "+ " : "- ");
                    tvPrice.setText(tag + PriceFormatter.formatYuan(amountItem.getValue()));
                    tvPrice.setTextColor(Color.parseColor(amountItem.getColor()));

                    // The "used N" coupon tip appears only on the coupon row and only when coupons
                    // were applied; tapping it lists them.
                    tipLyout.setVisibility(amountItem.getName().equals("优惠券抵扣") && !CollectionUtils.isEmpty(amount.getCouponList()) ? View.VISIBLE : View.GONE);
                    tipTxt.setText("已用" + (CollectionUtils.isEmpty(amount.getCouponList()) ? 0 : amount.getCouponList().size()) + "张");
                    tipLyout.setOnClickListener(new SafeClickListener() {
                        @Override
                        protected void onSafeClick(View v) {
                            if(CollectionUtils.isEmpty(amount.getCouponList())){
                                return;
                            }
                            SureCouponPop pop = new SureCouponPop(OrderSureActivity.this,amount.getCouponList());
                            pop.show();
                        }
                    });
                    llPriceContent.addView(view);
                }
            }

            //返利
            if(amount.getRebate_money()>0){
                // After the loop a separate rebate row is appended whenever the rebate is
                // positive, with its extra message hidden.
                View view2 = LayoutInflater.from(this).inflate(R.layout.item_place_fanli_amount, llPriceContent, false);
                TextView tvFanliPrice = view2.findViewById(R.id.tv_fanli_price);
                TextView tvFanliMsg = view2.findViewById(R.id.tv_fanli_msg);
                tvFanliMsg.setVisibility(View.GONE); //隐藏订单返利提示
                tvFanliPrice.setText("-"+ PriceFormatter.formatYuan(amount.getRebate_money()));
                llPriceContent.addView(view2);
            }

            // The bottom bar total and the summary total both show the server's pay amount.
            tvPaySum.setText(PriceFormatter.formatYuan(amount.getPayAmount()));
            tvPriceSum.setText(PriceFormatter.formatYuan(amount.getPayAmount()));

            // The server value overwrites payType on each render; refreshPrice sends the current
            // payType, so the user's pick survives as far as the server echoes it. An unknown code
            // such as 2 becomes 1.
            payType = amount.getPaymentMethod();
            switch (payType){
                case 0:
                    tvPayType.setText("对公转账");
                    break;
                case 1:
                    tvPayType.setText("在线支付");
                    break;
                case 3:
                    tvPayType.setText("货到付款");
                    break;
                case 4:
                    tvPayType.setText("账期支付");
                    break;
                default:
                    payType = 1;
                    tvPayType.setText("在线支付");
                    break;
            }
            // The discount view is refilled and its listener re-set each render; any discount
            // change triggers refreshPrice, which re-enters this method.
            sure_youhui_view.setDiscountData(amount.getActivityDiscountList(), amount.getActivityDiscount());
            sure_youhui_view.setOnViewChangeListener(new OnViewChangeListener() {
                @Override
                public void onViewChange(int code, Object... objects) {
                    refreshPrice();
                }
            });
            //组合购满礼加价购赠品视图
            sure_gift_view.setData(sureData.getFull_combination_gift());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * 地址展示
     * @param address
     */
    private void showAddress(PlaceAddress address){
        // Stored for the submit request and as the gate for showPendingMessage.
        this.selectedAddress = address;
        tvName.setVisibility(View.VISIBLE);
        tvName.setText(address.getConsignee() + " " + address.getMobile());
        tvAddress.setText(address.getDistrict() + " " + address.getAddress());
        tvPost.setText(address.getExpressDeliveryName());
        // A null, empty or whitespace-only freight description hides the freight info row;
        // otherwise it is trimmed and prefixed with "*".
        if (TextUtils.isEmpty(address.getFreightDescription()) || TextUtils.isEmpty(address.getFreightDescription().trim())) {
            tvPostInfo.setText("");
            llPostInfo.setVisibility(View.GONE);
        } else {
            tvPostInfo.setText("*" + address.getFreightDescription().trim());
            llPostInfo.setVisibility(View.VISIBLE);
        }
        //新客户显示推荐人输入
        if(address.getIsNewCustomer()==1){
            llRecommend.setVisibility(View.VISIBLE);
        }else{
            llRecommend.setVisibility(View.GONE);
        }
    }

    /**
     * 展示临时消息（只展示一次）
     */
    private synchronized void showPendingMessage(){
        // Called both from the address fetch success and onResume, so the message is shown by
        // whichever of the two happens last.
        if(!messagePending){
            return;
        }
        if(selectedAddress==null || !resumed){
            return;
        }
        // The flag is cleared even when there is no message, so a message arriving in a later
        // refresh is never shown.
        messagePending = false;
        if(sureData!=null && amount!=null && !TextUtils.isEmpty(amount.getMsg())){
            // The positive button closes this screen; the negative button only dismisses the
            // dialog.
            DialogUtil.showConfirm(this, "温馨提示", amount.getMsg(), "关闭", "返回购物车", new DialogUtil.DialogClickListener() {
                @Override
                public void onPositive(DialogInterface dialog) {
                    finish();
                }

                @Override
                public void onNegative(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
        }
    }


    /**
     * The extra keys must match those read in readIntent; the goods travel as a JSON string and
     * the settlement data as a Serializable.
     */
    public static void start(Context context, PlaceSureData sureData, String str){
        Intent intent = new Intent(context, OrderSureActivity.class);
        intent.putExtra("placeData",sureData);
        intent.putExtra("choiceGoods",str);
        context.startActivity(intent);
    }

    /**
     * 收货地址
     */
    private void fetchAddresses() {
        // Shows the loading state; on error the load view switches to its error state, whose retry
        // calls this method again.
        vLoad.showLoading();
        ApiRequests.requestDeliveryAddress().submit(new RequestCallback<ResponseData<List<PlaceAddress>>>() {
            @Override
            public void onError(ERR err) {
                vLoad.showError();
                DialogUtils.showToast(OrderSureActivity.this, "提交失败,请检查网络是否通畅");
            }

            @Override
            public void onSuccess(ResponseData<List<PlaceAddress>> data) {
                if(data.getCode()==200){
                    // An empty list leaves no address selected, so submitting stays blocked.
                    if(CollectionUtils.isEmpty(data.getContent())){
                        vLoad.showContent();
                        return;
                    }
                    addressList = data.getContent();
                    // With exactly one address it is cached into the stored user info, the arrow
                    // is hidden and it is selected; with several the user is prompted to pick one.
                    if(addressList.size()==1){
                        XUserBean user = UserManager.getUserInfo();
                        user.delivery_address = addressList;
                        UserManager.saveUserInfo(user);
                        address_right.setVisibility(View.GONE);
                        showAddress(addressList.get(0));
                    }else{
                        tvName.setVisibility(View.GONE);
                        address_right.setVisibility(View.VISIBLE);
                        tvAddress.setText("请选择收货地址");
                    }
                    //展示临时消息
                    showPendingMessage();
                }else{
                    // A non-200 code closes the screen and shows the server message.
                    finish();
                    DialogUtils.showToast(OrderSureActivity.this, data.getMessage());
                }
                vLoad.showContent();
            }
        });
    }

    /**
     * 提交结果
     * @param data
     */
    private void openPlaceOrder(PlaceOrder data) {
        // Tracks the event, opens the placed-order screen and finishes this one so back navigation
        // does not return to confirmation.
        EventTracker.send(332133);
        OrderPlaceNewActivity.start(this,data);
        finish();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        fetchAddresses();
    }

    /**
     * 加载商品片段
     */
    private void initGoodsFragment() {
        try {
            // Hidden until showAddress decides from the customer flag.
            llRecommend.setVisibility(View.GONE);//默认隐藏
            loadingView = new LoadingView(this);
            goodsFragment = GoodsListFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_goods, goodsFragment).commit();
            // Starts collapsed, matching the expand label of the toggle button.
            goodsFragment.setExpanded(false);
            if(sureData!=null){
                goodsFragment.setGoodsList(sureData.getList());
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * 页面参数
     */
    private void readIntent(){
        Intent intent = getIntent();
        if (intent != null) {
            // Keys match those written by start.
            sureData = (PlaceSureData) intent.getSerializableExtra("placeData");
            choiceGoods = BeanConverter.fromJson(intent.getStringExtra("choiceGoods"),new TypeToken<List<ChoiceGoods>>(){}.getType());
        }
        // Without settlement data the screen finishes; the title setup below still runs before the
        // finish takes effect.
        if(sureData==null){
            finish();
        }
        tvTitleCenter.setText("订单确定");
        ivBtnMore.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新价格
     */
    public void refreshPrice(){
        // Sends goods, payment method, selected discount and gift states; on success the new data
        // gets choiceGoods attached, replaces sureData and is re-rendered.
        loadingView.show();
        ApiRequests.requestSettleAccount(choiceGoods, payType, sure_youhui_view.getActivityDiscount(), sure_gift_view.getStateList()).submit(new RequestCallback<ResponseData<PlaceSureData>>() {
            @Override
            public void onError(ERR err) {
                loadingView.hide();
                DialogUtils.showToast(OrderSureActivity.this, "提交失败,请检查网络是否通畅");
            }

            @Override
            public void onSuccess(ResponseData<PlaceSureData> data) {
                loadingView.hide();
                if(data.getCode()==200){
                    data.getContent().setChoiceGoods(choiceGoods);
                    sureData = data.getContent();
                    showPriceDetails();
                }else {
                    DialogUtils.showToast(OrderSureActivity.this, data.getMessage());
                }
            }
        });
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The order matters: binding before any view use, readIntent before the fragment and price
        // breakdown that read sureData, and initGoodsFragment before anything that shows
        // loadingView.
        setContentView(R.layout.activity_order_sure);
        ButterKnife.bind(this);
        //初始化参数
        readIntent();
        //初始化加载商品片段
        initGoodsFragment();
        //初始化金额明细
        showPriceDetails();
        //事件监听
        bindListeners();
        //加载数据
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the screen as resumed so a pending message can now be shown if an address is
        // already selected.
        resumed = true;
        showPendingMessage();
    }


    @OnClick({R.id.iv_btn_back, R.id.iv_btn_more, R.id.tv_invoice, R.id.tv_pay_type,
            R.id.iv_help_post, R.id.iv_help_invoice, R.id.tv_btn_open})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.iv_btn_more:
                // Created lazily once and reused on later taps.
                if(morePopup==null){
                    morePopup = new MorePopup(this);
                }
                morePopup.show();
                break;
            case R.id.tv_btn_open:
                // The toggle state is read from the button's current label, swapping label, arrow
                // icon and the fragment's expanded state together.
                if("展开".equals(tvBtnOpen.getText().toString())){
                    tvBtnOpen.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.icon_up_2),null);
                    tvBtnOpen.setText("收起");
                    goodsFragment.setExpanded(true);
                }else{
                    tvBtnOpen.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.icon_down_2),null);
                    tvBtnOpen.setText("展开");
                    goodsFragment.setExpanded(false);
                }
                break;
            case R.id.tv_pay_type:
                // Depends on amount having been set by showPriceDetails; with no payment options
                // nothing opens.
                if(CollectionUtils.isEmpty(amount.getPaymentMethodList())){
                    return;
                }
                BaseXPopup popup = new PlaceSurePayTypeDialog(this,amount.getPaymentMethodList());
                popup.setOnViewChangeListener(new OnViewChangeListener() {
                    @Override
                    public void onViewChange(int code, Object... objects) {
                        // Picking the current method does nothing; codes 0, 1, 3 and 4 update the
                        // label and refresh the price, other codes only change payType.
                        if(payType==code){
                            return;
                        }
                        payType = code;
                        switch (payType){
                            case 0:
                                tvPayType.setText("对公转账");
                                refreshPrice();
                                break;
                            case 1:
                                tvPayType.setText("在线支付");
                                refreshPrice();
                                break;
                            case 3:
                                tvPayType.setText("货到付款");
                                refreshPrice();
                                break;
                            case 4:
                                tvPayType.setText("账期支付");
                                refreshPrice();
                                break;
                        }
                    }
                });
                popup.show();
                break;
            case R.id.tv_invoice:
                if(CollectionUtils.isEmpty(amount.getInvoiceList())){
                    return;
                }
                // Builds the labels and preselects the entry whose id equals invoiceId, or -1 when
                // none matches.
                String[] items = new String[amount.getInvoiceList().size()];
                int selectedIndex = -1;
                for(int i=0;i<amount.getInvoiceList().size();i++){
                    items[i] = amount.getInvoiceList().get(i).name;
                    if(amount.getInvoiceList().get(i).id == invoiceId) selectedIndex = i;
                }
                DownListDialogBuilder builder = new DownListDialogBuilder(this);
                builder.setCancelable(true).setItems(items).setSelectedIndex(selectedIndex) //已选择
                        .setListener(new DownListListener() {
                            @Override
                            public void onItemSelected(Dialog dialog, int position) {
                                // The invoice choice is only stored locally and does not trigger a
                                // price refresh.
                                invoiceId = amount.getInvoiceList().get(position).id;
                                tvInvoice.setText(amount.getInvoiceList().get(position).name);
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancelClick(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onDismiss() {

                            }
                        });
                builder.buildDialog().show();
                break;
            case R.id.iv_help_post:
                DialogUtil.showOneButtonDialog(this, "配送方式只能由客服人员修改，\n" + "如需修改请联系客服", "确定", new DialogUtil.DialogClickListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.iv_help_invoice:
                DialogUtil.showOneButtonDialog(this, "发票选择后只能由客服人员修改，如需修改请联系客服。"
                        + " 选择增值税专用发票，请先下载开增值税专票需要信息，填好信息后打印盖上公章截图给客服人员", "确定", new DialogUtil.DialogClickListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    @OnClick(R.id.tv_sure_submit)
    public void toSubmit(){
        // Checks run in order: address, then invoice, then payment method, stopping at the first
        // missing one.
        if(selectedAddress==null){
            DialogUtils.showToast(this, "请选择收货地址");
            return;
        }
        if (this.invoiceId < 0) {
            DialogUtils.showToast(this, "请选择发票类型");
            return;
        }
        if (this.payType < 0) {
            DialogUtils.showToast(this, "请选择支付方式");
            return;
        }
        String remark = etRemark.getText().toString().trim();
        String recommended = this.etRecommend.getText().toString().trim();

        // A second tap while the request is pending is rejected with a toast instead of sending a
        // duplicate order.
        if (!submitGuard.tryAcquire()) {
            DialogUtils.showToast(this, "订单提交中,请勿重复提交");
            return;
        }//提交守卫

        loadingView.show();
        // Reads the goods from sureData, which refreshPrice fills from choiceGoods after each
        // settle request.
        ApiRequests.requestSubmitOrder(sureData.getChoiceGoods(), invoiceId,
                payType, remark, recommended,sure_youhui_view.getActivityDiscount(),sure_gift_view.getStateList(),selectedAddress.getAddress_id()).submit(new RequestCallback<ResponseData<PlaceOrder>>() {
            @Override
            public void onError(ERR err) {
                // The guard is released before any UI work so the user can retry after a failure.
                submitGuard.release();
                loadingView.hide();
                DialogUtils.showToast(OrderSureActivity.this, "提交失败,请检查网络是否通畅");
            }

            @Override
            public void onSuccess(ResponseData<PlaceOrder> data) {
                submitGuard.release();
                if(data.getCode()==200){
                    // The selected address id is copied onto the result before it is passed to the
                    // next screen.
                    if(selectedAddress!=null){
                        data.getContent().setAddress_id(selectedAddress.address_id);
                    }
                    openPlaceOrder(data.getContent());
                }else{
                    // The loading view is hidden only on failure; on success the screen finishes
                    // instead.
                    loadingView.hide();
                    DialogUtils.showToast(OrderSureActivity.this, data.getMessage());
                }
            }
        });
    }
}
