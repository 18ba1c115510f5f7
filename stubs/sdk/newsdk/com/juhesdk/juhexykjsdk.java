/*
 * Stand-in for the outside sign-in and billing SDK, which is not served here. It signs in no one at
 * a real service and takes no money: its answers come from its input and its own state, and every
 * call is logged under the tag "juhexykjsdk". Payments fail unless a test's own call sets paid.
 */
package sdk.newsdk.com.juhesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import sdk.newsdk.com.juhesdk.model.JuheCreatRoleModel;
import sdk.newsdk.com.juhesdk.model.JuheIninModel;
import sdk.newsdk.com.juhesdk.model.JuheLoginback;
import sdk.newsdk.com.juhesdk.model.JuhePayModel;

public class juhexykjsdk {
    private static final String TAG = "juhexykjsdk";
    private static juhexykjsdk instance;

    private Activity activity;
    private String gid;
    private String uid;
    private int accounts;
    private boolean paid;
    private JuheXinyouListener loginListener;
    private View flat;

    public static juhexykjsdk getInstance(Activity activity) {
        if (instance == null) {
            instance = new juhexykjsdk();
        }
        instance.activity = activity;
        return instance;
    }

    /** For tests only: whether the billing service answers paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void privateauthorization(final JuheXinyouListener listener) {
        log("privateauthorization");
        new AlertDialog.Builder(activity)
                .setMessage("隐私协议")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> listener.onSuccess(JuheXinyouCallBackNumber.CallBack_PrivateauthorizationSuccess, null))
                .setNegativeButton("拒绝", (dialog, which) -> listener.onSuccess(JuheXinyouCallBackNumber.CallBack_PrivateauthorizationFail, null))
                .show();
    }

    /** A new init starts a new session: nobody is logged in, no floating view, payments unpaid. */
    public void init(JuheIninModel model, JuheXinyouListener listener) {
        log("init gid=" + model.getXy_gid() + " pid=" + model.getXy_pid());
        gid = TextUtils.isEmpty(model.getXy_gid()) ? null : model.getXy_gid();
        uid = null;
        loginListener = null;
        flat = null;
        paid = false;
        if (gid == null) {
            listener.onSuccess(JuheXinyouCallBackNumber.CallBack_StartFail, "no gid");
        } else {
            listener.onSuccess(JuheXinyouCallBackNumber.CallBack_Start, null);
        }
    }

    public void login(JuheXinyouListener listener) {
        log("login");
        if (gid == null) {
            listener.onSuccess(JuheXinyouCallBackNumber.CallBack_LoginFail, "not initialised");
            return;
        }
        loginListener = listener;
        uid = gid + "-" + (++accounts);
        listener.onSuccess(JuheXinyouCallBackNumber.CallBack_Login, new JuheLoginback(uid));
    }

    public void cutLogin(JuheXinyouListener listener) {
        log("cutLogin");
        if (uid == null) {
            listener.onSuccess(JuheXinyouCallBackNumber.CallBack_CutLoginFail, "not logged in");
            return;
        }
        uid = gid + "-" + (++accounts);
        listener.onSuccess(JuheXinyouCallBackNumber.CallBack_CutLogin, new JuheLoginback(uid));
    }

    public void loginout(JuheXinyouListener listener) {
        log("loginout");
        if (uid == null) {
            listener.onSuccess(JuheXinyouCallBackNumber.CallBack_LoginExitFail, "not logged in");
            return;
        }
        uid = null;
        listener.onSuccess(JuheXinyouCallBackNumber.CallBack_LoginExit, null);
    }

    public void creatRole(JuheCreatRoleModel model, JuheXinyouListener listener) {
        reportRole("creatRole", model, listener, JuheXinyouCallBackNumber.CallBack_CreatRole, JuheXinyouCallBackNumber.CallBack_CreatRoleFail);
    }

    public void upRole(JuheCreatRoleModel model, JuheXinyouListener listener) {
        reportRole("upRole", model, listener, JuheXinyouCallBackNumber.CallBack_Role, JuheXinyouCallBackNumber.CallBack_RoleFail);
    }

    private void reportRole(String call, JuheCreatRoleModel model, JuheXinyouListener listener, int success, int failure) {
        log(call + " role=" + model.getRoleid() + " sid=" + model.getSid() + " level=" + model.getLevel());
        if (uid == null || TextUtils.isEmpty(model.getRoleid()) || TextUtils.isEmpty(model.getSid())) {
            listener.onSuccess(failure, uid == null ? "not logged in" : "no role id or server id");
        } else {
            listener.onSuccess(success, null);
        }
    }

    public void Pay(JuhePayModel model, JuheXinyouListener listener) {
        log("Pay money=" + model.getMoney() + " " + model.getCurcode());
        if (paid) {
            listener.onSuccess(JuheXinyouCallBackNumber.CallBack_PaySuccess, null);
        } else {
            listener.onSuccess(JuheXinyouCallBackNumber.CallBack_PayFail, "unpaid");
        }
    }

    public void loginoutGame(JuheXinyouListener listener) {
        log("loginoutGame");
        listener.onSuccess(JuheXinyouCallBackNumber.CallBack_LoginExitGame, null);
    }

    /** A small floating view on the activity; a click on it switches account. */
    public void showFlat() {
        log("showFlat");
        if (flat != null) {
            return;
        }
        flat = new View(activity);
        flat.setBackgroundColor(Color.rgb(255, 140, 0));
        flat.setOnClickListener(v -> {
            if (loginListener != null) {
                cutLogin(loginListener);
            }
        });
        activity.addContentView(flat, new ViewGroup.LayoutParams(96, 96));
    }

    public void hindFlat() {
        log("hindFlat");
        if (flat != null) {
            ((ViewGroup) flat.getParent()).removeView(flat);
            flat = null;
        }
    }

    public void juheonCreate() { log("juheonCreate"); }
    public void juheonStart() { log("juheonStart"); }
    public void juheonResume() { log("juheonResume"); }
    public void juheonPause() { log("juheonPause"); }
    public void juheonStop() { log("juheonStop"); }
    public void juheonRestart() { log("juheonRestart"); }
    public void juheonDestroy() { log("juheonDestroy"); }
    public void juheonNewIntent(Intent intent) { log("juheonNewIntent " + intent); }
    public void juheonActivityResult(int requestCode, int resultCode, Intent data) { log("juheonActivityResult " + requestCode + " " + resultCode); }
    public void juheonWindowFocusChanged(boolean hasFocus) { log("juheonWindowFocusChanged " + hasFocus); }
    public void juheonBackPressed() { log("juheonBackPressed"); }

    private void log(String call) {
        Log.d(TAG, call + " " + activity);
    }
}
