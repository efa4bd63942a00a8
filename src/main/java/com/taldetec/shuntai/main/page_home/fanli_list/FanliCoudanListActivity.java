/*
 * A searchable rebate goods list with a tip bar. The search button and the keyboard's search
 * action both run search, which hands the trimmed text to FanliCoudanListView, and setting
 * keywords refreshes the list. Each time the list reports a change, the cart is fetched and its
 * rebate message either fills the tip bar or hides it. The rule button fetches the cart to show
 * that message in a dialog. All views are found in initView, which must run before initData() and
 * initListener use them.
 */
package com.taldetec.shuntai.main.page_home.fanli_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.base.xxbase.XXDialogPop;
import com.taldetec.shuntai.bean.cart_bean.CartRoot;
import com.taldetec.shuntai.tools.KeyboardUtils;
import com.taldetec.shuntai.tools.OnDataListener;
import com.taldetec.shuntai.tools.OnViewChangeListener;
import com.taldetec.shuntai.tools.SafeClickListener;
import com.taldetec.shuntai.tools.item.GoodsActions;

import app.net.MallRepository;

import app.adapter.QuickAdapter;

public class FanliCoudanListActivity extends BaseXActivity {
    private TextView okButton;
    private LinearLayout backLayout;
    private TextView ruleButton;
    private TextView rebateText;
    private LinearLayout tipLayout;
    private EditText searchEdit;
    private FanliCoudanListView listView;

    public static void start(Context context) {
        Intent intent = new Intent(context, FanliCoudanListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        // Setting keywords refreshes the list, so this call starts the first load with no search
        // text.
        this.listView.setKeyWords("");
    }

    @Override
    protected void initListener() {
        super.initListener();

        this.okButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                search();
            }
        });

        this.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                // Returning false leaves the action unconsumed, so the editor's own handling of it
                // still runs after search.
                return false;
            }
        });

        this.backLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                onBackPressed();
            }
        });

        this.ruleButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The cart is fetched with argument 1 on each tap, and the dialog shows
                // rebateInfo.msg from the first value passed back.
                MallRepository.getInstance().fetchCart(1, new OnDataListener() {
                    @Override
                    public void onDataChange(int code, Object... data) {
                        // An empty result, a value that is not a CartRoot, or a null rebateInfo
                        // throws inside the try, and the tap then ends with no dialog.
                        try {
                            CartRoot cartRoot = (CartRoot) data[0];
                            XXDialogPop pop = new XXDialogPop(FanliCoudanListActivity.this);
                            pop.setTitleAndMsg("返利规则", cartRoot.rebateInfo.msg);
                            pop.show();
                        } catch (Exception e) {

                        }
                    }
                });
            }
        });

        this.listView.setOnViewChangeListener(new OnViewChangeListener() {
            @Override
            public void onViewChange(int actionType, Object... data) {
                // The list signals a change after each page it loads successfully, so the cart is
                // fetched with argument 2 and the tip bar is redone on every page, not only the
                // first.
                MallRepository.getInstance().fetchCart(2, new OnDataListener() {
                    @Override
                    public void onDataChange(int code, Object... data) {
                        try {
                            CartRoot cartRoot = (CartRoot) data[0];
                            if (cartRoot.rebateInfo != null) {
                                FanliCoudanListActivity.this.rebateText.setText(cartRoot.rebateInfo.msg);
                                FanliCoudanListActivity.this.tipLayout.setVisibility(View.VISIBLE);
                            } else {
                                FanliCoudanListActivity.this.tipLayout.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // Any error while reading the result, such as an empty data array,
                            // also hides the tip bar, so a failed read does not leave an earlier
                            // message visible.
                            FanliCoudanListActivity.this.tipLayout.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });

        this.listView.getAdapter().setOnItemChildClickListener(new QuickAdapter.ItemChildClickListener() {
            @Override
            public void onItemChildClick(QuickAdapter adapter, View view, int position) {
                // Child-view taps inside a row go to the shared GoodsActions handler along with
                // the list's adapter and the row position.
                GoodsActions.onItemChildClick(FanliCoudanListActivity.this, FanliCoudanListActivity.this.listView.getAdapter(), view, position);
            }
        });
    }

    private void search() {
        // The keyboard is hidden before the list reloads, on both the button path and the IME
        // search path.
        KeyboardUtils.hideKeyboardIfActive(this, searchEdit);
        String keyword = "";
        // If reading the text throws, the keyword stays empty and the list is still refreshed with
        // it.
        try {
            keyword = searchEdit.getText().toString().trim();
        } catch (Exception e) {

        }
        this.listView.setKeyWords(keyword);
    }

    @Override
    protected void initView() {
        super.initView();
        this.backLayout = (LinearLayout) findViewById(R.id.fli_cd_back);
        this.ruleButton = (TextView) findViewById(R.id.fli_cd_guiz);
        this.okButton = (TextView) findViewById(R.id.fli_cd_ok);
        this.searchEdit = (EditText) findViewById(R.id.fli_cd_edt);
        this.rebateText = (TextView) findViewById(R.id.fli_cd_cprice);
        this.tipLayout = (LinearLayout) findViewById(R.id.fli_cd_tiplyout);
        this.listView = (FanliCoudanListView) findViewById(R.id.fli_list_view);
    }

    /**
     * The layout supplies its own back control and search bar, so the base title bar and status
     * bar handling are turned off.
     */
    @Override
    public boolean isTitleVisible() {
        return false;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fanli_list;
    }
}
