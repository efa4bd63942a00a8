/*
 * Shows the clinic home page as a single-response list of goods sections, each row a titled
 * three-column grid. loadPage makes one request, reads up to four sections by fixed key from the
 * returned map, and keeps only those present with at least one item, in a fixed order. It hands
 * the kept sections to handleLoadResult, or null on a failed or non-200 response, and then shows a
 * dialog. Each row's UnitViewHolder owns a nested grid adapter over a list that bind refills in
 * place.
 */
package app.clinic.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.common.HomeItem;
import com.taldetec.shuntai.bean.common.HomeUnit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.api.ApiRequests;
import app.clinic.adapter.ClinicGoodsAdapter;
import dialog.DialogUtils;
import app.list.RefreshListFragment;
import request.RequestCallback;

public class ClinicHomeFragment extends RefreshListFragment {

    /**
     * Attaches an empty argument Bundle, so the fragment reads no launch parameters.
     */
    public static ClinicHomeFragment newInstance() {
        Bundle args = new Bundle();
        ClinicHomeFragment fragment = new ClinicHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindItemView(RecyclerView.ViewHolder holder, int position) {
        ((UnitViewHolder) holder).bind((HomeUnit) getItem(position));
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The fragment's own context is used for both the inflater and the row's nested goods
        // adapter.
        return new UnitViewHolder(this.getContext(), LayoutInflater.from(getContext()).inflate(R.layout.item_area_clinic_unit, parent, false));
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected boolean isAutoLoadMoreEnabled() {
        return true;
    }

    @Override
    protected void loadPage(int page) {
        // The page number is not sent with the request, so every load returns the same full set of
        // sections.
        ApiRequests.requestClinicAd().submit(new RequestCallback<ResponseData<LinkedHashMap<String, HomeUnit>>>() {
            @Override
            public void onError(ERR err) {
                // On a transport error the result is reported before the dialog is shown.
                handleLoadResult(page, null);
                DialogUtils.show(getContext(), "");
            }

            @Override
            public void onSuccess(ResponseData<LinkedHashMap<String, HomeUnit>> d) {
                // A response that arrives but carries a code other than 200 is treated like an
                // error and shows the server's message.
                if (d.getCode() == 200) {
                    List<HomeUnit> dtatArray = new ArrayList<>();
                    // The order of these four lookups sets the row order: carefully chosen, new
                    // arrivals, hot sale, recommend. Each name is overwritten before adding, so
                    // the row title shows that value and not the server's.
                    HomeUnit homeUnit = d.getContent().get("clinicCarefullyChosen");
                    if (null != homeUnit) {
                        if (homeUnit.getItems().size() > 0) {
                            homeUnit.setName("");
                            dtatArray.add(homeUnit);
                        }
                    }
                    HomeUnit newArrivals = d.getContent().get("clinicNewArrivals");
                    if (null != newArrivals) {
                        if (newArrivals.getItems().size() > 0) {
                            newArrivals.setName("");
                            dtatArray.add(newArrivals);
                        }
                    }
                    HomeUnit hotSale = d.getContent().get("clinicHotSale");
                    if (null != hotSale) {
                        if (hotSale.getItems().size() > 0) {
                            hotSale.setName("");
                            dtatArray.add(hotSale);
                        }
                    }
                    HomeUnit recommend = d.getContent().get("clinicRecommend");
                    if (null != recommend) {
                        if (recommend.getItems().size() > 0) {
                            recommend.setName("");
                            dtatArray.add(recommend);
                        }
                    }
                    // Example: if only new arrivals and recommend come back with items, the list
                    // has two rows, new arrivals first.
                    handleLoadResult(page, dtatArray);
                } else {
                    handleLoadResult(page, null);
                    DialogUtils.show(getContext(), d.getMessage());
                }
            }
        });
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        // The empty state shows a fixed hint saying there are no related goods.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_base_empty, parent, false);
        TextView messageView = view.findViewById(R.id.tv_hint);
        messageView.setText("暂无相关商品~");
        return view;
    }

    @Override
    protected int getBackgroundColor() {
        return getResources().getColor(R.color.bg_color_2);
    }

    /**
     * The holder is an inner class, so it can call the fragment's getContext() when it builds its
     * grid.
     */
    class UnitViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private RecyclerView goodsList;
        private ClinicGoodsAdapter goodsAdapter;
        /**
         * The holder passes this exact list instance to goodsAdapter, so bind must change it in
         * place rather than assign a new list.
         */
        private List<HomeItem> items = new ArrayList<>();

        public UnitViewHolder(Context context, View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            goodsList = itemView.findViewById(R.id.rv_goods);
            // The nested grid lays items out vertically in three columns. With auto-measure on and
            // nested scrolling off, it sizes to its content and scrolls with the outer list.
            GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
            manager.setReverseLayout(false);
            manager.setOrientation(GridLayoutManager.VERTICAL);
            manager.setAutoMeasureEnabled(true);
            goodsList.setLayoutManager(manager);
            goodsList.setNestedScrollingEnabled(false);
            goodsAdapter = new ClinicGoodsAdapter(context, items);
            goodsList.setAdapter(goodsAdapter);
        }

        public void bind(HomeUnit unit) {
            titleView.setText(unit.getName());
            // Clearing and refilling keeps the list the adapter holds. The notify call redraws the
            // grid, because a recycled holder may still show a previous unit's goods.
            items.clear();
            items.addAll(unit.getItems());
            goodsAdapter.notifyDataSetChanged();
        }

    }


}
