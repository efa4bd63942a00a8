// Stands in for the BRVAH 2.x list-adapter base (its multi-item adapter), which no registry serves.
package app.adapter;

import android.util.SparseIntArray;

import java.util.List;

/**
 * A {@link QuickAdapter} whose rows have several layouts: each item names its row type, and
 * {@link #addItemType} gives each type its layout.
 */
public abstract class MultiItemQuickAdapter<T extends MultiItemQuickAdapter.MultiItem, VH extends ViewStateCallback>
        extends QuickAdapter<T, VH> {
    private final SparseIntArray layouts = new SparseIntArray();

    /** An item of a multi-type list. */
    public interface MultiItem {
        int getItemType();
    }

    public MultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int viewType, int layoutResId) {
        layouts.put(viewType, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
