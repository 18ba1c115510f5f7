/*
 * Application start-up that registers ActivityHolder to track the front activity for the whole
 * process, then passes the application to BRDevtool.init.
 */
package com.weltania.android;

import android.app.Application;

import com.weltania.android.core.ActivityHolder;
import com.weltania.android.utils.BRDevtool;

public class BRApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityHolder());
        BRDevtool.init(this);
    }
}
