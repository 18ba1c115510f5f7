/*
 * Connects the WeltaNiaChannel base to the juhexykjsdk SDK. Each channel hook (init, login, role
 * report, payment, logout, exit, floating button) builds an SDK model from the WeltaNia bean and
 * calls the SDK. All of these calls share the single `listener` field, which turns SDK result
 * codes into the base class's success and failure callbacks. Init runs in a set order: the privacy
 * authorization must answer true before SDK init starts. The constructor registers the channel as
 * a lifecycle listener, so activity lifecycle events reach the SDK, but only when they concern the
 * channel's own activity.
 */
package com.weltania.android.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.weltania.android.event.BRLifecycleListener;
import com.weltania.android.event.BRValueListener;
import com.weltania.android.utils.BRJson;
import com.weltania.android.utils.BRLogger;
import com.weltania.android.utils.BRUtils;

import java.util.Arrays;

import sdk.newsdk.com.juhesdk.JuheXinyouCallBackNumber;
import sdk.newsdk.com.juhesdk.JuheXinyouListener;
import sdk.newsdk.com.juhesdk.juhexykjsdk;
import sdk.newsdk.com.juhesdk.model.JuheCreatRoleModel;
import sdk.newsdk.com.juhesdk.model.JuheIninModel;
import sdk.newsdk.com.juhesdk.model.JuheLoginback;
import sdk.newsdk.com.juhesdk.model.JuhePayModel;

/**
 * BR1808SDK for BR
 */
public class BR1808Channel extends WeltaNiaChannel implements BRLifecycleListener{
    /**
     * BRDevtool reads this static field by reflection under the exact name TAG, so renaming it or
     * making it non-static breaks that report.
     */
    static final String TAG = "赢鱼&1808";
    /**
     * Serves as the channel code and also as the prefix of the SDK code, giving "br1808" and
     * "br1808_sdk".
     */
    static final String FLAG = "br1808";

    public BR1808Channel() {
        // Without this registration none of the onActivity overrides below would be called.
        addOnLifecycleListener(this);
        BRLogger.d("WELTANIA.CHANNEL: %s", TAG);
    }

    /**
     * 显示隐私协议
     */
    private void onPrivateAuthorize(final BRValueListener<Boolean> listener) {
        // ShowAgree defaults to "true", so the authorization dialog is skipped only when the
        // parameter is set and parses as false.
        if(!BRUtils.fmtBool(getParams("ShowAgree", "true"))) {
            listener.onValue(true);
            return;
        }
        // Only the two authorization codes are handled. Any other code is just logged and the
        // listener is never called, which leaves init pending. On failure the channel reports an
        // exit instead of continuing.
        juhexykjsdk.getInstance(activity).privateauthorization((code, d) -> {
            BRLogger.d("%d %s", code, d);
            if(code == JuheXinyouCallBackNumber.CallBack_PrivateauthorizationSuccess) {
                listener.onValue(true);
            }else if(code == JuheXinyouCallBackNumber.CallBack_PrivateauthorizationFail) {
                onExitSuccess();
            }
        });
    }

    @Override
    protected void setSdkCode(final String channelCode, final String sdkCode) {
        // Both arguments are ignored, so every caller gets the fixed FLAG pair.
        super.setSdkCode(FLAG, FLAG + "_sdk");
    }

    @Override
    public void onProtocol() {
        // This channel has no protocol step of its own and reports it finished at once. The
        // privacy step happens inside onInit instead.
        super.onProtocolEnd(true);
    }

    @Override
    public void onInit(WeltaNiaState state) {
        BRLogger.d("onInit...start...");
        // SDK init starts only from the authorization callback, and the Boolean it passes is not
        // used. onInit returns before init completes; the result arrives later as CallBack_Start
        // or CallBack_StartFail on the shared listener.
        onPrivateAuthorize(item -> {
            final JuheIninModel model = new JuheIninModel();
            // Both ids default to an empty string when the parameter is absent.
            model.setXy_gid(getParams("Gid", ""));    // 游戏id
            model.setXy_pid(getParams("Pid", ""));    // 平台id 可以为空
            juhexykjsdk.getInstance(activity).init(model, listener);
        });
        BRLogger.d("onInit....end....");
    }

    @Override
    public void onLogin(boolean flag) {
        BRLogger.d("onLogin...start...%s", String.valueOf(flag));
        // flag is only logged. The uid reaches onLoginSuccess when CallBack_Login arrives carrying
        // a JuheLoginback.
        juhexykjsdk.getInstance(activity).login(listener);
        BRLogger.d("onLogin....end....");
    }

    @Override
    public void onUpRole(final WeltaNiaState state, final WeltaNiaRole role) {
        BRLogger.d("onUpRole...start...%s", BRJson.toJson(role));
        final JuheCreatRoleModel model = new JuheCreatRoleModel();
        // Every role field passes through fmtNull before it reaches the SDK model.
        model.setConversion(fmtNull(role.getReincarnation()));              // 转生:
        model.setLevel(fmtNull(role.getRoleLevel()));                       // 等级:
        // WeltaNiaRole has no experience or sex, so both are sent as fmtNull(null).
        model.setExperience(fmtNull(null));                                 // 经验:
        model.setFighting(fmtNull(role.getRolePower()));                    // 当前角色战斗力:
        model.setRoleid(fmtNull(role.getRoleId()));                         // 角色id:
        model.setRolename(fmtNull(role.getRoleName()));                     // 角色名字: 可乱码
        model.setProfessional(fmtNull(role.getProfession()));               // 职业: 可乱码
        model.setSid(fmtNull(role.getServerId()));                          // 区服id:
        model.setSname(fmtNull(role.getServerName()));                      // 区服名称: 可乱码
        model.setSex(fmtNull(null));                                        // 性别:
        model.setCoins(fmtNull(role.getBalance()));                         // 元宝:
        // Role data is always sent as an empty string.
        model.setRoleData("");                                              // 角色数据:
        model.setCreateTime(fmtNull(role.getCreateTime()));                 // 角色创建时间:
        // Only the create event calls creatRole; every other role event goes to upRole. Their
        // results come back as CallBack_CreatRole and CallBack_Role.
        if(role.getRoleEvent() == WeltaNiaRole.Event.create) {
            juhexykjsdk.getInstance(activity).creatRole(model, listener);
        }else {
            juhexykjsdk.getInstance(activity).upRole(model, listener);
        }
        BRLogger.d("onUpRole....end....");
    }

    @Override
    public void onPayment(WeltaNiaState state, WeltaNiaPay pay) {
        BRLogger.d("onPayment...start...%s", BRJson.toJson(pay));
        final JuhePayModel model = new JuhePayModel();
        model.setOther(pay.getOrderNum());                                  // 订单号:
        // The price is read as an integer in hundredths and divided by 100f, and the float is then
        // turned into text. For example, 648 gives "6.48" and 600 gives "6.0".
        model.setMoney("" + BRUtils.fmtInt(pay.getProductPrice()) / 100f);// 金额:
        model.setGoodid(fmtNull(pay.getProductId()));                       // 商品id:
        model.setGoodname(fmtNull(pay.getProductName()));                   // 商品名称: 可乱码
        model.setRoleid(fmtNull(pay.getRoleId()));                          // 角色id:
        model.setRolename(fmtNull(pay.getRoleName()));                      // 角色名称: 可乱码
        model.setCurcode(fmtNull(pay.getCurrencyName()));
        // CallBack_PayFail and CallBack_PayExit are both reported as payment failures, passing the
        // SDK's object.
        juhexykjsdk.getInstance(activity).Pay(model, listener);
        BRLogger.d("onPayment....end....");
    }
    
    @Override
    public void onLogout(WeltaNiaState state) {
        BRLogger.d("onLogout...start...");
        // The base class is told of the logout only when the SDK answers with CallBack_LoginExit.
        juhexykjsdk.getInstance(activity).loginout(listener);
        BRLogger.d("onLogout....end....");
    }
    
    @Override
    public void onExit() {
        BRLogger.d("onExit...start...");
        // Exit is left to the SDK. onExitSuccess runs only when CallBack_LoginExitGame comes back.
        juhexykjsdk.getInstance(activity).loginoutGame(listener);
        BRLogger.d("onExit....end....");
    }
    
    @Override
    public void onFloating(boolean flag) {
        BRLogger.d("onFloating...start...%s", String.valueOf(flag));
        // true shows the SDK floating button and false hides it.
        if(flag) {
            juhexykjsdk.getInstance(activity).showFlat();
        }else {
            juhexykjsdk.getInstance(activity).hindFlat();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        BRLogger.d("onActivityCreated...start...%s...%s", activity, savedInstanceState);
        // The listener receives events for any activity, and the parameter shadows the field, so
        // the check compares against this.activity. Events from other activities are only logged.
        if(activity == this.activity && BRUtils.isNotEmpty(activity)) {
            juhexykjsdk.getInstance(activity).juheonCreate();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        BRLogger.d("onActivityStarted...start...%s", activity);
        if(activity == this.activity && BRUtils.isNotEmpty(activity)) {
            // A restart is forwarded on every start, including the first, and always before
            // juheonStart.
            juhexykjsdk.getInstance(activity).juheonRestart();
            juhexykjsdk.getInstance(activity).juheonStart();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        BRLogger.d("onActivityResumed...start...%s", activity);
        if(activity == this.activity && BRUtils.isNotEmpty(activity)) {
            juhexykjsdk.getInstance(activity).juheonResume();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        BRLogger.d("onActivityPaused...start...%s", activity);
        if(activity == this.activity && BRUtils.isNotEmpty(activity)) {
            juhexykjsdk.getInstance(activity).juheonPause();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        BRLogger.d("onActivityStopped...start...%s", activity);
        if(activity == this.activity && BRUtils.isNotEmpty(activity)) {
            juhexykjsdk.getInstance(activity).juheonStop();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Only logged; nothing is forwarded to the SDK.
        BRLogger.d("onActivitySaveInstanceState...start...%s...%s", activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        BRLogger.d("onActivityDestroyed...start...%s", activity);
        if(activity == this.activity && BRUtils.isNotEmpty(activity)) {
            juhexykjsdk.getInstance(activity).juheonDestroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only logged; permission results are not passed to the SDK.
        BRLogger.d("onRequestPermissionsResult...start...%d...%s...%s", requestCode, Arrays.toString(permissions), Arrays.toString(grantResults));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BRLogger.d("onActivityResult...start...%d...%d...%s", requestCode, resultCode, data);
        // Unlike the lifecycle hooks, this one has no activity check, so every result is forwarded
        // using the channel's activity.
        juhexykjsdk.getInstance(activity).juheonActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfiguration(Configuration configuration) {
        // Only logged.
        BRLogger.d("onConfiguration...start...%s", configuration);
    }

    /**
     * One listener instance serves init, login, role, payment, logout and exit, and it tells them
     * apart only by code. BR1808Channel.super is needed to call the base class's implementations
     * from inside this anonymous class.
     */
    private JuheXinyouListener listener = new JuheXinyouListener() {
        @Override
        public void onSuccess(int code, Object d) {
            BRLogger.d("%d %s", code, d);
            if(code == JuheXinyouCallBackNumber.CallBack_Start) {                   // 初始化
                BR1808Channel.super.onInitSuccess();
            }else if(code == JuheXinyouCallBackNumber.CallBack_StartFail) {
                BR1808Channel.super.onInitFailure(d);
            }else if(code == JuheXinyouCallBackNumber.CallBack_Login) {             // 登录
                // For CallBack_Login the object is cast to JuheLoginback; any other type there
                // would throw ClassCastException.
                final JuheLoginback loginback = (JuheLoginback) d;
                BR1808Channel.super.onLoginSuccess(loginback.getUid());
            }else if(code == JuheXinyouCallBackNumber.CallBack_LoginFail) {
                BR1808Channel.super.onLoginFailure(d);
            }else if(code == JuheXinyouCallBackNumber.CallBack_PaySuccess) {        // 充值
                BR1808Channel.super.onPaymentSuccess();
            }else if(code == JuheXinyouCallBackNumber.CallBack_PayFail) {
                BR1808Channel.super.onPaymentFailure(d);
            }else if(code == JuheXinyouCallBackNumber.CallBack_PayExit) {
                BR1808Channel.super.onPaymentFailure(d);
            }else if(code == JuheXinyouCallBackNumber.CallBack_LoginExit) {         // 注销
                // Both an SDK logout and an account switch (CallBack_CutLogin below) are reported
                // as a logout.
                BR1808Channel.super.onLogoutSuccess();
            }else if(code == JuheXinyouCallBackNumber.CallBack_LoginExitGame) {
                BR1808Channel.super.onExitSuccess();
            }else if(code == JuheXinyouCallBackNumber.CallBack_CutLogin) {          // 切换账号
                BR1808Channel.super.onLogoutSuccess();
            }else if(code == JuheXinyouCallBackNumber.CallBack_CreatRole) {         // 创建角色
                // Role creation success is reported through the same onUpRoleSuccess as a role
                // update.
                BR1808Channel.super.onUpRoleSuccess();
            }else if(code == JuheXinyouCallBackNumber.CallBack_Role) {              // 升级，修改角色数据
                // A role update that succeeded is reported as onUpRoleSuccess. Codes with no branch,
                // and the three empty branches below, are only logged and report nothing to the
                // base class.
                BR1808Channel.super.onUpRoleSuccess();
            }else if(code == JuheXinyouCallBackNumber.CallBack_Renzheng) {          // 认证成功

            }else if(code == JuheXinyouCallBackNumber.CallBack_LoginExitFail) {     // 取消注销

            }else if(code == JuheXinyouCallBackNumber.CallBack_CreatRoleFail) {     // 创建角色失败

            }else if(code == JuheXinyouCallBackNumber.CallBack_RoleFail) {          // 修改角色数据失败
                BR1808Channel.super.onUpRoleFailure(d);
            }
        }
    };
}
