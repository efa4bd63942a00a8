package category;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseFragment;

/**
 * The category tab of the main screen (tab 1). Nothing in the app gives it content yet.
 */
public class CategoryFragment extends BaseFragment {

    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category;
    }
}
