/*
 * A fixed-label button with the shared white background that opens a dialog listing subscription
 * packages and a contact, with a single close button.
 */
package com.zalrerex.shop.login;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public final class LoginSubscribeButton extends Button {
  public LoginSubscribeButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    setText("LANGGAN PAKEJ"); setTextColor(Color.BLACK);
    setTypeface(Typeface.DEFAULT_BOLD); setBackground(LoginAssets.whiteButton());
    // Zeroing every minimum size lets the parent's exact measure shrink the button to its small
    // design box. Two lines let the label wrap instead of being cut.
    setAllCaps(false); setMaxLines(2); setMinHeight(0); setMinimumHeight(0);
    setMinWidth(0); setMinimumWidth(0);
    // The dialog is built from the constructor's context, which must be able to show a window,
    // such as an activity.
    setOnClickListener(view -> new AlertDialog.Builder(context)
        .setTitle("LANGGAN PAKEJ")
        .setMessage("Pilihan senarai pakej yang ditawarkan :\n\nRM14.00 - 1 BULAN±\nRM40.00 - 4 BULAN±\nRM70.00 - 7 BULAN±\nRM130.00 - 1 TAHUN\nRM180.00 - 2 TAHUN\nRM250.00 - LIFETIME\n\nWhatsApp Admin\n012 - 345 6789\nshop.example")
        .setPositiveButton("Tutup", null).show());
  }
}
