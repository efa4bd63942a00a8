package order;

import com.taldetec.shuntai.R;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

public class SelectListAdapter extends QuickAdapter<String, ViewStateCallback> {
    private String selected;

    public SelectListAdapter(List<String> data) {
        super(R.layout.re_pop_blist, data);
    }

    @Override
    protected void s(ViewStateCallback view, String info) {
        view.l(R.id.re_blist_text, info);
        if (view.getLayoutPosition() == 0) {
            view.j(R.id.re_blist_line, false);
        } else view.j(R.id.re_blist_line, true);

        if (selected.equals(info)) {
            view.m(R.id.re_blist_text, x.getColor(R.color.C1));
        }
        else view.m(R.id.re_blist_text, x.getColor(R.color.C3));
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}
