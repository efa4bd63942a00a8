package loading;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

/**
 * The look of a LoadView's loading state: a spinner.
 */
public class LoadingStyle {

    public View createView(Context context) {
        return new ProgressBar(context);
    }
}
