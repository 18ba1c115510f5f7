/*
 * Stand-in for the outside sign-in and billing SDK: what a login hands back.
 */
package sdk.newsdk.com.juhesdk.model;

public class JuheLoginback {
    private final String uid;

    public JuheLoginback(String uid) {
        this.uid = uid;
    }

    public String getUid() { return uid; }

    @Override
    public String toString() {
        return "JuheLoginback{uid=" + uid + "}";
    }
}
