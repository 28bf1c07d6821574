/*
 * Declares the single call a gift card screen makes to redeem a voucher.
 */
package com.elnorix.salary_wallet.activity.giftcard_voucher;

public interface GiftCardVoucharPresontor {

    void redeemGiftCardVoucher(String giftCardId, String type, String firstName, String lastName, String mobileNo, String email);
}
