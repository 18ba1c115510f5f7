/*
 * Tracks the front activity in a static field that the lifecycle callbacks update, and getActivity
 * reads it.
 */
package com.weltania.android.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the activity in front; BRApplication registers it.
 */
public class ActivityHolder implements Application.ActivityLifecycleCallbacks {
    /**
     * Holds the activity that was last created or resumed; it is null before the first one and
     * after that activity is destroyed.
     */
    private static Activity activity;

    public static Activity getActivity() {
        return activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityHolder.activity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityHolder.activity = activity;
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
        // Clears the field only for the held activity, so destroying an older activity after a
        // newer one has resumed keeps the newer one.
        if(ActivityHolder.activity == activity) {
            ActivityHolder.activity = null;
        }
    }
}
