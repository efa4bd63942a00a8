package app.live;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.live_bean.LiveListBean;
import com.taldetec.shuntai.main.page_home.live_list.view.LiveShopView;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

/**
 * One screen-high page per stream: a frame the shared player is put into, and the stream's goods
 * panel, hidden until the page plays.
 */
public class LiveListAdapter extends QuickAdapter<LiveListBean, ViewStateCallback> {

    public LiveListAdapter(List<LiveListBean> data) {
        super(R.layout.re_live_item, data);
    }

    @Override
    protected void convert(ViewStateCallback helper, LiveListBean item) {
        LiveShopView shopView = helper.getView(R.id.re_shop_view);
        shopView.setData(item.goods, false);
    }
}
