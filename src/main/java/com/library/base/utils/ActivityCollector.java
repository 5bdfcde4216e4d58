package com.library.base.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Every live activity, so that logout, a password change or a refused forced update can close
 * them all.
 */
public class ActivityCollector {
    /**
     * Not synchronized, so use it only from the main thread.
     */
    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // Iterates over a copy, so that removeActivity running during the loop cannot change the
        // list being walked.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared here, so the list is empty even before the finished activities reach onDestroy.
        activities.clear();
    }
}
