/*
 * Holds the fixed title and message text of the subscription package list and shows them in a
 * plain AlertDialog. Both subscription buttons open it with the context of their own view.
 */
package com.zalrerex.shop;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows the subscription package list in a simple AlertDialog.
 */
public final class ZalrerexSubscription {

    public static final String TITLE = "LANGGAN PAKEJ";

    public static final String MESSAGE =
            "Pilihan senarai pakej yang ditawarkan :\n\n"
                    + "RM14.00 - 1 BULAN±\n"
                    + "RM40.00 - 4 BULAN±\n"
                    + "RM70.00 - 7 BULAN±\n"
                    + "RM130.00 - 1 TAHUN\n"
                    + "RM180.00 - 2 TAHUN\n"
                    + "RM250.00 - LIFETIME\n\n"
                    + "WhatsApp Admin\n"
                    + "012 - 345 6789\n"
                    + "packagestore.example";


    /**
     * The class is static-only, so the private constructor prevents instances.
     */
    private ZalrerexSubscription() {
    }

    /**
     * Show the subscription dialog over the current screen.
     */
    public static void show(Context hostContext) {
        // The positive button has a null listener, so tapping it just closes the dialog.
        // hostContext must be able to host a dialog window, such as an Activity.
        new AlertDialog.Builder(hostContext)
                .setTitle(TITLE)
                .setMessage(MESSAGE)
                .setPositiveButton("Tutup", null)
                .show();
    }
}
