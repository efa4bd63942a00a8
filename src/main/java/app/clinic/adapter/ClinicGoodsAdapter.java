/*
 * A plain RecyclerView adapter that inflates item_clinic_goods for every position and copies the
 * HomeItem at that position into the holder's four views. GoodsHolder finds those views once, so
 * binding only sets values. The list is kept by reference and not copied, so whoever changes it
 * must call the notify methods.
 */
package app.clinic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.common.HomeItem;
import com.taldetec.shuntai.tools.ImageLoader;

import java.util.List;

/**
 * The goods of one clinic section: picture, name, specification and price, over the list the
 * section holder fills.
 */
public class ClinicGoodsAdapter extends RecyclerView.Adapter<ClinicGoodsAdapter.GoodsHolder> {
    private final Context context;
    private final List<HomeItem> items;

    public ClinicGoodsAdapter(Context context, List<HomeItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public GoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false, so RecyclerView attaches it itself while
        // the parent's layout params still apply.
        return new GoodsHolder(LayoutInflater.from(context).inflate(R.layout.item_clinic_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsHolder holder, int position) {
        HomeItem item = items.get(position);
        ImageLoader.loadWithDefault(holder.image, item.getImg());
        holder.name.setText(item.getName());
        holder.spec.setText(item.getSpecification());
        // The selling price is shown as the item gives it; this adapter applies no number
        // formatting.
        holder.price.setText(item.getSellingPrice());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the four views looked up by id when the holder is created, so onBindViewHolder does
     * no lookups.
     */
    static class GoodsHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView spec;
        final TextView price;

        GoodsHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.clinic_goods_img);
            name = itemView.findViewById(R.id.clinic_goods_name);
            spec = itemView.findViewById(R.id.clinic_goods_spec);
            price = itemView.findViewById(R.id.clinic_goods_price);
        }
    }
}
