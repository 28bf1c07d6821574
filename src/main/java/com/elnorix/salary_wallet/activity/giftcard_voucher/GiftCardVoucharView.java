/*
 * Callbacks the redeem logic uses to toggle progress and report results.
 */
package com.elnorix.salary_wallet.activity.giftcard_voucher;

public interface GiftCardVoucharView {
    void showMessge(boolean response, String msg);

    void showProgressDialog();

    void hideProgressDialog();
}
