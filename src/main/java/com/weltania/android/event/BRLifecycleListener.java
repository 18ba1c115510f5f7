package com.weltania.android.event;

import android.app.Application;

/**
 * Lifecycle callbacks that a channel registers for the whole application through
 * addOnLifecycleListener.
 */
public interface BRLifecycleListener extends Application.ActivityLifecycleCallbacks {
}
