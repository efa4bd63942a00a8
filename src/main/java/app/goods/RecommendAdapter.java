/*
 * Shows HomeItem recommendations as cards with image, name, specification, a selling price and a
 * struck-through retail price. Tapping a card opens GoodsDetailActivity with that item's id.
 * setItems copies the given items into the adapter's own list and refreshes every row. Each holder
 * keeps the item it last bound so its click handler knows which id to open.
 */
package app.goods;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.common.HomeItem;
import com.taldetec.shuntai.module.goods.GoodsDetailActivity;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty and is never reassigned. setItems replaces its contents, so later changes to
     * the caller's list do not reach the adapter.
     */
    private List<HomeItem> items = new ArrayList<>();
    private Context context;

    public RecommendAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<HomeItem> items) {
        this.items.clear();
        // A null argument just clears the list, leaving zero rows.
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HomeItem item = items.get(position);
        // onCreateViewHolder only ever builds RecommendHolder, so this cast holds for every view
        // type.
        RecommendHolder h = (RecommendHolder) holder;
        h.bind(item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecommendHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_detail_recommend_goods, parent, false));
    }

    class RecommendHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        TextView nameView, modelView, sellPriceView, costPriceView;
        HomeItem item;

        public RecommendHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_img);
            nameView = itemView.findViewById(R.id.tv_name);
            modelView = itemView.findViewById(R.id.tv_model);
            sellPriceView = itemView.findViewById(R.id.tv_price_sell);
            costPriceView = itemView.findViewById(R.id.tv_price_cost);
            // The strike-through flag is ORed into the existing paint flags once, when the holder
            // is created, and stays on across rebinds.
            costPriceView.setPaintFlags(costPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            itemView.setOnClickListener(this);
        }

        public void bind(HomeItem data) {
            this.item = data;
            ImageLoader.loadDefault(imageView, data.getImg());
            nameView.setText(data.getName());
            modelView.setText(data.getSpecification());
            // Without priceEnable the sell price shows the under-review text and the retail price
            // is blanked, so a recycled card never keeps an earlier item's prices.
            if (data.priceEnable) {
                sellPriceView.setText(PriceFormatter.formatYuanString(data.getSellingPrice()));
                costPriceView.setText(PriceFormatter.formatYuanString(data.getRetailPrice()));
            } else {
                sellPriceView.setText("审核中");
                costPriceView.setText("");
            }
        }

        @Override
        public void onClick(View v) {
            GoodsDetailActivity.start(context, item.getId());
        }
    }
}
