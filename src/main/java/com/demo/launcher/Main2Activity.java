/*
 * Demo activity that drives the juhexykjsdk singleton. onCreate binds nine views as click targets,
 * builds an init model and calls init with this activity as the listener, and each lifecycle
 * override then forwards to the matching juheon method. onClick routes each view id to one SDK
 * call (login, account switch, logout, role create or upgrade, pay, floating window, exit game),
 * most of which also pass this as the listener. Results return through onSuccess, which maps each
 * CallbackCode to a toast and, on login or logout success, swaps which buttons are visible through
 * triggerBtnStatus.
 */
package com.demo.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brgame.android.R;

import org.xxy.sdk.base.util.CallbackCode;

import sdk.newsdk.com.juhesdk.JuheXinyouListener;
import sdk.newsdk.com.juhesdk.juhexykjsdk;
import sdk.newsdk.com.juhesdk.model.JuheCreatRoleModel;
import sdk.newsdk.com.juhesdk.model.JuheIninModel;
import sdk.newsdk.com.juhesdk.model.JuheLoginback;
import sdk.newsdk.com.juhesdk.model.JuhePayModel;

/**
 * One instance receives both UI clicks and SDK results, so every SDK call that takes a listener
 * reports back to this same activity.
 */
public class Main2Activity extends Activity implements View.OnClickListener, JuheXinyouListener {

    private static final String TAG = "MainActivity";
    private View btnLogin;
    private View btnSwitch;
    private View btnLogout;
    private View btnRoleCreate;
    private View btnRoleLevelUp;
    private View btnPay;
    private TextView btnExit;
    private View btnShowFloat;
    private View btnHideFloat;

    /**
     * Starts at 1. Role creation reports it unchanged, and each upgrade click pre-increments it,
     * so the first upgrade sends "2". Logout does not reset it, so levels keep rising across
     * accounts.
     */
    private int roleLevel = 1;
    /**
     * serverId, serverName, roleId and roleName are fixed and reused by the create, upgrade and
     * pay models, so all three requests describe the same role.
     */
    private String serverId = "1";
    private String serverName = "游戏一区-火速谷";
    private String roleId = "202005201314";
    private String roleName = "不知火舞1111";
    private String userId ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        // Each view is looked up by an id constant and given this as its click listener. onClick
        // switches on the same constants, so a lookup id and its case label must change together.
        // If the layout has no view with a given id, findViewById returns null and the following
        // setOnClickListener throws.
        btnLogin = findViewById(com.xxy.launcher.R.drawable.wancms_iten_gift);
        btnLogin.setOnClickListener(this);
        btnSwitch = findViewById(com.xxy.launcher.R.drawable.wancms_sl2);
        btnSwitch.setOnClickListener(this);
        btnLogout = findViewById(com.xxy.launcher.R.drawable.wancms_jiantou_button);
        btnLogout.setOnClickListener(this);
        btnRoleCreate = findViewById(com.xxy.launcher.R.drawable.wancms_gone_img2);
        btnRoleCreate.setOnClickListener(this);
        btnRoleLevelUp = findViewById(com.xxy.launcher.R.drawable.wancms_kuang1);
        btnRoleLevelUp.setOnClickListener(this);
        btnPay = findViewById(com.xxy.launcher.R.drawable.wancms_jiantou_top);
        btnPay.setOnClickListener(this);
        btnShowFloat = findViewById(com.xxy.launcher.R.drawable.wancms_sl1);
        btnShowFloat.setOnClickListener(this);
        btnHideFloat = findViewById(com.xxy.launcher.R.drawable.wancms_ios_img);
        btnHideFloat.setOnClickListener(this);
        // btnExit is declared as a TextView, and the generic findViewById infers that type. The
        // result is only used as a click target.
        btnExit = findViewById(com.xxy.launcher.R.drawable.wancms_fanli_right_img);
        btnExit.setOnClickListener(this);


        // 以下的初始化配置均需要有: juhexykjsdk.getInstance(this)
        JuheIninModel juheIninModel = new JuheIninModel();
        // xy_pid:sdk管理后台申请的pid
        // xy_gid:sdk管理后台申请的gid
        juheIninModel.setXy_pid("1037");
          juheIninModel.setXy_gid("6137");

        // The init result arrives in onSuccess as CallBack_Start or CallBack_StartFail. init runs
        // before juheonCreate, so the SDK is configured before any lifecycle call is forwarded.
        juhexykjsdk.getInstance(this).init(juheIninModel, this);


        //调用onCreate
        juhexykjsdk.getInstance(this).juheonCreate();

    }

    /**
     * Every lifecycle override calls super first and then forwards to the same-named juheon
     * method. getInstance(this) is fetched on each call rather than stored in a field.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //调用onStart
        juhexykjsdk.getInstance(this).juheonStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //调用onResume
        juhexykjsdk.getInstance(this).juheonResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //调用onPause
        juhexykjsdk.getInstance(this).juheonPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //调用onStop
        juhexykjsdk.getInstance(this).juheonStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //调用onRestart
        juhexykjsdk.getInstance(this).juheonRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //调用onDestroy
        juhexykjsdk.getInstance(this).juheonDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The intent is passed through unchanged after the activity has handled it.
        super.onNewIntent(intent);
        //调用onNewIntent
        juhexykjsdk.getInstance(this).juheonNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code, result code and data are forwarded as received, including a null data
        // intent.
        super.onActivityResult(requestCode, resultCode, data);
        //调用onActivityResult
        juhexykjsdk.getInstance(this).juheonActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //调用onWindowFocusChanged
        juhexykjsdk.getInstance(this).juheonWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        // The default Activity behaviour finishes the activity here, so the SDK is told of the
        // back press only after finishing has started.
        super.onBackPressed();
        //调用onBackPressed
        juhexykjsdk.getInstance(this).juheonBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Ids that match no case fall to default and do nothing.
        switch (view.getId()) {
            case com.xxy.launcher.R.drawable.wancms_iten_gift:
                //调用登录接口
                juhexykjsdk.getInstance(this).login(this);
                break;
            case com.xxy.launcher.R.drawable.wancms_sl2:
                //调用切换账号接口
                juhexykjsdk.getInstance(this).cutLogin(this);
                break;
            case com.xxy.launcher.R.drawable.wancms_jiantou_button:
                //调用注销接口
                juhexykjsdk.getInstance(this).loginout(this);
                break;
            case com.xxy.launcher.R.drawable.wancms_gone_img2:
                //调用创建角色接口
                JuheCreatRoleModel createRoleModel = new JuheCreatRoleModel();
                createRoleModel.setSid(serverId);
                createRoleModel.setSname(serverName);
                createRoleModel.setRoleid(roleId);
                createRoleModel.setRolename(roleName);
                createRoleModel.setLevel(String.valueOf(roleLevel));
                // Role stats the demo does not track are sent as empty strings instead of being
                // left unset.
                createRoleModel.setProfessional("");
                createRoleModel.setConversion("");
                createRoleModel.setFighting("");
                createRoleModel.setExperience("");
                createRoleModel.setRoleData("");
                createRoleModel.setCoins("");
                createRoleModel.setSex("");
                // Creation time is in Unix seconds. For example, 1700000000123 ms divided by 1000
                // gives "1700000000".
                createRoleModel.setCreateTime(String.valueOf(System.currentTimeMillis() / 1000));
                juhexykjsdk.getInstance(this).creatRole(createRoleModel, this);
                // The pay button is shown as soon as the request is sent, whatever result the SDK
                // later reports.
                btnPay.setVisibility(View.VISIBLE);
                break;
            case com.xxy.launcher.R.drawable.wancms_kuang1:
                //调用升级接口
                JuheCreatRoleModel upRole = new JuheCreatRoleModel();
                upRole.setSid(serverId);
                upRole.setSname(serverName);
                upRole.setRoleid(roleId);
                upRole.setRolename(roleName);
                // The pre-increment changes roleLevel before the request, so the level advances
                // even if the SDK reports CallBack_RoleFail. From level 2 this sends "3".
                upRole.setLevel(String.valueOf(++roleLevel));
                upRole.setProfessional("");
                upRole.setConversion("");
                upRole.setFighting("");
                upRole.setExperience("");
                upRole.setRoleData("");
                upRole.setCoins("");
                upRole.setSex("");
                upRole.setCreateTime(String.valueOf(System.currentTimeMillis() / 1000));
                juhexykjsdk.getInstance(this).upRole(upRole, this);
                // The logout button is forced visible after every upgrade request, regardless of
                // the SDK result.
                btnLogout.setVisibility(View.VISIBLE);
                break;
            case com.xxy.launcher.R.drawable.wancms_jiantou_top:
              //支付接口
                String mOrder = System.currentTimeMillis() + "";
                // The amount is a fixed string, interpreted with the CNY currency code set below.
                String mMoney = "1";
                String mGoodsId = System.currentTimeMillis() / 1000 + "";
                String mGoodsName = "goods_100";
                JuhePayModel payModel = new JuhePayModel();
                payModel.setOther(mOrder);
                payModel.setMoney(mMoney);
                payModel.setGoodid(mGoodsId);
                payModel.setGoodname(mGoodsName);
                payModel.setRoleid(roleId);
                payModel.setRolename(roleName);
                payModel.setCurcode("CNY");
                // The outcome returns as CallBack_PaySuccess, CallBack_PayFail or
                // CallBack_PayExit.
                juhexykjsdk.getInstance(this).Pay(payModel, this);
                break;
            case com.xxy.launcher.R.drawable.wancms_sl1:
                //调用展示悬浮窗接口
                juhexykjsdk.getInstance(this).showFlat();
                break;
            case com.xxy.launcher.R.drawable.wancms_ios_img:
                //调用隐藏悬浮窗接口
                juhexykjsdk.getInstance(this).hindFlat();
                break;
            case com.xxy.launcher.R.drawable.wancms_fanli_right_img:
                //调用loginoutGame接口
                juhexykjsdk.getInstance(this).loginoutGame(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int code, Object data) {
        // Both success and failure codes arrive here, so the same method handles both outcomes.
        // The if-else chain tests one code per branch, and any code not listed is ignored without
        // a toast.
        if (code == CallbackCode.CallBack_Start) {
            //初始化成功
            Toast.makeText(this, "初始化成功", Toast.LENGTH_SHORT).show();
        } else if (code == CallbackCode.CallBack_Login) {
            //登录成功
            Log.d(TAG, data.toString());
            // data is cast to JuheLoginback only in the login branch. If another type arrives with
            // this code, the cast throws ClassCastException.
            JuheLoginback juheLoginback = (JuheLoginback) data;
            String userId = juheLoginback.getUid();
            Toast.makeText(this, "登录成功，uid:" + userId, Toast.LENGTH_SHORT).show();
            // A successful login hides the login button and reveals the eight post-login controls.
            triggerBtnStatus(true);
        } else if (code == CallbackCode.CallBack_CutLogin) {
            //切换账号成功
            Toast.makeText(this, "切换账号成功", Toast.LENGTH_SHORT).show();
        } else if (code == CallbackCode.CallBack_PaySuccess) {
            //支付成功
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
        } else if (code == CallbackCode.CallBack_CreatRole) {
            //创建角色成功
            Toast.makeText(this, "创建角色成功", Toast.LENGTH_SHORT).show();
        } else if (code == CallbackCode.CallBack_Role) {
            //更新角色成功
            Toast.makeText(this, "更新角色成功", Toast.LENGTH_SHORT).show();
        } else if (code == CallbackCode.CallBack_Renzheng) {
            //实名认证成功
            Toast.makeText(this, "实名认证成功", Toast.LENGTH_SHORT).show();
        } else if (code == CallbackCode.CallBack_LoginExit) {
            //退出账号成功
            Toast.makeText(this, "退出账号成功", Toast.LENGTH_SHORT).show();
            // Only a successful account logout restores the logged-out layout. A successful
            // exit-game leaves the buttons unchanged.
            triggerBtnStatus(false);
        } else if (code == CallbackCode.CallBack_LoginExitGame) {
            //退出游戏成功
            Toast.makeText(this, "退出游戏成功", Toast.LENGTH_SHORT).show();
        } else if (code == CallbackCode.CallBack_StartFail) {
            //初始化失败
            Toast.makeText(this, "初始化失败", Toast.LENGTH_SHORT).show();
        } else if (code == CallbackCode.CallBack_LoginFail) {
            //登录失败
            Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
        } else if (code == CallbackCode.CallBack_CutLoginFail) {
            //切换账号失败
            Toast.makeText(this, "切换账号失败", Toast.LENGTH_SHORT).show();
        } else if (code == CallbackCode.CallBack_PayFail) {
            //支付失败
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        } else if (code == CallbackCode.CallBack_PayExit) {
            //支付取消
            Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
        } else if (code == CallbackCode.CallBack_CreatRoleFail) {
            //创建角色失败
            Toast.makeText(this, "创建角色失败", Toast.LENGTH_SHORT).show();
        } else if (code == CallbackCode.CallBack_RoleFail) {
            //升级角色失败
            Toast.makeText(this, "升级角色失败", Toast.LENGTH_SHORT).show();
        } else if (code == CallbackCode.CallBack_RenzhengFail) {
            //实名认证失败
            Toast.makeText(this, "实名认证失败", Toast.LENGTH_SHORT).show();
        } else if (code == CallbackCode.CallBack_LoginExitFail) {
            //退出账号失败
            Toast.makeText(this, "退出账号失败", Toast.LENGTH_SHORT).show();
        } else if (code == CallbackCode.CallBack_LoginExitGameFail) {
            //退出游戏失败
            Toast.makeText(this, "退出游戏失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 根据是否登录, 改变按钮状态
     *
     * @param isLogin 是否登录
     */
    private void triggerBtnStatus(boolean isLogin) {
        // GONE removes a view from the layout rather than just hiding it. btnExit is never
        // touched, so it stays visible in both states.
        if (isLogin) {
            btnLogin.setVisibility(View.GONE);
            btnSwitch.setVisibility(View.VISIBLE);
            btnLogout.setVisibility(View.VISIBLE);
            btnRoleCreate.setVisibility(View.VISIBLE);
            btnRoleLevelUp.setVisibility(View.VISIBLE);
            btnShowFloat.setVisibility(View.VISIBLE);
            btnHideFloat.setVisibility(View.VISIBLE);
            btnPay.setVisibility(View.VISIBLE);
        } else {
            btnLogin.setVisibility(View.VISIBLE);
            btnSwitch.setVisibility(View.GONE);
            btnLogout.setVisibility(View.GONE);
            btnRoleCreate.setVisibility(View.GONE);
            btnRoleLevelUp.setVisibility(View.GONE);
            btnShowFloat.setVisibility(View.GONE);
            btnHideFloat.setVisibility(View.GONE);
            btnPay.setVisibility(View.GONE);
        }
    }
}
