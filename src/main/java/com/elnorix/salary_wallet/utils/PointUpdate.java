/*
 * Callback that receives a new point value as text, or an inbox refresh.
 */
package com.elnorix.salary_wallet.utils;

public interface PointUpdate {

    void updatePoint(String point);
    void updateInbox();
}
