/*
 * Binds HomeItem entries to the item_home_entry cell through the QuickAdapter base: convert fills
 * each cell's image and name, and the single item listener set in the constructor jumps to the
 * tapped entry.
 */
package com.taldetec.shuntai.main.page_home.home.view;

import android.view.View;
import android.widget.ImageView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.common.HomeItem;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.JumpUtils;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

/**
 * Icon-and-name cells of the home page's entries (shortcuts, top apps, brands, custom floors); a
 * tap follows the entry's link.
 */
public class HomeEntryAdapter extends QuickAdapter<HomeItem, ViewStateCallback> {

    public HomeEntryAdapter(List<HomeItem> list) {
        super(R.layout.item_home_entry, list);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(QuickAdapter adapter, View view, int position) {
                // Looks the entry up in the adapter's current data at click time, so it follows
                // any data replaced after construction.
                JumpUtils.jump(view.getContext(), getData().get(position));
            }
        });
    }

    @Override
    protected void convert(ViewStateCallback helper, HomeItem item) {
        // The cast relies on home_entry_img being an ImageView in item_home_entry.
        ImageLoader.loadWithDefault((ImageView) helper.getView(R.id.home_entry_img), item.img);
        helper.setText(R.id.home_entry_name, item.name);
    }
}
