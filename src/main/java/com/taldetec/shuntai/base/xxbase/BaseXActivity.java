package com.taldetec.shuntai.base.xxbase;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.loading.LoadingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.BusEvent;

/**
 * Base of the app's screens: puts the screen's layout under a title bar, then runs the hooks
 * initData(Bundle), initView(), initListener(), handleIntent() and initData() in that order.
 * The title bar shows once a title is set, unless isTitleVisible() says no. The screen is on
 * the EventBus (bus events reach onEventBusCome) unless useEventBus() says no.
 */
public abstract class BaseXActivity extends AppCompatActivity {
    private View titleBar;
    private View backView;
    private TextView titleText;
    private FrameLayout titleRight;
    private LoadingView loadingView;
    private boolean swipeBackEnabled = true;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().add(this);
        if (isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.x_activity_base);
        titleBar = findViewById(R.id.x_title_bar);
        backView = findViewById(R.id.x_title_back);
        titleText = findViewById(R.id.x_title_text);
        titleRight = findViewById(R.id.x_title_right);
        getLayoutInflater().inflate(getLayoutId(), (ViewGroup) findViewById(R.id.x_content), true);
        backView.setOnClickListener(v -> onBackPressed());
        setBackVisible(isBackEnabled());
        setStatusBarEnabled(isStatusBarEnabled());
        initData(savedInstanceState);
        initView();
        initListener();
        handleIntent();
        initData();
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        hideLoading();
        ActivityStack.getInstance().remove(this);
    }

    /** Reads what the screen needs (extras, titles) before its views are looked up. */
    protected void initData(Bundle savedInstanceState) {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    /** Acts on the starting intent once the views and listeners are set. */
    protected void handleIntent() {
    }

    /** Loads the screen's data; runs last. */
    protected void initData() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(BusEvent event) {
    }

    public boolean useEventBus() {
        return true;
    }

    public boolean isTitleVisible() {
        return true;
    }

    protected boolean isBackEnabled() {
        return true;
    }

    public boolean isStatusBarEnabled() {
        return true;
    }

    public boolean isFullScreen() {
        return false;
    }

    /** Colour resource the status bar is painted with while it is enabled. */
    public int getStatusBarColor() {
        return android.R.color.white;
    }

    /** Whether the swipe-back gesture is allowed; no gesture is offered here, the flag is kept. */
    public boolean isSwipeBackEnabled() {
        return swipeBackEnabled;
    }

    public void setSwipeBackEnabled(boolean enabled) {
        swipeBackEnabled = enabled;
    }

    public void setTitleText(String title) {
        titleText.setText(title);
        setTitleBarVisible(true);
    }

    public void setTitleBarVisible(boolean visible) {
        titleBar.setVisibility(visible && isTitleVisible() ? View.VISIBLE : View.GONE);
    }

    public void setBackVisible(boolean visible) {
        backView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setToolbarRightView(View view) {
        titleRight.removeAllViews();
        titleRight.addView(view);
    }

    public void setRightVisible(boolean visible) {
        titleRight.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Paints the status bar with getStatusBarColor() when enabled; leaves it to the screen otherwise. */
    public void setStatusBarEnabled(boolean enabled) {
        if (enabled && isStatusBarEnabled()) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, getStatusBarColor()));
        }
    }

    /** Lets the screen's content run under the status bar (besides Activity's own immersive flag). */
    @Override
    public void setImmersive(boolean immersive) {
        super.setImmersive(immersive);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), !immersive);
    }

    /** Dark status bar icons for a light status bar. */
    public void setStatusBarLight(boolean light) {
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(light);
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = new LoadingView(this);
        }
        loadingView.show();
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.dismiss();
        }
    }
}
