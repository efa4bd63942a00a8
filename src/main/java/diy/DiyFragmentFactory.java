/*
 * newInstance stores the PostDiy as JSON in the fragment's arguments. DistrictFragment parses it
 * back in initView and passes it with every page request. The fragment's BaseLitsViewGroup shows
 * goods cards, and its loadData asks requestSpecialDistrictList for each page. Taps on a card's
 * children go to GoodsActions.
 */
package diy;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseFragment;
import com.taldetec.shuntai.base.xxbase.BaseLitsViewGroup;
import com.taldetec.shuntai.bean.base.PostDiy;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.main.page_home.home.more.GoodsListAdapter;
import com.taldetec.shuntai.tools.item.GoodsActions;

import java.util.ArrayList;

import app.adapter.QuickAdapter;
import app.api.ApiRequests;
import convert.BeanConverter;

/**
 * The pages of the home tabs that show a special district (tabs of a type other than a package or
 * a category): the district's goods as goods cards, page by page.
 */
public class DiyFragmentFactory {

    public static Fragment newInstance(PostDiy postDiy) {
        Bundle args = new Bundle();
        // Kept in the Bundle as a JSON string and read back with BeanConverter.fromJson, so
        // PostDiy only has to round-trip through Gson.
        args.putString("PostDiy", BeanConverter.toJson(postDiy));
        DistrictFragment fragment = new DistrictFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** A special district's goods. */
    public static class DistrictFragment extends BaseFragment {

        private PostDiy postDiy;
        /**
         * Created in initView and used by initListener and initData, so both need initView to have
         * run first.
         */
        private BaseLitsViewGroup listView;

        @Override
        protected int getLayoutId() {
            return R.layout.frgament_diy;
        }

        @Override
        protected void initView() {
            // Parsed before the list is built, because loadData reads postDiy for every page.
            postDiy = BeanConverter.fromJson(getArguments().getString("PostDiy"), PostDiy.class);
            listView = new BaseLitsViewGroup(getContext()) {
                @Override
                protected QuickAdapter createAdapter() {
                    return new GoodsListAdapter(new ArrayList<>());
                }

                @Override
                protected void loadData(int page) {
                    // The list's page number goes to the request unchanged.
                    ApiRequests.requestSpecialDistrictList(page, postDiy).submit(pageCallback(Goods.class));
                }
            };
            ((FrameLayout) findView(R.id.diy_lyout)).addView(listView);
        }

        @Override
        protected void initListener() {
            listView.getAdapter().setOnItemChildClickListener(new QuickAdapter.ItemChildClickListener() {
                @Override
                public void onItemChildClick(QuickAdapter adapter, View view, int position) {
                    GoodsActions.onItemChildClick(getContext(), listView.getAdapter(), view, position);
                }
            });
        }

        @Override
        protected void initData() {
            listView.refresh();
        }
    }
}
