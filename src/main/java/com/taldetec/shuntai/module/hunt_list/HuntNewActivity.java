/*
 * A search screen that turns a picked or typed query into either a goods list launch or a result
 * returned to the caller. The static starters put an int launch type into the intent: 0 for a
 * plain start, 1 for a result, 2 for prefilled search words. initData reads that type along with
 * the optional words and search bean. The history, hot and search subviews report picks through
 * view-change callbacks, which build a HuntHintData and hand it to dispatchHint. dispatchHint
 * hides the hints and keyboard, then either finishes with a result intent (type 1) or opens the
 * goods list with filled GoodsWords. A press-and-hold area records voice input, and the recognised
 * text is put into the search field.
 */
package com.taldetec.shuntai.module.hunt_list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.common.GoodsWords;
import com.taldetec.shuntai.bean.hunt_bean.HuntHintData;
import com.taldetec.shuntai.main.page_home.goods_list.GoodsListActivity;
import com.taldetec.shuntai.main.page_home.home.view.search_quee.SearchQueeBean;
import com.taldetec.shuntai.module.hunt_list.view.HuntBangView;
import com.taldetec.shuntai.module.hunt_list.view.HuntFlexboxView;
import com.taldetec.shuntai.module.hunt_list.view.HuntHotView;
import com.taldetec.shuntai.module.hunt_list.view.HuntLuyinView;
import com.taldetec.shuntai.module.hunt_list.view.HuntSearchView;
import com.taldetec.shuntai.tools.OnViewChangeListener;
import com.taldetec.shuntai.tools.ScreenUtils;

import com.taldetec.shuntai.tools.KeyboardUtils;
import keyboardwatcher.SoftKeyboardWatcher;
import keyboardlistener.KeyboardListener;
import search.PermissionUtil;
import search.SearchHintFragment;
import dialog.DialogUtils;
import logging.ErrorLogger;

public class HuntNewActivity extends BaseXActivity {

    private LinearLayout yuyinContainer;
    private HuntLuyinView luyinView;
    private HuntBangView bangView;
    private HuntSearchView searchView;
    private HuntFlexboxView flexboxView;
    private HuntHotView hotView;

    /**
     * Read from the type extra in initData. In dispatchHint it selects between returning a result
     * (1), reusing the passed words (2), or starting from fresh words (any other value).
     */
    private int launchType = 0;//0,1,2
    /**
     * Holds the incoming words when launched with type 2; otherwise it is the blank instance made
     * in initData.
     */
    private GoodsWords goodsWords;

    private SearchQueeBean searchQueeBean;

    private SearchHintFragment hintFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hunt_new;
    }

    public static void startForResult(Activity activity, int requestCode){
        Intent intent = new Intent(activity, HuntNewActivity.class);
        // Type 1 makes dispatchHint finish with a result instead of opening the goods list.
        intent.putExtra("type", 1);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Context context) {

        Intent intent = new Intent(context, HuntNewActivity.class);
        intent.putExtra("type", 0);
        context.startActivity(intent);
    }

    public static void startWithWords(Context context, GoodsWords goodsWords) {

        Intent intent = new Intent(context, HuntNewActivity.class);
        intent.putExtra("type", 2);
        // The words travel as a JSON string under the words extra and are parsed back in initData;
        // a parse failure there closes the screen.
        intent.putExtra("words", JSON.toJSON(goodsWords).toString());
        context.startActivity(intent);
    }

    public static void startWithSearchQuee(Context context, SearchQueeBean searchQueeBean) {
        Intent intent = new Intent(context, HuntNewActivity.class);
        intent.putExtra("type", 0);
        // Sent as a Serializable extra because initData reads it back with getSerializableExtra.
        intent.putExtra("SearchQueeBean", searchQueeBean);
        context.startActivity(intent);
    }


    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        yuyinContainer = findViewById(R.id.hunt_yuyin);
        luyinView = findViewById(R.id.hunt_luyin_view);
        bangView = findViewById(R.id.hunt_bang_view);
        searchView = findViewById(R.id.hunt_search_view);
        flexboxView = findViewById(R.id.hunt_flex_view);
        hotView = findViewById(R.id.hunt_hot_view);

        // searchQueeBean is read from the intent in initData; it is handed to the search view only
        // if it is already set at this point.
        if (searchQueeBean != null) {
            searchView.setQueeBean(searchQueeBean);
        }

        SoftKeyboardWatcher.getInstance().attachView(yuyinContainer);
    }

    @Override
    protected void initListener() {
        super.initListener();
        flexboxView.setOnViewChangeListener(new OnViewChangeListener() {
            @Override
            public void onViewChange(int code, Object... args) {

                // Expects args[0] to be a boxed int type and args[1] the text; other argument
                // types throw ClassCastException here.
                int type = (int) args[0];
                String searchMsg = (String) args[1];

                HuntHintData hintData = new HuntHintData();
                hintData.setType(type);
                hintData.getHuntMsg().setName(searchMsg);
                dispatchHint(hintData);
            }
        });
        hotView.setOnViewChangeListener(new OnViewChangeListener() {
            @Override
            public void onViewChange(int code, Object... args) {
                final int type = (int) args[0];
                String name = (String) args[1];


                HuntHintData hintData = new HuntHintData();
                hintData.setType(type);
                hintData.getHuntMsg().setName(name);
                dispatchHint(hintData);
            }
        });
        searchView.setOnViewChangeListener(new OnViewChangeListener() {
            @Override
            public void onViewChange(int code, Object... args) {
                // Search view codes: 100 submits the typed text, 101 passes the current text to
                // the hint fragment, and 102 acts as back. Other codes are ignored.
                switch (code) {
                    case 100: {

                        onSearchSubmit();
                        break;
                    }
                    case 101: {
                        String searchStr = (String) args[0];

                        hintFragment.showHints(searchStr);
                        break;
                    }
                    case 102: {
                        onBackPressed();
                        break;
                    }
                }
            }
        });

        yuyinContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Without permission the touch is still consumed, so nothing is recorded and no
                // other handler sees the event.
                if(!PermissionUtil.checkPermission(HuntNewActivity.this))
                {
                    return true;
                }
                int action = event.getAction();
                ErrorLogger.log(action);
                ErrorLogger.log(MotionEvent.ACTION_DOWN);
                ErrorLogger.log(MotionEvent.ACTION_UP);
                // Only down and up are acted on. Down starts recording with the last keyboard
                // offset and up stops it; move and cancel are consumed with no action.
                if (action == MotionEvent.ACTION_DOWN) {
                    luyinView.startRecord(keyboardOffset);
                } else if (action == MotionEvent.ACTION_UP) {
                    luyinView.stopRecord();
                }
                return true;
            }
        });

        luyinView.setOnViewChangeListener(new OnViewChangeListener() {
            @Override
            public void onViewChange(int code, Object... args) {

                final String result = (String) args[0];
                if (!TextUtils.isEmpty(result)) {

                    // A non-empty result is put into the search field 250 ms later on the calling
                    // thread's looper; an empty result leaves the field unchanged.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            searchView.setEdt(result);
                        }
                    }, 250);
                }
            }
        });

        SoftKeyboardWatcher.getInstance().setKeyboardListener(new KeyboardListener() {
            @Override
            public void onKeyboardHeightChanged(int height) {

                // The offset is the screen height minus the keyboard height plus 50 dp in pixels.
                // For example, 1920 - 800 + 150 = 1270 when 50 dp is 150 px.
                keyboardOffset = ScreenUtils.getScreenHeight(HuntNewActivity.this)
                        - height + ScreenUtils.dp2px(50.0F);
            }

            @Override
            public void onKeyboardOpened() {

            }

            @Override
            public void onKeyboardClosed() {

            }
        });
    }

    private void onSearchSubmit() {
        String msg = searchView.getEdt();
        // getEdt must not return null. Empty text shows a message and returns before any history
        // change or dispatch.
        if (msg.length() <= 0) {
            DialogUtils.showMessage(this, "");
            return;
        }

        HuntHintData hintData = new HuntHintData();
        // Type -1 marks typed text; dispatchHint handles it the same as type 0, a keyword search.
        hintData.setType(-1);
        hintData.getHuntMsg().setName(msg);

        flexboxView.addHistory(hintData);
        flexboxView.refreshHistory();
        dispatchHint(hintData);
    }

    private void dispatchHint(HuntHintData hintData) {

        int type = hintData.getType();
        String name = hintData.getHuntMsg().getName();

        // Hints and keyboard are cleared before either branch runs. Both calls rely on
        // hintFragment and searchView already being set.
        hintFragment.hideHints();

        KeyboardUtils.hideKeyboardIfActive(this, searchView.getEdtView());

        if (launchType == 1) {

            Intent intent = new Intent();
            // Types -1 and 0 give searchType 0 and type 1 gives searchType 1, each with the name
            // as keyWords. Type 2 sends only the hint id as customizedLabel; any other type
            // returns an intent with no extras.
            switch (type) {
                case -1:
                case 0: {
                    intent.putExtra("searchType", 0);
                    intent.putExtra("keyWords", name);
                    break;
                }
                case 1: {
                    intent.putExtra("searchType", 1);
                    intent.putExtra("keyWords", name);
                    break;
                }
                case 2: {
                    intent.putExtra("customizedLabel", hintData.getHuntMsg().getId());
                    break;
                }
            }
            // The caller receives result code 56 with this intent, and the screen closes right
            // after.
            setResult(56, intent);
            finish();
        } else {
            GoodsWords goodsWords1;
            // With launch type 2 the parsed words object is changed in place. Fields not set below
            // keep their incoming values, and changes persist across later dispatches from this
            // screen.
            if(launchType == 2) {
                goodsWords1 = goodsWords;
            }
            else {
                goodsWords1 = new GoodsWords();
            }



            switch (type) {
                case -1:
                case 0: {
                    goodsWords1.searchType = 0;
                    goodsWords1.keyWords = name;
                    break;
                }
                case 1: {

                    goodsWords1.searchType = 1;
                    goodsWords1.keyWords = name;
                    break;
                }
                case 2: {
                    goodsWords1.customizedLabel = hintData.getHuntMsg().getId();
                    break;
                }
            }


            // This screen stays open under the goods list, unlike the result branch which
            // finishes.
            GoodsListActivity.start(this, name, goodsWords1);
        }
    }

    /**
     * Follows the same path as a submitted query: the hint is saved to history, the history is
     * redrawn, and then the hint is dispatched.
     */
    public void onHintSelected(HuntHintData hintData) {
        flexboxView.addHistory(hintData);
        flexboxView.refreshHistory();
        dispatchHint(hintData);
    }

    /**
     * Recording offset in pixels; it stays 0 until the keyboard listener first reports a height.
     */
    private int keyboardOffset = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back, so history added by an earlier dispatch shows on
        // return from the goods list.
        flexboxView.refreshHistory();
        hotView.refresh();
        bangView.refresh();
    }

    @Override
    protected void initData(Bundle saveInstanceState) {
        super.initData(saveInstanceState);

        // The default keeps goodsWords non-null for every launch type; for type 2 it is replaced
        // by the parsed value.
        goodsWords = new GoodsWords();

        // The text-change branch and dispatchHint both call hintFragment, so they rely on this
        // assignment having happened.
        hintFragment = SearchHintFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_hint, hintFragment)
                .commit();

        Intent intent = getIntent();
        // A missing type extra defaults to 0, the plain launch.
        launchType = intent.getIntExtra("type", 0);
        searchQueeBean = (SearchQueeBean) intent.getSerializableExtra("SearchQueeBean");
        if (launchType == 2) {
            String srcGoodsWords = intent.getStringExtra("words");

            try{
                goodsWords = JSON.parseObject(srcGoodsWords, GoodsWords.class);
            }
            catch (Exception e)
            {
                // After a parse failure goodsWords keeps its blank default, so the null check
                // below does not fire. finish alone ends the screen, and the method still runs to
                // its end.
                Toast.makeText(this,"",Toast.LENGTH_SHORT).show();

                finish();
            }

            // Covers a parse that returns null instead of throwing.
            if (null == goodsWords) {
                finish();
            }
        }
    }

    protected void resetSearch() {
        // Only the search view is reset; history and hints are left as they are.
        searchView.reset();
    }

}
