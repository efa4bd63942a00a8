// Stands in for the BRVAH 2.x list-adapter base (its BaseViewHolder), which no registry serves.
package app.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The view holder of {@link QuickAdapter}: finds a row's views by id (cached) and sets their
 * text, colours, images and visibility.
 */
public class ViewStateCallback extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private QuickAdapter<?, ?> adapter;

    public ViewStateCallback(@NonNull View itemView) {
        super(itemView);
    }

    void setAdapter(QuickAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public ViewStateCallback setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /** Shows the view, or removes it from the layout (GONE). */
    public ViewStateCallback setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Removes all the given views from the layout (GONE). */
    public ViewStateCallback setGone(int... viewIds) {
        for (int id : viewIds) {
            getView(id).setVisibility(View.GONE);
        }
        return this;
    }

    public ViewStateCallback setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public ViewStateCallback setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public ViewStateCallback setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewStateCallback setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /** Hands clicks on these child views to the adapter's {@link QuickAdapter.ItemChildClickListener}. */
    public ViewStateCallback addOnClickListener(int... viewIds) {
        for (int id : viewIds) {
            View view = getView(id);
            view.setClickable(true);
            view.setOnClickListener(v -> {
                QuickAdapter.ItemChildClickListener listener = adapter == null ? null : adapter.getOnItemChildClickListener();
                if (listener != null && getLayoutPosition() >= adapter.getHeaderLayoutCount()) {
                    listener.onItemChildClick(adapter, v, getLayoutPosition() - adapter.getHeaderLayoutCount());
                }
            });
        }
        return this;
    }
}
