package order;

import com.taldetec.shuntai.R;

import java.util.List;

import o2.b_2;
import o2.c_2;

public class SelectListAdapter extends b_2<String, c_2> {
    private String selected;

    public SelectListAdapter(List<String> data) {
        super(R.layout.re_pop_blist, data);
    }

    @Override
    protected void s(c_2 view, String info) {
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
