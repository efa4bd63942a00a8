/*
 * Shows a pull-to-refresh list of replay videos and opens a playback screen for a tapped item.
 * Each time the fragment becomes visible, and on a pull or a tap on the empty view, loadVideoList
 * fetches the replay list and passes it to VideoButView. A flag-101 callback from that view stores
 * the chosen item in the ReplayVideoHolder singleton and then starts HBackPlayActivity.
 */
package app.livevideo;

import android.os.Bundle;
import android.view.View;

import app.api.ApiRequests;
import dialog.DialogUtils;
import app.replay.ReplayVideoHolder;
import request.RequestCallback;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseFragment;
import com.taldetec.shuntai.bean.base.PageList;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.live_bean.VideoListHBBean;
import com.taldetec.shuntai.main.page_home.live.hv_play.video_hf.HBackPlayActivity;
import com.taldetec.shuntai.main.page_home.live.live_list.view.VideoButView;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.OnViewChangeListener;
import com.taldetec.shuntai.tools.SafeClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class HbVideoListFragment extends BaseFragment implements OnViewChangeListener {

  public static HbVideoListFragment newInstance() {
    Bundle args = new Bundle();
    HbVideoListFragment fragment = new HbVideoListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private SmartRefreshLayout refreshLayout;
  private View emptyView;
  private VideoButView videoButView;

  @Override
  public void onViewChange(int flag, Object... objs) {

    // Flag 101 is the only flag handled here, and its first argument must be a VideoListHBBean for
    // the cast to succeed.
    if (flag == 101) {
      VideoListHBBean bean = (VideoListHBBean) objs[0];

      if (bean != null) {

        // HBackPlayActivity.start receives only a context, so the chosen bean reaches playback
        // through this holder, set before the start.
        ReplayVideoHolder.getInstance().setVideo(bean);
        HBackPlayActivity.start(getContext());
      }

    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragmen_hb_video;
  }

  @Override
  protected void onVisible() {
    super.onVisible();

    showLoading();
    loadVideoList();
  }

  private void loadVideoList() {

    ApiRequests.requestReplayList().submit(new RequestCallback<ResponseData<PageList<VideoListHBBean>>>() {
      @Override
      public void onSuccess(ResponseData<PageList<VideoListHBBean>> result) {

        hideLoading();
        // finishRefresh runs on success and on error, so the pull header stops whether the reload
        // came from a pull, from onVisible or from an empty-view tap.
        refreshLayout.finishRefresh();
        if (result.getCode() == 200) {

          List<VideoListHBBean> lists = result.getContent().getData();

          // A null or empty list still passes an empty ArrayList to the view, so rows from an
          // earlier load are cleared while the empty view shows.
          if (CollectionUtils.isEmpty(lists)) {
            emptyView.setVisibility(View.VISIBLE);
            videoButView.setData(new ArrayList<>());
          } else {

            emptyView.setVisibility(View.GONE);
            videoButView.setData(lists);
          }

        } else {
          emptyView.setVisibility(View.VISIBLE);
          DialogUtils.showMessage(getContext(), result.getMessage());
        }
      }

      @Override
      public void onError(ERR err) {
        emptyView.setVisibility(View.VISIBLE);
        DialogUtils.showMessage(getContext(), err.msg);
        refreshLayout.finishRefresh();
        hideLoading();
      }
    });
  }

  @Override
  protected void initView() {
    super.initView();

    refreshLayout = findView(R.id.refresh);
    // Only pull-to-refresh is enabled, and each load replaces the whole list passed to
    // VideoButView.
    refreshLayout.setEnableLoadMore(false);
    emptyView = findView(R.id.video_but_empty);

    videoButView = findView(R.id.video_but_view);
    videoButView.setOnViewChangeListener(this);
  }

  @Override
  protected void initListener() {
    super.initListener();

    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {

        loadVideoList();
      }
    });
    emptyView.setOnClickListener(new SafeClickListener() {
      @Override
      protected void onSafeClick(View v) {
        // A tap on the empty view shows the loading indicator before retrying, while a pull relies
        // on the refresh header instead.
        showLoading();
        loadVideoList();
      }
    });
  }
}
