/*
 * A plain holder of a name and an email address; both are set and read unchanged, with no check
 * for null or empty.
 */
package com.elnorix.salary_wallet.models;

/**
 * A user who entered my invite code.
 */
public class FriendList {
    String strName;
    String strEmailId;

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public String getStrEmailId() {
        return strEmailId;
    }

    public void setStrEmailId(String strEmailId) {
        this.strEmailId = strEmailId;
    }
}
