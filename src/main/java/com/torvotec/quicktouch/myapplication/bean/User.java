/*
 * Logged-in user data held as five strings, including enterprise and user IDs and a key.
 */
package com.torvotec.quicktouch.myapplication.bean;

/**
 * 登录用户，即登录接口返回的 Data
 */
public class User {
    /**
     * ReceiptPrinter prints this value as the first line of every customer ticket.
     */
    private String name;
    private String displayName;
    /**
     * Kept as a string, so an ID such as "1001" is never parsed to a number.
     */
    private String enterpriseId;
    private String userID;
    private String safeKey;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getSafeKey() {
        return safeKey;
    }

    public void setSafeKey(String safeKey) {
        this.safeKey = safeKey;
    }
}
