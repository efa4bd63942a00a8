/*
 * Shows a list of live broadcasts in two sections and starts live playback for a tapped item. Each
 * time the fragment becomes visible, and on pull-to-refresh or a tap on the empty view,
 * loadVideoList fetches one list and divides it by is_live between the top view and the center
 * view. Both views report a tap as flag 100 with a live id. playVideo then fetches that
 * broadcast's details and, only when its status is 1 and it has a non-empty FLV address, stores
 * them in the LivePlayManager singleton, marks playback as live and opens the horizontal player.
 */
package app.livevideo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.api.ApiRequests;
import dialog.DialogUtils;
import request.RequestCallback;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseFragment;
import com.taldetec.shuntai.bean.base.PageList;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.live_bean.VideoDelBean;
import com.taldetec.shuntai.bean.live_bean.VideoListBean;
import com.taldetec.shuntai.main.page_home.live.hv_play.video_zb.HorizontalPlayActivity;
import com.taldetec.shuntai.main.page_home.live.live_list.view.VideoCenterView;
import com.taldetec.shuntai.main.page_home.live.live_list.view.VideoTopView;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.OnViewChangeListener;
import com.taldetec.shuntai.tools.SafeClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class ZbVideoListFragment extends BaseFragment implements OnViewChangeListener {


    public static ZbVideoListFragment newInstance() {
        Bundle args = new Bundle();
        ZbVideoListFragment fragment = new ZbVideoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private SmartRefreshLayout refreshLayout;
    private View emptyView;
    private VideoTopView topView;
    private VideoCenterView centerView;

    @Override
    public void onViewChange(int flag, Object... objs) {

        // Flag 100 carries the live id as a String in the first argument, and it can come from
        // either view because initView registers this fragment with both.
        if (flag == 100) {

            String liveId = (String) objs[0];
            playVideo(liveId);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragmen_zb_video;
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        showLoading();
        loadVideoList();
    }

    private void playVideo(String liveId) {

        showLoading();
        // Each tap sends a fresh detail request; the loading indicator shown above is hidden in
        // both callbacks.
        ApiRequests.requestLiveInfo(liveId).submit(new RequestCallback<ResponseData<VideoDelBean>>() {
            @Override
            public void onSuccess(ResponseData<VideoDelBean> result) {
                hideLoading();
                if (result.getCode() == 200) {

                    VideoDelBean del = result.getContent();

                    if (del != null) {


                        // Only status 1 leads to playback; any other status, a null content or an
                        // empty play_flv hides the indicator and shows no message.
                        if (del.status == 1) {


                            if (!TextUtils.isEmpty(del.url.play_flv)) {

                                // HorizontalPlayActivity.start takes only a context, so the detail
                                // and the live flag reach the player through this singleton and
                                // are set before the start.
                                com.taldetec.shuntai.main.page_home.live.hv_play.tool.LivePlayManager.getInstance().setVideoDetail(del);
                                com.taldetec.shuntai.main.page_home.live.hv_play.tool.LivePlayManager.getInstance().setLive(true);
                                HorizontalPlayActivity.start(getContext());
                            }

                        }

                    }

                } else {

                    DialogUtils.showMessage(getContext(), result.getMessage());
                }
            }

            @Override
            public void onError(ERR err) {
                DialogUtils.showMessage(getContext(), err.msg);
                hideLoading();
            }
        });
    }

    private void loadVideoList() {

        ApiRequests.requestVideoAdList().submit(new RequestCallback<ResponseData<PageList<VideoListBean>>>() {
            @Override
            public void onSuccess(ResponseData<PageList<VideoListBean>> result) {

                hideLoading();
                // finishRefresh runs in both callbacks so a pulled header always stops, even when
                // the load came from onVisible.
                refreshLayout.finishRefresh();
                if (result.getCode() == 200) {

                    // The empty view is hidden first and shown again below only when the returned
                    // list is null or empty.
                    emptyView.setVisibility(View.GONE);

                    List<VideoListBean> lists = result.getContent().getData();

                    List<VideoListBean> ztList = new ArrayList<>();
                    List<VideoListBean> yzbList = new ArrayList<>();

                    if (!CollectionUtils.isEmpty(lists)) {

                        // split into items that are live now and the rest
                        for (int i = 0; i < lists.size(); i++) {

                            // is_live equal to 1 goes to the top list and every other value goes
                            // to the center list; for example, values 1, 0, 1, 2 give two items at
                            // the top and two in the center, each in their original order.
                            if (lists.get(i).is_live == 1) {

                                ztList.add(lists.get(i));
                            } else {
                                yzbList.add(lists.get(i));
                            }
                        }

                        topView.setData(ztList);
                        centerView.setData(yzbList);

                    } else {
                        // Top and center views are cleared here, so items from an earlier
                        // load do not stay visible under the empty view.
                        topView.setData(ztList);
                        centerView.setData(yzbList);
                        emptyView.setVisibility(View.VISIBLE);
                    }

                } else {
                    // On a non-200 code the top and center views keep the data from the previous
                    // successful load while the empty view and the server message are shown.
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
        // Load-more is off; only pull-to-refresh reloads, and each load replaces both sections.
        refreshLayout.setEnableLoadMore(false);
        emptyView = findView(R.id.video_list_empty);

        topView = findView(R.id.video_top_view);
        centerView = findView(R.id.video_center_view);

        topView.setOnViewChangeListener(this);
        centerView.setOnViewChangeListener(this);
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
                // A tap on the empty view retries with the loading indicator, while a pull relies
                // on the refresh header.
                showLoading();
                loadVideoList();
            }
        });
    }
}
