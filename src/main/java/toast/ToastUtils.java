package toast;

import android.widget.Toast;

import com.taldetec.shuntai.app.MyApp;

/**
 * Shows a short toast on the application context.
 */
public class ToastUtils {

    public static void show(String message) {
        Toast.makeText(MyApp.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
