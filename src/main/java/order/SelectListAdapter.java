/*
 * Lists strings in a popup row layout. It hides the divider line on the first row, colours the
 * entry equal to selected with C1, and colours every other entry with C3.
 */
package order;

import com.taldetec.shuntai.R;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

public class SelectListAdapter extends QuickAdapter<String, ViewStateCallback> {
    /**
     * Text of the highlighted entry. It is compared with equals during binding, so set it with
     * setSelected before any row is bound.
     */
    private String selected;

    public SelectListAdapter(List<String> data) {
        super(R.layout.re_pop_blist, data);
    }

    @Override
    protected void convert(ViewStateCallback view, String info) {
        view.setText(R.id.re_blist_text, info);
        if (view.getLayoutPosition() == 0) {
            view.setVisible(R.id.re_blist_line, false);
        } else view.setVisible(R.id.re_blist_line, true);

        if (selected.equals(info)) {
            view.setTextColor(R.id.re_blist_text, context.getColor(R.color.C1));
        }
        else view.setTextColor(R.id.re_blist_text, context.getColor(R.color.C3));
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}
