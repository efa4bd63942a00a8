package category;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseFragment;
import com.taldetec.shuntai.bean.CateBean;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.main.page_home.home.more.HomeMoreTopView;

import java.util.List;

import app.api.ApiRequests;
import request.RequestCallback;

/**
 * The category tab of the main screen (tab 1): the top-level categories (children of 0 at level
 * 1) as grid pages; a category opens the list of its goods.
 */
public class CategoryFragment extends BaseFragment {

    private HomeMoreTopView cateView;

    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    protected void initView() {
        cateView = findView(R.id.category_top_view);
    }

    @Override
    protected void initData() {
        ApiRequests.requestCateLabelChild(0, 1).submit(new RequestCallback<ResponseData<List<CateBean>>>() {
            @Override
            public void onSuccess(ResponseData<List<CateBean>> data) {
                if (data.getCode() == 200) {
                    cateView.setDiamandDatas(data.getContent());
                }
            }
        });
    }
}
