/*
 * Shows categories as a swipeable grid, two rows of five per page, above the more-goods list.
 * setDiamandDatas copies the incoming list and rebuilds every page. buildPages slices the list
 * into page-sized RecyclerViews, sizes the ViewPager, and attaches a line indicator that tracks
 * the current page. A tap on a cell opens GoodsListActivity filtered to that category. initData
 * and initView must run before setDiamandDatas, because it uses cates, viewPager and indicator.
 */
package com.taldetec.shuntai.main.page_home.home.more;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.CateBean;
import com.taldetec.shuntai.bean.common.GoodsWords;
import com.taldetec.shuntai.main.page_home.goods_list.GoodsListActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.DummyPagerTitleView;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class HomeMoreTopView extends BaseXViewGroup {

    private ViewPager viewPager;
    private MagicIndicator indicator;
    /**
     * Holds this view's own copy of the last categories given, so later changes to the caller's
     * list do not affect it.
     */
    private List<CateBean> cates;

    public HomeMoreTopView(Context context) {
        super(context);
    }

    public HomeMoreTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeMoreTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_more_yop;
    }

    @Override
    public void initData(Context context) {
        super.initData(context);
        cates = new ArrayList<>();
    }

    @Override
    public void initView() {
        super.initView();
        viewPager = findViewById(R.id.view_pager);
        indicator = findViewById(R.id.tab_layout);
    }

    public void setDiamandDatas(List<CateBean> cates) {
        if (cates != null) {
            this.cates.clear();
            this.cates.addAll(cates);
            // Every call builds new pages, adapters and a new navigator, replacing the pager's
            // previous content.
            buildPages(this.cates, 2, 5);
            // One page holds 2 x 5 = 10 categories, so 10 or fewer fit on a single page and the
            // indicator is hidden. With 11 there are two pages and it shows.
            if (cates.size() < 11) {
                indicator.setVisibility(View.GONE);
            } else {
                indicator.setVisibility(View.VISIBLE);
            }
        } else {
            indicator.setVisibility(View.GONE);
            this.cates.clear();
        }

    }


    // Splits the categories into grid pages of rows x columns and binds them to the pager and indicator
    private void buildPages(List<CateBean> cates, int rows, final int columns) {
        // Rounds the page count up. For example, 23 categories at 10 per page give 23 / 10 = 2
        // full pages, and the remainder of 3 adds a third page.
        int countPerPage = rows * columns;
        int totalPage = cates.size() / countPerPage;
        if (cates.size() % countPerPage > 0) {
            totalPage++;
        }
        ArrayList<RecyclerView> pageViews = new ArrayList<>();
        for (int i = 0; i < totalPage; i++) {
            RecyclerView pageView = new RecyclerView(getContext());
            pageView.setLayoutManager(new GridLayoutManager(getContext(), columns));

            int fromIndex = i * countPerPage;
            // The last page's end is clamped to the list size. With 23 items, page 2 runs from 20
            // to 30, which is cut to 23.
            int toIndex = (i + 1) * countPerPage;

            if (toIndex > cates.size()) {
                toIndex = cates.size();
            }

            // subList returns a view backed by cates, so it is copied. Each page then keeps its
            // own items even after cates is cleared or refilled.
            final List<CateBean> pageItems = new ArrayList<>(cates.subList(fromIndex, toIndex));
            app.adapter.QuickAdapter adapter = new CateTopAdapter(pageItems);
            adapter.setNewData(pageItems);
            pageView.setAdapter(adapter);
            pageViews.add(pageView);

            adapter.setOnItemClickListener(new app.adapter.QuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(app.adapter.QuickAdapter _adapter, View view, int position) {
                    // position is relative to this page, so it indexes pageItems and not the full
                    // category list.
                    CateBean item = pageItems.get(position);
                    GoodsWords goodsWord = new GoodsWords();
                    goodsWord.cateParentId = item.id;
                    goodsWord.cateName = item.name;
                    goodsWord.cateLevel = item.level;
                    // Opens the goods list with the category name and a filter holding the
                    // category's id as the parent id, plus its name and level.
                    GoodsListActivity.start(getContext(), goodsWord.cateName, goodsWord);

                }

            });
        }

        // The anonymous navigator adapter can only capture a final variable, and totalPage is
        // changed above.
        final int totalPageCopy = totalPage;

        RecyclerPagerAdapter pagerAdapter = new RecyclerPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);

        int height = net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(getContext(), 80.0);
        // Each row is 80dp tall. With more than five categories there are two rows, so the pager
        // gets 160dp. With five or fewer it gets a single row of 80dp.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cates.size() > columns ? height * rows : height);
        viewPager.setLayoutParams(layoutParams);
        // Keeps all built pages alive, so swiping back and forth does not recreate the grids.
        viewPager.setOffscreenPageLimit(totalPage - 1);

        CommonNavigator navigator = new CommonNavigator(getContext());
        // Adjust mode spreads the indicator slots evenly across the full width.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return totalPageCopy;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 4.0));
                // Integer division splits 60dp between the pages, so 2 pages give 30dp and 3 pages
                // give 20dp. Math.max keeps a zero page count from dividing by zero.
                linePagerIndicator.setLineWidth(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 60 / Math.max(totalPageCopy, 1)));
                linePagerIndicator.setRoundRadius(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 2.0));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(3.0f));
                linePagerIndicator.setColors(androidx.core.content.ContextCompat.getColor(context, R.color.C1));
                return linePagerIndicator;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int i) {
                // The pages have no titles, so each slot is an empty placeholder and only the line
                // is seen.
                return new DummyPagerTitleView(context);
            }
        });

        indicator.setNavigator(navigator);
        // Links the pager's scroll and page changes to the indicator, so the line follows swipes.
        ViewPagerHelper.bind(indicator, viewPager);
    }
}
