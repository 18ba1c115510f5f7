/*
 * Base for channel adapters, in which subclasses implement the abstract steps and report each
 * outcome through the protected success and failure hooks, which all end in report. Start-up runs
 * init, which writes the configured codes and then calls onProtocol; the subclass must then call
 * onProtocolEnd, which either starts onInit or exits. Only one WeltaNiaState instance exists per
 * channel, and report overwrites it for each result.
 */
package com.weltania.android.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.weltania.android.core.ChannelConfig;
import com.weltania.android.event.BRLifecycleListener;
import com.weltania.android.event.BRValueListener;
import com.weltania.android.utils.BRUtils;

/**
 * 渠道基类: the game binds its activity and a listener with init, then calls the public steps; each
 * result sets the state and hands it to the game's listener.
 */
public abstract class WeltaNiaChannel {
    protected Activity activity;
    private BRValueListener<WeltaNiaState> stateListener;
    /**
     * The only state object the listener ever receives; it is also the one passed to onInit.
     */
    private final WeltaNiaState state = new WeltaNiaState();

    public void init(Activity activity, BRValueListener<WeltaNiaState> listener) {
        this.activity = activity;
        this.stateListener = listener;
        // Passes the configured codes through setSdkCode, which subclasses can override, before
        // onProtocol runs; a missing key is stored as an empty string.
        setSdkCode(ChannelConfig.get("ChannelCode", ""), ChannelConfig.get("SdkCode", ""));
        onProtocol();
    }

    /**
     * Registers with the whole application, so the listener hears every activity and must itself
     * check whether an event is for the bound one.
     */
    protected void addOnLifecycleListener(BRLifecycleListener listener) {
        BRUtils.getApplication().registerActivityLifecycleCallbacks(listener);
    }

    protected String getParams(String key, String defaultValue) {
        return ChannelConfig.get(key, defaultValue);
    }

    /**
     * Turns null into "" rather than "null"; for example, fmtNull(5) gives "5".
     */
    protected String fmtNull(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    protected void setSdkCode(String channelCode, String sdkCode) {
        ChannelConfig.setSdkCode(channelCode, sdkCode);
    }

    /**
     * Declining reports onExitSuccess and finishes the activity, so onInit never runs.
     */
    protected void onProtocolEnd(boolean agreed) {
        if(agreed) {
            onInit(state);
        }else {
            onExitSuccess();
        }
    }

    public abstract void onProtocol();
    public abstract void onInit(WeltaNiaState state);
    public abstract void onLogin(boolean flag);
    public abstract void onUpRole(WeltaNiaState state, WeltaNiaRole role);
    public abstract void onPayment(WeltaNiaState state, WeltaNiaPay pay);
    public abstract void onLogout(WeltaNiaState state);
    public abstract void onExit();
    public abstract void onFloating(boolean flag);
    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
    public abstract void onConfiguration(Configuration configuration);

    protected void onInitSuccess() { report("onInitSuccess", null); }
    protected void onInitFailure(Object data) { report("onInitFailure", data); }
    protected void onLoginSuccess(String uid) { report("onLoginSuccess", uid); }
    protected void onLoginFailure(Object data) { report("onLoginFailure", data); }
    protected void onUpRoleSuccess() { report("onUpRoleSuccess", null); }
    protected void onUpRoleFailure(Object data) { report("onUpRoleFailure", data); }
    protected void onPaymentSuccess() { report("onPaymentSuccess", null); }
    protected void onPaymentFailure(Object data) { report("onPaymentFailure", data); }
    protected void onLogoutSuccess() { report("onLogoutSuccess", null); }

    /**
     * The listener hears the exit before finish is called; with no bound activity, only the report
     * happens.
     */
    protected void onExitSuccess() {
        report("onExitSuccess", null);
        if(activity != null) {
            activity.finish();
        }
    }

    /**
     * Calls the listener at once on the caller's thread; before init the listener is null and the
     * result is only stored.
     */
    private void report(String name, Object data) {
        state.set(name, data);
        if(stateListener != null) {
            stateListener.onValue(state);
        }
    }
}
