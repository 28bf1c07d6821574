/*
 * Screen helpers that show fullscreen translucent message dialogs, check connectivity, and show or
 * hide a blocking progress dialog. isOnline uses showMessage for its notice. showProgress and
 * hideProgress work as a pair: the dialog returned by the first is passed to the second, as
 * JsonCallback does.
 */
package com.elnorix.salary_wallet.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elnorix.salary_wallet.R;

/**
 * The message, offline and progress dialogs of the screens, in the layout_dialog pattern.
 */
public class Dialogs {

    /**
     * Shows the message in layout_dialog; OK dismisses it until a caller sets another listener.
     */
    public static Dialog showMessage(Context context, CharSequence message) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog);
        TextView taxtMessage = (TextView) dialog.findViewById(R.id.taxtMessage);
        taxtMessage.setText(message);
        dialog.show();
        dialog.findViewById(R.id.txtOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * False, after the check_connection dialog, when there is no network.
     */
    public static boolean isOnline(Context context) {
        if (NetworkConnection.isNetworkAvailable(context)) {
            return true;
        }
        showMessage(context, context.getString(R.string.check_connection));
        return false;
    }

    public static ProgressDialog showProgress(Context context) {
        ProgressDialog pd = new ProgressDialog(context);
        pd.setMessage(context.getString(R.string.please_wait));
        // The dialog cannot be closed with back or an outside touch, so it stays up until
        // hideProgress. A caller must reach hideProgress on every path, or the screen stays
        // blocked.
        pd.setIndeterminate(false);
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        return pd;
    }

    public static void hideProgress(ProgressDialog pd) {
        // A null dialog or one already dismissed is ignored, so a caller may hide twice or pass
        // null when it showed nothing.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }
}
