/*
 * Stand-in for the outside sign-in and billing SDK: the result codes its listener receives.
 */
package org.xxy.sdk.base.util;

public class CallbackCode {
    public static final int CallBack_Start = 1;
    public static final int CallBack_StartFail = 2;
    public static final int CallBack_Login = 3;
    public static final int CallBack_LoginFail = 4;
    public static final int CallBack_CutLogin = 5;
    public static final int CallBack_CutLoginFail = 6;
    public static final int CallBack_PaySuccess = 7;
    public static final int CallBack_PayFail = 8;
    public static final int CallBack_PayExit = 9;
    public static final int CallBack_CreatRole = 10;
    public static final int CallBack_CreatRoleFail = 11;
    public static final int CallBack_Role = 12;
    public static final int CallBack_RoleFail = 13;
    public static final int CallBack_Renzheng = 14;
    public static final int CallBack_RenzhengFail = 15;
    public static final int CallBack_LoginExit = 16;
    public static final int CallBack_LoginExitFail = 17;
    public static final int CallBack_LoginExitGame = 18;
    public static final int CallBack_LoginExitGameFail = 19;
}
