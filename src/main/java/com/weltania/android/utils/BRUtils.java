package com.weltania.android.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.lang.reflect.Array;
import java.util.Collection;

public class BRUtils {
    /**
     * false only for "false"; any other value, null included, is true.
     */
    public static boolean fmtBool(String value) {
        return !"false".equals(value);
    }

    /**
     * The whole number in the value, or 0 when it holds none.
     */
    public static int fmtInt(String value) {
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        }catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * null, empty text, an empty array or an empty collection.
     */
    public static boolean isEmpty(Object value) {
        if(value == null) {
            return true;
        }
        if(value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if(value.getClass().isArray()) {
            return Array.getLength(value) == 0;
        }
        return value instanceof Collection && ((Collection<?>) value).isEmpty();
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    /**
     * The running Application, whichever app this is part of.
     */
    @SuppressLint("PrivateApi")
    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        }catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getAppName() {
        final Application application = getApplication();
        return application.getApplicationInfo().loadLabel(application.getPackageManager()).toString();
    }

    public static void runDelayed(Worker worker, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(worker, delayMillis);
    }

    public static void mainThread(Worker worker) {
        new Handler(Looper.getMainLooper()).post(worker);
    }

    public static void longToast(String text) {
        Toast.makeText(getApplication(), text, Toast.LENGTH_LONG).show();
    }

    /**
     * A task whose failure is logged instead of thrown.
     */
    public static abstract class Worker implements Runnable {
        @Override
        public final void run() {
            try {
                onRunning();
            }catch (Throwable e) {
                BRLogger.w(e);
            }
        }

        protected abstract void onRunning() throws Throwable;
    }
}
