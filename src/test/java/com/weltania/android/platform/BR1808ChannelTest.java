/*
 * Robolectric tests of the channel that channel.properties names, driven only through the
 * WeltaNiaChannel API on a plain activity. Each test clears ChannelHolder's cached channel and
 * builds a new activity; start then binds the channel with a listener that records every result as
 * "name:data" and answers the protocol dialog if one appeared. SDK behaviour is checked from the
 * full messages logged under the juhexykjsdk tag, arguments included. ChannelConfig's map is
 * static and shared, so tests that change a key put it back in a finally block.
 */
package com.weltania.android.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;

import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.weltania.android.core.ChannelConfig;
import com.weltania.android.core.ChannelHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import sdk.newsdk.com.juhesdk.juhexykjsdk;

@RunWith(RobolectricTestRunner.class)
public class BR1808ChannelTest {
    /**
     * Each result as "name:data" in arrival order, such as "onLoginFailure:not initialised".
     */
    private final List<String> states = new ArrayList<>();
    /**
     * Passed as the state argument of onUpRole, onPayment and onLogout, while results are read
     * from states.
     */
    private final WeltaNiaState state = new WeltaNiaState();
    private ActivityController<Activity> controller;
    private Activity activity;
    private WeltaNiaChannel channel;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Robolectric keeps static fields from test to test: each test starts its channel anew.
        final Field held = ChannelHolder.class.getDeclaredField("channel");
        held.setAccessible(true);
        // The field is static, so the target is null.
        held.set(null, null);
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        // The holder was just reset, so this builds a new channel for the test.
        channel = ChannelHolder.getChannel();
    }

    private String last() {
        return states.get(states.size() - 1);
    }

    /**
     * dialogButton is the answer to the protocol prompt; when no dialog was shown, the channel is
     * expected to go on by itself.
     */
    private void start(int dialogButton) {
        channel.init(activity, value -> states.add(value.getName() + ":" + value.getData()));
        final AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            dialog.getButton(dialogButton).performClick();
            // Runs the main-thread work queued by the click, so the init result is recorded before
            // start returns.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private List<String> sdkCalls() {
        return ShadowLog.getLogsForTag("juhexykjsdk").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private WeltaNiaRole role(WeltaNiaRole.Event event, String serverId) {
        final WeltaNiaRole role = new WeltaNiaRole();
        role.setRoleEvent(event);
        role.setRoleId("r1");
        role.setRoleLevel("3");
        role.setServerId(serverId);
        return role;
    }

    @Test
    public void initAfterTheDialogWithConfiguredIds() {
        start(DialogInterface.BUTTON_POSITIVE);
        // init wrote these codes from the configuration through setSdkCode.
        assertEquals("br1808", ChannelConfig.getChannelInfo().get("ChannelCode"));
        assertEquals("br1808_sdk", ChannelConfig.getChannelInfo().get("SdkCode"));
        // Index 1, because another SDK message is logged before init in this flow.
        assertTrue(sdkCalls().get(1).startsWith("init gid=6137 pid=1037"));
        assertEquals(List.of("onInitSuccess:null"), states);
    }

    @Test
    public void decliningTheDialogExits() {
        start(DialogInterface.BUTTON_NEGATIVE);
        // Declining yields only the exit result and finishes the bound activity, as onExitSuccess
        // does.
        assertEquals(List.of("onExitSuccess:null"), states);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showAgreeFalseSkipsTheDialog() {
        // The shared map is restored in finally, so a failing start cannot leave ShowAgree off for
        // later tests.
        ChannelConfig.getChannelInfo().put("ShowAgree", "false");
        try {
            start(DialogInterface.BUTTON_NEGATIVE);
        } finally {
            ChannelConfig.getChannelInfo().put("ShowAgree", "true");
        }
        // Null shows that no dialog was built at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(List.of("onInitSuccess:null"), states);
    }

    @Test
    public void initAndLoginFailuresReachTheGame() {
        // remove returns the old value for finally to put back; without Gid, init reports "no
        // gid".
        final String gid = ChannelConfig.getChannelInfo().remove("Gid");
        try {
            start(DialogInterface.BUTTON_POSITIVE);
        } finally {
            ChannelConfig.getChannelInfo().put("Gid", gid);
        }
        channel.onLogin(true);
        // A login after a failed init is refused as not initialised, and both failures reach the
        // listener.
        assertEquals(List.of("onInitFailure:no gid", "onLoginFailure:not initialised"), states);
    }

    @Test
    public void loginHandsTheUidToTheGame() {
        start(DialogInterface.BUTTON_POSITIVE);
        channel.onLogin(true);
        // Such as 6137-12, where the uid starts with the gid seen in the init log.
        assertTrue(last(), last().matches("onLoginSuccess:6137-\\d+"));
    }

    @Test
    public void createGoesToCreateAndOtherEventsToUpdate() {
        start(DialogInterface.BUTTON_POSITIVE);
        channel.onLogin(true);
        channel.onUpRole(state, role(WeltaNiaRole.Event.create, "s1"));
        assertEquals("onUpRoleSuccess:null", last());
        channel.onUpRole(state, role(WeltaNiaRole.Event.levelUp, "s1"));
        assertEquals("onUpRoleSuccess:null", last());
        // A null event takes the update path and the null server id makes the channel report
        // failure, yet the last log line shows that upRole was still called.
        channel.onUpRole(state, role(null, null));
        assertEquals("onUpRoleFailure:no role id or server id", last());
        final List<String> calls = sdkCalls();
        // The last three SDK messages are create, update and update, each with role, server and
        // level from the role helper.
        assertTrue(calls.get(calls.size() - 3).startsWith("creatRole role=r1 sid=s1 level=3"));
        assertTrue(calls.get(calls.size() - 2).startsWith("upRole role=r1 sid=s1 level=3"));
        assertTrue(calls.get(calls.size() - 1).startsWith("upRole"));
    }

    @Test
    public void paymentSendsHundredthsAsMoney() {
        start(DialogInterface.BUTTON_POSITIVE);
        channel.onLogin(true);
        final WeltaNiaPay pay = new WeltaNiaPay();
        pay.setProductPrice("600");
        pay.setCurrencyName("CNY");
        channel.onPayment(state, pay);
        // The SDK reports unpaid until setPaid(true), whatever the price.
        assertEquals("onPaymentFailure:unpaid", last());
        pay.setProductPrice("199");
        juhexykjsdk.getInstance(activity).setPaid(true);
        channel.onPayment(state, pay);
        assertEquals("onPaymentSuccess:null", last());
        final List<String> calls = sdkCalls();
        // Hundredths become money: 600 gives 6.0 and 199 gives 1.99, printed as a Java double.
        assertTrue(calls.get(calls.size() - 2).startsWith("Pay money=6.0 CNY"));
        assertTrue(calls.get(calls.size() - 1).startsWith("Pay money=1.99 CNY"));
    }

    @Test
    public void logout() {
        start(DialogInterface.BUTTON_POSITIVE);
        channel.onLogin(true);
        channel.onLogout(state);
        assertEquals("onLogoutSuccess:null", last());
    }

    @Test
    public void floatingWindowSwitchesAccountReportedAsLogout() {
        start(DialogInterface.BUTTON_POSITIVE);
        channel.onLogin(true);
        final ViewGroup content = activity.findViewById(android.R.id.content);
        channel.onFloating(true);
        // The floating view is added to the activity's content frame, which is otherwise empty
        // here.
        assertEquals(1, content.getChildCount());
        // Clicking the floating view switches account, which the game hears as onLogoutSuccess.
        content.getChildAt(0).performClick();
        assertEquals("onLogoutSuccess:null", last());
        channel.onFloating(false);
        // Hiding removes the view, which leaves the frame empty again.
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void exitFinishesTheGame() {
        start(DialogInterface.BUTTON_POSITIVE);
        channel.onExit();
        assertEquals("onExitSuccess:null", last());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyTheBoundActivityLifecycleReachesTheSdk() {
        start(DialogInterface.BUTTON_POSITIVE);
        // Drops earlier messages so that only what follows counts.
        ShadowLog.clear();
        // Another activity's full lifecycle must log nothing, even though application-wide
        // listeners hear every activity.
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        assertTrue(sdkCalls().isEmpty());

        controller.pause().stop().restart().resume();
        channel.onActivityResult(5, 1, null);
        controller.pause().stop().destroy();
        // Each SDK message ends with the activity's toString, so the list proves every call names
        // the bound activity; Create is absent because the activity existed before init.
        final String bound = " " + activity;
        assertEquals(List.of("juheonPause" + bound, "juheonStop" + bound, "juheonRestart" + bound, "juheonStart" + bound,
                "juheonResume" + bound, "juheonActivityResult 5 1" + bound, "juheonPause" + bound, "juheonStop" + bound,
                "juheonDestroy" + bound), sdkCalls());
    }
}
