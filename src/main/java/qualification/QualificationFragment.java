/*
 * Passes the list of document maps through the fragment arguments, reads it back when the view is
 * built, and fills a one-column list whose rows show each map's "name" entry.
 */
package qualification;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseFragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

/**
 * The qualification documents one account type needs, one row with each document's name.
 */
public class QualificationFragment extends BaseFragment {

    public static QualificationFragment newInstance(List<HashMap<String, String>> documents) {
        Bundle args = new Bundle();
        // The list must itself be Serializable, such as an ArrayList, or this cast throws
        // ClassCastException.
        args.putSerializable("documents", (Serializable) documents);
        QualificationFragment fragment = new QualificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qualification;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        super.initView();
        RecyclerView list = findView(R.id.qual_re);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // requireArguments throws when the fragment was made without arguments, so create it
        // through newInstance.
        list.setAdapter(new QuickAdapter<HashMap<String, String>, ViewStateCallback>(R.layout.re_qual_item,
                (List<HashMap<String, String>>) requireArguments().getSerializable("documents")) {
            @Override
            protected void convert(ViewStateCallback helper, HashMap<String, String> item) {
                // Other keys of each map are not shown.
                helper.setText(R.id.re_qual_name, item.get("name"));
            }
        });
    }
}
