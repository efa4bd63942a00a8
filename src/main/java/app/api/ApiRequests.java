/*
 * Assembles HTTP request descriptions for a shop backend and a separate live-stream backend, with
 * one static factory per endpoint. Each factory creates a fresh CommonModel, sets the HTTP method,
 * sometimes a JSON content type or a tag, sets the endpoint URL, puts named parameters, and
 * returns it typed as RequestModel for the caller to execute. The class holds no state, so calls
 * need no particular order and do not affect each other. The exception is the two keyword-search
 * builders, which may overwrite columnType on the GoodsWords object they are given. Paging differs
 * per endpoint: many builders take a zero-based index and send index plus one, while others
 * forward the page number unchanged.
 */
package app.api;

import android.text.TextUtils;

import com.enjoy.xbase.qk.model.CommonModel;
import com.hezong.live.bean.RedYuData;
import com.taldetec.shuntai.bean.base.PostDiy;
import com.taldetec.shuntai.bean.cart_bean.CartGoods;
import com.taldetec.shuntai.bean.cart_bean.CartItem;
import com.taldetec.shuntai.bean.cart_bean.CartSiftBean;
import com.taldetec.shuntai.bean.cart_bean.CartZhInfoBean;
import com.taldetec.shuntai.bean.cart_bean.CheckGoods;
import com.taldetec.shuntai.bean.cart_bean.ChoiceGoods;
import com.taldetec.shuntai.bean.common.FlashGoods;
import com.taldetec.shuntai.bean.common.GoodsWords;
import com.taldetec.shuntai.bean.place_bean.GiftPost;
import com.taldetec.shuntai.bean.ywy.qual_ywy.QualYwyPost;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.RequestModel;
import salesman.QualificationFilter;

/**
 * Declares no fields and every member is a static builder. The parameter key strings inside the
 * builders are the contract with the server, so Java parameter names can be renamed freely but a
 * key string cannot change unless the endpoint changes with it.
 */
public class ApiRequests {

    /**
     * 扫码支付
     * @param orderNumber 支付订单号
     */
    public static RequestModel requestXyScanPay(String orderNumber) {
        // The order number is sent unchecked under orderNumber. No content type is set, so the
        // body uses whatever CommonModel does by default.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/pay/xyScanPay");
        commonModel.put("orderNumber", orderNumber);
        return commonModel;
    }

    /**
     * fuYou App 支付
     * @param orderNumber 订单号
     * @param orderId 订单Id
     * @param payableAmount 支付金额
     * @param type type
     * @param orderType order type
     */
    public static RequestModel requestFuYouAppPay(String orderNumber, String orderId, double payableAmount, int type, int orderType) {
        // The amount is put as a raw double, unlike the cart builders, which turn quantities into
        // strings first. The keys mix camelCase with the snake_case order_type, and each must
        // match the server exactly.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/pay/fuYouAppPay");
        commonModel.put("orderNumber", orderNumber);
        commonModel.put("orderId", orderId);
        commonModel.put("payableAmount", payableAmount);
        commonModel.put("type", type);
        commonModel.put("order_type", orderType);
        return commonModel;
    }

    /**
     * 获取商品
     * @param goodsIdList 商品Id列表（Goods ID list）
     * @param inVogue 流行标签（In vogue label）
     * @param goodsWords GoodsWords
     */
    public static RequestModel requestGoodsInfoList(List<String> goodsIdList, boolean inVogue, GoodsWords goodsWords) {
        // The goods id list is always sent under goodsIdList. inVogue then picks one of two filter
        // shapes that never appear together.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/goods/goodsInfo/list");
        commonModel.put("goodsIdList", goodsIdList);
        // When inVogue is true, only inVogue=1 is added and goodsWords is never read, so a null
        // goodsWords is tolerated. When it is false, goodsWords is dereferenced and must be
        // non-null, and its columnType and customizedLabel are sent instead.
        if (inVogue) {
            commonModel.put("inVogue", 1);
        } else {
            commonModel.put("columnType", goodsWords.columnType);
            commonModel.put("customizedLabel", goodsWords.customizedLabel);
        }
        return commonModel;
    }

    /**
     * 加入购物车
     * @param goodsId 商品Id（Goods ID）
     * @param number 数量（Number）
     * @param type 类型（Type）
     * @param otherUserId other_user_id
     */
    public static RequestModel requestAddCart(int goodsId, double number, int type, String otherUserId) {
        // Uses a JSON body, like the other addCart builders. The quantity is sent as the string
        // from CommonUtils.doubleToTrimmedString, not as a double. The other_user_id key is what
        // separates this variant from requestAddCartForSelf.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setContentType(CommonModel.ContentType.json);
        commonModel.setUrl("https://shop.example//api/goods/cart/addCart");
        commonModel.put("goodsId", goodsId);
        commonModel.put("type", type);
        commonModel.put("number", CommonUtils.doubleToTrimmedString(number));
        commonModel.put("other_user_id", otherUserId);
        return commonModel;
    }

    /**
     * 关键词搜索
     * @param pageNumber 页码
     * @param words GoodsWords
     */
    public static RequestModel requestSearchOnConditionAlt(int pageNumber, GoodsWords words) {
        // A positive clinicCategoryId forces columnType to 0 on the caller's own GoodsWords. The
        // change outlives this call, so any later request built from the same object also sends 0.
        // For example, clinicCategoryId 5 with columnType 3 sends columnType 0 now and leaves 0 in
        // the object afterwards.
        int clinicCategoryId = words.clinicCategoryId;
        if (clinicCategoryId > 0) {
            words.columnType = 0;
        }
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/goods/search/onCondition");
        // channelType 2 and a page size of 40 are fixed. pageNumber is forwarded exactly as given,
        // so the caller must pass the value the server expects. requestSearchOnCondition instead
        // adds one to a zero-based index.
        commonModel.put("channelType", 2);
        commonModel.put("pageSize", 40);
        commonModel.put("pageNumber", pageNumber);
        commonModel.put("columnType", words.columnType);
        commonModel.put("searchType", words.searchType);
        commonModel.put("keyWords", words.keyWords);
        commonModel.put("sortType", words.sortType);
        commonModel.put("sortOrder", words.sortOrder);
        commonModel.put("brandId", words.brandId);
        commonModel.put("manufacturer", words.manufacturer);
        commonModel.put("preferential", words.preferential);
        commonModel.put("specification", words.specification);
        commonModel.put("dosageForm", words.dosageForm);
        commonModel.put("containEphedra", words.containEphedra);
        // The two category ids use >= 0 as the presence test. A value of 0 is therefore sent,
        // while a negative value such as -1 leaves the key out.
        if (words.pharmaCategoryId >= 0) {
            commonModel.put("pharmaCategoryId", words.pharmaCategoryId);
        }
        if (words.newCategoryLabelId >= 0) {
            commonModel.put("newCategoryLabelId", words.newCategoryLabelId);
        }
        commonModel.put("specialSale", words.specialSale);
        commonModel.put("label", words.label);
        commonModel.put("chineseHerb", words.chineseHerb);
        commonModel.put("categoryLabel", words.categoryLabel);
        // customizedLabel and clinicCategoryId use > 0 as the test instead, so here 0 counts as
        // absent, unlike the category ids above.
        if (words.customizedLabel > 0) {
            commonModel.put("customizedLabel", words.customizedLabel);
        }
        if (words.clinicCategoryId > 0) {
            commonModel.put("clinicCategoryId", words.clinicCategoryId);
        }
        return commonModel;
    }

    /**
     * 商品列表
     * @param pageNumber 页码
     */
    public static RequestModel requestListGoods(int pageNumber, String pageType, int columnType) {
        // Page size 40 is fixed, keywords is always the empty string, and the page number is
        // forwarded unchanged.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/goods/goodsInfo/listGoods");
        commonModel.put("pageSize", 40);
        commonModel.put("pageNumber", pageNumber);
        commonModel.put("columnType", columnType);
        commonModel.put("pageType", pageType);
        commonModel.put("keywords", "");

        return commonModel;
    }

    /**
     * 获取购物车中的商品
     * @param cartSiftBean 筛选条件
     * @param selectSource rebate_source
     */
    public static RequestModel requestAllBasket(CartSiftBean cartSiftBean, int selectSource) {
        // A GET whose parameters come from the cart filter bean, which must be non-null. The
        // bean's keyword field goes out under the plural key keywords, and the source argument
        // under rebate_source.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/goods/cart/getAllBasketApp");
        commonModel.put("goodsLabel", cartSiftBean.goodsLabel);
        commonModel.put("keywords", cartSiftBean.keyword);
        commonModel.put("rebate_source", selectSource);
        return commonModel;
    }

    /**
     * 获取商品说明书
     * @param pid 商品Id
     */
    public static RequestModel requestGoodsInstruction(int pid, GoodsWords goodsWords) {
        // The only parameter sent is id, taken from pid.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/goods/goodsInfo/instruction");
        commonModel.put("id", pid);
        return commonModel;
    }

    /**
     * 签到
     */
    public static RequestModel requestSignIn() {
        // A POST that carries no parameters at all.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/activity/signIn/sign");
        return commonModel;
    }


    /**
     * 获取直播列表
     * Get live-stream list
     */
    public static RequestModel requestLiveList() {
        // Targets the live-stream host rather than the shop host. Page is pinned to 1 with 1000
        // rows, and there is no argument for requesting any other page.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://stream.example/api/addons/live/live/list");
        commonModel.put("page", 1);// 页码
        commonModel.put("rows", 1000);// 每页数量
        return commonModel;
    }

    /**
     * 获取直播房间信息
     * Get the info of the live-stream room
     * @param liveRoomId 直播间Id，传递的一个字符串（Live Room ID)
     */
    public static RequestModel requestLiveInfo(String liveRoomId) {
        // The room id goes under the snake_case key room_id. The goods builders below send the
        // same value under liveRoomId.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://stream.example/api/addons/live/live/info");
        commonModel.put("room_id", liveRoomId);
        return commonModel;
    }

    /**
     * 获取直播推荐商品
     * @param liveRoomId 直播间Id，传递的一个字符串
     */
    public static RequestModel requestLiveRecommend(String liveRoomId) {
        // A GET with liveRoomId as its only parameter.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://stream.example/api/addons/live/goods/recommend");
        commonModel.put("liveRoomId", liveRoomId);
        return commonModel;
    }

    /**
     * 获取直播商品列表
     * @param liveRoomId 直播间Id，传递的一个字符串（Live Room ID)
     */
    public static RequestModel requestLiveGoodsList(String liveRoomId) {
        // Same single-parameter shape as requestLiveRecommend, but on the goods list path.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://stream.example/api/addons/live/goods/list");
        commonModel.put("liveRoomId", liveRoomId);
        return commonModel;
    }

    /**
     * 加入直播购物车
     * Add to live-stream shopping cart
     */
    public static RequestModel requestLiveAddCart(String id, String liveRoomId, String quantity, String goodsId, String number) {
        // Every field, quantity and number included, is passed through as a String, so any numeric
        // formatting is left to the caller.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://stream.example/api/addons/live/goods/addCart");
        commonModel.put("id", id);
        commonModel.put("liveRoomId", liveRoomId);
        commonModel.put("quantity", quantity);
        commonModel.put("goodsId", goodsId);
        commonModel.put("number", number);
        return commonModel;
    }

    /**
     * 直播抢红包
     * @param livePacketId 红包Id
     * @param liveId liveId
     */
    public static RequestModel requestRedPacketGrab(String livePacketId, String liveId) {
        // A GET with the snake_case keys live_packet_id and live_id, unlike the rain grab below,
        // which is a POST.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://stream.example/api/addons/live/redPacket/grab");
        commonModel.put("live_packet_id", livePacketId);
        commonModel.put("live_id", liveId);
        return commonModel;
    }

    /**
     * 抢红包雨
     * @param redYuData RedYuData
     * @param liveId 直播Id
     */
    public static RequestModel requestRedRainGrab(RedYuData redYuData, String liveId) {
        // Both redYuData and its redRain member must be non-null. The packet id and type come from
        // redRain and the live id from the argument. redRain's count field is sent under the key
        // clicks.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://stream.example/api/addons/live/redRain/grab");
        commonModel.put("live_packet_id", redYuData.redRain.live_packet_id);
        commonModel.put("live_id", liveId);
        commonModel.put("type", redYuData.redRain.type);
        commonModel.put("clicks", redYuData.redRain.count);
        return commonModel;
    }

    /**
     * 获取回放列表
     * Get replay list
     */
    public static RequestModel requestReplayList() {
        // Uses the same fixed paging as requestLiveList: page 1 with 1000 rows.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://stream.example/api/addons/live/replay/list");
        commonModel.put("page", 1);// 页码
        commonModel.put("rows", 1000);// 每页数量
        return commonModel;
    }

    /**
     * 直播商品数量
     * Live-stream goods quantity
     * @param liveRoomId 房间编号
     * @param goodsId 商品编号列表
     */
    public static RequestModel requestLiveGoodsQuantity(String liveRoomId, List<String> goodsId) {
        // All goods ids go out as one list under goodsId, so a single request covers every id
        // passed in. An empty list is put unchanged.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://stream.example/api/addons/live/goods/quantity");
        commonModel.put("liveRoomId", liveRoomId);
        commonModel.put("goodsId", goodsId);
        return commonModel;
    }


    /** 品牌查询
     * @param keyWords 关键词
     * @param pageNumber int
     */
    public static RequestModel requestBrandByCondition(String keyWords, int pageNumber) {
        // A POST brand search by keyword; the page handling follows below.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/goods/brandArea/brandByCondition");
        commonModel.put("keyWords", keyWords);
        // The page argument is treated as zero-based and incremented, so 0 becomes pageNumber 1.
        // pageSize is fixed at 1000.
        commonModel.put("pageNumber", pageNumber + 1);
        commonModel.put("pageSize", 1000);

        return commonModel;
    }

    /**
     * 获取配置
     */
    public static RequestModel requestConfig() {
        // A parameterless GET.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/common/getConfig");
        return commonModel;
    }

    /**
     * 获取安卓App信息
     * Get Android App information
     */
    public static RequestModel requestAndroidAppInfo() {
        // A parameterless GET on the common path, like requestConfig.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/common/getAndroidAppInfo");
        return commonModel;
    }

    /**
     * 忘记密码：获取手机号
     */
    public static RequestModel requestFindMobile() {
        // A parameterless GET; no phone number is sent, unlike the SMS builders that follow.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/user/password/findMobile");
        return commonModel;
    }
    /**
     * 发送短信
     * @param phone 手机号码
     */
    public static RequestModel requestMobileSms(String phone) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/user/password/mobileSendSms");
        // Arrays.asList wraps the single number in a one-element list, so phone is sent as a list
        // here. requestMobileVerification sends the same key as a plain string.
        commonModel.put("phone", Arrays.asList(phone));
        return commonModel;
    }

    /**
     * 验证手机验证码
     * @param mobile 手机号码
     * @param captcha 验证码
     */
    public static RequestModel requestMobileVerification(String mobile, String captcha) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/user/password/mobileVerification");
        // phone is a plain string and the captcha goes under the key code. This matches
        // requestModifyVerification but not the list-shaped SMS builders.
        commonModel.put("phone", mobile);
        commonModel.put("code", captcha);
        return commonModel;
    }

    /**
     * 重新获取手机验证码
     */
    public static RequestModel requestMobileSmsResend(String phone) {
        // Builds exactly the same URL and one-element phone list as requestMobileSms, so the two
        // produce identical requests.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/user/password/mobileSendSms");
        commonModel.put("phone", Arrays.asList(phone));
        return commonModel;
    }

    /**
     * 通过验证码修改密码
     * @param phone 手机号码
     * @param captcha 验证码
     * @param password 新密码
     */
    public static RequestModel requestModifyVerification(String phone, String captcha, String password) {
        // The captcha goes under code, the same key requestMobileVerification uses. The new
        // password is put exactly as passed.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/user/password/modifyVerification");
        commonModel.put("phone", phone);
        commonModel.put("password", password);
        commonModel.put("code", captcha);
        return commonModel;
    }
    /**
     * 发送修改密码验证码
     */
    public static RequestModel requestModifySendSms(String phone) {
        // Same list-wrapped phone shape as requestMobileSms, sent to the modifySendSms path
        // instead.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/user/password/modifySendSms");
        commonModel.put("phone", Arrays.asList(phone));
        return commonModel;
    }


    /**
     * 签到任务
     */
    public static RequestModel requestSignTask() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        // A POST with no parameters, on the same signIn path family as requestSignIn.
        commonModel.setUrl("https://shop.example//api/activity/signIn/signTask");
        return commonModel;
    }

    /**
     * 页面停留签到
     * @param page last stay page
     */
    public static RequestModel requestSignPageStay(int page) {
        // The page argument is sent unchanged under page as a GET parameter.
        int lastStayPage = page;
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/activity/signIn/pageStay");
        commonModel.put("page", lastStayPage);
        return commonModel;
    }

    /**
     * 抽取红包
     * @param drawId 抽奖活动id
     */
    public static RequestModel requestPrizeDraw(int drawId, List<String> awards) {
        // Posts to the hongBaoRain path and sends the award list under the singular key award_id.
        // No channel is included, unlike requestPrizeDrawAward.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/hongBaoRain/prize_draw");
        commonModel.put("draw_id", drawId);
        commonModel.put("award_id", awards);
        return commonModel;
    }

    /**
     * 抽奖
     * @param drawId 抽奖活动id
     */
    public static RequestModel requestPrizeDrawAward(int drawId) {
        // Uses the draw path rather than hongBaoRain, as a GET. channel is fixed at 1 and no award
        // list is sent.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/draw/prize_draw");
        commonModel.put("draw_id", drawId);
        commonModel.put("channel", 1);
        return commonModel;
    }

    /**
     * 公布中奖名单
     * @param drawId 抽奖活动id
     */
    public static RequestModel requestHongBaoAwardPublicity(int drawId) {
        // A publicity lookup under hongBaoRain. requestDrawAwardPublicity sends the same
        // parameters to the draw path instead.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/hongBaoRain/award_publicity");
        commonModel.put("draw_id", drawId);
        commonModel.put("channel", 1);
        return commonModel;
    }

    /**
     * 获取我的奖品
     * @param drawId 抽奖活动id
     */
    public static RequestModel requestMyAward(int drawId) {
        // Page 1 and a page size of 9999 are fixed, so the award list is requested in one call and
        // no other page can be asked for.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/hongBaoRain/my_award");
        commonModel.put("draw_id", drawId);
        commonModel.put("channel", 1);
        commonModel.put("page", 1);
        commonModel.put("pageSize", 9999);
        return commonModel;
    }

    /**
     * 获取抽奖活动
     * @param type 类型
     */
    public static RequestModel requestDraw(int type) {
        // The activity type is the only variable parameter; channel stays at 1.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/draw");
        commonModel.put("type", type);
        commonModel.put("channel", 1);
        return commonModel;
    }


    /**
     * 添加商品到购物车
     * @param goodsIdList 商品ID列表
     */
    public static RequestModel requestAddGoodsCart(List<Integer> goodsIdList) {
        // The integer ids are sent as one list under goodsId, the same key the addCart builders
        // use for a single int id.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/goods/cart/addGoodsCart");
        commonModel.put("goodsId", goodsIdList);
        return commonModel;
    }

    /**
     * 按分组获取菜单
     * @param groupId 分组Id
     */
    public static RequestModel requestMenusById(String groupId) {
        // A GET keyed by groupId. requestMenus is the variant with no group.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/promotion/getMenusById");
        commonModel.put("groupId", groupId);
        return commonModel;
    }

    /**
     * 获取团购活动列表
     */
    public static RequestModel requestGroupActivityList(String keyWords) {
        // The keyWords parameter is sent under the singular key keyword.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/promotion/groupPurchase/listActivityNew");
        commonModel.put("keyword", keyWords);
        return commonModel;
    }

    /**
     * 获取团购活动的商品列表
     * @param page 页码
     * @param id 活动id
     * @param keyWords 关键字
     */
    public static RequestModel requestGroupGoodsList(int page, int id, String keyWords) {
        // Paging uses page and page_size (fixed at 30), and page is forwarded unchanged. This
        // differs from the pageNumber/pageSize pair used by builders such as requestSpecialList.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/promotion/groupPurchase/listGoodsNew");
        commonModel.put("page", page);
        commonModel.put("page_size", 30);
        commonModel.put("id", id);
        commonModel.put("keyword", keyWords);
        return commonModel;
    }

    /**
     * 获取秒杀分组及商品
     * @param keywords 关键字
     * @param goodsId 商品Id
     */
    public static RequestModel requestGroupAndGoods(String keywords, String goodsId) {
        // Both strings are put as passed, under keywords and goodsId, on the flashSale path.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/promotion/flashSale/getGroupAndGoods");
        commonModel.put("keywords", keywords);
        commonModel.put("goodsId", goodsId);
        return commonModel;
    }

    /**
     * 获取专题列表
     *
     * @param pageNumber 页码
     */
    public static RequestModel requestSpecialList(int pageNumber, GoodsWords goodsWords) {
        // goodsWords must be non-null. spwName and keyWords are each tested with
        // TextUtils.isEmpty, so a null or "" leaves that key out. pageSize 30 and pageNumber are
        // always sent.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/promotion/specialList");
        // spwName goes out under the capitalised key SpecialType.
        if (!TextUtils.isEmpty(goodsWords.spwName)) {
            commonModel.put("SpecialType", goodsWords.spwName);
        }
        commonModel.put("pageSize", 30);
        commonModel.put("pageNumber", pageNumber);
        if (!TextUtils.isEmpty(goodsWords.keyWords)) {
            commonModel.put("keyWords", goodsWords.keyWords);
        }
        return commonModel;
    }

    /**
     * 获取特区列表
     *
     * @param pageNumber 页码
     * @param postDiy PostDiy
     */
    public static RequestModel requestSpecialDistrictList(int pageNumber, PostDiy postDiy) {
        // postDiy must be non-null. Its keyWords and specialDistrictId are put unconditionally,
        // with a page size of 30 and the page number forwarded unchanged.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/promotion/specialDistrictList");
        commonModel.put("pageSize", 30);
        commonModel.put("pageNumber", pageNumber);
        commonModel.put("keyWords", postDiy.keyWords);
        commonModel.put("specialDistrictId", postDiy.specialDistrictId);
        return commonModel;
    }

    /**
     * 获取特区子列表
     *
     * @param postDiy PostDiy
     */
    public static RequestModel requestSpecialDistrictChildList(PostDiy postDiy) {
        // Only specialDistrictId is read from postDiy; no paging is sent.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/promotion/specialDistrictChildList");
        commonModel.put("specialDistrictId", postDiy.specialDistrictId);
        return commonModel;
    }

    /**
     * 领取单张优惠券
     *
     * @param couponId 优惠券id
     */
    public static RequestModel requestGetCouponSingle(String couponId) {
        // The single id is wrapped in a new one-element ArrayList, so the body has the same list
        // shape as requestGetCoupon, which posts several ids to this URL.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/promotion/coupon/getCoupon");
        List<String> couponIds = new ArrayList<>();
        couponIds.add(couponId);
        commonModel.put("couponId", couponIds);
        return commonModel;
    }

    /**
     * 优惠券首页
     */
    public static RequestModel requestCouponHomePage(int pageNumber) {
        // Sends the fixed values pageNumber 1 and pageSize 1000.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/promotion/coupon/couponHomePage");
        commonModel.put("pageSize", 1000);
        commonModel.put("pageNumber", 1);
        return commonModel;
    }

    /**
     * 我的主页信息
     */
    public static RequestModel requestMyHomePage() {
        // A parameterless GET on the user info path.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/user/info/myHomePage");
        return commonModel;
    }

    /**
     * 读取系统消息
     */
    public static RequestModel requestReadSystemMessage(String type, String uuid) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        // type and uuid are concatenated straight into the query string instead of being put as
        // parameters. For example, type "1" and uuid "x9" give a URL ending in ?type=1&&id=x9&&.
        commonModel.setUrl("https://shop.example//api/user/message/readSystemMessage?type=" + type + "&&id=" + uuid + "&&");
        return commonModel;
    }

    /**
     * 系统消息列表
     */
    public static RequestModel requestSystemMessages(int pageIndex) {
        // The index is zero-based, so pageIndex 0 sends pageNumber 1, with 40 per page.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/user/message/systemMessage");
        commonModel.put("pageNumber", pageIndex + 1);
        commonModel.put("pageSize", 40);
        return commonModel;
    }

    /**
     * 查询物流订单信息
     */
    public static RequestModel requestOrderShipping(String orderNumber) {
        // The order number goes under orderNo, not the orderNumber key the transaction builders
        // use.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/user/orderShipping");
        commonModel.put("orderNo", orderNumber);
        return commonModel;
    }

    /**
     * 查询物流
     */
    public static RequestModel requestLogistics(String orderNumber) {
        // Uses the same orderNo key as requestOrderShipping, but on the logistics path.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.put("orderNo", orderNumber);
        commonModel.setUrl("https://shop.example//api/user/logistics");
        return commonModel;
    }


    /**
     * 复购商品
     */
    public static RequestModel requestFrequentPurchase(int pageNo) {
        // pageNo is zero-based, so 2 becomes pageNumber 3, with 40 per page.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/user/transaction/frequentPurchase");
        commonModel.put("pageSize", 40);
        commonModel.put("pageNumber", pageNo + 1);
        return commonModel;
    }

    /**
     * 按订单号加入购物车
     * @param orderNumber 订单号
     */
    public static RequestModel requestAddGoods(String orderNumber) {
        // Posts only orderNumber, unlike the id-based add-to-cart builders.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/goods/cart/addGoods");
        commonModel.put("orderNumber", orderNumber);
        return commonModel;
    }

    /**
     * 赠品列表
     */
    public static RequestModel requestGiftList(int pageNumber, GoodsWords goodsWords) {
        // Mirrors requestSpecialList. spwName is sent as GiftType and keyWords only when
        // non-empty, with page size 30. goodsWords must be non-null.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/promotion/GiftList");
        if (!TextUtils.isEmpty(goodsWords.spwName)) {
            commonModel.put("GiftType", goodsWords.spwName);
        }
        commonModel.put("pageSize", 30);
        commonModel.put("pageNumber", pageNumber);
        if (!TextUtils.isEmpty(goodsWords.keyWords)) {
            commonModel.put("keyWords", goodsWords.keyWords);
        }
        return commonModel;
    }

    /**
     * 确认收货
     * @param orderId 订单号
     */
    public static RequestModel requestConfirmOrder(String orderId) {
        // Confirmation is a GET that carries the argument under order_id.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/user/order/comfirmGet");
        commonModel.put("order_id", orderId);
        return commonModel;
    }

    /**
     * 未收货订单提示
     */
    public static RequestModel requestOrderNotReceivedTips() {
        // A parameterless GET under the coupon path.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/promotion/coupon/orderNotReceivedTips");
        return commonModel;
    }

    /**
     *  用户列表
     */
    public static RequestModel requestUserList(int pageNumber, PostDiy postDiy) {
        // page is forwarded unchanged with 50 per page. postDiy must be non-null because its
        // keyWords is always read.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/user/common/userList");
        commonModel.put("page", pageNumber);
        commonModel.put("pageSize", 50);
        commonModel.put("keywords", postDiy.keyWords);
        // When CollectionUtils reports cties as non-empty, indices 0, 1 and 2 are read. The list
        // must then hold at least three entries, or get throws IndexOutOfBoundsException. A
        // three-entry list fills province, city and district in that order.
        if (!CollectionUtils.isEmpty(postDiy.cties)) {
            commonModel.put("province", postDiy.cties.get(0));
            commonModel.put("city", postDiy.cties.get(1));
            commonModel.put("district", postDiy.cties.get(2));
        }
        return commonModel;
    }

    /**
     * 套餐列表
     */
    public static RequestModel requestPackList(int pageNumber) {
        // Five items per page, with the page forwarded unchanged.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/goods/pack/list");
        commonModel.put("pageNumber", pageNumber);
        commonModel.put("pageSize", 5);
        return commonModel;
    }

    /**
     * 积分红包
     *
     */
    public static RequestModel requestPointsHongbao() {
        // A parameterless GET on the points path.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/person/PointsHomePage/hongbao");
        return commonModel;
    }

    /**
     * 添加购物车
     * @param goodsId 商品Id
     * @param number 数量
     * @param price 价格
     *
     */
    public static RequestModel requestAddCartPrice(int goodsId, double number, double price) {
        // Shares the addCart URL with requestAddCart but fixes type at 10 and adds price. Both
        // number and price go through CommonUtils.doubleToTrimmedString, so both travel as
        // strings.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setContentType(CommonModel.ContentType.json);
        commonModel.setUrl("https://shop.example//api/goods/cart/addCart");
        commonModel.put("goodsId", goodsId);
        commonModel.put("type", 10);
        commonModel.put("number", CommonUtils.doubleToTrimmedString(number));
        commonModel.put("price", CommonUtils.doubleToTrimmedString(price));
        return commonModel;
    }

    /**
     * 添加赠品
     */
    public static RequestModel requestAddDiscountGift(CartZhInfoBean cartZhInfoBean) {
        // A JSON body copied field by field from the bean, which must be non-null. number and
        // giftPrice keep the bean's own types, without the string conversion the addCart builders
        // apply.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setContentType(CommonModel.ContentType.json);
        commonModel.setUrl("https://shop.example//api/goods/combinations/addDiscountGift");
        commonModel.put("combinationId", cartZhInfoBean.combinationId);
        commonModel.put("discountId", cartZhInfoBean.discountId);
        commonModel.put("goodsId", cartZhInfoBean.goodsId);
        commonModel.put("discountType", cartZhInfoBean.discountType);
        commonModel.put("name", cartZhInfoBean.name);
        commonModel.put("number", cartZhInfoBean.number);
        commonModel.put("giftPrice", cartZhInfoBean.giftPrice);
        return commonModel;
    }

    /**
     * 添加组合商品到购物车
     * @param goodsId  商品id
     * @param number  数量
     * @param type 类型
     * @param combinationGoodsIds 组合商品Id
     */
    public static RequestModel requestAddCartCombination(int goodsId, int number, int type, List<String> combinationGoodsIds) {
        // A third addCart variant. number is an int sent as is, and the chosen combination goods
        // go as a list under combination_goods_ids.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setContentType(CommonModel.ContentType.json);
        commonModel.setUrl("https://shop.example//api/goods/cart/addCart");
        commonModel.put("goodsId", goodsId);
        commonModel.put("type", type);
        commonModel.put("number", number);
        commonModel.put("combination_goods_ids", combinationGoodsIds);
        return commonModel;
    }

    /**
     * 更新购物车数量
     * @param cartGoods 购物车商品
     * @param number 数量
     */
    public static RequestModel requestUpdateGoodsCart(CartGoods cartGoods, double number) {
        // cartGoods must be non-null; its basket type and id feed both the tag and the body.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setContentType(CommonModel.ContentType.json);
        // The tag key joins basket type and id with an underscore, so basket type 2 and id 15 give
        // "2_15". Each cart line therefore gets its own key, passed together with the value 700.
        commonModel.setTag(cartGoods.getBasketType() + "_" + cartGoods.getId(), 700L);
        commonModel.setUrl("https://shop.example//api/goods/cart/updateGoodsCart");
        // The current basket type is put twice, as type and as oldBasketType, so both keys always
        // carry the same value in this builder. number is a raw double here, not the trimmed
        // string used by addCart.
        commonModel.put("type", cartGoods.getBasketType());
        commonModel.put("goodsId", cartGoods.getId());
        commonModel.put("number", number);
        commonModel.put("oldBasketType", cartGoods.getBasketType());
        commonModel.put("group_purchase_sale_id", cartGoods.getGroup_purchase_sale_id());
        return commonModel;
    }

    /**
     * 搜索建议
     * @param type 搜索类型
     * @param keyWords 关键词
     */
    public static RequestModel requestSearchSuggest(int type, String keyWords) {
        // searchType 0, 1 and 2 each get their own tag, huntHint0 to huntHint2, all with 600. Any
        // other type gets no tag but is still sent as searchType.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        if (type == 0) {
            commonModel.setTag("huntHint0", 600L);
        } else if (type == 1) {
            commonModel.setTag("huntHint1", 600L);
        } else if (type == 2) {
            commonModel.setTag("huntHint2", 600L);
        }
        commonModel.setUrl("https://shop.example//api/goods/search/suggest");
        // channelType 2 matches the keyword search builders; keyWords is put as passed.
        commonModel.put("channelType", 2);
        commonModel.put("searchType", type);
        commonModel.put("keyWords", keyWords);
        return commonModel;
    }

    /**
     * 规格
     */
    public static RequestModel requestSearchSpecification() {
        // Both values are fixed, channelType 1 and columnType 0, so this request takes nothing
        // from the current search.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/goods/search/specification");
        commonModel.put("channelType", 1);
        commonModel.put("columnType", 0);
        return commonModel;
    }

    /**
     * 获取我的抽奖
     * @param type 页码
     */
    public static RequestModel requestMyDrawAward(int type) {
        // The argument named type is sent as page, with 20 per page, on the draw path with channel
        // 1.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/draw/my_award");
        commonModel.put("channel", 1);
        commonModel.put("page", type);
        commonModel.put("pageSize", 20);
        return commonModel;
    }

    /**
     * 选中一个或多个购物车商品，进行勾选变化
     * @param checkGoodsList 购物车商品勾选集合
     */
    public static RequestModel requestUpdateSelect(List<CheckGoods> checkGoodsList) {
        // The whole check list goes out as one JSON body under the key list.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setContentType(CommonModel.ContentType.json);
        commonModel.setUrl("https://shop.example//api/goods/cart/updateSelect");
        commonModel.put("list", checkGoodsList);
        return commonModel;
    }

    /**
     * 购物车优惠券
     * @param choiceGoodsList 选择的商品
     */
    public static RequestModel requestCouponAmount(List<ChoiceGoods> choiceGoodsList) {
        // Uses the same body shape as requestAllCouponAmount and requestDelBasket, a JSON list of
        // ChoiceGoods under list, but a different path.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setContentType(CommonModel.ContentType.json);
        commonModel.setUrl("https://shop.example//api/goods/cart/getCouponAmount");
        commonModel.put("list", choiceGoodsList);
        return commonModel;
    }

    /**
     * 购物车优惠券
     * @param choiceGoodsList 选择的商品
     */
    public static RequestModel requestAllCouponAmount(List<ChoiceGoods> choiceGoodsList) {
        // The body is identical to requestCouponAmount; only the endpoint path differs.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setContentType(CommonModel.ContentType.json);
        commonModel.setUrl("https://shop.example//api/goods/cart/getALlCouponAmount");
        commonModel.put("list", choiceGoodsList);
        return commonModel;
    }

    /**
     * 结算
     * @param choiceGoodsList 选择的商品
     * @param paymentType 支付方式
     * @param choice activityDiscount
     * @param fullCombinationGifts 满组合赠品
     */
    public static RequestModel requestSettleAccount(List<ChoiceGoods> choiceGoodsList, int paymentType, int choice, List<GiftPost> fullCombinationGifts) {
        // paymentType is sent as paymentMethod and choice as activityDiscount, alongside the
        // selected goods and the gift selection list, all in one JSON body.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setContentType(CommonModel.ContentType.json);
        commonModel.setUrl("https://shop.example//api/goods/cart/settleAccount");
        commonModel.put("paymentMethod", paymentType);
        commonModel.put("activityDiscount", choice);
        commonModel.put("list", choiceGoodsList);
        commonModel.put("full_combination_gift_select", fullCombinationGifts);
        return commonModel;
    }

    /**
     * 领取选中优惠券
     * @param couponId 优惠券选择
     */
    public static RequestModel requestGetCoupon(List<Integer> couponId) {
        // Posts the id list to the same URL as requestSendCoupon, but without send_type.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/promotion/coupon/getCoupon");
        commonModel.put("couponId", couponId);
        return commonModel;
    }

    /**
     * 发送优惠券
     */
    public static RequestModel requestSendCoupon(List<Integer> couponId) {
        // Identical to requestGetCoupon apart from the extra send_type, fixed at 4.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/promotion/coupon/getCoupon");
        commonModel.put("couponId", couponId);
        commonModel.put("send_type", 4);
        return commonModel;
    }

    /**
     * 提现
     * @param amount 金额
     * @param bankName 银行名字
     * @param accountNumber 银行卡号
     * @param accountName 账户姓名
     */
    public static RequestModel requestWithdrawCash(double amount, String bankName, String accountNumber, String accountName) {
        // The amount is a raw double and the three account fields use camelCase keys.
        // requestCommissionCash sends similar fields with snake_case keys.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/user/assets/withdrawCash");
        commonModel.put("amount", amount);
        commonModel.put("bankName", bankName);
        commonModel.put("accountNumber", accountNumber);
        commonModel.put("accountName", accountName);
        return commonModel;
    }

    /**
     * 删除购物车商品
     * @param choiceGoodsList 选择的商品集合
     */
    public static RequestModel requestDelBasket(List<ChoiceGoods> choiceGoodsList) {
        // The selected goods go as a JSON list under list, the shape shared with the coupon-amount
        // builders.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setContentType(CommonModel.ContentType.json);
        commonModel.setUrl("https://shop.example//api/goods/cart/delBasket");
        commonModel.put("list", choiceGoodsList);
        return commonModel;
    }

    /**
     * 商品订单列表
     * @param type 订单类别
     * @param pageNo 页码
     */
    public static RequestModel requestGoodsOrderList(int type, int pageNo) {

        // type selects the order list. pageNo is zero-based, so 0 sends pageNumber 1 with 40 rows.
        CommonModel myCommonModel = new CommonModel();
        myCommonModel.setMethod(CommonModel.Method.GET);
        myCommonModel.setUrl("https://shop.example//api/user/transaction/getGoodsOrderList");
        myCommonModel.put("type", type);
        myCommonModel.put("pageSize", 40);
        myCommonModel.put("pageNumber", pageNo + 1);
        return myCommonModel;
    }


    /**
     * 提现记录
     */
    public static RequestModel requestWithdrawalRecord(int pageNo) {
        // Zero-based page plus one, with 40 rows per page.
        CommonModel myCommonModel = new CommonModel();
        myCommonModel.setMethod(CommonModel.Method.GET);
        myCommonModel.setUrl("https://shop.example//api/user/assets/getWithdrawalRecordApp");
        myCommonModel.put("pageSize", 40);
        myCommonModel.put("pageNumber", pageNo + 1);
        return myCommonModel;
    }

    /**
     * 信用额度使用记录
     * @param pageNo 页码
     */
    public static RequestModel requestCreditUse(int pageNo) {
        // Zero-based page plus one, with 40 rows per page, on the account path.
        CommonModel myCommonModel = new CommonModel();
        myCommonModel.setMethod(CommonModel.Method.GET);
        myCommonModel.setUrl("https://shop.example//api/user/account/getCreditUse");
        myCommonModel.put("pageSize", 40);
        myCommonModel.put("pageNumber", pageNo + 1);
        return myCommonModel;
    }

    /**
     * 获取订单详情商品
     */
    public static RequestModel requestTransactionGoods(String orderNumber) {
        // A GET carrying orderNumber as its only parameter.
        CommonModel myCommonModel = new CommonModel();
        myCommonModel.setMethod(CommonModel.Method.GET);
        myCommonModel.setUrl("https://shop.example//api/user/transaction/goods");
        myCommonModel.put("orderNumber", orderNumber);
        return myCommonModel;
    }

    /**
     * 取消订单
     * @param orderId 订单号
     */
    public static RequestModel requestCancelTransaction(String orderId) {
        // The argument named orderId is sent under the key orderNumber, and the cancel is a GET.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/user/transaction/cancel");
        commonModel.put("orderNumber", orderId);
        return commonModel;
    }

    /**
     * 订单详情
     */
    public static RequestModel requestOrderItem(String orderNumber) {
        // A GET keyed by orderNumber, the same shape as requestTransactionGoods on a different
        // path.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/user/transaction/getOrderItem");
        commonModel.put("orderNumber", orderNumber);
        return commonModel;
    }

    /**
     *  上传支付凭证
     */
    public static RequestModel requestUploadPayImg(List<String> picture, String orderNumber, String remark) {
        // The orderNumber argument goes out as order_id, remark as remarks, and the picture list
        // as img_url.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/user/order/uploadPayImg");
        commonModel.put("order_id", orderNumber);
        commonModel.put("remarks", remark);
        commonModel.put("img_url", picture);
        return commonModel;
    }

    /**
     * 充值记录
     */
    public static RequestModel requestRechargePackageOrder(int type, int pageIndex) {
        // type plus a zero-based page increased by one, with 40 rows.
        CommonModel myCommonModel = new CommonModel();
        myCommonModel.setMethod(CommonModel.Method.GET);
        myCommonModel.setUrl("https://shop.example//api/user/transaction/rechargePackageOrder");
        myCommonModel.put("type", type);
        myCommonModel.put("pageSize", 40);
        myCommonModel.put("pageNumber", pageIndex + 1);
        return myCommonModel;
    }

    /**
     * 获取支付凭证图片
     */
    public static RequestModel requestPayImg(String orderId) {
        // The argument is sent under order_id, the same key requestUploadPayImg uses.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/user/order/getPayImg");
        commonModel.put("order_id", orderId);
        return commonModel;
    }

    /**
     * 获取资产总额
     */
    public static RequestModel requestAllAmount() {
        // A parameterless GET on the assets path.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/user/assets/allAmount");
        return commonModel;
    }

    /**
     * 获取建议消息列表
     */
    public static RequestModel requestProposalMessages(int pageNo) {
        // Paging is written straight into the URL, so pageNo 0 yields pageNumber=1&&pageSize=20&&.
        // Nothing is added through put.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/user/message/proposalMessage?pageNumber=" + (pageNo + 1) + "&&pageSize=20&&");
        return commonModel;
    }

    /**
     * 获取反馈消息的列表
     */
    public static RequestModel requestFeedbackMessages(int pageNo) {
        // Same URL-embedded paging as requestProposalMessages, on the feedback path.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/user/message/feedbackMessage?pageNumber=" + (pageNo + 1) + "&&pageSize=20&&");
        return commonModel;
    }

    /**
     * 获取我的优惠券
     * @param isUse 状态
     * @param pageNumber 页码
     */
    public static RequestModel requestCouponAssets(int isUse, int pageNumber) {
        // isUse is sent as status, with a fixed page size of 9999 and pageNumber set to pageNumber
        // + 1.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/user/assets/getCoupon");
        commonModel.put("pageSize", 9999);
        commonModel.put("pageNumber", pageNumber + 1);
        commonModel.put("status", isUse);
        return commonModel;
    }

    /**
     * 超级会员弹窗
     */
    public static RequestModel requestSuperMemberPop() {
        // A parameterless GET on the superMember path.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/superMember/getPop");
        return commonModel;
    }

    /**
     * 会员充值套餐
     */
    public static RequestModel requestVipCombinationList() {
        // is_pc is fixed at 0, as in requestVipInfo, requestPayConfig and requestKeyword.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/superMember/combinationList");
        commonModel.put("is_pc", 0);
        return commonModel;
    }

    /**
     * 获取用户会员信息
     */
    public static RequestModel requestVipInfo() {
        // Sends only is_pc 0.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/superMember/vipInfo");
        commonModel.put("is_pc", 0);
        return commonModel;
    }

    /**
     *  收货地址列表
     */
    public static RequestModel requestDeliveryAddress() {
        // A parameterless GET for the address list.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/user/info/deliveryAddress");
        return commonModel;
    }

    /**
     * 上传图片
     */
    public static RequestModel requestUploadPicture(File file, int type) {
        // The file goes under the key image[] and the caller chooses the upload type.
        // requestUploadIdPicture is the same request with type fixed at 4.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/common/uploadPicture");
        commonModel.put("image[]", file);
        commonModel.put("type", type);
        return commonModel;
    }

    /**
     * 上传照片（type 4）
     * @param file 图片文件
     */
    public static RequestModel requestUploadIdPicture(File file) {
        // Same URL and key as requestUploadPicture, with type fixed at 4.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/common/uploadPicture");
        commonModel.put("image[]", file);
        commonModel.put("type", 4);
        return commonModel;
    }

    /**
     * 购买优惠券包
     * @param type 优惠券包id
     */
    public static RequestModel requestCouponPackageOrder(int type) {
        // The argument named type is sent as the package id under id.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/couponPackage/order");
        commonModel.put("id", type);
        return commonModel;
    }

    /**
     * get exchange coupon list
     */
    public static RequestModel requestExchangeCouponList() {
        // Requests page 1 with a page size of 3000, both fixed.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/person/exchange/coupon");
        commonModel.put("pageSize", 3000);
        commonModel.put("pageNumber", 1);
        return commonModel;
    }

    /**
     * exchange coupon
     */
    public static RequestModel requestExchangeCoupon(int couponId) {
        // Posts the int couponId as the only field.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/person/exchange/exchangeCoupon");
        commonModel.put("couponId", couponId);
        return commonModel;
    }

    /**
     * 读取消息
     * @param messageType 消息类型
     * @param id id
     */
    public static RequestModel requestReadMessage(int messageType, int id) {
        // messageType chooses the path: 0 is system, 1 is proposal, and any other value, such as 2
        // or -1, goes to feedback. The id is appended to the URL followed by a single &.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        if (messageType == 0) {
            commonModel.setUrl("https://shop.example//api/user/message/readSystemMessage?id=" + id + "&");
        } else if (messageType == 1) {
            commonModel.setUrl("https://shop.example//api/user/message/readProposalMessage?id=" + id + "&");
        } else {
            commonModel.setUrl("https://shop.example//api/user/message/readFeedbackMessage?id=" + id + "&");
        }
        return commonModel;
    }

    /**
     * 领取红包
     * @param couponId hongbao_get_id
     */
    public static RequestModel requestHongbaoGet(String couponId) {
        // The couponId argument is sent as hongbao_get_id.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/promotion/coupon/hongbaoGet");
        commonModel.put("hongbao_get_id", couponId);
        return commonModel;
    }

    /**
     * 获取使用日志
     * @param pageIndex 页码
     * @param type 类型列表
     */
    public static RequestModel requestUseLog(int pageIndex, List<Integer> type) {
        // type is a list of integers. Paging uses page and per_page, with page = pageIndex + 1 and
        // 40 per page.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/user/assets/useLog");
        commonModel.put("type", type);
        commonModel.put("per_page", 40);
        commonModel.put("page", pageIndex + 1);
        return commonModel;
    }

    /**
     * 账号密码绑定微信
     * @param username 用户名
     * @param password 密码
     * @param wxInfo 包括openid，昵称，头像，unionid
     */
    public static RequestModel requestWxBind(String username, String password, Map<String, String> wxInfo) {
        // username and password are always put as passed, and channel is fixed at 1.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/user/login/wxBind");
        commonModel.put("username", username);
        commonModel.put("password", password);
        // With a null map the four social fields are skipped. With a map, any missing key makes
        // Map.get return null, and that null is what gets put.
        if (wxInfo != null) {
            commonModel.put("openid", wxInfo.get("openid"));
            commonModel.put("nickname", wxInfo.get("nickname"));
            commonModel.put("profilePicture", wxInfo.get("profilePicture"));
            commonModel.put("unionid", wxInfo.get("unionid"));
        }
        commonModel.put("channel", 1);
        return commonModel;
    }

    /**
     * 微信登录
     * @param code 授权code
     */
    public static RequestModel requestWxLogin(String code) {
        // The authorisation code is the only field. It posts to the login path, while
        // requestWxBindCode posts the same field to user/info/wxBind.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/user/login/wxLogin");
        commonModel.put("code", code);
        return commonModel;
    }

    /**
     * 绑定微信
     * @param code 授权code
     */
    public static RequestModel requestWxBindCode(String code) {
        // Same body as requestWxLogin, on the user info path.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/user/info/wxBind");
        commonModel.put("code", code);
        return commonModel;
    }

    /**
     * 微信解绑
     */
    public static RequestModel requestWxUnbind() {
        // A POST without parameters.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/user/info/wxUnbind");
        return commonModel;
    }

    /**
     * 超级会员列表
     */
    public static RequestModel requestApiPeopleReceivingItem(int pageNumber) {
        // The page is forwarded unchanged with 30 per page, like requestVipRecord.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/superMember/list");
        commonModel.put("pageNumber", pageNumber);
        commonModel.put("pageSize", 30);
        return commonModel;
    }

    /**
     * 会员记录
     * @param pageNumber 页码
     */
    public static RequestModel requestVipRecord(int pageNumber) {
        // Same paging shape as requestApiPeopleReceivingItem, on the vipRecord path.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/superMember/vipRecord");
        commonModel.put("pageNumber", pageNumber);
        commonModel.put("pageSize", 30);
        return commonModel;
    }

    /**
     * 信用支付流水
     * @param pageIndex 页码
     */
    public static RequestModel requestCreditOrders(int pageIndex) {
        // Zero-based page plus one, with 40 rows per page.
        CommonModel myCommonModel = new CommonModel();
        myCommonModel.setMethod(CommonModel.Method.GET);
        myCommonModel.setUrl("https://shop.example//api/user/account/getCreditOrders");
        myCommonModel.put("pageSize", 40);
        myCommonModel.put("pageNumber", pageIndex + 1);
        return myCommonModel;
    }

    /**
     * 支付配置
     */
    public static RequestModel requestPayConfig() {
        // Sends only is_pc 0.
        CommonModel myCommonModel = new CommonModel();
        myCommonModel.setMethod(CommonModel.Method.GET);
        myCommonModel.setUrl("https://shop.example//api/pay/config");
        myCommonModel.put("is_pc", 0);
        return myCommonModel;
    }


    /**
     *  优质积分及明细
     */
    public static RequestModel requestHighQualityPoints(int pageIndex) {
        CommonModel myCommonModel = new CommonModel();
        myCommonModel.setMethod(CommonModel.Method.GET);
        // The page number is a path segment, so pageIndex 0 ends the URL in /1. Nothing is put as
        // a parameter.
        myCommonModel.setUrl("https://shop.example//api//HighQualityPoints/highQualityPointsAndItem/" + (pageIndex + 1));
        return myCommonModel;
    }

    /**
     * 获取金币使用记录
     * @param pageIndex 页码
     */
    public static RequestModel requestGoldCoinUse(int pageIndex) {
        // Zero-based page plus one, with 40 rows per page.
        CommonModel myCommonModel = new CommonModel();
        myCommonModel.setMethod(CommonModel.Method.GET);
        myCommonModel.setUrl("https://shop.example//api/user/account/getGoldCoinUse");
        myCommonModel.put("pageSize", 40);
        myCommonModel.put("pageNumber", pageIndex + 1);
        return myCommonModel;
    }

    /**
     * 获取金币账户
     */
    public static RequestModel requestGoldCoin() {
        // A parameterless GET; the coin, debit and credit balance builders that follow share this
        // shape.
        CommonModel myCommonModel = new CommonModel();
        myCommonModel.setMethod(CommonModel.Method.GET);
        myCommonModel.setUrl("https://shop.example//api/user/account/getGoldCoin");
        return myCommonModel;
    }

    /**
     * 获取积币列表
     * @param pageIndex 页码
     */
    public static RequestModel requestVogueCoinItems(int pageIndex) {
        // Zero-based page plus one, with 40 rows per page.
        CommonModel myCommonModel = new CommonModel();
        myCommonModel.setMethod(CommonModel.Method.GET);
        myCommonModel.setUrl("https://shop.example//api/user/account/getVogueCoinItem");
        myCommonModel.put("pageSize", 40);
        myCommonModel.put("pageNumber", pageIndex + 1);
        return myCommonModel;
    }

    /**
     * 获取积币账户
     */
    public static RequestModel requestVogueCoin() {
        CommonModel myCommonModel = new CommonModel();
        myCommonModel.setMethod(CommonModel.Method.GET);
        myCommonModel.setUrl("https://shop.example//api/user/account/getVogueCoin");
        return myCommonModel;
    }

    /**
     * 获取借记账户
     */
    public static RequestModel requestDebit() {
        CommonModel myCommonModel = new CommonModel();
        myCommonModel.setMethod(CommonModel.Method.GET);
        myCommonModel.setUrl("https://shop.example//api/user/account/getDebit");
        return myCommonModel;
    }

    /**
     * 获取借记使用记录
     * @param pageNo 页码
     */
    public static RequestModel requestDebitUse(int pageNo) {
        // Zero-based page plus one, with 40 rows per page.
        CommonModel myCommonModel = new CommonModel();
        myCommonModel.setMethod(CommonModel.Method.GET);
        myCommonModel.setUrl("https://shop.example//api/user/account/getDebitUse");
        myCommonModel.put("pageSize", 40);
        myCommonModel.put("pageNumber", pageNo + 1);
        return myCommonModel;
    }

    /**
     * 获取信用余额
     */
    public static RequestModel requestCredit() {
        CommonModel myCommonModel = new CommonModel();
        myCommonModel.setMethod(CommonModel.Method.GET);
        myCommonModel.setUrl("https://shop.example//api/user/account/getCredit");
        return myCommonModel;
    }

    /**
     * 充值订单列表
     * @param pageIndex 页码
     */
    public static RequestModel requestRechargeOrders(int pageIndex) {
        // page is forwarded unchanged with 20 per page, unlike requestGoodsOrderList and
        // requestRechargePackageOrder, which add one.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/user/transaction/getRechargeOrderList");
        commonModel.put("page", pageIndex);
        commonModel.put("pageSize", 20);
        return commonModel;
    }


    /**
     * A parameterless GET on the recharge path.
     */
    public static RequestModel requestRechargePayList() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/recharge/pay/list");
        return commonModel;
    }

    /**
     * The packageId value is sent as a double under recharge_amount.
     */
    public static RequestModel requestRechargeOrder(double packageId) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/recharge/order");
        commonModel.put("recharge_amount", packageId);
        return commonModel;
    }

    /**
     * 查询支付状态
     * @param orderId 订单Id
     * @param orderNumber 订单号
     * @param orderType orderType
     */
    public static RequestModel requestPaymentStatus(String orderId, String orderNumber, int orderType) {
        // Sends orderNumber, orderId and order_type together, so the caller has to supply all
        // three.
        CommonModel myCommonModel = new CommonModel();
        myCommonModel.setMethod(CommonModel.Method.POST);
        myCommonModel.setUrl("https://shop.example//api/pay/paymentStatus");
        myCommonModel.put("orderNumber", orderNumber);
        myCommonModel.put("orderId", orderId);
        myCommonModel.put("order_type", orderType);
        return myCommonModel;
    }

    /**
     * 微信支付
     */
    public static RequestModel requestWechatPay(String orderId, String orderNumber, double price, int orderType) {
        // channel is fixed at 2 here and in requestAliPay, while requestSubmitOrder sends 1. price
        // is a raw double under payableAmount.
        CommonModel myCommonModel = new CommonModel();
        myCommonModel.setMethod(CommonModel.Method.POST);
        myCommonModel.setUrl("https://shop.example//api/pay/wechatPay");
        myCommonModel.put("orderId", orderId);
        myCommonModel.put("payableAmount", price);
        myCommonModel.put("orderNumber", orderNumber);
        myCommonModel.put("channel", 2);
        myCommonModel.put("order_type", orderType);
        return myCommonModel;
    }

    /**
     * 支付宝支付
     */
    public static RequestModel requestAliPay(String orderId, String orderNumber, double payment, int orderType) {
        // Same body as requestWechatPay, on the aliPay path.
        CommonModel myCommonModel = new CommonModel();
        myCommonModel.setMethod(CommonModel.Method.POST);
        myCommonModel.setUrl("https://shop.example//api/pay/aliPay");
        myCommonModel.put("orderId", orderId);
        myCommonModel.put("payableAmount", payment);
        myCommonModel.put("orderNumber", orderNumber);
        myCommonModel.put("channel", 2);
        myCommonModel.put("order_type", orderType);
        return myCommonModel;
    }

    /**
     * 银行支付
     * @param orderId 订单Id
     * @param orderNumber 订单号
     * @param price 价格
     * @param orderType payType
     */
    public static RequestModel requestBankPay(String orderId, String orderNumber, String price, int orderType) {
        // The amount is a String here, not a double, and the orderType argument goes out as
        // payType.
        CommonModel myCommonModel = new CommonModel();
        myCommonModel.setMethod(CommonModel.Method.POST);
        myCommonModel.setUrl("https://shop.example//api/pay/xYBankPay");
        myCommonModel.put("orderId", orderId);
        myCommonModel.put("orderNumber", orderNumber);
        myCommonModel.put("payableAmount", price);
        myCommonModel.put("payType", orderType);
        return myCommonModel;
    }

    /**
     * 获取充值套餐
     */
    public static RequestModel requestRechargePackage() {
        CommonModel myCommonModel = new CommonModel();
        myCommonModel.setMethod(CommonModel.Method.GET);
        myCommonModel.setUrl("https://shop.example//api/user/transaction/getRechargePackage");
        return myCommonModel;
    }


    /**
     * 提交订单（type 同时作为 paymentMethod 提交）
     */
    public static RequestModel requestSubmitOrder(List<ChoiceGoods> choiceGoods, int isVat, int type, String remark, String referralCode,
                                         int activityDiscount, List<GiftPost> fullCombinationGifts, String addressId) {
        // type is put twice, as type and as paymentMethod, so both keys always carry the same
        // value. channel is fixed at 1 and the body is JSON.
        CommonModel cancelCommonModel = new CommonModel();
        cancelCommonModel.setMethod(CommonModel.Method.POST);
        cancelCommonModel.setContentType(CommonModel.ContentType.json);
        cancelCommonModel.setUrl("https://shop.example//api/user/order/submitOrder");
        cancelCommonModel.put("cartParams", choiceGoods);
        cancelCommonModel.put("invoice", isVat);
        cancelCommonModel.put("type", type);
        cancelCommonModel.put("remark", remark);
        cancelCommonModel.put("referralCode", referralCode);
        cancelCommonModel.put("channel", 1);
        cancelCommonModel.put("paymentMethod", type);
        cancelCommonModel.put("activityDiscount", activityDiscount);
        cancelCommonModel.put("full_combination_gift_select", fullCombinationGifts);
        cancelCommonModel.put("address_id", addressId);
        return cancelCommonModel;
    }

    /**
     * 兑换红包
     *
     * @param code packet_id
     */
    public static RequestModel requestRedPacketExchange(String code) {
        // The code argument is sent as packet_id in a GET.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/person/redPacket/exchange");
        commonModel.put("packet_id", code);
        return commonModel;
    }

    /**
     * 查询广告页
     * @param adId adId
     */
    public static RequestModel requestAdContent(int adId) {
        // A GET with adId as its only parameter.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/promotion/ad/adContent");
        commonModel.put("adId", adId);
        return commonModel;
    }

    /**
     * 查询推广广告
     */
    public static RequestModel requestAdPromotion() {
        // Uses the snake_case key client_type, while the byPage ad builders send clientType.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/promotion/ad/adPromotion");
        commonModel.put("client_type", 1);
        return commonModel;
    }

    /**
     * A parameterless GET.
     */
    public static RequestModel requestHongBaoRain() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api//hongBaoRain");
        return commonModel;
    }

    /**
     * A parameterless GET on the Contract path, alongside requestContract and requestContractEdit.
     */
    public static RequestModel requestContractSign() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api//Contract/sign");
        return commonModel;
    }

    /**
     * A parameterless GET.
     */
    public static RequestModel requestHotWords() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/goods/search/hotWords");
        return commonModel;
    }

    /**
     * A parameterless GET under the coupon path.
     */
    public static RequestModel requestHongbaoGetInfo() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/promotion/coupon/hongbaoGetInfo");
        return commonModel;
    }

    /**
     * Both id and level are sent as ints in a GET.
     */
    public static RequestModel requestCateLabelChild(int id, int level) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/goodsCate/cateLabelChild");
        commonModel.put("id", id);
        commonModel.put("level", level);
        return commonModel;
    }

    /**
     * A POST with no parameters.
     */
    public static RequestModel requestLoginInvalid() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/user/login/invalid");
        return commonModel;
    }

    /**
     * The page name clinic and clientType 1 are fixed. requestAdByPage is the general form with a
     * caller-chosen page name.
     */
    public static RequestModel requestClinicAd() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/promotion/ad/byPage");
        commonModel.put("clientType", 1);
        commonModel.put("pageName", "clinic");
        return commonModel;
    }

    /**
     * Same parameters as requestHongBaoAwardPublicity, on the draw path.
     */
    public static RequestModel requestDrawAwardPublicity(int drawId) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/draw/award_publicity");
        commonModel.put("draw_id", drawId);
        commonModel.put("channel", 1);
        return commonModel;
    }

    /**
     * post must be non-null; four of its fields are copied across, with clientid keeping its
     * lowercase key.
     */
    public static RequestModel requestSubmitQualifications(QualYwyPost post) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/salesman/center/customer_qualifications_submit");
        commonModel.put("userType", post.userType);
        commonModel.put("applicantInformation", post.applicantInformation);
        commonModel.put("certificates", post.certificates);
        commonModel.put("clientid", post.clientid);
        return commonModel;
    }

    /**
     * A parameterless GET.
     */
    public static RequestModel requestClinicMenu() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/GoodsCate/clinicMenu");
        return commonModel;
    }

    /**
     * number is a raw double, sent with the group purchase goods id under snake_case.
     */
    public static RequestModel requestJoinGroup(int groupPurchaseGoodsId, double number) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/promotion/groupPurchase/joinGroup");
        commonModel.put("number", number);
        commonModel.put("group_purchase_goods_id", groupPurchaseGoodsId);
        return commonModel;
    }

    /**
     * The picture list goes under picture, next to orderId.
     */
    public static RequestModel requestTransferAccount(List<String> pictures, String orderId) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/user/transaction/transferAccount");
        commonModel.put("picture", pictures);
        commonModel.put("orderId", orderId);
        return commonModel;
    }

    /**
     * Does not set a content type and fixes type at 1. requestToggleFavorite and
     * requestToggleFavorites post to the same delGoods path with a JSON body and a caller-chosen
     * type.
     */
    public static RequestModel requestDeleteFavorites(List<Integer> ids) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/goods/favorite/delGoods");
        commonModel.put("ids", ids);
        commonModel.put("type", 1);
        return commonModel;
    }

    /**
     * Page 1 with a page size of 9999, both fixed.
     */
    public static RequestModel requestVideoAdList() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/videoAdvertisement/list");
        commonModel.put("pageSize", 9999);
        commonModel.put("pageNumber", 1);
        return commonModel;
    }

    /**
     * Sets a JSON content type on a GET that carries no parameters.
     */
    public static RequestModel requestCartTab() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setContentType(CommonModel.ContentType.json);
        commonModel.setUrl("https://shop.example//api/goods/cart/carTab");
        return commonModel;
    }

    /**
     * The payment type goes under the snake_case key pay_type.
     */
    public static RequestModel requestUnionPay(String orderId, int payType) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/pay/unionpay");
        commonModel.put("orderId", orderId);
        commonModel.put("pay_type", payType);
        return commonModel;
    }

    /**
     * Zero-based page plus one, with 40 per page.
     */
    public static RequestModel requestMyCollectionGoods(int pageIndex) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/user/info/myCollectionGoods");
        commonModel.put("pageSize", 40);
        commonModel.put("pageNumber", pageIndex + 1);
        return commonModel;
    }

    /**
     * A POST with the page forwarded unchanged and 5 per page.
     */
    public static RequestModel requestCombinationList(int pageNumber) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/promotion/combinationList");
        commonModel.put("pageNumber", pageNumber);
        commonModel.put("pageSize", 5);
        return commonModel;
    }

    /**
     * 编辑合同，配偶及婚姻材料为空时不提交
     */
    public static RequestModel requestContractEdit(String idCardFile, String sign, String spouseIdCardFile, String spouseSign,
                                                   String marriageFile) {
        // The sponsor's id card file and signature are always put. The spouse and marriage fields
        // are sent only when TextUtils.isEmpty is false, so null and "" both leave those keys out.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api//Contract/edit");
        commonModel.put("contract_sponsor_id_card_file", idCardFile);
        commonModel.put("contract_sponsor_sign", sign);
        if (!TextUtils.isEmpty(spouseIdCardFile)) {
            commonModel.put("contract_sponsor_spouse_id_card_file", spouseIdCardFile);
        }
        if (!TextUtils.isEmpty(spouseSign)) {
            commonModel.put("contract_sponsor_spouse_sign", spouseSign);
        }
        if (!TextUtils.isEmpty(marriageFile)) {
            commonModel.put("contract_marriage_file", marriageFile);
        }
        return commonModel;
    }

    /**
     * A parameterless GET on the Contract path.
     */
    public static RequestModel requestContract() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api//Contract/getContract");
        return commonModel;
    }

    /**
     * The page is forwarded unchanged with 20 per page.
     */
    public static RequestModel requestCouponGoodsList(int pageNumber) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/promotion/CouponGoodsList");
        commonModel.put("pageNumber", pageNumber);
        commonModel.put("pageSize", 20);
        return commonModel;
    }

    /**
     * amount is a raw double, sent with the order number.
     */
    public static RequestModel requestDeduction(String orderNumber, double amount) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api//DeductionAccount/deduction");
        commonModel.put("orderNumber", orderNumber);
        commonModel.put("amount", amount);
        return commonModel;
    }

    /**
     * A GET with goodsId as its only parameter.
     */
    public static RequestModel requestViewDetailLog(int goodsId) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/goods/viewDetailLog");
        commonModel.put("goodsId", goodsId);
        return commonModel;
    }

    /**
     * Zero-based page plus one, with 40 per page.
     */
    public static RequestModel requestMyProposals(int pageIndex) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/user/info/myProposal");
        commonModel.put("pageSize", 40);
        commonModel.put("pageNumber", pageIndex + 1);
        return commonModel;
    }

    /**
     * A POST whose only parameter is type.
     */
    public static RequestModel requestActivityGoodsList(int type) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/goods/activityGoodsList");
        commonModel.put("type", type);
        return commonModel;
    }

    /**
     * A JSON body carrying the coin count as an int.
     */
    public static RequestModel requestExchangeGoldCoins(int goldCoins) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setContentType(CommonModel.ContentType.json);
        commonModel.setUrl("https://shop.example//api//ExchangeGoldCoins/exchange");
        commonModel.put("goldCoins", goldCoins);
        return commonModel;
    }

    /**
     * A parameterless GET.
     */
    public static RequestModel requestPurchaseCouponList() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api//CouponCollectionCenter/purchaseList");
        return commonModel;
    }

    /**
     * pageIndex is zero-based, so 0 sends pageNumber 1, with 40 per page, plus the drugType and
     * discount filters.
     */
    public static RequestModel requestDiscountActivityList(int pageIndex, int drugType, int discount) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api//promotion/discountActivityList");
        commonModel.put("pageNumber", pageIndex + 1);
        commonModel.put("pageSize", 40);
        commonModel.put("drugType", drugType);
        commonModel.put("discount", discount);
        return commonModel;
    }

    /**
     * The page is forwarded unchanged, with 40 per page for the given id.
     */
    public static RequestModel requestFullCombinationInfo(int id, int pageNumber) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/promotion/fullCombinationInfo");
        commonModel.put("id", id);
        commonModel.put("pageNumber", pageNumber);
        commonModel.put("pageSize", 40);
        return commonModel;
    }

    /**
     * A parameterless GET.
     */
    public static RequestModel requestNewPersonList() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/goods/goodsInfo/newPersonList");
        return commonModel;
    }

    /**
     * isChoose and keyWords filter the list. The page is pageIndex + 1, with 40 per page.
     */
    public static RequestModel requestLadderPriceList(int isChoose, String keyWords, int pageIndex) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/ladderPrice/searchList");
        commonModel.put("isChoose", isChoose);
        commonModel.put("keyWords", keyWords);
        commonModel.put("pageSize", 40);
        commonModel.put("pageNumber", pageIndex + 1);
        return commonModel;
    }

    /**
     * The page is forwarded unchanged with 5 per page, like requestCombinationList.
     */
    public static RequestModel requestFullCombinationList(int pageNumber) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/promotion/fullCombinationList");
        commonModel.put("pageNumber", pageNumber);
        commonModel.put("pageSize", 5);
        return commonModel;
    }

    /**
     * A parameterless GET.
     */
    public static RequestModel requestRechargeIndex() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/recharge/index");
        return commonModel;
    }

    /**
     * No pageSize is sent. isGift is fixed at 0 and pageNumber is pageIndex + 1.
     */
    public static RequestModel requestPromotionActivity(String keywords, int drugType, int isChoose, int activityPromotion,
                                                        int pageIndex) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/promotion/promotionActivity");
        commonModel.put("keywords", keywords);
        commonModel.put("drugType", drugType);
        commonModel.put("isChoose", isChoose);
        commonModel.put("isGift", 0);
        commonModel.put("pageNumber", pageIndex + 1);
        // Only exactly 1 maps to 1; any other value, such as 2 or -1, sends 0.
        commonModel.put("isActivityPromotion", activityPromotion == 1 ? 1 : 0);
        return commonModel;
    }

    /**
     * A parameterless GET.
     */
    public static RequestModel requestCouponList() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/promotion/Coupon/List");
        return commonModel;
    }

    /**
     * item and its gift pool must be non-null. The pool's openStatus is sent as status in a JSON
     * body.
     */
    public static RequestModel requestCombinationOpen(CartItem item) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setContentType(CommonModel.ContentType.json);
        commonModel.setUrl("https://shop.example//api/goods/combinations/open");
        commonModel.put("combinationId", item.getCombinationId());
        commonModel.put("status", item.getGiftPool().openStatus);
        return commonModel;
    }

    /**
     * A JSON content type on a parameterless GET, as in requestCartTab.
     */
    public static RequestModel requestBasketCount() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setContentType(CommonModel.ContentType.json);
        commonModel.setUrl("https://shop.example//api/goods/cart/getBasketCount");
        return commonModel;
    }

    /**
     * Uses page name promotional on the goods ad path; requestDetailAd uses the same path with
     * detail.
     */
    public static RequestModel requestPromotionalAd() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/goods/ad/byPage");
        commonModel.put("clientType", 1);
        commonModel.put("pageName", "promotional");
        return commonModel;
    }

    /**
     * Same as requestAddCart but without other_user_id.
     */
    public static RequestModel requestAddCartForSelf(int goodsId, double number, int type) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setContentType(CommonModel.ContentType.json);
        commonModel.setUrl("https://shop.example//api/goods/cart/addCart");
        commonModel.put("goodsId", goodsId);
        commonModel.put("type", type);
        commonModel.put("number", CommonUtils.doubleToTrimmedString(number));
        return commonModel;
    }

    /**
     * commission is a raw double and the account fields use snake_case, unlike
     * requestWithdrawCash.
     */
    public static RequestModel requestCommissionCash(double commission, String bankName, String accountNumber, String accountName) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/salesman/commissionCash");
        commonModel.put("commission", commission);
        commonModel.put("bank_name", bankName);
        commonModel.put("account_number", accountNumber);
        commonModel.put("account_name", accountName);
        return commonModel;
    }

    /**
     * A POST with keyword and cartType.
     */
    public static RequestModel requestFlashSale(String keyword, int cartType) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api//ad/extend/flashSale");
        commonModel.put("keyword", keyword);
        commonModel.put("cartType", cartType);
        return commonModel;
    }

    /**
     * The page is forwarded unchanged with 20 per page.
     */
    public static RequestModel requestCommissionItems(int pageNumber, int type) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api//salesman/commissionItem");
        commonModel.put("type", type);
        commonModel.put("pageNumber", pageNumber);
        commonModel.put("pageSize", 20);
        return commonModel;
    }

    /**
     * goodsId is a long and quantity a raw double, both under snake_case keys in JSON.
     */
    public static RequestModel requestAddFlashSaleBasket(long goodsId, double quantity, int flashSaleInfoId) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setContentType(CommonModel.ContentType.json);
        commonModel.setUrl("https://shop.example//api/promotion/flashSale/addFlashSaleBasket");
        commonModel.put("goods_id", goodsId);
        commonModel.put("quantity", quantity);
        commonModel.put("flash_sale_info_id", flashSaleInfoId);
        return commonModel;
    }

    /**
     * customizedLabel is sent as tag_id unconditionally, unlike the keyword search, which omits it
     * when it is not positive. The page size is fixed at 30.
     */
    public static RequestModel requestAutoGoodsList(int pageNumber, GoodsWords words) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/promotion/autoGoodsList");
        commonModel.put("tag_id", words.customizedLabel);
        commonModel.put("pageSize", 30);
        commonModel.put("pageNumber", pageNumber);
        commonModel.put("keyWords", words.keyWords);
        return commonModel;
    }

    /**
     * filter must be non-null. Province, city and district go out under the short keys p, c and d,
     * with 20 per page.
     */
    public static RequestModel requestQualificationsList(QualificationFilter filter, int page) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/salesman/center/customer_qualifications_list");
        commonModel.put("status", filter.status);
        commonModel.put("up", filter.up);
        commonModel.put("name", filter.name);
        commonModel.put("p", filter.province);
        commonModel.put("c", filter.city);
        commonModel.put("d", filter.district);
        commonModel.put("page", page);
        commonModel.put("pageSize", 20);
        return commonModel;
    }

    /**
     * A parameterless GET.
     */
    public static RequestModel requestCouponPackageIndex() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/couponPackage/index");
        return commonModel;
    }

    /**
     * A parameterless GET; requestMenusById is the variant keyed by group.
     */
    public static RequestModel requestMenus() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/promotion/getMenus");
        return commonModel;
    }

    /**
     * A GET with the scanned barCode as its only parameter.
     */
    public static RequestModel requestBarCode(String barCode) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/goods/goodsInfo/barCode");
        commonModel.put("barCode", barCode);
        return commonModel;
    }

    /**
     * clientType is fixed at 1 and the caller chooses the page name.
     */
    public static RequestModel requestAdByPage(String pageName) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api//promotion/ad/byPage");
        commonModel.put("clientType", 1);
        commonModel.put("pageName", pageName);
        return commonModel;
    }

    /**
     * Only page is sent, with no page size.
     */
    public static RequestModel requestCouponPackageOrderList(int page) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/user/transaction/getCouponPackageOrderList");
        commonModel.put("page", page);
        return commonModel;
    }

    /**
     * A parameterless GET.
     */
    public static RequestModel requestBackground() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/promotion/background");
        return commonModel;
    }

    /**
     * A POST with is_pc 0.
     */
    public static RequestModel requestKeyword() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/getKeyword");
        commonModel.put("is_pc", 0);
        return commonModel;
    }

    /**
     * clientId is sent under the lowercase key clientid.
     */
    public static RequestModel requestQualificationsInfo(int clientId) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/salesman/center/customer_qualifications_info");
        commonModel.put("clientid", clientId);
        return commonModel;
    }

    /**
     * The page is pageIndex + 1, with per_page 40.
     */
    public static RequestModel requestHongbaoList(int pageIndex) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/user/assets/getHongbao");
        commonModel.put("page", pageIndex + 1);
        commonModel.put("per_page", 40);
        return commonModel;
    }

    /**
     * A GET whose only parameter is clientType 1.
     */
    public static RequestModel requestSuperMemberBanner() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/superMember/banner");
        commonModel.put("clientType", 1);
        return commonModel;
    }

    /**
     * 更换手机号，旧手机号为空时提交"未绑定"
     */
    public static RequestModel requestMobileChange(String oldPhone, String newPhone, String code) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/user/password/mobileChange");
        // When oldPhone is null or empty, the fixed escaped literal is sent instead, so the
        // oldPhone key always carries a non-empty string. For example, "" is replaced while
        // "12345" passes through unchanged.
        commonModel.put("oldPhone", TextUtils.isEmpty(oldPhone) ? "\u672a\u7ed1\u5b9a" : oldPhone);
        commonModel.put("newPhone", newPhone);
        commonModel.put("code", code);
        return commonModel;
    }

    /**
     * 收藏或取消收藏单个商品，action 为 1 时收藏
     */
    public static RequestModel requestToggleFavorite(int goodsId, int action, int type, GoodsWords words) {
        // An action of exactly 1 chooses addGoods; any other value, 0 included, chooses delGoods.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setContentType(CommonModel.ContentType.json);
        if (action == 1) {
            commonModel.setUrl("https://shop.example//api/goods/favorite/addGoods");
        } else {
            commonModel.setUrl("https://shop.example//api/goods/favorite/delGoods");
        }
        // Arrays.asList boxes the single int into a one-element List<Integer>, so the single and
        // multiple toggles both send ids as a list.
        commonModel.put("ids", Arrays.asList(goodsId));
        commonModel.put("type", type);
        return commonModel;
    }

    /**
     * 收藏或取消收藏多个商品，action 为 1 时收藏
     */
    public static RequestModel requestToggleFavorites(int action, int type, List<Integer> ids, GoodsWords words) {
        // Chooses the URL the same way as requestToggleFavorite; the ids list is put as given.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setContentType(CommonModel.ContentType.json);
        if (action == 1) {
            commonModel.setUrl("https://shop.example//api/goods/favorite/addGoods");
        } else {
            commonModel.setUrl("https://shop.example//api/goods/favorite/delGoods");
        }
        commonModel.put("type", type);
        commonModel.put("ids", ids);
        return commonModel;
    }

    /**
     * clientType is fixed at 3, pageNumber is pageIndex + 1 and 40 rows are requested. The sort
     * column and rule are passed as strings.
     */
    public static RequestModel requestCombinationGoods(String combinationSaleId, String orderColumn, String orderRule,
                                                       String keywords, int pageIndex) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api//api/goods/listCombinationGoods");
        commonModel.put("combinationSaleId", combinationSaleId);
        commonModel.put("orderColumn", orderColumn);
        commonModel.put("orderRule", orderRule);
        commonModel.put("keywords", keywords);
        commonModel.put("pageSize", 40);
        commonModel.put("clientType", 3);
        commonModel.put("pageNumber", pageIndex + 1);
        return commonModel;
    }

    /**
     * Only goodsId is put in the body.
     */
    public static RequestModel requestGoodsDetail(int goodsId, String from, GoodsWords words) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/goods/goodsInfo/detail");
        commonModel.put("goodsId", goodsId);
        return commonModel;
    }

    /**
     * Sends the same filter set as the keyword search, minus paging and channelType.
     * customizedLabel is always sent here, even when 0, and the category ids keep the >= 0 test.
     */
    public static RequestModel requestSearchManufacturers(GoodsWords words) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/goods/search/manufacturers");
        commonModel.put("columnType", words.columnType);
        commonModel.put("searchType", words.searchType);
        commonModel.put("keyWords", words.keyWords);
        commonModel.put("sortType", words.sortType);
        commonModel.put("sortOrder", words.sortOrder);
        commonModel.put("brandId", words.brandId);
        commonModel.put("manufacturer", words.manufacturer);
        commonModel.put("preferential", words.preferential);
        commonModel.put("specification", words.specification);
        commonModel.put("dosageForm", words.dosageForm);
        commonModel.put("containEphedra", words.containEphedra);
        if (words.pharmaCategoryId >= 0) {
            commonModel.put("pharmaCategoryId", words.pharmaCategoryId);
        }
        if (words.newCategoryLabelId >= 0) {
            commonModel.put("newCategoryLabelId", words.newCategoryLabelId);
        }
        commonModel.put("specialSale", words.specialSale);
        commonModel.put("label", words.label);
        commonModel.put("chineseHerb", words.chineseHerb);
        commonModel.put("categoryLabel", words.categoryLabel);
        commonModel.put("customizedLabel", words.customizedLabel);
        return commonModel;
    }

    /**
     * A GET with the goods id as a string.
     */
    public static RequestModel requestBrowse(String goodsId) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/goods/browse");
        commonModel.put("goodsId", goodsId);
        return commonModel;
    }

    /**
     * The page name detail and clientType 1 are fixed values.
     */
    public static RequestModel requestDetailAd(int goodsId) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/goods/ad/byPage");
        commonModel.put("clientType", 1);
        commonModel.put("pageName", "detail");
        return commonModel;
    }

    /**
     * Like requestSearchManufacturers, but adds channelType 2 and uses the dosageForm path.
     */
    public static RequestModel requestSearchDosageForm(GoodsWords words) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/goods/search/dosageForm");
        commonModel.put("channelType", 2);
        commonModel.put("columnType", words.columnType);
        commonModel.put("searchType", words.searchType);
        commonModel.put("keyWords", words.keyWords);
        commonModel.put("sortType", words.sortType);
        commonModel.put("sortOrder", words.sortOrder);
        commonModel.put("brandId", words.brandId);
        commonModel.put("manufacturer", words.manufacturer);
        commonModel.put("preferential", words.preferential);
        commonModel.put("specification", words.specification);
        commonModel.put("dosageForm", words.dosageForm);
        commonModel.put("containEphedra", words.containEphedra);
        if (words.pharmaCategoryId >= 0) {
            commonModel.put("pharmaCategoryId", words.pharmaCategoryId);
        }
        if (words.newCategoryLabelId >= 0) {
            commonModel.put("newCategoryLabelId", words.newCategoryLabelId);
        }
        commonModel.put("specialSale", words.specialSale);
        commonModel.put("label", words.label);
        commonModel.put("chineseHerb", words.chineseHerb);
        commonModel.put("categoryLabel", words.categoryLabel);
        commonModel.put("customizedLabel", words.customizedLabel);
        return commonModel;
    }

    /**
     * channel is the String "1" here and in requestSubmitPrepaid, while other builders put the int
     * 1.
     */
    public static RequestModel requestBuyCoupons(int id) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setContentType(CommonModel.ContentType.json);
        commonModel.setUrl("https://shop.example//api//placeOrder/buyCoupons");
        commonModel.put("id", id);
        commonModel.put("channel", "1");
        return commonModel;
    }

    /**
     * 关键词搜索
     * @param pageIndex 从 0 开始的页码
     * @param words GoodsWords
     */
    public static RequestModel requestSearchOnCondition(int pageIndex, GoodsWords words) {
        // Applies the same columnType override as requestSearchOnConditionAlt: a positive
        // clinicCategoryId zeroes columnType on the caller's object.
        if (words.clinicCategoryId > 0) {
            words.columnType = 0;
        }
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/goods/search/onCondition");
        commonModel.put("channelType", 2);
        commonModel.put("pageSize", 40);
        // The index is zero-based, so pageIndex 0 sends pageNumber 1. The remaining keys match
        // requestSearchOnConditionAlt one for one.
        commonModel.put("pageNumber", pageIndex + 1);
        commonModel.put("columnType", words.columnType);
        commonModel.put("searchType", words.searchType);
        commonModel.put("keyWords", words.keyWords);
        commonModel.put("sortType", words.sortType);
        commonModel.put("sortOrder", words.sortOrder);
        commonModel.put("brandId", words.brandId);
        commonModel.put("manufacturer", words.manufacturer);
        commonModel.put("preferential", words.preferential);
        commonModel.put("specification", words.specification);
        commonModel.put("dosageForm", words.dosageForm);
        commonModel.put("containEphedra", words.containEphedra);
        if (words.pharmaCategoryId >= 0) {
            commonModel.put("pharmaCategoryId", words.pharmaCategoryId);
        }
        if (words.newCategoryLabelId >= 0) {
            commonModel.put("newCategoryLabelId", words.newCategoryLabelId);
        }
        commonModel.put("specialSale", words.specialSale);
        commonModel.put("label", words.label);
        commonModel.put("chineseHerb", words.chineseHerb);
        commonModel.put("categoryLabel", words.categoryLabel);
        if (words.customizedLabel > 0) {
            commonModel.put("customizedLabel", words.customizedLabel);
        }
        if (words.clinicCategoryId > 0) {
            commonModel.put("clinicCategoryId", words.clinicCategoryId);
        }
        return commonModel;
    }

    /**
     * The id becomes the last path segment, so "42" gives a URL ending in /flashSale/result/42,
     * with no query parameters.
     */
    public static RequestModel requestFlashSaleResult(String id) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://shop.example//api/flashSale/result/" + id);
        return commonModel;
    }

    /**
     * A JSON POST with the id and the String channel "1".
     */
    public static RequestModel requestSubmitPrepaid(int id) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setContentType(CommonModel.ContentType.json);
        commonModel.setUrl("https://shop.example//api//placeOrder/submitPrepaid");
        commonModel.put("id", id);
        commonModel.put("channel", "1");
        return commonModel;
    }

    /**
     * The whole FlashGoods list goes under data, and no content type is set.
     */
    public static RequestModel requestFlashSaleGoodsQuantity(List<FlashGoods> flashGoodsList) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://shop.example//api/promotion/flashSale/getFlashSaleGoodQuantity");
        commonModel.put("data", flashGoodsList);
        return commonModel;
    }

}
