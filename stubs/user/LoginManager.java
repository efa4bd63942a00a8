package user;

import android.os.Handler;
import android.os.Looper;

import com.taldetec.shuntai.bean.user_bean.XUserBean;

/**
 * Stand-in for the sign-in service's client that the home page asks, after start-up, whether a
 * prompt is due for the signed-in user. The service cannot be had: every query is answered on
 * the main thread that no prompt is due, and the service holds no user of its own.
 */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    /** The answer of a query. */
    public static class Result {
        public boolean needShow;
    }

    /** Receives the answer of a query. */
    public interface Callback {
        void onResult(Result result);

        void onFail(String message);
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Asks whether the prompt of the given type is due; always answers that it is not. */
    public void query(int type, Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(new Result()));
    }

    /** The user the service has signed in: none. */
    public XUserBean getUserInfo() {
        return null;
    }
}
