/*
 * Gives fragments a fixed setup order after inflation, and funnels three Android visibility
 * signals into one gate, dispatchVisible, which calls onVisible only when they all agree. Those
 * signals are resume, un-hiding and the pager's user-visible hint. The firstVisibleDone flag is
 * shared by onViewCreated and that gate, so onFirstVisible fires once per instance. EventBus
 * registration is opt-in through useEventBus(), and a loading spinner is made on demand and
 * dismissed on destroy.
 */
package com.taldetec.shuntai.base.xxbase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.taldetec.shuntai.base.loading.LoadingView;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's fragments: inflates getLayoutId(), then runs initData(View), initView(),
 * initListener() and initData(). onFirstVisible() runs once, when the fragment is first shown
 * (isLazyLoad()) or right after those hooks; onVisible() runs each time it is shown (resumed,
 * not hidden, and the current page of a pager).
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected View rootView;
    private LoadingView loadingView;
    /**
     * Never reset, so if the view is destroyed and recreated on the same instance, onFirstVisible
     * does not run again.
     */
    private boolean firstVisibleDone;

    protected abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check prevents a second registration of the same subscriber, which
        // EventBus rejects with an exception.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(view);
        initView();
        initListener();
        initData();
        // In the non-lazy case onFirstVisible runs here, before onResume, so the first onVisible
        // follows it from onResume.
        if (!isLazyLoad() && !firstVisibleDone) {
            firstVisibleDone = true;
            onFirstVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            dispatchVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            dispatchVisible();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        hideLoading();
    }

    private void dispatchVisible() {
        // A pager page that is off screen is resumed but has a false hint, so it waits for
        // setUserVisibleHint(true). A hint that arrives before the view exists is dropped here and
        // picked up by the later onResume.
        if (rootView == null || !isResumed() || isHidden() || !getUserVisibleHint()) {
            return;
        }
        if (!firstVisibleDone) {
            firstVisibleDone = true;
            onFirstVisible();
        }
        onVisible();
    }

    /** Sets up what the views need (lists, adapters, arguments); the root view is inflated. */
    protected void initData(View root) {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    protected void onFirstVisible() {
    }

    protected void onVisible() {
    }

    /** Whether onFirstVisible() waits until the fragment is first shown. */
    protected boolean isLazyLoad() {
        return false;
    }

    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Valid only after onCreateView has set rootView; the unchecked cast means a wrong T fails
        // with ClassCastException at the caller.
        return (T) rootView.findViewById(id);
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = new LoadingView(requireContext());
        }
        loadingView.show();
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.dismiss();
        }
    }
}
