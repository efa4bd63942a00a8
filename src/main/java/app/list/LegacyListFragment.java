/*
 * Base fragment for a single-page list. It inflates its layout once, keeps the root, and sets up a
 * RecyclerView whose adapter passes view types, holder creation, binding and counts to subclass
 * hooks. Rows live in an internal list that setItems replaces. A loaded flag holds back the
 * DefaultLoadView's empty-or-content switch until the views exist. There is no paging, and the
 * load view's refresh tap only shows the content again.
 */
package app.list;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.enjoy.xbase.ui.load.DefaultLoadView;
import com.enjoy.xbase.ui.load.LoadRefresh;

import java.util.ArrayList;
import java.util.List;

import com.taldetec.shuntai.R;

@Deprecated
public abstract class LegacyListFragment extends Fragment {

    private RecyclerView recyclerView;
    private LinearLayout container;
    public DefaultLoadView loadView;

    private LegacyItemAdapter adapter;

    /**
     * Raw list, handed out live by getItems. The adapter's count comes from it through
     * getListItemCount.
     */
    private List items = new ArrayList();
    /**
     * False until markLoaded runs at the end of the first onCreateView. Until then
     * refreshEmptyState returns early, because loadView and adapter are still null.
     */
    private boolean loaded = false;

    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindItemView(RecyclerView.ViewHolder holder, int pos);

    private void refreshEmptyState() {
        if (!loaded) {
            return;
        }

        // Example: setItems with an empty list after creation shows the empty view, while a list
        // of 3 rows shows the content and rebinds all rows.
        if (items.size() == 0) {
            loadView.showEmpty();
        } else {
            loadView.showContent();
        }
        adapter.notifyDataSetChanged();
    }

    private void addHeaderView() {
        View headerView = createHeaderView(container);
        if (headerView != null) {
            container.addView(headerView, 0);
        }
    }

    public void notifyDataChanged() {
        // Rebinds without touching the empty/content state. Use setItems when the list may have
        // become empty or non-empty. adapter is null before onCreateView.
        adapter.notifyDataSetChanged();
    }

    public void setItems(List rows) {
        // Items are copied into the fragment's own list. A null rows clears it, just as an empty list
        // does.
        items.clear();
        if (rows != null) {
            items.addAll(rows);
        }
        // Before onCreateView this returns early inside refreshEmptyState, and markLoaded later
        // applies the stored rows.
        refreshEmptyState();
    }

    public <T> T getItem(int position) {
        // Unchecked cast: a wrong T fails with ClassCastException where the result is assigned,
        // not here.
        return (T) items.get(position);
    }

    public <T> List<T> getItems() {
        // Returns the internal list itself. Edits through it change the rows but need
        // notifyDataChanged to show.
        return items;
    }

    protected int getSpanCount() {
        return 1;
    }

    protected int getListItemCount() {
        return items.size();
    }

    protected View createHeaderView(ViewGroup parent) {
        return null;
    }

    protected int getItemType(int pos) {
        return 0;
    }

    protected int getBackgroundColor() {
        return Color.parseColor("#ffffff");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is created once. Later calls return it without repeating setup, which keeps the
        // adapter and items. initViews must come first because setupLoadView and markLoaded use
        // the views it finds.
        if (this.container == null) {
            this.container = (LinearLayout) inflater.inflate(R.layout.simple_list,
                    container, false);
            initViews();
            setupLoadView();
            markLoaded();
        }
        return this.container;
    }

    protected void markLoaded() {
        loaded = true;
        refreshEmptyState();
    }

    protected void setupLoadView() {
        loadView.setLoadRefresh(new LoadRefresh() {
            @Override
            public void onRefresh() {
                loadView.showContent();
            }
        });
    }

    protected void initViews() {
        loadView = container.findViewById(R.id.load_view);
        loadView.setLoadBackgroundColor(getBackgroundColor());
        recyclerView = container.findViewById(R.id.recycler_view);

        // A span count of 1 or less gives a vertical linear list; for example, 3 gives a vertical
        // three-column grid.
        int count = getSpanCount();
        if (count <= 1) {
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
        } else {
            GridLayoutManager manager = new GridLayoutManager(getContext(), count);
            manager.setReverseLayout(false);
            manager.setOrientation(GridLayoutManager.VERTICAL);
            manager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(manager);
        }

        adapter = new LegacyItemAdapter();
        recyclerView.setAdapter(adapter);
        // The header goes to index 0 of the root, before the layout's own children and outside the
        // RecyclerView, so it does not scroll with the rows.
        addHeaderView();
    }

    protected void setListBackgroundColor(int color) {
        ViewGroup viewGroup = recyclerView;
        // recyclerView is null before onCreateView, so the call does nothing then.
        if (viewGroup != null) {
            viewGroup.setBackgroundColor(color);
        }
    }

    class LegacyItemAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemViewType(int position) {
            return getItemType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            return createItemViewHolder(parent, type);
        }

        @Override
        public int getItemCount() {
            return getListItemCount();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
            bindItemView(holder, pos);
        }
    }
}
