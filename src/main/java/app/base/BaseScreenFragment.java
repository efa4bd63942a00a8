package app.base;

import androidx.fragment.app.Fragment;

import com.taldetec.shuntai.bean.common.GoodsWords;

import app.screen.ScreenHost;

/**
 * A filter screen of a goods list: its host (the parent fragment or the activity that is a
 * ScreenHost) holds the filter it changes.
 */
public abstract class BaseScreenFragment extends Fragment {

    /** The host, or null when neither the parent fragment nor the activity is one. */
    public ScreenHost getScreenHost() {
        if (getParentFragment() instanceof ScreenHost) {
            return (ScreenHost) getParentFragment();
        }
        if (getActivity() instanceof ScreenHost) {
            return (ScreenHost) getActivity();
        }
        return null;
    }

    /** The host's filter, or null without a host. */
    public GoodsWords getGoodsWords() {
        ScreenHost host = getScreenHost();
        return host == null ? null : host.getGoodsWords();
    }
}
