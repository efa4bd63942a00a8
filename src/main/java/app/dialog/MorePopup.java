/*
 * A right-side popup from pop_more whose two entries each close the popup and then start
 * MainActivity on a tab index.
 */
package app.dialog;

import android.content.Context;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.main.MainActivity;

/**
 * The title bar's "more" menu: back to the home tab or to the cart tab.
 */
public class MorePopup extends BaseXPopup {

    public MorePopup(Context context) {
        super(context, TYPE_RIGHT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_more;
    }

    @Override
    protected void initView() {
        findView(R.id.more_home).setOnClickListener(v -> {
            // Index 0 is the home tab and 3 is the cart tab. Dismissing first keeps the popup from
            // staying open over the started screen.
            dismissPopup();
            MainActivity.start(getPopContext(), 0);
        });
        findView(R.id.more_cart).setOnClickListener(v -> {
            dismissPopup();
            MainActivity.start(getPopContext(), 3);
        });
    }
}
