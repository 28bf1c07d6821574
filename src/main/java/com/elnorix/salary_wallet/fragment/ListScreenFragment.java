/*
 * Base class for the drawer list screens. onCreateView inflates the shared layout, finds the
 * message and list views, and then calls the subclass's load, which fetches data and hands the
 * finished rows to showRows. pd holds the dialog from showProgressDialog, so a subclass can pass
 * it to its request.
 */
package com.elnorix.salary_wallet.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elnorix.salary_wallet.R;
import com.elnorix.salary_wallet.utils.Dialogs;

import java.util.List;

/**
 * A drawer screen that lists rows in listview_notification, or a message when there are none.
 */
public abstract class ListScreenFragment extends Fragment {
    TextView txtGiftCardMessage;
    ListView listView;
    ProgressDialog pd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.listview_notification, container, false);
        txtGiftCardMessage = (TextView) view.findViewById(R.id.txtGiftCardMessage);
        listView = (ListView) view.findViewById(R.id.listView);
        // Called after both views are found, so load may use listView, as GiftCrdFragment does to
        // set its click listener.
        load();
        return view;
    }

    abstract void load();

    /**
     * Does nothing once the screen has left its activity, as when the user moved on before the
     * reply came.
     */
    void showRows(List<String> rows, String emptyMessage) {
        if (!isAdded()) {
            return;
        }
        txtGiftCardMessage.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        // The text is always set but shown only when rows is empty; a non-empty list hides it.
        txtGiftCardMessage.setText(emptyMessage);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.notificationlist_item, R.id.txtviewAdd, rows));
    }

    public void showProgressDialog() {
        pd = Dialogs.showProgress(getActivity());
    }

    public void hideProgressDialog() {
        Dialogs.hideProgress(pd);
        // Nulled so that pd never points to a dialog that has already been hidden.
        pd = null;
    }
}
