/*
 * Shows a list of picture addresses from the app config. initView sets the title and an empty
 * ImageAdapter. initData fetches the config and, when the code is 200 and qualification_images is
 * present, hands that list to the adapter, which loads each address into one row's image. Any
 * other answer leaves the list empty.
 */
package com.taldetec.shuntai.main.page_min.qiye_img;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.app.MyApp;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.user_bean.ConfigBean;
import com.taldetec.shuntai.tools.ImageLoader;

import java.util.ArrayList;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;
import app.net.ApiRequests;
import http.ApiCallback;
import http.HttpResponse;
import model.ApiResult;

/**
 * The company's qualifications: the pictures of the wholesaler's licences, from the app config.
 */
public class QyDelActivity extends BaseXActivity {
    /**
     * Created in initView before the config request, whose callback fills it.
     */
    private ImageAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, QyDelActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qy_del;
    }

    @Override
    protected void initView() {
        setTitleText("企业资质");
        adapter = new ImageAdapter();
        RecyclerView recycler = findViewById(R.id.qy_img_list);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The callback is bound to the application instance rather than to this activity.
        ApiRequests.get("https://mall.example//api/common/getConfig", new ApiCallback<ApiResult<ConfigBean>>(MyApp.getInstance()) {
            @Override
            public void onSuccess(HttpResponse<ApiResult<ConfigBean>> response) {
                // Both a 200 code and a non-null image list are needed; otherwise nothing changes.
                if (response.body().code == 200 && response.body().content.qualification_images != null) {
                    adapter.setNewData(response.body().content.qualification_images);
                }
            }
        });
    }

    /** One licence picture. */
    private static class ImageAdapter extends QuickAdapter<String, ViewStateCallback> {
        ImageAdapter() {
            super(R.layout.re_qy_img, new ArrayList<>());
        }

        @Override
        protected void convert(ViewStateCallback helper, String url) {
            // Each row's item is the picture's address itself.
            ImageLoader.loadWithDefault((ImageView) helper.getView(R.id.qy_img), url);
        }
    }
}
