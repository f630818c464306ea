/*
 * Click listener that dismisses the AlertDialog it was given, used as AccountDialog's close
 * button.
 */
package com.zalrerex;

import android.app.AlertDialog;
import android.view.View;

public final class AccountDialogClose implements View.OnClickListener {

    private AlertDialog dialog;

    public AccountDialogClose(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
