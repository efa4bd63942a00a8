/*
 * Puts BaseAdapter on a view-holder pattern. getView calls createViewHolder only when no recycled
 * view is offered and keeps the holder as the view's tag. On reuse it reads the holder back from
 * that tag, and in both cases it then calls bindViewHolder, so subclasses only build holders and
 * fill them.
 */
package com.taldetec.shuntai.tools.group_ywy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class BaseHolderAdapter<VH extends BaseHolderAdapter.ViewHolder> extends BaseAdapter {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            int type = getItemViewType(position);
            holder = createViewHolder(parent, type);
            holder.viewType = type;
            convertView = holder.itemView;
            // The tag is what makes reuse work: the else branch casts it back to a holder, so
            // every row view this adapter returns must carry it.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindViewHolder((VH) holder, position);
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position, so an id names a slot in the list, not a data item,
        // and it changes when items shift.
        return position;
    }

    protected abstract VH createViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindViewHolder(VH holder, int position);

    public static class ViewHolder {
        public final View itemView;
        int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
