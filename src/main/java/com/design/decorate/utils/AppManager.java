/*
 * A process-wide stack of activities, shared through one static instance. currentActivity peeks at
 * the top and gives null when the stack is empty.
 */
package com.design.decorate.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of open activities; the last one added is the current one.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public void finishAllActivity() {
        // Iterating over a copy keeps the loop valid even if removeActivity runs while it
        // iterates.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clears the stack even of activities that were already finishing, so it is empty
        // afterwards.
        activityStack.clear();
    }
}
