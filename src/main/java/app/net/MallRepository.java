/*
 * A lazily created singleton that sends the mall's HTTP calls, through ApiRequests or the request
 * objects from app.api.ApiRequests. Results reach callers as numeric codes on an OnDataListener,
 * as records saved into UserManager or VipManager, as EventTracker events, or as popups. Most
 * listener methods send a data code from onSuccess and an end code from onFinish. If onFinish also
 * runs after a success, the listener sees that end code twice. Three idle flags track in-flight
 * requests. fetchUnreadCount checks its own flag, while the two home loads only set theirs and are
 * guarded by loadHomeIfNeeded and loadYwyHomeIfNeeded. viewChangeListener is shared and is told
 * when a home load ends.
 */
package app.net;

import android.content.Context;
import android.text.TextUtils;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.app.MyApp;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.bean.base.PageResult;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.cart_bean.CartRoot;
import com.taldetec.shuntai.bean.cart_bean.CartSiftBean;
import com.taldetec.shuntai.bean.common.OrderItem;
import com.taldetec.shuntai.bean.invo_bean.InvoBean;
import com.taldetec.shuntai.bean.min_bean.MinnData;
import com.taldetec.shuntai.bean.user_bean.ConfigBean;
import com.taldetec.shuntai.bean.user_bean.XUserBean;
import com.taldetec.shuntai.bean.user_bean.YwyUserInfoBean;
import com.taldetec.shuntai.bean.vip_bean.VipInfo;
import com.taldetec.shuntai.bean.vip_bean.VipPopInfo;
import com.taldetec.shuntai.bean.vip_bean.WelfConfig;
import com.taldetec.shuntai.bean.ywy.BangItemBean;
import com.taldetec.shuntai.bean.ywy.GaikuangBean;
import com.taldetec.shuntai.bean.ywy.PostSearchBean;
import com.taldetec.shuntai.bean.ywy.YwyBangRoot;
import com.taldetec.shuntai.main.page_min.invoice_manage.InvoMsgPop;
import com.taldetec.shuntai.main.page_min.vip.pop.VipPurchasePop;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.OnDataListener;
import com.taldetec.shuntai.tools.OnViewChangeListener;

import app.badge.MessageBadge;
import app.badge.UnreadInfo;

import request.RequestCallback;

import event.EventTracker;

import http.RequestParams;
import http.HttpResponse;

import http.ApiCallback;

import model.ApiResult;

import user.UserManager;

import vip.VipManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallRepository {
    /**
     * Set on the first getInstance call and kept in a static field for the life of the class.
     */
    private static MallRepository instance;

    /**
     * True while no unread-count request is in flight; fetchUnreadCount returns early while it is
     * false, and the request's onFinish sets it back to true.
     */
    private boolean unreadIdle=true;

    /**
     * Set false by getHomePage and true again in its onFinish; only loadHomeIfNeeded reads it, so
     * a direct getHomePage call always sends a request.
     */
    private boolean homeIdle=true;

    /**
     * Same role as homeIdle for getYwyHomePage, read only by loadYwyHomeIfNeeded.
     */
    private boolean ywyIdle=true;

    /**
     * Public and also set by setOnViewChangeListener; told code 17 whenever a home or salesman
     * home request finishes.
     */
    public OnViewChangeListener viewChangeListener;

    private int requestTimeout=10000;

    /**
     * Creates the instance on first use with no locking; later calls return the same object.
     */
    public static MallRepository getInstance() {
        if(instance==null){
            instance=new MallRepository();
        }
        return instance;
    }


    /**
     * 获取购物车信息，成功之后，通过接口，将数据代理出去
     * @param count
     */
    public void fetchCart(final int count,final OnDataListener listener){

        // The listener is called without a null check, so it must not be null. It gets code 100
        // with the cart only when the response code is 200 and content is present. Errors and
        // other codes reach nobody.
        app.api.ApiRequests.requestAllBasket(new CartSiftBean(), count).submit(new RequestCallback<ResponseData<CartRoot>>() {
            @Override
            public void onError(ERR err) {  }

            @Override
            public void onSuccess(ResponseData<CartRoot> data) {
                if(data.getCode()==200){
                    if(data.getContent()!=null){
                        listener.onDataChange(100,data.getContent());
                    }
                }
            }

        });

    }

    /**
     * 获取配置信息，回调到这里直接保存，不需要其他的地方处理
     */
    public void fetchConfig(){

        // Success stores the config straight into UserManager; errors and onFinish do nothing, so
        // callers are never told the outcome.
        ApiRequests.get("https://mall.example//api/common/getConfig",new ApiCallback<ApiResult<ConfigBean>>(MyApp.getContext()){
            @Override
            public void onError(HttpResponse<ApiResult<ConfigBean>> response) {  }

            @Override
            public void onFinish() {  }

            @Override
            public void onSuccess(HttpResponse<ApiResult<ConfigBean>> response) {
                UserManager.saveConfig(response.body().content);
            }
        });

    }

    /**
     * 根据搜索条件查询业务员的客户购买列表
     * @param bean
     * @param listener
     */
    public void fetchCustomerBuyList(PostSearchBean bean, final OnDataListener listener){

        // Each bean field becomes a query value through toString in getWithParams, so any null
        // field throws before the request is sent.
        Map map=new HashMap();
        map.put("start",bean.start_time);
        map.put("end",bean.end_time);
        map.put("type",bean.address_type);
        map.put("limit",bean.limit);

        // Code 24 carries the YwyBangRoot content on success; code 25 from onFinish marks the end.
        ApiRequests.getWithParams(map,"https://mall.example//api/salesman/customer_buy_list",new ApiCallback<ApiResult<YwyBangRoot>>(MyApp.getContext()){
            @Override
            public void onFinish() {  if(listener!=null) listener.onDataChange(25);  }

            @Override
            public void onSuccess(HttpResponse<ApiResult<YwyBangRoot>> response) {
                if(listener!=null){
                    listener.onDataChange(24,response.body().content);
                }
            }
        });

    }


    /**
     * 上传图片接口
     */
    public void uploadPicture(RequestParams params,OnDataListener listener){
        // On success the first URL of the returned list is sent as event and listener code 20,
        // followed by code 19. An empty list throws IndexOutOfBoundsException at get(0). Event 19
        // is also sent again from onFinish.
        ApiRequests.postWithParams(params, "https://mall.example//api/common/uploadPicture", new ApiCallback<ApiResult<List<String>>>(MyApp.getContext()) {
            @Override
            public void onFinish() {  EventTracker.send(19);
                    if(listener!=null) listener.onDataChange(19);  }

            @Override
            public void onSuccess(HttpResponse<ApiResult<List<String>>> response) {
                EventTracker.send(19);
                EventTracker.send(20, response.body().content.get(0));
                if(listener!=null){
                    listener.onDataChange(20, response.body().content.get(0));
                    listener.onDataChange(19);
                }
            }
        });
    }


    /**
     * 获取返利的总金额
     */
    public void getFanliTotalAmount(final OnDataListener listener){

        // Code 1001 carries the total amount as a String; 1002 marks the end and is sent from both
        // onSuccess and onFinish.
        ApiRequests.get("https://mall.example//api/rebate/totalAmount",new ApiCallback<ApiResult<String>>(MyApp.getContext()){
            @Override
            public void onFinish() {
                if(listener!=null) listener.onDataChange(1002);
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<String>> response) {
                if(listener!=null){
                    listener.onDataChange(1001, response.body().content);
                    listener.onDataChange(1002);
                }
            }
        });

    }

    /**
     * 获取我的页面信息
     */
    public void getHomePage(final OnDataListener listener){

        // Cleared before the request so loadHomeIfNeeded will not start a second one until
        // onFinish restores it.
        homeIdle=false;

        ApiRequests.get("https://mall.example//api/user/info/myHomePage", new ApiCallback<ApiResult<XUserBean>>(MyApp.getContext()) {
            @Override
            public void onFinish() {
                // The flag is restored first, so a load triggered by the code-17 handlers below is
                // not blocked.
                homeIdle=true;
                EventTracker.send(17);
                if(viewChangeListener!=null) viewChangeListener.onViewChange(17);
                if(listener!=null) listener.onDataChange(17);
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<XUserBean>> response) {
                // Success only saves the user info; listeners receive code 17 with no data and
                // must read the record from UserManager.
                UserManager.saveUserInfo(response.body().content);
            }

        });

    }

    /**
     * 获取业务员用户信息
     */
    public void getYwyHomePage(final OnDataListener listener){

        // Same protocol as getHomePage, with ywyIdle and UserManager.saveYwyUserInfo instead.
        ywyIdle=false;

        ApiRequests.get("https://mall.example//api/salesman/salesman_msg", new ApiCallback<ApiResult<YwyUserInfoBean>>(MyApp.getContext()) {
            @Override
            public void onFinish() {
                ywyIdle=true;
                EventTracker.send(17);
                if(viewChangeListener!=null) viewChangeListener.onViewChange(17);
                if(listener!=null) listener.onDataChange(17);
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<YwyUserInfoBean>> response) {
                UserManager.saveYwyUserInfo(response.body().content);
            }

        });

    }

    /**
     * 获取未读消息数量
     */
    public void fetchUnreadCount(){

        // Drops the call while an earlier unread request is still running, so rapid repeated calls
        // send at most one request at a time.
        if(!unreadIdle) return;

        unreadIdle=false;

        ApiRequests.get("https://mall.example//api/user/message/getUnreadMessageNumber",new ApiCallback<ApiResult<UnreadInfo>>(MyApp.getContext()){
            @Override
            public void onFinish() {
                unreadIdle=true;
                EventTracker.send(19);
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<UnreadInfo>> response) {
                // The count reaches the UI only through this event; there is no listener
                // parameter.
                EventTracker.send(MessageBadge.EVENT_UNREAD,response.body().content);
            }

            @Override
            public void onError(HttpResponse<ApiResult<UnreadInfo>> response) {
                // Failures go to ErrorReporter with the error's message and do not change the
                // unread state.
                ErrorReporter.reportMessage(response.getError().getMessage());
            }
        });

    }


    /**
     * 获取发票信息
     */
    public void getInvoHttp(final OnDataListener listener){

        // Code 18 carries the invoice info; 19 marks the end and comes from both onSuccess and
        // onFinish.
        ApiRequests.get("https://mall.example//api/user/invoicing",new ApiCallback<ApiResult<InvoBean>>(MyApp.getContext()){
            @Override
            public void onFinish() {
                if(listener!=null) listener.onDataChange(19);
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<InvoBean>> response) {
                if(listener!=null){
                    listener.onDataChange(18,response.body().content);
                    listener.onDataChange(19);
                }
            }
        });

    }


    /**
     * 获取我的页面数据
     */
    public void getMinnData(final OnDataListener listener){

        // Same 1001/1002 pattern as getFanliTotalAmount, with a MinnData payload.
        ApiRequests.get("https://mall.example//api/user/info/myHomePageApp",new ApiCallback<ApiResult<MinnData>>(MyApp.getContext()){
            @Override
            public void onFinish() {
                if(listener!=null) listener.onDataChange(1002);
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<MinnData>> response) {
                if(listener!=null){
                    listener.onDataChange(1001,response.body().content);
                    listener.onDataChange(1002);
                }
            }
        });

    }

    /**
     * 获取超级会员的配置信息
     * @param listener
     */
    public void getVipConfig(final OnDataListener listener){

        // Uses 1001 for success with the config, which may be null. It uses 1003 for both a
        // transport error and a non-200 code, and sends no separate end code.
        app.api.ApiRequests.requestPayConfig().submit(new RequestCallback<ResponseData<WelfConfig>>() {
            @Override
            public void onError(ERR err) {
                if(listener!=null) listener.onDataChange(1003);
            }

            @Override
            public void onSuccess(ResponseData<WelfConfig> data) {
                if(data.getCode()==200){
                    if(listener!=null)
                        listener.onDataChange(1001,data.getContent());
                }else{
                    if(listener!=null)
                        listener.onDataChange(1003);
                }

            }

        });

    }


    /**
     * 会员信息接口
     * 成功后把数据保存到全局单例中，作为全局数据共享
     * @param listener
     */
    public void getVipInfo(final OnDataListener listener){

        // A 200 response is saved into VipManager before the listener check, so the shared record
        // is updated even with a null listener. 1002 signals both errors and non-200 codes.
        app.api.ApiRequests.requestVipInfo().submit(new RequestCallback<ResponseData<VipInfo>>() {
            @Override
            public void onError(ERR err) {
                if(listener!=null) listener.onDataChange(1002);
            }

            @Override
            public void onSuccess(ResponseData<VipInfo> data) {
                if(data.getCode()==200){

                    VipManager.getInstance().setVipInfo(data.getContent());

                    if(listener!=null)
                        listener.onDataChange(1001,data.getContent());
                }else{
                    if(listener!=null)
                        listener.onDataChange(1002);
                }

            }

        });

    }


    /**
     * 请求超级会员弹窗信息，如果is_pop 为true则显示弹窗
     */
    public void showVipPopupIfNeeded(){

        // The popup shows only when all three checks pass: code 200, content present, and is_pop
        // true; any other result is silent.
        RequestCallback callback=new RequestCallback<ResponseData<VipPopInfo>>() {
            @Override
            public void onError(ERR err) {
            }

            @Override
            public void onSuccess(ResponseData<VipPopInfo> data) {
                if(data.getCode()==200){
                    if(data.getContent()!=null){
                        if(data.getContent().is_pop){

                            // The popup is built on the application context from MyApp and gets an
                            // empty change listener, so its events are ignored here.
                            BaseXPopup popup=new VipPurchasePop(MyApp.getContext());
                            popup.setOnViewChangeListener(new OnViewChangeListener() {
                                @Override
                                public void onViewChange(int code, Object... vs) {

                                }
                            });
                            popup.show();
                        }
                    }
                }
            }
        };

        app.api.ApiRequests.requestSuperMemberPop().submit(callback);
    }


    /**
     * 业务员 lang_ya_list 列表接口
     * @param listener
     */
    public void fetchLangYaList(PostSearchBean bean, final OnDataListener listener){

        // Same query fields and same 24/25 codes as fetchCustomerBuyList, so a listener cannot
        // tell the two endpoints apart by code.
        Map map=new HashMap();
        map.put("start",bean.start_time);
        map.put("end",bean.end_time);
        map.put("type",bean.address_type);
        map.put("limit",bean.limit);

        ApiRequests.getWithParams(map,"https://mall.example//api/salesman/lang_ya_list",new ApiCallback<ApiResult<YwyBangRoot>>(MyApp.getContext()){
            @Override
            public void onFinish() { if(listener!=null) listener.onDataChange(25); }

            @Override
            public void onSuccess(HttpResponse<ApiResult<YwyBangRoot>> response) {
                if(listener!=null){
                    listener.onDataChange(24,response.body().content);
                }
            }
        });

    }


    /**
     * 个人概况的请求
     */
    public void fetchMyRecord(String startTime,String endTime,final OnDataListener listener){

        // Only onSuccess is handled: the listener gets 17 with the content and no separate end
        // signal.
        Map map=new HashMap();
        // The times are sent as given; a null one throws in getWithParams when its toString is
        // called.
        map.put("start",startTime);
        map.put("end",endTime);

        ApiRequests.getWithParams(map, "https://mall.example//api/salesman/my_record", new ApiCallback<ApiResult<GaikuangBean>>(MyApp.getContext()) {
            @Override
            public void onSuccess(HttpResponse<ApiResult<GaikuangBean>> response) {
                if(listener!=null)
                    listener.onDataChange(17,response.body().content);
            }
        });

    }


    /**
     * 团队概况的请求
     */
    public void fetchTeamRecord(String startTime,String endTime,final OnDataListener listener){

        // Uses the same code 17 and GaikuangBean type as fetchMyRecord, so a listener shared by
        // both must track which request it made.
        Map map=new HashMap();
        map.put("start",startTime);
        map.put("end",endTime);

        ApiRequests.getWithParams(map,"https://mall.example//api/salesman/team_record",new ApiCallback<ApiResult<GaikuangBean>>(MyApp.getContext()) {
            @Override
            public void onSuccess(HttpResponse<ApiResult<GaikuangBean>> response) {
                if(listener!=null)
                    listener.onDataChange(17,response.body().content);
            }
        });

    }




    /**
     * 商品订单列表
     */
    public void fetchGoodsOrders(int type,final OnDataListener listener){

        // Always asks for page 1 with 100 items, so at most the first 100 orders of the given type
        // are delivered. The list from getData goes out as code 1001.
        Map map=new HashMap();
        map.put("type",type);
        map.put("pageSize",100);
        map.put("pageNumber",1);
        ApiRequests.getWithParams(map, "https://mall.example//api/user/transaction/getGoodsOrderList", new ApiCallback<ApiResult<PageResult<OrderItem>>>(MyApp.getContext()) {
            @Override
            public void onSuccess(HttpResponse<ApiResult<PageResult<OrderItem>>> response) {
                if(listener!=null){
                    listener.onDataChange(1001, response.body().content.getData());
                    listener.onDataChange(1002);
                }
            }

            @Override
            public void onFinish() {
                if(listener!=null) listener.onDataChange(1002);
            }
        });

    }


    /**
     * 商品销量接口
     */
    public void fetchGoodsSaleList(PostSearchBean bean, final OnDataListener listener){

        Map map=new HashMap();
        map.put("start",bean.start_time);
        map.put("end",bean.end_time);
        map.put("type",bean.address_type);
        map.put("limit",bean.limit);

        // The payload here is a plain List of BangItemBean rather than a YwyBangRoot, still under
        // codes 24 and 25.
        ApiRequests.getWithParams(map,"https://mall.example//api/salesman/goods_sale_list",new ApiCallback<ApiResult<List<BangItemBean>>>(MyApp.getContext()){
            @Override
            public void onFinish() { if(listener!=null) listener.onDataChange(25); }

            @Override
            public void onSuccess(HttpResponse<ApiResult<List<BangItemBean>>> response) {
                if(listener!=null){
                    listener.onDataChange(24,response.body().content);
                }
            }
        });

    }


    /**
     * Loads the same invoice endpoint as getInvoHttp but shows the result in an InvoMsgPop on the
     * caller's context. On error an empty InvoMsgPop opens without the caller's listener, so that
     * listener hears only from the success popup.
     */
    public void showInvoicePopup(Context context,OnViewChangeListener listener){

        ApiRequests.get("https://mall.example//api/user/invoicing",new ApiCallback<ApiResult<InvoBean>>(MyApp.getContext()){
            @Override
            public void onSuccess(HttpResponse<ApiResult<InvoBean>> response) {
                BaseXPopup popup=new InvoMsgPop(context,response.body().content);
                popup.setOnViewChangeListener(listener);
                popup.show();
            }

            @Override
            public void onError(HttpResponse<ApiResult<InvoBean>> response) {
                new InvoMsgPop(context).show();
            }

            @Override
            public void onFinish() {  }
        });

    }


    /**
     * token为空或上次请求尚未结束时不请求
     */
    public MallRepository loadHomeIfNeeded(){

        // Returns this in every case, so calls can be chained, for example
        // getInstance().loadHomeIfNeeded().loadYwyHomeIfNeeded().
        if(TextUtils.isEmpty(UserManager.getToken())) return MallRepository.this;  //token为空时，直接return

        if(!homeIdle) return MallRepository.this;

        // A null listener means the result reaches the UI only through UserManager, event 17 and
        // viewChangeListener.
        getHomePage(null);

        return MallRepository.this;

    }

    /**
     * token为空或上次请求尚未结束时不请求
     */
    public MallRepository loadYwyHomeIfNeeded(){

        if(TextUtils.isEmpty(UserManager.getToken())) return MallRepository.this;  //token为空时，直接return

        if(!ywyIdle) return MallRepository.this;

        getYwyHomePage(null);

        return MallRepository.this;

    }


    /**
     * 刷新会员信息
     */
    public void refreshVipInfo(){
        // Passes a null listener, so the only effect of a 200 response is the VipManager update.
        getVipInfo(null);
    }


    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public void setOnViewChangeListener(OnViewChangeListener viewChangeListener) {
        this.viewChangeListener = viewChangeListener;
    }

}
