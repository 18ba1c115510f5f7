/*
 * Plain holder for a role report that the game fills and passes to WeltaNiaChannel.onUpRole; the
 * event says whether the role is new or has changed, and every other field is free text that the
 * channel forwards.
 */
package com.weltania.android.bean;

/**
 * 角色信息, 由游戏填写后上报
 */
public class WeltaNiaRole {
    /**
     * The channel test shows create going to the SDK's creatRole call, while levelUp and a null
     * event both go to upRole.
     */
    public enum Event { create, levelUp }

    private Event roleEvent;
    /**
     * The channel test expects a role with a null server id to yield onUpRoleFailure "no role id
     * or server id", though the SDK upRole call is still logged first.
     */
    private String roleId;
    private String roleName;
    /**
     * A number kept as text, such as "3"; the channel test expects it in the SDK log as level=3.
     */
    private String roleLevel;
    private String rolePower;
    private String reincarnation;
    private String profession;
    private String serverId;
    private String serverName;
    private String balance;
    private String createTime;

    public Event getRoleEvent() { return roleEvent; }
    public void setRoleEvent(Event roleEvent) { this.roleEvent = roleEvent; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getRoleLevel() { return roleLevel; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public String getRolePower() { return rolePower; }
    public void setRolePower(String rolePower) { this.rolePower = rolePower; }
    public String getReincarnation() { return reincarnation; }
    public void setReincarnation(String reincarnation) { this.reincarnation = reincarnation; }
    public String getProfession() { return profession; }
    public void setProfession(String profession) { this.profession = profession; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public String getBalance() { return balance; }
    public void setBalance(String balance) { this.balance = balance; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
}
