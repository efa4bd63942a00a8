/*
 * Shows the post-registration screen: a horizontal tab strip with one tab per user level and,
 * below it, one qualification fragment per level. initData builds the tabs from UserManager's
 * level list. The fragments are built only after loadQualifications gets its reply, in the same
 * level order, so tab position and fragment index match. Tapping a tab goes through selectTab,
 * which moves the check mark and swaps the visible fragment through showFragment. Buttons lead to
 * the main screen or to adding a qualification.
 */
package com.taldetec.shuntai.main.page_afront.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import user.UserManager;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.ActivityStack;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.base.XXTabBean;
import com.taldetec.shuntai.main.MainActivity;
import com.taldetec.shuntai.main.page_afront.LoginActivity;
import com.taldetec.shuntai.main.page_min.qual.QualAddActivity;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.SafeClickListener;
import com.taldetec.shuntai.views.CenterLayoutManager;

import app.net.ApiRequests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.adapter.QuickAdapter;

import model.ApiResult;

import http.ApiCallback;

import http.HttpResponse;

import qualification.QualificationFragment;

import tab.TabAdapter;

public class Register3Activity extends BaseXActivity {

    private TextView homeButton;
    private TextView qualAddButton;
    private RecyclerView tabRecyclerView;
    private List<Fragment> fragments;
    private TabAdapter tabAdapter;
    private List<XXTabBean> tabs;
    private CenterLayoutManager tabLayoutManager;
    public static void startAfterRegister(Context context){
          // Clears the task with the new activity at its root, and also asks ActivityStack to
          // finish LoginActivity before starting.
          Intent intent=new Intent(context,Register3Activity.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
          ActivityStack.getInstance().finishActivity(LoginActivity.class);
          context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_register3;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleText("注册成功");
        fragments=new ArrayList<>();
        tabs=new ArrayList<>();
        // One tab per level, in list order; the list must hold at least one level because the
        // first tab is checked at once.
        for(int i=0;i< UserManager.getLevels().size();i++){
            tabs.add(new XXTabBean(UserManager.getLevels().get(i).level_name));
        }
        tabs.get(0).isCheck=true;
        tabAdapter=new TabAdapter(tabs);
    }

    @Override
    protected void handleIntent() {
        super.handleIntent();
        loadQualifications();
    }

    @Override
    protected void initListener() {
        super.initListener();
        homeButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                MainActivity.start(Register3Activity.this,0);
            }
        });
        qualAddButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                QualAddActivity.start(Register3Activity.this);
                // This screen closes when the user leaves to add a qualification, but stays when
                // going home.
                finish();
            }
        });

        tabAdapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuickAdapter adapter, View view, int position) {
                // Taps are ignored until the qualification reply fills the fragments list, since
                // selectTab indexes into it.
                if(fragments.size()>0){
                    selectTab(position);
                    // Scrolls the tab strip to the tapped position; a fresh RecyclerView.State is
                    // built for the call.
                    tabLayoutManager.smoothScrollToPosition(tabRecyclerView,new RecyclerView.State(),position);
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        homeButton=findViewById(R.id.reg3_home);
        qualAddButton=findViewById(R.id.reg3_zzz);
        tabRecyclerView=findViewById(R.id.reg3_re);
        // Needs tabAdapter from initData.
        tabRecyclerView.setAdapter(tabAdapter);
        tabLayoutManager=new CenterLayoutManager(this,RecyclerView.HORIZONTAL,false);
        tabRecyclerView.setLayoutManager(tabLayoutManager);
    }

    private void loadQualifications(){
        showLoading();
        ApiRequests.get("https://mall.shop.example//api/user/qualification/getNeedQualification", new ApiCallback<ApiResult<HashMap<String, List<HashMap<String,String>>>>>(this) {
            @Override
            public void onFinish() {
                Register3Activity.this.hideLoading();
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<HashMap<String, List<HashMap<String,String>>>>> response) {
                // content maps each level name to that level's list of string maps; a null content
                // is treated as failure and its message shown.
                HashMap<String,List<HashMap<String,String>>> data=response.getBody().content;
                if(data==null){
                    ErrorReporter.reportMessage(response.getBody().message);
                    return;
                }
                for(int i=0;i<UserManager.getLevels().size();i++){
                    // Looks up each level by its name; a level missing from the map gets a null
                    // list passed to its fragment.
                    fragments.add(QualificationFragment.newInstance(data.get(UserManager.getLevels().get((i)).level_name)));
                }
                // Fragment 0 is shown under tag "0", matching the check set on tab 0 in initData.
                showFragment(R.id.reg3_frame,fragments.get(0),"0");
            }

            @Override
            public void onError(HttpResponse<ApiResult<HashMap<String, List<HashMap<String,String>>>>> response) {
                ErrorReporter.reportMessage(response.getError().getMessage());
            }
        });
    }
    /**
     * Applies hide to every fragment the manager holds. It then either adds s under tag, or applies
     * show to the fragment already registered under that tag.
     */
    private void showFragment(int id, Fragment s, String tag) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        // Local list of what the manager holds, which hides the field of the same name.
        List<Fragment> fragments = supportFragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            // Stops at the first null entry, so fragments after it stay as they were.
            if (fragment == null) {
                break;
            }
            beginTransaction.hide(fragment);
        }
        // Add the fragment on first use, otherwise bring back the one already under this tag
        if (!s.isAdded() && supportFragmentManager.findFragmentByTag(tag) == null) {
            beginTransaction.add(id, s, tag);
        } else {
            // Throws if s is already added yet nothing is registered under tag.
            Objects.requireNonNull(supportFragmentManager.findFragmentByTag(tag));
            beginTransaction.show(supportFragmentManager.findFragmentByTag(tag));
        }
        beginTransaction.commit();
    }

    /**
     * Unchecks every tab, checks the one at position, shows fragments.get(position) under the tag
     * ""+position (position 2 gives "2"), then redraws the tab list.
     */
    private void selectTab(int position){
        for(int i=0;i<tabs.size();i++){
            tabs.get(i).isCheck=false;
        }
        tabs.get(position).isCheck=true;
        showFragment(R.id.reg3_frame,fragments.get(position),""+position);
        tabAdapter.notifyDataSetChanged();
    }
}
