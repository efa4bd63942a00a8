/*
 * Top bar of the cart page: a search box, a text button, a settings button and a back arrow. Each
 * reports to the base view group's listener with a numeric code. A search action on the keyboard
 * sends 101 with the keyword, the text button sends 102, and back sends 103. The settings button
 * either toggles an edit panel supplied through setBjView, or for managers opens a menu popup.
 * That popup can toggle the panel or open a further popup whose changes are reported as 104. Every
 * handler hides the keyboard before acting.
 */
package com.taldetec.shuntai.main.page_cart.cart_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.cart_bean.CartMenu;
import com.taldetec.shuntai.main.page_cart.pop.CartMenuPop;
import com.taldetec.shuntai.main.page_cart.pop.CartZhenpinPop;
import com.taldetec.shuntai.tools.CommonUtils;
import com.taldetec.shuntai.tools.KeyboardUtils;
import com.taldetec.shuntai.tools.OnViewChangeListener;
import com.taldetec.shuntai.tools.SafeClickListener;

import user.UserManager;

public class CartTopView extends BaseXViewGroup {

    private EditText searchEdit;
    private TextView cgqdText, setButton;
    private ImageView backView;
    /**
     * The edit panel belongs to the hosting page and stays null until setBjView is called. While
     * it is null, the non-manager toggle does nothing.
     */
    private View bjView;

    public CartTopView(Context context) {
        super(context);
    }

    // Hides the keyboard and passes the trimmed keyword to the listener with code 101
    private void submitSearch() {
        KeyboardUtils.hideKeyboardIfActive(getContext(), searchEdit);
        String key = "";
        // Reading the text is wrapped so that any exception leaves the keyword as an empty string,
        // which is still sent.
        try {
            key = searchEdit.getText().toString().trim();
        } catch (Exception e) {
        }
        getListener().onViewChange(101, key);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_cart_top;
    }

    @Override
    public void initView() {
        super.initView();
        searchEdit = findViewById(R.id.view_ctop_edt);
        cgqdText = findViewById(R.id.view_ctop_cgqd);
        setButton = findViewById(R.id.view_ctop_set);
        backView = findViewById(R.id.view_ctop_back);
        CommonUtils.refreshEditTextFocus(searchEdit);
    }

    @Override
    protected void initListener() {
        super.initListener();
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action submits. Returning false leaves any other handling of the
                // action to the system.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    submitSearch();
                }
                return false;
            }
        });
        cgqdText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                KeyboardUtils.hideKeyboardIfActive(getContext(), searchEdit);
                getListener().onViewChange(102);
            }
        });
        setButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                KeyboardUtils.hideKeyboardIfActive(getContext(), searchEdit);
                // Non-managers toggle the edit panel directly; managers get a menu popup
                if (!UserManager.isManager()) {
                    if (bjView != null) {
                        if (bjView.getVisibility() == View.VISIBLE) {
                            // The button label follows the panel: hiding the panel sets 编辑, and
                            // showing it sets 完成.
                            setButton.setText("编辑");
                            bjView.setVisibility(View.GONE);
                        } else {
                            setButton.setText("完成");
                            bjView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    CartMenu cartMenu = new CartMenu();
                    // isBanji starts true when the panel is hidden. Case 101 then applies whatever
                    // value isBanji holds when the menu reports back.
                    cartMenu.isBanji = bjView.getVisibility() == View.GONE;
                    CartMenuPop pop = new CartMenuPop(getContext(), cartMenu, new OnViewChangeListener() {
                        @Override
                        public void onViewChange(int code, Object... datas) {
                            switch (code) {
                                case 101:
                                    bjView.setVisibility(cartMenu.isBanji ? View.VISIBLE : View.GONE);
                                    break;
                                case 102:
                                    // Every change this popup reports is forwarded as code 104,
                                    // whatever its own code was.
                                    BaseXPopup p = new CartZhenpinPop(getContext());
                                    p.setOnViewChangeListener(new OnViewChangeListener() {
                                        @Override
                                        public void onViewChange(int code, Object... datas) {
                                            getListener().onViewChange(104);
                                        }
                                    });
                                    p.show();
                                    break;
                            }
                        }
                    });
                    pop.showPopupWindow(setButton);
                }
            }
        });
        backView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                KeyboardUtils.hideKeyboardIfActive(getContext(), searchEdit);
                getListener().onViewChange(103);
            }
        });
    }


    public void setBjView(View bjView) {
        this.bjView = bjView;
    }

    /**
     * Only 0 hides the back arrow; any other value shows it. View.VISIBLE is also 0, so passing
     * View.VISIBLE hides the arrow, while View.GONE (8) shows it.
     */
    public void setBackVisible(int visible) {
        if (visible == 0) {
            backView.setVisibility(GONE);
        } else {
            backView.setVisibility(VISIBLE);
        }
    }

    public CartTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CartTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hides the edit panel if one was supplied. The settings button's text is not changed.
     */
    public void hideBjView() {
        if (bjView != null) {
            bjView.setVisibility(View.GONE);
        }
    }
}
