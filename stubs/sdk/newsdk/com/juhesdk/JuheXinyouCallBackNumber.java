/*
 * Stand-in for the outside sign-in and billing SDK: its result codes plus the privacy dialog's two.
 */
package sdk.newsdk.com.juhesdk;

import org.xxy.sdk.base.util.CallbackCode;

public class JuheXinyouCallBackNumber extends CallbackCode {
    public static final int CallBack_PrivateauthorizationSuccess = 20;
    public static final int CallBack_PrivateauthorizationFail = 21;
}
