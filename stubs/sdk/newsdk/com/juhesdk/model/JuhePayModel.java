/*
 * Stand-in for the outside sign-in and billing SDK: one order to pay.
 */
package sdk.newsdk.com.juhesdk.model;

public class JuhePayModel {
    private String other;
    private String money;
    private String goodid;
    private String goodname;
    private String roleid;
    private String rolename;
    private String curcode;

    public String getMoney() { return money; }
    public String getCurcode() { return curcode; }
    public void setOther(String other) { this.other = other; }
    public void setMoney(String money) { this.money = money; }
    public void setGoodid(String goodid) { this.goodid = goodid; }
    public void setGoodname(String goodname) { this.goodname = goodname; }
    public void setRoleid(String roleid) { this.roleid = roleid; }
    public void setRolename(String rolename) { this.rolename = rolename; }
    public void setCurcode(String curcode) { this.curcode = curcode; }
}
