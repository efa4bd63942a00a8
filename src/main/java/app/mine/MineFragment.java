/*
 * Builds the personal account page from several section views and routes taps in them to other
 * screens. Each time the fragment becomes visible it restyles the status bar, asks the order and
 * VIP views to reload, fetches asset totals, and requests home-page and summary data from the
 * MallRepository singleton. Those callbacks fill the top, kefu, order-count and MinnDuigongView
 * sections. initListener and onVisible rely on the section views that initView looks up, and
 * initView also creates the message badge that onDestroy unregisters. Menu and asset taps are
 * matched on the item's text, so an item whose text matches no case opens nothing.
 */
package app.mine;

import android.os.Bundle;
import android.view.View;

import app.badge.MessageBadge;
import http.ApiCallback;
import app.net.ApiRequests;
import app.net.MallRepository;
import http.HttpResponse;
import model.ApiResult;
import user.UserManager;

import com.gyf.immersionbar.ImmersionBar;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseFragment;
import com.taldetec.shuntai.bean.min_bean.AssetsItem;
import com.taldetec.shuntai.bean.min_bean.MenuItem;
import com.taldetec.shuntai.bean.min_bean.MinTopBean;
import com.taldetec.shuntai.bean.min_bean.MinnData;
import com.taldetec.shuntai.bean.user_bean.AssetsBean;
import com.taldetec.shuntai.main.page_min.chongz_order.ChongzOrderActivity;
import com.taldetec.shuntai.main.page_min.demand.DemandListActivity;
import com.taldetec.shuntai.main.page_min.feed.NewFeedbackActivity;
import com.taldetec.shuntai.main.page_min.lishi_list.LishiActivity;
import com.taldetec.shuntai.main.page_min.min_new.view.MinnDuigongView;
import com.taldetec.shuntai.main.page_min.min_new.view.MinnKefuView;
import com.taldetec.shuntai.main.page_min.min_new.view.MinnOrderView;
import com.taldetec.shuntai.main.page_min.min_new.view.MinnToolsView;
import com.taldetec.shuntai.main.page_min.min_new.view.MinnTopView;
import com.taldetec.shuntai.main.page_min.min_new.view.MinnVipView;
import com.taldetec.shuntai.main.page_min.qiye_img.QyDelActivity;
import com.taldetec.shuntai.main.page_min.qual.QualActivity;
import com.taldetec.shuntai.main.page_min.recharge.RechargeActivity;
import com.taldetec.shuntai.module.means.MeansActivity;
import com.taldetec.shuntai.module.order.OrderMangerActivity;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.JumpUtils;
import com.taldetec.shuntai.tools.OnDataListener;
import com.taldetec.shuntai.tools.OnViewChangeListener;
import com.taldetec.shuntai.ui.activits.CommonListActivity;
import com.taldetec.shuntai.web.CommonWebActivity;

import app.adapter.QuickAdapter;

public class MineFragment extends BaseFragment {

  public static MineFragment newInstance() {
    Bundle args = new Bundle();
    MineFragment fragment = new MineFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private MinnTopView topView;
  private MinnVipView vipView;
  private MinnOrderView orderView;
  private MinnToolsView toolsView;
  private MinnKefuView kefuView;
  private MinnDuigongView duigongView;
  private MessageBadge msgHelper;
  // true while no asset request is running
  boolean isRequesting = true;

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The null check covers a fragment destroyed before initView created the badge.
    if (msgHelper != null)
      msgHelper.unregister();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_my_new;
  }

  @Override
  protected void onVisible() {
    super.onVisible();

    // The status bar colour and light font are reapplied on every visible call rather than once in
    // initView.
    ImmersionBar.with(this).statusBarColor(R.color.C7).statusBarDarkFont(false).init();
    orderView.loadOrders();
    vipView.refresh();
    loadAssets();
    MallRepository.getInstance().getHomePage(new OnDataListener() {
      @Override
      public void onDataChange(int flag, Object... objs) {

        // This callback ignores its flag and arguments and reads the current user from UserManager
        // for the top view.
        topView.setData(UserManager.getUserInfo());
        kefuView.updateView();

      }
    });

    MallRepository.getInstance().getMinnData(new OnDataListener() {
      @Override
      public void onDataChange(int flag, Object... objs) {
        // Only flag 1001 is handled; its first argument is a MinnData that feeds both the order
        // counts and the MinnDuigongView section.
        if (flag == 1001) {
          MinnData data = (MinnData) objs[0];

          orderView.setCounts(data);
          duigongView.setData(data);

        }
      }
    });
  }

  @Override
  protected void initListener() {
    super.initListener();

    orderView.setOnViewChangeListener(new OnViewChangeListener() {
      @Override
      public void onViewChange(int flag, Object... objs) {

        // Flags 101 to 104 map to fixed screens; 103 and 104 open the same list screen with type 1
        // or 2 and true, and any other flag is ignored.
        switch (flag) {
          case 101:
            OrderMangerActivity.start(getContext(), 0);
            break;
          case 102:
            LishiActivity.start(getContext());
            break;
          case 103:
            CommonListActivity.start(getContext(), 1, true);
            break;
          case 104:
            CommonListActivity.start(getContext(), 2, true);
            break;
        }
      }
    });

    orderView.getOrderAdapter().setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(QuickAdapter helper, View view, int position) {

        MinTopBean bean = orderView.getOrderAdapter().getData().get(position);

        // One title opens a web page, and every other title opens the order manager with position
        // + 1, so the item at position 2 passes 3, while flag 101 above passes 0.
        switch (bean.title) {

          case "售后":
            CommonWebActivity.start(getContext(), "https://appweb.example/#/shOrderList");
            break;

          default:
            OrderMangerActivity.start(getContext(), position + 1);
            break;

        }
      }
    });

    topView.getZcAdapter().setOnItemChildClickListener(new QuickAdapter.ItemChildClickListener() {
      @Override
      public void onItemChildClick(QuickAdapter helper, View view, int position) {

        // One adapter reports two child views: the asset row, whose menuName selects a
        // MeansActivity index of 0, 8, 2 or 5, and the recharge button, which ignores position.
        int id = view.getId();

        if (id == R.id.minn_zc_lyout) {

          AssetsItem bean = topView.getZcAdapter().getData().get(position);

          switch (bean.menuName) {

            case "余额":
              MeansActivity.start(getContext(), 0);
              break;
            case "优惠券":
              MeansActivity.start(getContext(), 8);
              break;
            case "积分":
              MeansActivity.start(getContext(), 2);
              break;
            case "红包":
              MeansActivity.start(getContext(), 5);
              break;
          }

        } else if (id == R.id.minn_zc_cz) {
          RechargeActivity.start(getContext());
        }
      }
    });

    toolsView.getToolsAdapter().setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(QuickAdapter helper, View view, int position) {

        MenuItem bean = toolsView.getToolsAdapter().getData().get(position);

        // The menuName must match a case label exactly; a name with no case does nothing.
        switch (bean.menuName) {
          case "数据统计":

            CommonWebActivity.startWithTitle(getContext(), "数据统计", " http://statistics.example/#/");
            break;

          case "意见反馈":

            NewFeedbackActivity.start(getContext());

            break;

          case "我的求购":

            DemandListActivity.start(getContext());

            break;

          case "帮助中心":

            CommonWebActivity.startWithTitle(getContext(), "帮助中心", "https://appweb.example/#/help");

            break;

          case "我的资质":

            // When the user's licence list is empty, a message is reported and the handler
            // returns, so QualActivity is only started with a non-empty licence list.
            if (CollectionUtils.isEmpty(UserManager.getUserInfo().licence)) {
              ErrorReporter.reportMessage("数据加载中,请稍后");
              return;
            }

            QualActivity.start(getContext(), UserManager.getUserInfo().licence);

            break;

          case "企业资质":

            QyDelActivity.start(getContext());

            break;

          case "我的资产":
            MeansActivity.start(getContext(), 0);
            break;

          case "中奖记录":

            JumpUtils.jump(getContext(), JumpUtils.TYPE_ROUTE, "/giftRecords");
            break;

          case "充值订单":

            ChongzOrderActivity.start(getContext());
            break;

          case "积分订单":


            CommonWebActivity.startWithTitle(getContext(), "积分订单", "https://appweb.example/#/PointsOrder");
            break;

          case "积分商城":
            CommonWebActivity.start(getContext(), "https://appweb.example/#/pointsMall");
            break;
          case "券包订单":

            JumpUtils.jump(getContext(), JumpUtils.TYPE_ROUTE, "/couponPackageOrder");
            break;

          case "售后订单":

            CommonWebActivity.start(getContext(), "https://appweb.example/#/shorderList");
            break;

          case "账期订单":

            // Opens the same list screen as flags 103 and 104, but with type 4 and false.
            CommonListActivity.start(getContext(), 4, false);
            break;
        }

      }
    });
  }

  @Override
  protected void initView() {
    super.initView();

    topView = findView(R.id.minn_top_view);
    vipView = findView(R.id.minn_vip_view);
    orderView = findView(R.id.minn_order_view);
    toolsView = findView(R.id.minn_tools_view);
    kefuView = findView(R.id.minn_kefu_view);
    duigongView = findView(R.id.minn_duigong_view);

    // The badge is bound to the top view's message view, so topView must be assigned before this
    // line.
    msgHelper = new MessageBadge(getContext(), topView.getMsgView());

  }

  private void loadAssets() {

    // While a request is running, a repeated call returns here instead of sending a second
    // request; for example, two quick onVisible calls send one request.
    if (!isRequesting)
      return;
    isRequesting = false;

    ApiRequests.get("https://mall.example//api/user/assets/allAmount", new ApiCallback<ApiResult<AssetsBean>>(getContext()) {
      @Override
      public void onSuccess(HttpResponse<ApiResult<AssetsBean>> response) {

        // The totals are saved to UserManager before the top view shows them.
        UserManager.saveAssets(response.body().content);

        topView.setZcData(response.body().content);
      }

      @Override
      public void onFinish() {
        // This is the only place the flag returns to true, so loadAssets sends again only after
        // onFinish has run.
        isRequesting = true;
      }
    });
  }
}
