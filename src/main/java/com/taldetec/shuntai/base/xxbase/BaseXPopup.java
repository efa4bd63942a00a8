package com.taldetec.shuntai.base.xxbase;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.taldetec.shuntai.tools.OnViewChangeListener;
import com.taldetec.shuntai.tools.ScreenUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * Base of the app's popups, on BasePopupWindow. The constructor takes the host context, where
 * the popup sits (1 bottom, 2 centre, 4 right side) and the popup's arguments; whether an outside
 * touch closes it starts from isTouchOutside(). Then it runs the hooks setData(args),
 * initAdapter(), (content view getLayoutId()), initStyle(), initView(), initListener() and
 * initData(). The popup reports to its host through the listener from setOnViewChangeListener.
 */
public abstract class BaseXPopup extends BasePopupWindow {
    public static final int TYPE_BOTTOM = 1;
    public static final int TYPE_CENTER = 2;
    public static final int TYPE_RIGHT = 4;

    private final Context popContext;
    private final int type;
    private OnViewChangeListener listener;

    public BaseXPopup(Context context, int type, Object... args) {
        super(context);
        this.popContext = context;
        this.type = type;
        setOutSideDismiss(isTouchOutside());
        setData(args);
        initAdapter();
        setContentView(getLayoutId());
        initStyle();
        initView();
        initListener();
        initData();
    }

    protected abstract int getLayoutId();

    /** Takes the arguments given to the constructor. */
    public void setData(Object... args) {
    }

    /** Builds the adapters the views are given. */
    protected void initAdapter() {
    }

    /** Places the popup by its type. */
    protected void initStyle() {
        if (type == TYPE_BOTTOM) {
            setPopupGravity(Gravity.BOTTOM);
        } else if (type == TYPE_RIGHT) {
            setPopupGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else {
            setPopupGravity(Gravity.CENTER);
        }
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    public boolean isTouchOutside() {
        return true;
    }

    /** The context the popup was built with. */
    public Context getPopContext() {
        return popContext;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public void show() {
        showPopupWindow();
    }

    public void dismissPopup() {
        dismiss();
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        this.listener = listener;
    }

    public OnViewChangeListener getListener() {
        return listener;
    }

    /** Whether an outside touch or the back key may close the popup. */
    public void setCancelable(boolean cancelable) {
        setOutSideDismiss(cancelable);
        setBackPressEnable(cancelable);
    }

    /** Lets the popup cover the whole screen, status and navigation bars included. */
    public void setFullScreen(boolean fullScreen) {
        setOverlayStatusbar(fullScreen);
        setOverlayNavigationBar(fullScreen);
        if (fullScreen) {
            setWidth(MATCH_PARENT);
            setHeight(MATCH_PARENT);
        }
    }

    /** Makes the view the given share of the screen width. */
    public void setWidthRatio(View view, double ratio) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) (ScreenUtils.getScreenWidth(popContext) * ratio);
        view.setLayoutParams(params);
    }

    /**
     * How the popup covers the navigation bar: BasePopupFlag.OVERLAY_CONTENT (its content) or
     * OVERLAY_MASK (its dimmed background).
     */
    public void setFlags(int overlayMode) {
        setOverlayNavigationBarMode(overlayMode);
    }

    /** Keeps the view above the soft keyboard. */
    public void setFocusView(View view) {
        setAdjustInputMode(view, FLAG_KEYBOARD_ALIGN_TO_VIEW);
    }

    public void updatePop() {
        update();
    }
}
