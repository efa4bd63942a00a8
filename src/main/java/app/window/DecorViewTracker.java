/*
 * Tracks the decor view and insets controller of the most recently created activity that has not
 * yet been destroyed. It must be registered for activity lifecycle callbacks, and only creation
 * and destruction do any work. When the current activity is destroyed, the references move to the
 * last surviving activity in creation order, and they are cleared once none remain.
 */
package app.window;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.util.ArrayList;
import java.util.List;

public class DecorViewTracker implements Application.ActivityLifecycleCallbacks {
    private final List<Activity> activities = new ArrayList<>();
    private View decorView;
    private WindowInsetsControllerCompat insetsController;

    /**
     * Null before any activity is created and again after the last one is destroyed.
     */
    public View getDecorView() {
        return decorView;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
        decorView = activity.getWindow().getDecorView();
        insetsController = WindowCompat.getInsetsController(activity.getWindow(),
                decorView);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        // Drop the references once no activity is left
        if (activities.size() == 0) {
            decorView = null;
            insetsController = null;
        } else if (decorView == activity.getWindow().getDecorView()) {
            Activity last = activities.get(activities.size() - 1);
            decorView = last.getWindow().getDecorView();
            insetsController = WindowCompat.getInsetsController(last.getWindow(), decorView);
        }
    }
}
