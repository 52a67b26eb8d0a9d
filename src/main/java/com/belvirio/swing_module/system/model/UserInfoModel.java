/*
 * Mutable holder of three user strings with no validation; each stays null until its setter runs.
 */
package com.belvirio.swing_module.system.model;

public class UserInfoModel {
    /**
     * Sent as user_id in push requests by SwingPushPluginModule.
     */
    private String userId;
    private String userDbId;
    private String userName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserDbId() {
        return userDbId;
    }

    public void setUserDbId(String userDbId) {
        this.userDbId = userDbId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
