/*
 * Keeps one lazily created AppManager that holds a stack of open activities. Callers register each
 * activity with addActivity. finishActivity and finishAllActivity remove entries and finish any
 * activity that is not already finishing.
 */
package com.as.masterli.alsrobot.base.view;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open activities, so that all of them can be finished at once (logout, new login).
 */
public class AppManager {
    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clears after the loop instead of removing entries inside it, because removing from the
        // stack while iterating it would throw ConcurrentModificationException.
        activityStack.clear();
    }
}
