/*
 * Shows a list of licences passed in through the intent. start copies the given list into an
 * ArrayList extra under the key licence. initView reads it back, casts it to a List of LicenceBean
 * and hands it to a LicenceAdapter, which binds the name, number, validity and picture for each
 * row. Nothing is fetched from the network.
 */
package com.taldetec.shuntai.main.page_min.qual;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.user_bean.LicenceBean;
import com.taldetec.shuntai.tools.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

/**
 * My qualifications: the licences of the user info it is started with, each with its number,
 * validity and picture.
 */
public class QualActivity extends BaseXActivity {

    public static void start(Context context, List<LicenceBean> licence) {
        Intent intent = new Intent(context, QualActivity.class);
        // The copy is an ArrayList, which is Serializable as the extra requires while List is not;
        // a null list throws here, and each LicenceBean must be serializable too.
        intent.putExtra("licence", new ArrayList<>(licence));
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qual;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        setTitleText("我的资质");
        RecyclerView recycler = findViewById(R.id.qual_list);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The unchecked cast is suppressed above; the key must match the one start writes.
        recycler.setAdapter(new LicenceAdapter((List<LicenceBean>) getIntent().getSerializableExtra("licence")));
    }

    /** A licence: name, number, validity and picture. */
    private static class LicenceAdapter extends QuickAdapter<LicenceBean, ViewStateCallback> {
        LicenceAdapter(List<LicenceBean> data) {
            super(R.layout.re_qual_licence, data);
        }

        @Override
        protected void convert(ViewStateCallback helper, LicenceBean item) {
            helper.setText(R.id.qual_item_name, item.name);
            helper.setText(R.id.qual_item_value, item.value);
            helper.setText(R.id.qual_item_time, item.licenceTime);
            // The picture is loaded from the licence's img address.
            ImageLoader.loadWithDefault((ImageView) helper.getView(R.id.qual_item_img), item.img);
        }
    }
}
