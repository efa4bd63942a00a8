/*
 * Shows a centred popup, titled with a PlaceGift's name, that lists its gift options for single
 * selection. setData keeps the PlaceGift and its gift list. initAdapter replaces an empty or null
 * list with a new one and builds the adapter, which initListener and initView both use. Tapping a
 * row sets its select to 1 and resets all the others to 0. OK hands the whole list to the listener
 * with code 100 and dismisses, while the clear button only dismisses.
 */
package com.taldetec.shuntai.module.place.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.bean.place_bean.GiftList;
import com.taldetec.shuntai.bean.place_bean.PlaceGift;
import com.taldetec.shuntai.module.place.view.SureGiftAdapter;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.SafeClickListener;

import java.util.ArrayList;
import java.util.List;

import app.adapter.QuickAdapter;

public class SureGiftPop extends BaseXPopup {
    private ImageView clearButton;
    private TextView titleText;
    private TextView okButton;
    private RecyclerView giftRecycler;
    private List<GiftList> gifts;
    private SureGiftAdapter giftAdapter;
    private PlaceGift placeGift;

    public SureGiftPop(Context context, Object... extras) {
        super(context, TYPE_CENTER, extras);
    }

    @Override
    public void setData(Object... extras){
        super.setData(extras);
        try {
            this.placeGift = (PlaceGift) extras[0];
            // gifts refers to the same list object as placeGift.gift, so the select values changed
            // later are visible through placeGift as well.
            this.gifts = placeGift.gift;
        }catch (Exception e){
            // A wrong type in the first extra, a missing extra or a null PlaceGift (its gift field
            // is read on the line above) all arrive here.
            dismissPopup();
        }
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // A null or empty list is replaced so the adapter and the click handler always work on a
        // non-null list.
        if(CollectionUtils.isEmpty(this.gifts)){
            this.gifts = new ArrayList<>();
        }
        giftAdapter = new SureGiftAdapter(this.gifts);
    }

    @Override
    protected void initListener() {
        super.initListener();

        giftAdapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuickAdapter adapter, View view, int position) {
                // Tapping the row that is already selected does nothing, so the selection can be
                // moved but not cleared by tapping.
                if(gifts.get(position).select == 1) {
                    return;
                }else{
                    // Resetting every entry before marking the tapped one keeps a single
                    // selection; tapping index 1 of three gives 0, 1, 0.
                    for(int i = 0;i < gifts.size();i ++){
                        gifts.get(i).select = 0;
                    }
                    gifts.get(position).select = 1;
                    giftAdapter.notifyDataSetChanged();
                }
            }
        });
        // The listener receives the full list rather than a single item, with the chosen entry
        // marked by select == 1.
        okButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                //确定
                getListener().onViewChange(100,gifts);
                dismissPopup();
            }
        });
        // Closing does not notify the listener, yet any select changes already made stay in the
        // shared list.
        clearButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                dismissPopup();
            }
        });
    }

    protected int getLayoutId() {
        return R.layout.pop_gift;
    }

    protected void initView() {
        super.initView();
         clearButton = (ImageView) findView(R.id.pop_gift_clear);
         titleText = (TextView) findView(R.id.pop_gift_title);
         okButton = (TextView) findView(R.id.pop_gift_ok);
         // The title comes from the PlaceGift stored in setData, so this needs setData to have run
         // successfully first.
         titleText.setText(placeGift.name);
         giftRecycler = (RecyclerView) findView(R.id.pop_gift_re);
         giftRecycler.setAdapter(giftAdapter);
         giftRecycler.setLayoutManager(new LinearLayoutManager(getPopContext()));
    }
}
