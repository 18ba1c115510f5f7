/*
 * Sends developer diagnostics to a separate devtools app through its content provider. Each record
 * is inserted at a URI built from a kind (code or event) plus a method or event name, with
 * timestamp, package and app name first. Construction starts the devtools activity; if that
 * throws, the instance stays disabled and every later record is dropped. After the third onUpRole
 * record, it runs a one-time scripted check of the activity-result and storage-permission paths
 * against the current activity. JavaScript bridge methods let a WebView trigger main-thread work
 * and a permission request.
 */
package com.weltania.android.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.weltania.android.BRApplication;
import com.weltania.android.core.ActivityHolder;
import com.weltania.android.core.ChannelConfig;
import com.weltania.android.core.ChannelHolder;
import com.weltania.android.utils.BRUtils.Worker;

import java.lang.reflect.Field;

/**
 * 开发者工具
 */
public class BRDevtool {
    /**
     * Lazily created by getInstance when init has not been called. Each init call replaces it and
     * relaunches the devtools activity.
     */
    private static BRDevtool instance;

    private static final String devtoolsPackage = "com.weltania.devtools";                 // 开发者工具包名
    private static final String providerUri = "content://com.weltania.devtools.Provider";  // 内容提供器访问路径
    private static final String codeKind = "code";                                      // 代码数据路径
    private static final String eventKind = "event";                                    // 事件数据路径

    private String packageName = "";
    private String appName = "";
    private ContentResolver resolver;
    private BRUtils.Worker permissionWorker;
    /**
     * Set false when construction throws, for example when startActivity finds no devtools
     * activity; then resolver stays null and inserts are skipped.
     */
    private boolean enabled = true;
    /**
     * Counts records whose method name is exactly "onUpRole"; it only ever grows.
     */
    private int upRoleCount = 0;

    private BRDevtool(Application application) {
        try {
            Intent intent = new Intent();
            intent.setClassName(devtoolsPackage, devtoolsPackage + ".ui.DebugActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);  // 启动开发者工具界面
            resolver = application.getContentResolver();
            packageName = application.getPackageName();
            appName = BRUtils.getAppName();
            // Runs after a 2000 ms delay. The Channel event sends the concrete channel's static
            // TAG value, read with get(null) because the field is static, followed by the channel
            // info.
            BRUtils.runDelayed(new BRUtils.Worker() {
                @Override
                protected void onRunning() throws Throwable {
                    if(application instanceof BRApplication) {
                        onLoad(true);
                    }
                    trackEvent("WeltaNia", "9.5.7");
                    try {
                        final Field tag = ChannelHolder.getChannel().getClass().getDeclaredField("TAG");
                        tag.setAccessible(true);
                        getInstance().trackEvent("Channel", tag.get(null), ChannelConfig.getChannelInfo());
                    }catch (Throwable e) {
                        BRLogger.w(e);
                    }
                }
            }, 2000);
        }catch (Throwable e) {
            enabled = false;
            BRLogger.w(e);
        }
    }

    public static void init(Application application) {
        instance = new BRDevtool(application);
    }

    public static BRDevtool getInstance() {
        if(BRUtils.isEmpty(instance)) {
            init(BRUtils.getApplication());
        }
        return instance;
    }

    /** public api start **/
    public boolean isEnabled() {
        return enabled;
    }
    private void onLoad(boolean flag) {
        logCode(flag);
    }
    public void trackEvent(String event, Object... arg) {
        // arg is passed on as the varargs array itself, not wrapped. So trackEvent("WeltaNia",
        // "9.5.7") stores "9.5.7" at data[3] under the URI path event/WeltaNia.
        insertRecord(eventKind, event, arg);
    }
    public void logEvent(Object... arg) {
        // The URI path uses the name of the method that called logEvent. data[3] and data[4] hold
        // the class and method one frame further out, and arg is expanded after them.
        insertRecord(eventKind, callerMethodName(0), callerClassName(1), callerMethodName(1), arg);
    }
    /** public api end **/

    private Worker createPermissionWorker() {
        // The activity is captured when the worker is created, about 3 s before it runs, so a
        // later activity change is not followed.
        final Activity activity = ActivityHolder.getActivity();
        final Worker worker = new Worker() {
            @Override
            protected void onRunning() throws Throwable {
                String[] permissions = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE };
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Both the permission request and the result activity use request code 130.
                    activity.requestPermissions(permissions, 130);
                }else {
                    BRUtils.longToast("请使用版本高于6.0的设备测试该功能.");
                }
                // This toast shows whether or not the permission request was made.
                BRUtils.longToast("测试结束, 请手动点击设备返回功能完善测试");
            }
        };
        return new Worker() {
            @Override
            protected void onRunning() throws Throwable {
                final Intent intent = new Intent(activity, DebugActivity.class);
                // DebugActivity returns RESULT_OK at once, which exercises the game's
                // onActivityResult path. The permission request follows 1000 ms later.
                activity.startActivityForResult(intent, 130);
                BRUtils.runDelayed(worker, 1000);
            }
        };
    }

    public void logCode(Object... arg) {
        // Here arg arrives nested inside the varargs, so toContentValues expands it. For example,
        // onLoad(true) stores the caller's class and method at data[3] and data[4] and "true" at
        // data[5], under the path code/onLoad.
        insertRecord(codeKind, callerMethodName(0), callerClassName(1), callerMethodName(1), arg);
    }

    private void insertRecord(String kind, String method, Object... arg) {
        try {
            if(!isEnabled()) {
                return;
            }
            resolver.insert(buildUri(kind, method), toContentValues(arg));
            if("onUpRole".equals(method)) {
                upRoleCount++;
                // Because permissionWorker stays set after this, the test is scheduled once per
                // instance, on exactly the third onUpRole record.
                if(BRUtils.isEmpty(permissionWorker) && upRoleCount == 3) {
                    permissionWorker = createPermissionWorker();
                    BRUtils.runDelayed(permissionWorker, 3000);
                    BRUtils.longToast("3s后将进行测试, 5s内请勿操作游戏");
                }
            }
        }catch (Throwable e) {
            BRLogger.w(e);
        }
    }


    /** Utils start **/
    private String callerMethodName(int level) {
        // Returning early when disabled avoids walking the stack for records that would be dropped
        // anyway.
        if(!isEnabled()) {
            return "";
        }
        // Level 0 must land on the method that called logCode or logEvent, so these helpers are
        // only correct when called directly from those two.
        return callerFrame(level).getMethodName();
    }
    private String callerClassName(int level) {
        if(!isEnabled()) {
            return "";
        }
        return callerFrame(level).getClassName();
    }
    private StackTraceElement callerFrame(int level) {
        // ART puts one more frame than the JVM above getStackTrace, so the count starts at this
        // method's own frame: then callerMethodName or callerClassName, logCode or logEvent, caller.
        final StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        int i = 0;
        // Searching by name instead of using a fixed index keeps the offset right whatever frames
        // the runtime puts above this method.
        while (!"callerFrame".equals(trace[i].getMethodName())) {
            i++;
        }
        return trace[i + 3 + level];
    }
    private Uri buildUri(String kind, String method) {
        // Gives providerUri followed by /kind/method, for example /event/Channel.
        return Uri.parse(String.format("%s/%s/%s", providerUri, kind, method));
    }
    private ContentValues toContentValues(Object... args) {
        ContentValues contentValues = new ContentValues();
        // Slots 0 to 2 are fixed. Caller values start at data[3], and each value that is not
        // skipped takes the next index.
        contentValues.put(String.format("data[%d]", 0), System.currentTimeMillis());
        contentValues.put(String.format("data[%d]", 1), packageName);
        contentValues.put(String.format("data[%d]", 2), appName);
        for (int i = 0, p = 3; i < args.length; i++) {
            // Empty values are skipped without using up an index, so later values move down one
            // slot.
            if(BRUtils.isEmpty(args[i])) {
                continue;
            }
            final String key = String.format("data[%d]", p++);
            if(isPrimitiveValue(args[i])) {
                contentValues.put(key, String.valueOf(args[i]));
            }else if(args[i] instanceof Object[]) {
                // 数组元素依次展开, 从当前下标开始
                int k = p - 1;
                final Object[] items = (Object[]) args[i];
                for (Object item : items) {
                    final String itemKey = String.format("data[%d]", k++);
                    if(isPrimitiveValue(item)) {
                        contentValues.put(itemKey, String.valueOf(item));
                    }else {
                        contentValues.put(itemKey, BRJson.toJson(item));
                    }
                }
                p = k;
            }else {
                contentValues.put(key, BRJson.toJson(args[i]));
            }
        }
        return contentValues;
    }
    /**
     * 判断是否是基本数据类型
     */
    private boolean isPrimitiveValue(Object v) {
        // Boxed primitives and String are stored as their String.valueOf text; toContentValues
        // serializes everything else to JSON.
        return  v instanceof Integer ||
                v instanceof Byte    ||
                v instanceof Long    ||
                v instanceof Double  ||
                v instanceof Float   ||
                v instanceof Character ||
                v instanceof Short   ||
                v instanceof String  ||
                v instanceof Boolean;
    }
    /** Utils end **/

    /** JS Bridge API start **/
    @JavascriptInterface
    public void emptyMainThread() {
        // Methods marked JavascriptInterface run on a WebView thread, so this posts an empty
        // worker to the main thread.
        BRUtils.mainThread(new Worker() {
            @Override
            protected void onRunning() throws Throwable {
                // empty handler message
            }
        });
    }

    @JavascriptInterface
    public void requestStoragePermission() {
        BRUtils.mainThread(new Worker() {
            @Override
            protected void onRunning() throws Throwable {
                final Activity activity = ActivityHolder.getActivity();
                String[] permissions = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE };
                // Runtime permission requests exist only from API 23 onward; older devices just
                // get a toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.requestPermissions(permissions, 130);
                }else {
                    BRUtils.longToast("请使用Android版本高于6.0设备测试该功能.");
                }
            }
        });
    }
    /** JS Bridge API end **/

    public static class DebugActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Finishes with RESULT_OK and an empty Intent as soon as it is created, so the caller
            // gets a result without any user action.
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
