/*
 * Declares the one request a credit-history screen makes to load its entries.
 */
package com.elnorix.salary_wallet.fragment.creadit_history;

public interface CreaditHistoryPresontor {

    void getCreaditHistoryList();
}
