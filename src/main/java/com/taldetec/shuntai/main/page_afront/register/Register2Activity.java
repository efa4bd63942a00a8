/*
 * Runs the second registration step, collecting username, email, company name, user level and
 * delivery address before posting the full registration. The phone and password arrive as intent
 * extras from Register1Activity. LevelPop and AddressChoiceDiaLog write their choices back into
 * this activity's fields (userType, the three area ids and their labels), and submitRegister reads
 * those fields together with the text inputs. On a 200 body code the returned content is stored as
 * the token and Register3Activity takes over.
 */
package com.taldetec.shuntai.main.page_afront.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import user.UserManager;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.user_bean.UserLevelBean;
import com.taldetec.shuntai.dialog.addess.AddressChoiceDiaLog;
import com.taldetec.shuntai.main.page_afront.LoginActivity;
import com.taldetec.shuntai.main.page_afront.pop.LevelPop;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.OnViewChangeListener;
import com.taldetec.shuntai.tools.SafeClickListener;

import com.taldetec.shuntai.tools.KeyboardUtils;

import app.net.ApiRequests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.ApiResult;

import http.ApiCallback;

import http.HttpResponse;

public class Register2Activity extends BaseXActivity {

    private LinearLayout backButton;
    private ImageView closeButton;
    private EditText usernameInput;
    private TextView userLevelText;
    private EditText emailInput;
    private TextView addressText;
    private EditText companyNameInput;
    private EditText detailAddressInput;
    private TextView okButton;
    private String phone,password;
    /**
     * 0 means no level chosen yet; submitRegister refuses to post while it stays 0.
     */
    private int userType=0;

    /**
     * -1 until the address picker reports a choice.
     */
    private int provinceId=-1,cityId=-1,districtId=-1;
    /**
     * Holds the province, city and district ids in that order after each address choice; created
     * in initData.
     */
    private List<Integer> areaIds;

    public static void start(Context context,String phone,String password){
       Intent intent=new Intent(context,Register2Activity.class);
       intent.putExtra("phone",phone);
       intent.putExtra("pass",password);
       context.startActivity(intent);
    }

    /**
     * Validates in the order username, email, company name, user level, address label, and reports
     * only the first failure. The detail address is sent without a check, even when empty.
     */
    private void submitRegister(){
         String username=usernameInput.getText().toString().trim();
         String xxdz=companyNameInput.getText().toString().trim();
         String detailAddress=detailAddressInput.getText().toString().trim();
         String sh=addressText.getText().toString().trim();
         String ulevel=userLevelText.getText().toString();
         String email=emailInput.getText().toString();
         if(username.length()<=0){
              ErrorReporter.reportMessage("请输入用户名");
              return;
         }
         if(email.length()<=0){
             ErrorReporter.reportMessage("请输入邮箱");
             return;
         }
         // Email is not trimmed and only needs to contain @, so "a@b" passes.
         if(!email.contains("@")){
             ErrorReporter.reportMessage("请输入正确的邮箱");
             return;
         }
         if(xxdz.length()<=0){
            ErrorReporter.reportMessage("请输企业名称");
            return;
         }
         // Both the label and userType must be set; the label alone does not count as a choice.
         if(ulevel.length()<=0||userType==0){
            ErrorReporter.reportMessage("请选择用户类型");
            return;
         }
         if(sh.length()<=0){
            ErrorReporter.reportMessage("请选择收货地址");
            return;
         }
        // Strips every space from the phone and password, inner ones included: "12 34" becomes
        // "1234".
        phone=phone.replaceAll(" ","");
        password=password.replaceAll(" ","");
        showLoading();
        Map<String,Object> params=new HashMap<>();
        params.put("username",username);
        params.put("address",detailAddress);
        params.put("province",provinceId);
        params.put("city",cityId);
        params.put("district",districtId);
        params.put("business_name",xxdz);
        params.put("mobile",phone);
        params.put("password",password);
        params.put("email",email);
        params.put("type",userType);
        params.put("legal_entity","");
        ApiRequests.postMap(params, "https://mall.shop.example//api/user/register/userRegister", new ApiCallback<ApiResult<String>>(this) {
            @Override
            public void onFinish() {
                Register2Activity.this.hideLoading();
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<String>> response) {
                // Success is judged by the body code, as Register1Activity checks it.
                if(response.getBody().code==200){
                    // The response content string is kept as the token before the next screen
                    // opens.
                    UserManager.updateToken(response.getBody().content);
                    Register3Activity.startAfterRegister(Register2Activity.this);
                }else{
                    ErrorReporter.reportMessage(response.getBody().message);
                }
            }

            @Override
            public void onError(HttpResponse<ApiResult<String>> response) {
                ErrorReporter.reportMessage(response.getError().getMessage());
            }
        });
    }

    /**
     * Returns false to BaseXActivity; the close button still calls onBackPressed.
     */
    @Override
    public boolean isBackEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_2;
    }

    public void showAddressPicker(){
        // Opens the picker with the current ids, so -1 values are passed before any choice.
        AddressChoiceDiaLog addressChoiceDiaLog=new AddressChoiceDiaLog(this,provinceId,cityId,districtId);
        addressChoiceDiaLog.setOnViewChangeListener(new OnViewChangeListener() {
            @Override
            public void onViewChange(int type, Object... args) {
                // The listener expects three names, then three int ids: the names become the label
                // joined by spaces, and the ids go into the fields and areaIds.
                addressText.setText(args[0]+" "+args[1]+" "+args[2]);
                provinceId=(int)args[3];
                cityId=(int) args[4];
                districtId=(int)args[5];
                // Cleared first so areaIds never grows past three entries across repeated choices.
                areaIds.clear();
                areaIds.add((int)args[3]);
                areaIds.add((int)args[4]);
                areaIds.add((int)args[5]);
            }
        });
        addressChoiceDiaLog.show();
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Must exist before any address choice, since the picker listener writes into it.
        areaIds=new ArrayList<>();
        phone=getIntent().getStringExtra("phone");
        password=getIntent().getStringExtra("pass");
    }

    @Override
    protected void initListener() {
        super.initListener();
        okButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                KeyboardUtils.hideKeyboard(Register2Activity.this);
                submitRegister();
            }
        });
        backButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                KeyboardUtils.hideKeyboard(Register2Activity.this);
                // Back returns to LoginActivity with argument 1, the same target Register1Activity
                // uses.
                LoginActivity.start(Register2Activity.this,1);
            }
        });
        closeButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                onBackPressed();
            }
        });
        addressText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                KeyboardUtils.hideKeyboard(Register2Activity.this);
                showAddressPicker();
            }
        });
        userLevelText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                KeyboardUtils.hideKeyboard(Register2Activity.this);
                // The current label goes in as the selected name, so LevelPop marks that level in
                // its list.
                LevelPop levelPop=new LevelPop(Register2Activity.this,userLevelText.getText().toString());
                levelPop.setOnViewChangeListener(new OnViewChangeListener() {
                    @Override
                    public void onViewChange(int type, Object... args) {
                        // LevelPop sends the tapped bean as the first argument; its level_type
                        // drives userType and its level_name the label.
                        UserLevelBean levelBean=(UserLevelBean) args[0];
                        userType=levelBean.level_type;
                        userLevelText.setText(levelBean.level_name);
                    }
                });
                levelPop.show();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
         closeButton=findViewById(R.id.reg2_close);
        backButton=findViewById(R.id.reg2_back);
        addressText=findViewById(R.id.reg2_shdz);
        companyNameInput=findViewById(R.id.reg2_qymc);
        userLevelText=findViewById(R.id.reg2_yhlx);
        emailInput=findViewById(R.id.reg2_email);
        usernameInput=findViewById(R.id.reg2_yhm);
        detailAddressInput=findViewById(R.id.reg2_xxshdz);
        okButton=findViewById(R.id.reg2_ok);

    }
}
