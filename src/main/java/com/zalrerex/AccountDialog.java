/*
 * Builds and shows an account summary dialog from an inflated layout. The username comes from
 * AccountInfo and is decrypted with Encrypt, while the trial, connection limit, expiry and status
 * fields are read as strings from SharedPreferences, with special values mapped to friendly text.
 * When login_type is "activationXOR", the username row is relabelled and shows the decrypted
 * activation code instead. The switch button is hidden, and the confirm button becomes a close
 * button that dismisses through AccountDialogClose.
 */
package com.zalrerex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.tv.core.model.AccountInfo;

import com.nathnetwork.trojan.encryption.Encrypt;
import com.nathnetwork.trojan.util.Methods;

import skasiatv.zalrerex.R;

public final class AccountDialog {

    public static void show(Context ctx, SharedPreferences sp, AccountInfo accountInfo) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.xcip_dialog_show_account, null);
        AlertDialog dialog = new AlertDialog.Builder(ctx).create();
        // The window background must be set before show() so the dialog opens over a translucent
        // dark backdrop instead of the default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4f000000")));
        dialog.setView(view);
        TextView txt_username_d = view.findViewById(R.id.txt_username_d);
        TextView txt_message_d = view.findViewById(R.id.txt_message_d);
        TextView txt_trail_d = view.findViewById(R.id.txt_trail_d);
        TextView txt_maxcon_d = view.findViewById(R.id.txt_maxcon_d);
        TextView txt_expire_d = view.findViewById(R.id.txt_expire_d);
        TextView txt_status_d = view.findViewById(R.id.txt_status_d);
        TextView txt_username_d_label = view.findViewById(R.id.txt_username_d_label);

        txt_username_d.setText(Encrypt.decrypt(accountInfo.username).toUpperCase());
        txt_message_d.setText("www.streamhub.example");

        // The keys read below are dereferenced directly, so is_trial, max_connections, exp_date
        // and status_acc must all be stored before this dialog opens. A trial value of "0" means
        // not a trial, and any other value is shown upper-cased as stored.
        if (sp.getString("is_trial", null).toUpperCase().equals("0")) {
            txt_trail_d.setText(R.string.this_is_not_tiral_account);
        } else {
            txt_trail_d.setText(sp.getString("is_trial", null).toUpperCase());
        }

        // A limit of "0" is shown as unlimited; otherwise the stored number is shown.
        if (sp.getString("max_connections", null).toUpperCase().equals("0")) {
            txt_maxcon_d.setText(R.string.unlimited_connection);
        } else {
            txt_maxcon_d.setText(sp.getString("max_connections", null).toUpperCase());
        }

        // The value is upper-cased before comparing, so "null" in any case counts as no expiry.
        // Otherwise the formatted date appears only when show_expire is exactly "yes", which is a
        // case-sensitive match.
        if (sp.getString("exp_date", null).toUpperCase().equals("NULL")) {
            txt_expire_d.setText(R.string.no_expiration);
        } else {
            if (sp.getString("show_expire", null).equals("yes")) {
                txt_expire_d.setText(Methods.formatExpireDate(sp.getString("exp_date", null)));
            } else {
                txt_expire_d.setText("Unavailable");
            }
        }

        // Status is shown upper-cased, with no mapping of values.
        txt_status_d.setText(sp.getString("status_acc", null).toUpperCase());

        // This runs after the username was set above, so for activation logins it replaces both
        // the label and the value.
        if (sp.contains("login_type")) {
            if (sp.getString("login_type", null).equals("activationXOR")) {
                txt_username_d_label.setText("Activation Code");
                txt_username_d.setText(Encrypt.decrypt(sp.getString("xco_activation_cod", null)));
            }
        }

        Button btnConfirm = view.findViewById(R.id.button_yes);
        Button btnSwitch = view.findViewById(R.id.button_sw);
        // Only the close button stays in the dialog.
        btnSwitch.setVisibility(View.GONE);

        btnConfirm.setText(ctx.getString(R.string.xc_close));
        btnConfirm.setOnClickListener(new AccountDialogClose(dialog));
        dialog.show();
    }
}
