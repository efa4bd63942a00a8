/*
 * Builds a full-width list dialog from a string array. Callers chain the setters, then call
 * buildDialog, which inflates the layout, sizes and places the window, and wires one
 * DownListDialogHandler to the cancel button, the list's row clicks and the dismiss event. The
 * inner DownListAdapter reads the builder's items and selectedIndex fields directly. Their values
 * are therefore taken each time the list draws a row, not copied when buildDialog runs.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taldetec.shuntai.R;

/**
 * 公共弹出下拉框
 */
public class DownListDialogBuilder {
    /**
     * Used for the Dialog and the window service in buildDialog, and for inflating rows in the
     * adapter.
     */
    private Context context;
    private String title;
    private String[] items;
    private DownListListener listener;
    private boolean cancelable;
    private int selectedIndex;
    private int animationStyle;
    /**
     * Window gravity applied in buildDialog. Since the width is set to the display width, the
     * default BOTTOM places the dialog along the screen's lower edge.
     */
    private int gravity = Gravity.BOTTOM;
    private boolean showCancel;

    public DownListDialogBuilder(Context context) {
        this.context = context;
        this.showCancel = true;
        // -1 means no custom animation. buildDialog applies animationStyle only when it is greater
        // than zero, so otherwise the window keeps its default animation.
        this.animationStyle = -1;
    }

    /**
     * 设置list值
     */
    public DownListDialogBuilder setItems(String... items) {
        // The array reference is stored, not copied, and the adapter indexes it on every row draw,
        // so it must be non-null before the list is shown. Called with no arguments, Java passes
        // an empty array and the list shows no rows.
        this.items = items;
        return this;
    }

    /**
     * 设置点击监听
     */
    public DownListDialogBuilder setListener(DownListListener listener) {
        // With a listener set, closing the dialog after a click is left to the listener. With
        // null, DownListDialogHandler dismisses the dialog itself.
        this.listener = listener;
        return this;
    }

    /**
     * 设置点击空地方消失，默认不消失
     */
    public DownListDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * 默认被选择索引
     */
    public DownListDialogBuilder setSelectedIndex(int selectedIndex) {
        // Compared with each row position in getView. The default 0 highlights the first row, and
        // a value outside 0..items.length-1, such as -1, highlights none.
        this.selectedIndex = selectedIndex;
        return this;
    }

    /**
     * Each call creates a new Dialog from the builder's current fields and returns it without
     * showing it, so the caller must call show().
     */
    public Dialog buildDialog() {
        Dialog dialog = new Dialog(context, R.style.dialog_downlist);
        dialog.setContentView(R.layout.dialog_layout_downlist);
        Display defaultDisplay = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
        // Display.getWidth gives the display width in pixels, so the dialog spans the screen
        // horizontally.
        attr.width = defaultDisplay.getWidth();
        attr.gravity = gravity;
        dialog.getWindow().setAttributes(attr);
        dialog.setCanceledOnTouchOutside(cancelable);
        if (animationStyle > 0) {
            dialog.getWindow().setWindowAnimations(animationStyle);
        }

        TextView tv_title = (TextView) dialog
                .findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
        } else {
            tv_title.setVisibility(View.GONE);
            // The view v_line is hidden only in the no-title case, together with the title.
            dialog.findViewById(R.id.v_line).setVisibility(
                    View.GONE);
        }
        // One handler serves the cancel button, row clicks and dismissal, so all three reach the
        // same listener with the same Dialog.
        DownListDialogHandler h = new DownListDialogHandler(dialog, listener);
        TextView cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
        if (showCancel) {
            cancel.setVisibility(View.VISIBLE);
            cancel.setTextColor(Color.rgb(51, 51, 51));
            cancel.setOnClickListener(h);
        } else {
            cancel.setVisibility(View.GONE);
        }
        // set list view
        ListView listView = (ListView) dialog
                .findViewById(R.id.dialog_listView);
        listView.setAdapter(new DownListAdapter(context));
        listView.setOnItemClickListener(h);
        dialog.setOnDismissListener(h);
        return dialog;
    }

    private class DownListAdapter extends BaseAdapter {
        private Context context;

        public DownListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            // The row is inflated only when there is no recycled view, and its TextView is cached
            // in the tag, so scrolling does not repeat findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_downlist, parent, false);
                holder = new ItemViewHolder();
                holder.text = (TextView) convertView
                        .findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            // Rows are recycled, so both branches must set a color. Otherwise a reused row would
            // keep the highlight of the position it last showed.
            if (position == selectedIndex) {
                holder.text.setTextColor(Color.parseColor("#3cbc2b"));
            } else {
                holder.text.setTextColor(Color.parseColor("#666666"));
            }
            holder.text.setText(items[position]);
            return convertView;
        }

        private class ItemViewHolder {
            public TextView text;
        }
    }
}
