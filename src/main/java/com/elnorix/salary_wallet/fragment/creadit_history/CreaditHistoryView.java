/*
 * Callbacks CreaditHistoryImpl uses to show and hide a progress indicator and to deliver the
 * parsed credit entries.
 */
package com.elnorix.salary_wallet.fragment.creadit_history;

import com.elnorix.salary_wallet.models.CreaditHistory;

import java.util.ArrayList;

public interface CreaditHistoryView {

    void showProgressDialog();

    void hideProgressDialog();

    void showCreaditHistory(ArrayList<CreaditHistory> arrayCreaditHistory);
}
