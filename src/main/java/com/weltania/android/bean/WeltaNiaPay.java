/*
 * Plain holder for one purchase that the game fills and passes to WeltaNiaChannel.onPayment; every
 * field is text with a getter and a setter, and nothing is checked or converted here.
 */
package com.weltania.android.bean;

/**
 * 支付信息, 价格单位为分(百分之一)
 */
public class WeltaNiaPay {
    private String orderNum;
    private String productId;
    private String productName;
    /**
     * Kept as text; the channel test expects "600" to reach the SDK as money 6.0 and "199" as
     * 1.99.
     */
    private String productPrice;
    private String currencyName;
    private String roleId;
    private String roleName;

    public String getOrderNum() { return orderNum; }
    public void setOrderNum(String orderNum) { this.orderNum = orderNum; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getProductPrice() { return productPrice; }
    public void setProductPrice(String productPrice) { this.productPrice = productPrice; }
    /**
     * Currency code passed along as given; both tests use "CNY".
     */
    public String getCurrencyName() { return currencyName; }
    public void setCurrencyName(String currencyName) { this.currencyName = currencyName; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
}
