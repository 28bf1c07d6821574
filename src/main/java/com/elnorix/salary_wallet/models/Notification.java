/*
 * Carries a notification's id and message as strings; both accessors pass values straight through.
 */
package com.elnorix.salary_wallet.models;

public class Notification {

    String Notification_Id;

    String Message;

    /**
     * Has no accessor, so only code in the same package can read or set it.
     */
    String Unique_Id;

    public String getNotification_Id() {
        return Notification_Id;
    }

    public void setNotification_Id(String notification_Id) {
        Notification_Id = notification_Id;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
