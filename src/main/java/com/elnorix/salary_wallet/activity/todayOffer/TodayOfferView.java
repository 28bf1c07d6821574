/*
 * Receives the server message and success flag after a reward report.
 */
package com.elnorix.salary_wallet.activity.todayOffer;

public interface TodayOfferView {

    void showMessge(String message, boolean response);
}
