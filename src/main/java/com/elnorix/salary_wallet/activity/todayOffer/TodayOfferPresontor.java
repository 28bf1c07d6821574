/*
 * Entry points for reporting install, link-open and video reward actions.
 */
package com.elnorix.salary_wallet.activity.todayOffer;

public interface TodayOfferPresontor {

    void appInstall();

    void linkOpend(String stagvalue);

    void videoShowed();
}
