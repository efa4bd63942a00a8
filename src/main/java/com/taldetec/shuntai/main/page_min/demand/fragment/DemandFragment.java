/*
 * Shows the user's demands as a paged, refreshable list on top of RefreshListFragment. The base
 * class asks loadPage for a page index, and the callback passes that page's DemandData list, or
 * null on failure or a non-200 code, to handleLoadResult with the same index. createItemViewHolder
 * inflates one row and bindItemView fills it from the item at that position. Tapping a row opens
 * DemandDetailActivity with that row's data. A result returning with request code 22 reloads the
 * list.
 */
package com.taldetec.shuntai.main.page_min.demand.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.base.JpfPageResult;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.common.DemandData;
import com.taldetec.shuntai.main.page_min.msg.detail.DemandDetailActivity;
import com.taldetec.shuntai.tools.PriceFormatter;

import app.api.ApiRequests;
import app.list.RefreshListFragment;

import request.RequestCallback;

import dialog.DialogUtils;

public class DemandFragment extends RefreshListFragment {

    /**
     * An empty Bundle is attached so getArguments returns a bundle rather than null.
     */
    public static DemandFragment newInstance() {
        Bundle args = new Bundle();
        DemandFragment fragment = new DemandFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindItemView(RecyclerView.ViewHolder holder, int position) {
        // The cast expects every list item to be DemandData; any other type throws
        // ClassCastException here.
        DemandData item = (DemandData) getItem(position);
        ((ItemViewHolder) holder).bind(item);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false the parent only supplies layout params, and RecyclerView adds
        // the row itself.
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_demand_list, parent, false));
    }

    @Override
    protected void loadPage(int pageIndex) {
        ApiRequests.requestMyProposals(pageIndex)
                .submit(new RequestCallback<ResponseData<JpfPageResult<DemandData>>>() {
                    @Override
                    public void onFailure(ERR err) {
                        // On a network failure null stands in for the page, so the base class
                        // still gets a result for this pageIndex.
                        handleLoadResult(pageIndex, null);
                        DialogUtils.show(getContext(), "");
                    }

                    @Override
                    public void onSuccess(ResponseData<JpfPageResult<DemandData>> data) {
                        // Only code 200 counts as success, and getContent() is then read without a
                        // null check; any other code takes the same null path as a failure.
                        if (data.getCode() == 200) {
                            handleLoadResult(pageIndex, data.getContent().getData());
                        } else {
                            handleLoadResult(pageIndex, null);
                        }
                    }
                });
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // Together with the next flag, this turns on paging beyond the first page in the base
        // class.
        return true;
    }

    @Override
    protected boolean isAutoLoadMoreEnabled() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code 22 triggers a reload, whatever resultCode the other screen returned.
        if (requestCode == 22) {
            if (requestCode == 22) {
                reloadIfAttached();
            }
        }
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_base_empty, parent, false);
    }

    /**
     * Declared as an inner class so bind and onClick can call the fragment's getString and
     * getContext.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Item from the most recent bind, read later by onClick.
         */
        DemandData data;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_company)
        TextView tvCompany;
        @BindView(R.id.tv_model)
        TextView tvModel;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.v_line)
        View vLine;
        @BindView(R.id.tv_reply)
        TextView tvReply;
        @BindView(R.id.tv_price)
        TextView tvPrice;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields, so it has to run before bind() touches
            // any of them.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        private void bind(DemandData data) {
            this.data = data;
            tvName.setText(data.getName());
            tvCompany.setText(data.getManufacturer());
            tvModel.setText(data.getSpecification());
            // Appending "" makes the quantity text, so setText takes it as a string and never as a
            // resource id.
            tvNum.setText(data.getQuantity() + "");
            tvTime.setText(data.getExpirationTime());
            tvPrice.setText(PriceFormatter.formatYuan(data.getPrice()));
            // Both branches set visibility because holders are reused. A row without a reply must
            // hide a view that an earlier item showed, and GONE also gives up its space.
            if (!TextUtils.isEmpty(data.getReply())) {
                tvReply.setVisibility(View.VISIBLE);
                // The shown reply is the app name string followed directly by the reply text.
                tvReply.setText(getString(R.string.app_name) + "" + data.getReply());
            } else {
                tvReply.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Opens the detail screen for whichever item this holder last bound.
            DemandDetailActivity.start(getContext(), data);
        }
    }
}
