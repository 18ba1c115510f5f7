/*
 * Robolectric tests that drive Main2Activity through clicks on its buttons and check the toast
 * each click leaves, which buttons are visible, and what the SDK logged under the juhexykjsdk tag.
 * Each test gets a fresh activity from setUp, so the SDK is initialised before the first click,
 * and actions after login start by clicking the login button. In the logged-out state only the
 * login button of the switching set shows, while the exit button shows in both states.
 */
package com.demo.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.xxy.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.xxy.sdk.base.util.CallbackCode;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import sdk.newsdk.com.juhesdk.juhexykjsdk;
import sdk.newsdk.com.juhesdk.model.JuheLoginback;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {
    /**
     * Buttons visible only while logged in; the login button is the reverse, and exit is left out
     * because assertLoggedIn checks that it always shows.
     */
    private static final int[] LOGGED_IN = { R.drawable.wancms_sl2, R.drawable.wancms_jiantou_button,
            R.drawable.wancms_gone_img2, R.drawable.wancms_kuang1, R.drawable.wancms_jiantou_top,
            R.drawable.wancms_sl1, R.drawable.wancms_ios_img };

    private ActivityController<Main2Activity> controller;
    private Main2Activity activity;

    @Before
    public void setUp() {
        // setup runs create, start and resume, so the SDK init and its toast happen before every
        // test body.
        controller = Robolectric.buildActivity(Main2Activity.class).setup();
        activity = controller.get();
    }

    /**
     * Returns the latest toast of the test, which is an older one if the click shows none.
     */
    private String click(int id) {
        activity.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * loggedIn true expects the login button hidden and every LOGGED_IN button shown; false
     * expects the reverse.
     */
    private void assertLoggedIn(boolean loggedIn) {
        assertEquals(!loggedIn, shown(R.drawable.wancms_iten_gift));
        for (int id : LOGGED_IN) {
            assertEquals(loggedIn, shown(id));
        }
        assertTrue(shown(R.drawable.wancms_fanli_right_img));
    }

    private List<String> sdkCalls() {
        // Keeps only the first word of each message, the SDK call name, so contains ignores the
        // arguments that follow it.
        return ShadowLog.getLogsForTag("juhexykjsdk").stream().map(log -> log.msg.split(" ")[0]).collect(Collectors.toList());
    }

    @Test
    public void startInitialisesTheSdkAndShowsLoggedOutButtons() {
        assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
        // get(0) requires init to be the first message logged under that tag in this activity
        // flow.
        assertTrue(ShadowLog.getLogsForTag("juhexykjsdk").get(0).msg.startsWith("init gid=6137 pid=1037"));
        assertLoggedIn(false);
    }

    @Test
    public void loginShowsUidAndLoggedInButtons() {
        // The uid is 6137 followed by digits, such as 6137-42, the same number the init log shows
        // as gid.
        assertTrue(click(R.drawable.wancms_iten_gift).matches("登录成功，uid:6137-\\d+"));
        assertLoggedIn(true);
    }

    @Test
    public void switchAccount() {
        click(R.drawable.wancms_iten_gift);
        assertEquals("切换账号成功", click(R.drawable.wancms_sl2));
    }

    @Test
    public void createRoleShowsPay() {
        click(R.drawable.wancms_iten_gift);
        // Hidden first so that the later assertion shows that creating the role is what makes the
        // pay button visible.
        activity.findViewById(R.drawable.wancms_jiantou_top).setVisibility(View.GONE);
        assertEquals("创建角色成功", click(R.drawable.wancms_gone_img2));
        assertTrue(shown(R.drawable.wancms_jiantou_top));
    }

    @Test
    public void createRoleBeforeLoginFails() {
        // Without a login first, role creation gives the failure toast.
        assertEquals("创建角色失败", click(R.drawable.wancms_gone_img2));
    }

    @Test
    public void levelUp() {
        click(R.drawable.wancms_iten_gift);
        assertEquals("更新角色成功", click(R.drawable.wancms_kuang1));
    }

    @Test
    public void payIsUnpaidUnlessTheTestSetsItPaid() {
        click(R.drawable.wancms_iten_gift);
        // The SDK's getInstance(activity) reports unpaid until setPaid(true), after which the same
        // click succeeds.
        assertEquals("支付失败", click(R.drawable.wancms_jiantou_top));
        juhexykjsdk.getInstance(activity).setPaid(true);
        assertEquals("支付成功", click(R.drawable.wancms_jiantou_top));
    }

    @Test
    public void floatingWindowShowsAndHides() {
        click(R.drawable.wancms_iten_gift);
        final ViewGroup content = activity.findViewById(android.R.id.content);
        click(R.drawable.wancms_sl1);
        // Showing the floating window adds a second child to the content frame, and hiding removes
        // it, leaving only the layout.
        assertEquals(2, content.getChildCount());
        click(R.drawable.wancms_ios_img);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void logoutRestoresLoggedOutButtons() {
        click(R.drawable.wancms_iten_gift);
        assertEquals("退出账号成功", click(R.drawable.wancms_jiantou_button));
        assertLoggedIn(false);
        // A second logout while already logged out gives the failure toast.
        assertEquals("退出账号失败", click(R.drawable.wancms_jiantou_button));
    }

    @Test
    public void exitGame() {
        assertEquals("退出游戏成功", click(R.drawable.wancms_fanli_right_img));
    }

    @Test
    public void everyLifecycleCallbackReachesTheSdk() {
        // Runs a second pause-to-resume cycle plus a new intent and a focus change, so each
        // forwarding callback fires at least once.
        controller.pause().stop().restart().resume().newIntent(new Intent()).windowFocusChanged(false);
        activity.onActivityResult(7, 1, null);
        activity.onBackPressed();
        // Destroy comes after pause and stop, in the order a device uses.
        controller.pause().stop().destroy();
        final List<String> calls = sdkCalls();
        for (String call : new String[] { "juheonCreate", "juheonStart", "juheonResume", "juheonPause", "juheonStop",
                "juheonRestart", "juheonNewIntent", "juheonWindowFocusChanged", "juheonActivityResult",
                "juheonBackPressed", "juheonDestroy" }) {
            assertTrue(call, calls.contains(call));
        }
    }

    @Test
    public void everyResultCodeHasItsOwnToast() throws IllegalAccessException {
        final Set<String> toasts = new HashSet<>();
        // Every public field of CallbackCode is read as an int code; they are static, so getInt
        // takes null.
        final Field[] codes = CallbackCode.class.getFields();
        for (Field code : codes) {
            // Each code goes through onSuccess with the same login result, and equal toast texts
            // would merge in the set.
            activity.onSuccess(code.getInt(null), new JuheLoginback("7"));
            toasts.add(ShadowToast.getTextOfLatestToast());
        }
        // Equal sizes mean that no two codes share a toast text.
        assertEquals(codes.length, toasts.size());
        assertTrue(toasts.contains("实名认证成功") && toasts.contains("实名认证失败") && toasts.contains("初始化失败"));
    }
}
