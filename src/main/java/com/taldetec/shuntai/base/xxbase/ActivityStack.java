package com.taldetec.shuntai.base.xxbase;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are alive, oldest first; the base activities add themselves when created
 * and remove themselves when destroyed.
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /** Whether an activity of the class is alive. */
    public boolean contains(Class<? extends Activity> type) {
        for (Activity activity : activities) {
            if (activity.getClass() == type) {
                return true;
            }
        }
        return false;
    }

    /** Finishes the activities of the class. */
    public void finishActivity(Class<? extends Activity> type) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == type) {
                activity.finish();
            }
        }
    }

    /** Finishes every activity but the main one, which stays as the only screen. */
    public void navigateToMain(Activity main) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != main) {
                activity.finish();
            }
        }
    }

    /** Finishes every activity, which closes the app. */
    public void exit() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
