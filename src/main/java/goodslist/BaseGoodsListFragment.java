/*
 * Holds goods beans of any type in one list and shows them in a RecyclerView whose adapter asks
 * the subclass to fill each card, load its picture and handle a tap. setItems and setExpanded each
 * change state that the adapter reads, then rebind every row. Collapsing limits only the row
 * count; the items themselves are kept.
 */
package goodslist;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseFragment;
import com.taldetec.shuntai.tools.item.GoodsItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of goods cards (GoodsItemView) for any goods bean: the subclass fills a card
 * (convert), loads its picture (loadImage) and opens a tapped goods (openDetail). Collapsed, it
 * shows only the first COLLAPSED_COUNT goods.
 */
public abstract class BaseGoodsListFragment extends BaseFragment {
    /**
     * With 5 items collapsed the list shows 2 rows; with 1 item it shows 1.
     */
    private static final int COLLAPSED_COUNT = 2;

    /**
     * Owned by this fragment: setItems copies into it, so callers keep their own list.
     */
    private final List<Object> items = new ArrayList<>();
    private final GoodsAdapter adapter = new GoodsAdapter();
    /**
     * Starts expanded, so every item shows until setExpanded(false) is called.
     */
    private boolean expanded = true;

    public abstract void loadImage(ImageView image, Object o);

    public abstract void convert(GoodsHolder helper, Object o);

    public abstract void openDetail(Object o);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_list;
    }

    @Override
    protected void initView() {
        RecyclerView recycler = findView(R.id.goods_list_re);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Turns off nested scrolling, so a scrolling parent moves the list instead of the list
        // scrolling itself.
        recycler.setNestedScrollingEnabled(false);
        recycler.setAdapter(adapter);
    }

    public void setItems(List<Object> list) {
        items.clear();
        items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        adapter.notifyDataSetChanged();
    }

    /** A row: one goods card. */
    public static class GoodsHolder extends RecyclerView.ViewHolder {
        public final GoodsItemView goodsView;

        GoodsHolder(GoodsItemView goodsView) {
            super(goodsView);
            this.goodsView = goodsView;
        }
    }

    private class GoodsAdapter extends RecyclerView.Adapter<GoodsHolder> {

        @Override
        public int getItemCount() {
            return expanded ? items.size() : Math.min(COLLAPSED_COUNT, items.size());
        }

        @NonNull
        @Override
        public GoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            GoodsItemView view = new GoodsItemView(parent.getContext());
            // Full width, so each card spans the row; its height fits the card.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new GoodsHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull GoodsHolder holder, int position) {
            Object item = items.get(position);
            convert(holder, item);
            // The picture loads after convert, into the view with id regmn_img inside the card, so
            // the card must contain that id.
            loadImage(holder.goodsView.findViewById(R.id.regmn_img), item);
            holder.goodsView.setOnViewChangeListener((code, args) -> {
                // The card reports events as codes; only 101 opens the goods, using the item
                // captured at bind time.
                if (code == 101) openDetail(item);
            });
        }
    }
}
