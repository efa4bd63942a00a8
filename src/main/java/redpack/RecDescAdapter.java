/*
 * Binds each RecTxtBean's text into the single text view of the re_pack_txt row; RecRemarkAdapter
 * reuses this binding unchanged.
 */
package redpack;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.rec_bean.RecTxtBean;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

/**
 * The description lines of a red-packet giveaway.
 */
public class RecDescAdapter extends QuickAdapter<RecTxtBean, ViewStateCallback> {

    public RecDescAdapter(List<RecTxtBean> data) {
        super(R.layout.re_pack_txt, data);
    }

    @Override
    protected void convert(ViewStateCallback helper, RecTxtBean item) {
        helper.setText(R.id.pack_txt, item.text);
    }
}
