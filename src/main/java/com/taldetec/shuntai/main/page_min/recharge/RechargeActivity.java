/*
 * Lets the user enter a recharge amount, shows tiered bonus information for it, and creates a
 * recharge order. On each resume the balance is fetched and shown. initData loads the tier list:
 * its first group fills the title, description and tier list and seeds up to four suggested
 * amounts. Every edit of the amount field restarts a 700 ms delay, after which the text is parsed
 * into inputAmount, reformatted, and matched against the tiers to show a tip and select the
 * matching tier. The OK button runs any pending parse at once, submits inputAmount, and passes a
 * successful order to CommonUtils.requestPayOptionsV1.
 */
package com.taldetec.shuntai.main.page_min.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.rec_bean.RecBean;
import com.taldetec.shuntai.bean.rec_bean.RecListBean;
import com.taldetec.shuntai.bean.rec_bean.RecOkBean;
import com.taldetec.shuntai.bean.rec_bean.RecPriceBean;
import com.taldetec.shuntai.bean.user_bean.AssetsBean;
import com.taldetec.shuntai.tools.CommonUtils;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.KeyboardToggle;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.SafeClickListener;
import com.taldetec.shuntai.tools.MoneyMath;
import com.taldetec.shuntai.tools.PriceFormatter;

import http.HttpResponse;
import user.UserManager;

import app.api.ApiRequests;

import adapter.PrizeAdapter;
import adapter.PriceAdapter;

import app.adapter.QuickAdapter;
import model.ApiResult;
import http.ApiCallback;
import request.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class RechargeActivity extends BaseXActivity {

    /**
     * Container for the tier section; it is made visible only when the index request returns a
     * non-empty list.
     */
    private LinearLayout prizeLayout;

    private TextView precharge_priceView;
    private TextView titleView;
    private TextView desView;

    private TextView  msgView;
    private EditText cprice_editView;
    private RecyclerView recyclerView;

    private LinearLayout backView;
    private TextView  okView;
    private PrizeAdapter adapter;
    /**
     * Bonus tiers of the first group from the index response. initData replaces this list
     * reference, and each entry's isClick marks the single tier shown as selected.
     */
    private List<RecListBean> items;

    private RecyclerView  priceView;
    /**
     * Suggested amounts derived from the selected tier by refreshPriceList. The list is cleared
     * and refilled in place, so priceAdapter always sees the same list object.
     */
    private List<RecPriceBean> priceitems;
   private PriceAdapter priceAdapter;

    public static void start(Context context){
        context.startActivity(new Intent(context,RechargeActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public boolean isTitleVisible() {
        return false;
    }


   /**
    * Handler used to delay parsing of the amount field. runnable holds the single pending parse so
    * that a new keystroke can cancel it.
    */
   private Handler    mHandler=new Handler();
   private Runnable   runnable;
   /**
    * Debounces input: any pending parse is removed before a new one is posted, so only the last
    * edit within 700 ms is parsed.
    */
   private void startAddTyping() {
        //输入完后停止0.7s后再显示金额
        if (runnable != null)
            mHandler.removeCallbacks(runnable);


        runnable = new Runnable() {
            @Override
            public void run() {
                String text=cprice_editView.getText().toString();
                // Empty or unparsable text, such as a lone ".", sets inputAmount to 0 instead of
                // failing.
                try {
                    if (TextUtils.isEmpty(text)){
                        inputAmount=0;
                    }else
                        inputAmount = Double.parseDouble(cprice_editView.getText().toString());
                }catch (Exception e){
                    inputAmount=0;
                }
                // Writes the formatted value back into the field. This edit also passes through
                // the TextWatcher, so another delayed parse is scheduled.
                cprice_editView.setText(CommonUtils.trimTrailingZeros(PriceFormatter.formatMoney(inputAmount)));
                // buildTipText is called twice. The second call finds the same tier already
                // selected, so selectPrize returns early and only the text is used.
                if (!TextUtils.isEmpty( buildTipText(inputAmount))){
                    msgView.setText(buildTipText(inputAmount));
                    msgView.setVisibility(View.VISIBLE);
                }else
                    msgView.setVisibility(View.GONE);

                // When the OK button invokes this runnable directly, this call also cancels the
                // delayed copy that is still queued.
                mHandler.removeCallbacks(runnable);
            }
        };
        mHandler.postDelayed(runnable, 700);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending parse stops it from touching views after the activity is destroyed.
        if (runnable != null) {
            mHandler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the balance every time the screen comes back to the foreground, for example
        // after paying.
        getbalance();
    }
    private void getbalance(){
        app.net.ApiRequests.get("https://mall.store.example//api/user/assets/allAmount", new ApiCallback<ApiResult<AssetsBean>>( this ) {
            @Override
            public void onSuccess(HttpResponse<ApiResult<AssetsBean>> response) {
                // Only code 200 updates the balance text and stores the assets through
                // UserManager; any other code reports the server message.
                if (response.getBody().code==200){
                    precharge_priceView.setText(PriceFormatter.formatYuanString(response.getBody().content.balance));
                    UserManager.saveAssets( response.getBody().content );
                }else
                    ErrorReporter.reportMessage( response.getBody().message );
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Creates empty lists and their adapters. initView attaches these adapters to the two
        // RecyclerViews, and later data loading replaces or refills the lists.
        super.initData( savedInstanceState );
        setTitleText("");
        setBackVisible( false );
        setRightVisible( false );
        items = new ArrayList<>(  );
        adapter = new PrizeAdapter( items );

        priceitems = new ArrayList<>(  );
        priceAdapter = new PriceAdapter( priceitems );
    }
    @Override
    protected void initData() {
        super.initData();
        showLoading();
        // Loads the recharge index behind a loading indicator, which is hidden on both error and
        // success.
        ApiRequests.requestRechargeIndex()
                .submit(new RequestCallback<ResponseData<List<RecBean>>>() {
                    @Override
                    public void onError(ERR err) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(ResponseData<List<RecBean>> data) {
                        hideLoading();
                        if (data.getCode()==200){
                            if (CollectionUtils.isEmpty( data.getContent() ));
                                else {
                                    prizeLayout.setVisibility( View.VISIBLE );
                                    if (!CollectionUtils.isEmpty( data.getContent() )){
                                        // Only the first group of the response is used, even when
                                        // several are returned.
                                        RecBean bean = data.getContent().get( 0 );
                                        desView.setText( bean.des );
                                        titleView.setText( bean.name );

                                        // Each tier gets its group's type as root_type, so
                                        // buildTipText can choose the tip wording for each tier.
                                        items=bean.prize;
                                        for (int i=0;i<items.size();i++){
                                            items.get( i ).root_type = data.getContent().get( 0 ).type;
                                        }
                                        if (!CollectionUtils.isEmpty( items )){
                                            // Seeds the suggested amounts from the first tier,
                                            // bounded by the second tier when one exists.
                                            refreshPriceList( items.get( 0 ),items.size()>1?items.get(1):null );
                                        }
                                        adapter.setNewData( items );
                                    }
                                }
                        }

                    }
                });
    }

    @Override
    protected void initListener() {
        super.initListener();

        okView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Runs any pending parse immediately, so inputAmount matches the text even if the
                // 700 ms delay has not yet passed.
                if (runnable != null) runnable.run();
                // Zero, empty or unparsable amounts are not submitted.
                if (inputAmount<=0)return;
                submitRecharge( inputAmount );
            }
        });
        backView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                onBackPressed();
            }
        });
        adapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuickAdapter adapter, View view, int position) {
                // Selects the tier and writes its threshold into the field. That text change then
                // triggers the delayed parse and the tip.
                selectPrize(position);
                cprice_editView.setText( CommonUtils.doubleToTrimmedString( items.get( position ).moneyPass ));
                cprice_editView.requestFocus();
            }
        });
        priceAdapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuickAdapter adapter, View view, int position) {
               RecPriceBean item= priceitems.get( position );
                // Suggested prices are stored as strings such as "150.0", so trailing zeros are
                // trimmed before they fill the field.
                cprice_editView.setText( CommonUtils.trimTrailingZeros( item.price) );
                cprice_editView.requestFocus();
            }
        });
        cprice_editView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Returning false leaves every key to the EditText's normal handling; key code 3
                // also toggles the soft keyboard.
                if (i== 3){
                    KeyboardToggle.toggleKeyboard(RechargeActivity.this);
                }
                return false;
            }
        });
        cprice_editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, whether typed or set by code, restarts the debounce.
                startAddTyping();
            }
        });


    }

    /**
     * Finds the tier whose range contains price, builds its tip, and selects that tier as a side
     * effect. A tier matches when price is at least its moneyPass and either it is the last tier
     * or the next tier's moneyPass is above price. With tiers in ascending moneyPass order, at
     * most one tier matches. Example with thresholds 100 and 500: price 350 matches index 0, price
     * 600 matches index 1, and price 50 matches none and returns "".
     */
    private String buildTipText(double price){
        if (CollectionUtils.isEmpty( items ) || price<=0)return "";
        String text="";
        for (int i=0;i<items.size();i++){
            // 金额达到并下一个金额没到叠加
            if (price>=items.get( i ).moneyPass && (i==items.size()-1 ||items.get( i+1 ).moneyPass>price)){
                try {
                    // The multiplier passed to getDesTimes is MoneyMath.divide2(price, moneyStep,
                    // 1), rounded down to an int.
                    int factor=(int)Math.floor(MoneyMath.divide2(price,items.get(i).moneyStep,1));
                    // root_type 1 starts the tip with the entered amount; other types describe
                    // only the bonus.
                    if (items.get( i ).root_type == 1){
                        text = "当前充值金额"+CommonUtils.doubleToTrimmedString(price)+
                                ""+items.get(i).getDesTimes(factor);
                    }else{
                        text="当前充值金额可赠送："+items.get(i).getDesTimes(factor);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
               // Selecting here also refreshes the suggested amounts for the matched tier.
               selectPrize(i);
            }
        }
        return text;

    }

    /**
     * Marks only the tier at position as selected and rebuilds the suggested amounts. An already
     * selected tier returns at once, so repeated buildTipText calls cause no extra refreshes.
     */
    public void selectPrize(int position){
        if (items.get( position ).isClick)return;
        for (int j=0;j<items.size();j++)
            items.get( j ).isClick = false;
        items.get(position).isClick = true;
        adapter.notifyDataSetChanged();
        refreshPriceList( items.get( position ),items.size()>(position+1)?items.get(position+1):null );
    }
    /**
     * Last parsed amount from the input field. Only the debounced runnable writes it, and the OK
     * button reads it.
     */
    private double  inputAmount= 0;
    /**
     * Fills priceitems with up to four amounts, moneyPass + moneyStep × 1 to 4. With no next tier
     * all four are kept; otherwise only those below the next tier's moneyPass are kept. Example:
     * moneyPass 100, step 50 and a next tier at 250 give candidates 150, 200, 250 and 300, and
     * only 150 and 200 are kept.
     */
    public void refreshPriceList(RecListBean item,RecListBean nextItem){
        priceitems.clear();
       for (int t=0;t<4;t++){
           if (nextItem==null)
               priceitems.add( new RecPriceBean(""+ (item.moneyPass+item.moneyStep*(t+1)) ));
           else
           if (item.moneyPass + item.moneyStep * (t + 1) < nextItem.moneyPass) {
               priceitems.add( new RecPriceBean("" + (item.moneyPass + item.moneyStep * (t + 1))) );
           }

       }
       priceAdapter.notifyDataSetChanged();
    }

    /**
     * 充值
     */
    private void submitRecharge(double price){
        showLoading();
        ApiRequests.requestRechargeOrder( price )
                .submit( new RequestCallback<ResponseData<RecOkBean>>() {
                    @Override
                    public void onError(ERR err) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(ResponseData<RecOkBean> data) {
                        hideLoading();
                        if (data.getCode()==200){
                            CommonUtils.requestPayOptionsV1(RechargeActivity.this,3,
                                    data.getContent().order_id,data.getContent().order_number
                                    ,data.getContent().payableAmount,new ArrayList<>());
                        }else {
                            ErrorReporter.reportMessage( data.getMessage() );
                        }
                    }
                } );
    }
    @Override
    protected void initView() {
        super.initView();
        prizeLayout=findViewById(R.id.rec_re_lyout);
        precharge_priceView =findViewById(R.id.rec_mprice);
        msgView =findViewById(R.id.rec_msg);
        cprice_editView=findViewById(R.id.rec_cprice_edt);
        backView=findViewById(R.id.rec_back);
        okView=findViewById(R.id.rec_ok);
        titleView=findViewById(R.id.rec_title);
        desView=findViewById(R.id.rec_des);
        recyclerView=findViewById(R.id.rec_re);
        // These adapters were created in initData(Bundle), so it must have run before this point.
        recyclerView.setAdapter( adapter );
        recyclerView.setLayoutManager( new LinearLayoutManager( this ) );
        recyclerView.setNestedScrollingEnabled( false );

        priceView=findViewById(R.id.rec_price_re);
        priceView.setAdapter( priceAdapter );
        // Suggested amounts are laid out in a single horizontal row.
        priceView.setLayoutManager( new LinearLayoutManager( this,LinearLayoutManager.HORIZONTAL,false ) );
        priceView.setNestedScrollingEnabled( false );

    }
}
