/*
 * Binds one category to each row of the re_more_top layout, showing its name and, when it has an
 * icon, its picture loaded through ImageLoader with a default image. HomeMoreTopView builds one of
 * these adapters for each grid page.
 */
package com.taldetec.shuntai.main.page_home.home.more;

import android.text.TextUtils;
import android.widget.ImageView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.CateBean;
import com.taldetec.shuntai.tools.ImageLoader;

import java.util.List;

public class CateTopAdapter extends app.adapter.QuickAdapter<CateBean, app.adapter.ViewStateCallback> {
    public CateTopAdapter(List<CateBean> list) {
        super(R.layout.re_more_top, list);
    }

    @Override
    protected void convert(app.adapter.ViewStateCallback q, CateBean cateBean) {
        q.setText(R.id.re_tname,cateBean.name);
        // Both branches set the visibility, so a reused row never keeps the picture state of the
        // category it showed before.
        if (TextUtils.isEmpty(cateBean.icon)){
            q.setVisible(R.id.re_tpic, false);
        }else {
            q.setVisible(R.id.re_tpic, true);
            ImageLoader.loadWithDefault((ImageView) q.getView(R.id.re_tpic),cateBean.icon);
        }
    }
}
