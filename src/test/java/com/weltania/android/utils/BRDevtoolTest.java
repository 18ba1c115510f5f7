/*
 * Robolectric tests for BRDevtool, checked only through what the Android shadows recorded: inserts
 * on the application's content resolver, started activities, toasts and permission requests.
 * Delayed work is released by advancing the main looper with idleFor or idle, so each assertion
 * depends on how far the clock has moved. The getInstance singleton is shared across calls within
 * a test, and the helpers below read inserts in the order they were made.
 */
package com.weltania.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BRDevtoolTest {
    /**
     * The first test expects no inserts before the looper runs, so it relies on each test starting
     * with an empty insert list.
     */
    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * Gives every insert made through the application's content resolver, oldest first, so index 0
     * is the first record.
     */
    private List<InsertStatement> records() {
        return shadowOf(application.getContentResolver()).getInsertStatements();
    }

    /**
     * Reads the value stored under the key "data[column]"; for example record(2, 3) reads
     * "data[3]" of the third insert, and a missing key gives null.
     */
    private String record(int index, int column) {
        return records().get(index).getContentValues().getAsString("data[" + column + "]");
    }

    /** Records a code line from a method named as the channel step that counts. */
    private void onUpRole() {
        // BRDevtool's record takes its path from the method that calls logCode, so the URI ends in
        // "/code/onUpRole"; columns 3 and 4 name the class and method one frame further up, here
        // the test that called this helper.
        BRDevtool.getInstance().logCode("role");
    }

    @Test
    public void applicationStartOpensDevtoolsAndSendsLoadRecords() {
        // The devtools activity is started before anything is recorded; the load records wait on
        // the main looper.
        final Intent devtools = shadowOf(application).getNextStartedActivity();
        assertEquals("com.weltania.devtools.ui.DebugActivity", devtools.getComponent().getClassName());
        assertTrue(records().isEmpty());

        // Two seconds of looper time release exactly three records in this order: code onLoad,
        // then the WeltaNia and Channel events.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(3, records().size());
        assertEquals("content://com.weltania.devtools.Provider/code/onLoad", records().get(0).getUri().toString());
        assertEquals("true", record(0, 5));
        assertEquals("content://com.weltania.devtools.Provider/event/WeltaNia", records().get(1).getUri().toString());
        assertEquals("9.5.7", record(1, 3));
        assertEquals("content://com.weltania.devtools.Provider/event/Channel", records().get(2).getUri().toString());
        assertEquals("赢鱼&1808", record(2, 3));
        // Column 4 is passed as the failure message so a mismatch prints the whole JSON text.
        assertTrue(record(2, 4), record(2, 4).contains("\"Gid\":\"6137\""));
    }

    @Test
    public void recordsNameTheirCallerAndSpreadArrays() {
        // The array is spread one element per column after the numbered arguments, so "x" and true
        // land in data[5] and data[6]; a size of 7 means one key exists beyond data[1] to data[6]
        // that this test does not read.
        BRDevtool.getInstance().trackEvent("pay", "a", "", 5, new Object[] { "x", true });
        onUpRole();

        final ContentValues values = records().get(0).getContentValues();
        assertEquals("content://com.weltania.devtools.Provider/event/pay", records().get(0).getUri().toString());
        assertEquals("com.brgame.android", values.getAsString("data[1]"));
        assertEquals("BRGame", values.getAsString("data[2]"));
        assertEquals("a", values.getAsString("data[3]"));
        assertEquals("5", values.getAsString("data[4]"));
        assertEquals("x", values.getAsString("data[5]"));
        assertEquals("true", values.getAsString("data[6]"));
        assertEquals(7, values.size());

        assertEquals("content://com.weltania.devtools.Provider/code/onUpRole", records().get(1).getUri().toString());
        assertEquals(BRDevtoolTest.class.getName(), record(1, 3));
        assertEquals("recordsNameTheirCallerAndSpreadArrays", record(1, 4));
        assertEquals("role", record(1, 5));
    }

    @Test
    public void thirdUpRoleRecordStartsThePermissionTestOnce() {
        // A set-up activity gives the shadow something to check for the started activity and the
        // permission request.
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        onUpRole();
        onUpRole();
        // The first two role records show no toast; only the third one schedules the test, and the
        // fourth must not schedule a second run.
        assertNull(ShadowToast.getLatestToast());
        onUpRole();
        assertEquals("3s后将进行测试, 5s内请勿操作游戏", ShadowToast.getTextOfLatestToast());
        onUpRole();

        // After 3 s the debug activity is started for a result, and one more second brings the
        // permission request with code 130 and the closing toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        final ShadowActivity shadow = shadowOf(activity);
        assertEquals(BRDevtool.DebugActivity.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(130, shadow.getLastRequestedPermission().requestCode);
        assertEquals("测试结束, 请手动点击设备返回功能完善测试", ShadowToast.getTextOfLatestToast());

        // Further role records, even after 5 s of looper time, add no toast, so the test runs once
        // per instance.
        final int toasts = ShadowToast.shownToastCount();
        onUpRole();
        onUpRole();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void bridgeCallsRunOnTheMainThread() throws InterruptedException {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The calls are made off the main thread; after join, no permission has been requested and
        // the main looper still holds queued work, which shows the calls were posted rather than
        // run on the caller's thread.
        final Thread bridge = new Thread(() -> {
            BRDevtool.getInstance().emptyMainThread();
            BRDevtool.getInstance().requestStoragePermission();
        });
        bridge.start();
        bridge.join();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void turnsItselfOffWithoutTheDevtoolsApp() {
        // With checkActivities(true), Robolectric makes startActivity throw when no activity
        // matches the intent, as when the devtools app is absent; init must then disable the tool
        // so later calls insert nothing.
        shadowOf(application).checkActivities(true);
        BRDevtool.init(application);
        assertFalse(BRDevtool.getInstance().isEnabled());
        BRDevtool.getInstance().trackEvent("pay", "a");
        onUpRole();
        assertTrue(records().isEmpty());
    }
}
