/*
 * Asks CreaditHistoryImpl for the credit list when ListScreenFragment calls load. Each entry it
 * sends back to showCreaditHistory becomes a row of task name, points and date.
 */
package com.elnorix.salary_wallet.fragment;

import com.elnorix.salary_wallet.fragment.creadit_history.CreaditHistoryImpl;
import com.elnorix.salary_wallet.fragment.creadit_history.CreaditHistoryView;
import com.elnorix.salary_wallet.models.CreaditHistory;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The points the user has earned, task by task.
 */
public class CreaditHistoyFragment extends ListScreenFragment implements CreaditHistoryView {

    @Override
    void load() {
        new CreaditHistoryImpl(getActivity(), this).getCreaditHistoryList();
    }

    @Override
    public void showCreaditHistory(ArrayList<CreaditHistory> arrayCreaditHistory) {
        ArrayList<String> rows = new ArrayList<>();
        for (CreaditHistory creaditHistory : arrayCreaditHistory) {
            // "0.##" drops trailing zeros and keeps at most two decimals, so 10.0 shows as "+10"
            // and 2.5 as "+2.5".
            rows.add(creaditHistory.getTagName() + "  +" + new DecimalFormat("0.##").format(creaditHistory.getTagCredit())
                    + " points\n" + creaditHistory.getDate());
        }
        showRows(rows, "No credit yet.");
    }
}
