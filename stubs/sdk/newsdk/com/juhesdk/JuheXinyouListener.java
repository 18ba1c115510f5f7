/*
 * Stand-in for the outside sign-in and billing SDK: every result, success or not, arrives here.
 */
package sdk.newsdk.com.juhesdk;

public interface JuheXinyouListener {
    void onSuccess(int code, Object data);
}
