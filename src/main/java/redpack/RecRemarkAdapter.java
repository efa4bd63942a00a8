package redpack;

import com.taldetec.shuntai.bean.rec_bean.RecTxtBean;

import java.util.List;

/**
 * The remark of a red-packet giveaway, shown as lines like its description.
 */
public class RecRemarkAdapter extends RecDescAdapter {

    public RecRemarkAdapter(List<RecTxtBean> data) {
        super(data);
    }
}
