/*
 * Shows a button that opens a dialog listing renewal prices when tapped. It has a white
 * background, which gets an outline when focused or pressed, and a leading icon read from an XML
 * asset. While attached to a window it hears every global layout pass. If its parent is a
 * FrameLayout, it moves itself to bottom-center, just above the first text line of the view whose
 * id resource is named txt_expire. The observing flag makes sure the listener is added once per
 * attach and removed on detach.
 */
package com.zalrerex.shop.renew;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class RenewButton extends Button {
    public static final String MESSAGE = "Pilih senarai pembaharuan yang ditawarkan :\n\n"
            + "RM14.00 - 1 BULAN±\n"
            + "RM40.00 - 4 BULAN±\n"
            + "RM70.00 - 7 BULAN±\n"
            + "RM130.00 - 1 TAHUN\n"
            + "RM180.00 - 2 TAHUN\n"
            + "RM250.00 - LIFETIME\n\n"
            + "WhatsApp Admin\n"
            + "012 - 345 6789\n"
            + "renewshop.example";

    /**
     * One shared instance, so that remove is given the same object that add was given.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener positioner = this::positionAboveExpiry;
    private boolean observing;

    public RenewButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setId(View.generateViewId());
        setTag("v1-renew-now");
        setText("RENEW NOW!");
        setAllCaps(false);
        setTextSize(13);
        setTextColor(Color.BLACK);
        setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        // Zeroing the button minimums lets the size follow only the text, icon and horizontal
        // padding.
        setMinHeight(0);
        setMinimumHeight(0);
        setMinWidth(0);
        setMinimumWidth(0);
        setPadding(dp(10), 0, dp(10), 0);
        setFocusable(true);
        setClickable(true);
        setContentDescription("RENEW NOW!, Hubungi admin untuk pembaharuan login ID");

        StateListDrawable background = new StateListDrawable();
        GradientDrawable active = new GradientDrawable();
        active.setColor(Color.WHITE);
        active.setStroke(dp(2), 0xFF23B9E4);
        // A StateListDrawable uses the first state set that matches, so the empty default set has
        // to come last or it would hide the outlined states.
        background.addState(new int[]{android.R.attr.state_focused}, active);
        background.addState(new int[]{android.R.attr.state_pressed}, active);
        background.addState(new int[]{}, new ColorDrawable(Color.WHITE));
        setBackground(background);

        try (XmlResourceParser icon = context.getAssets()
                .openXmlResourceParser("assets/zalrerex-renew/whatsapp.xml")) {
            Drawable whatsapp = Drawable.createFromXml(getResources(), icon);
            // setCompoundDrawables draws nothing useful unless bounds are set first; here a 21dp
            // square.
            whatsapp.setBounds(0, 0, dp(21), dp(21));
            setCompoundDrawables(whatsapp, null, null, null);
            setCompoundDrawablePadding(dp(7));
        } catch (Exception exception) {
            throw new IllegalStateException("WhatsApp icon unavailable", exception);
        }

        setOnClickListener(view -> new AlertDialog.Builder(context)
                .setTitle("RENEW NOW!")
                .setMessage(MESSAGE)
                .setPositiveButton("Tutup", null)
                .show());
    }

    private int dp(float value) {
        // Rounds to whole pixels. For example, at density 2.75, dp(10) is round(27.5), which is
        // 28.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Stops a second registration if attach runs twice without a detach.
        if (!observing) {
            getViewTreeObserver().addOnGlobalLayoutListener(positioner);
            observing = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing from an observer that is no longer alive throws, so that case is skipped. The
        // flag is still cleared so the next attach registers again.
        if (observing && getViewTreeObserver().isAlive()) {
            getViewTreeObserver().removeOnGlobalLayoutListener(positioner);
        }
        observing = false;
        super.onDetachedFromWindow();
    }

    public void positionAboveExpiry() {
        if (!(getParent() instanceof FrameLayout)) {
            return;
        }

        FrameLayout parent = (FrameLayout) getParent();
        View expiry = parent.findViewById(
                getResources().getIdentifier("txt_expire", "id", getContext().getPackageName()));
        if (expiry == null || expiry.getVisibility() != View.VISIBLE || expiry.getHeight() == 0) {
            return;
        }

        Rect bounds = new Rect();
        expiry.getDrawingRect(bounds);
        // Maps the sibling's local rectangle into parent coordinates, so bounds.top is its
        // distance from the parent's top.
        parent.offsetDescendantRectToMyCoords(expiry, bounds);
        int expiryTopInset = bounds.top;
        if (expiry instanceof TextView) {
            TextView expiryText = (TextView) expiry;
            // Empty text gives an empty first line, which keeps the view's top edge as the inset.
            String firstLine = expiryText.getText().toString().split("\\n", -1)[0];
            if (!firstLine.isEmpty()) {
                // Use the top of the first line's glyphs instead of the view's top edge.
                Rect text = new Rect();
                expiryText.getPaint().getTextBounds(firstLine, 0, firstLine.length(), text);
                // text.top is negative, since it lies above the baseline. With bounds.top 600,
                // baseline 40 and text.top -30, the inset is 610.
                expiryTopInset = bounds.top + expiryText.getBaseline() + text.top;
            }
        }
        // The distance from that glyph top to the parent's bottom, plus a 4dp gap, and never less
        // than 10dp. At density 2 with parent height 1000, this is 1000 - 610 + 8 = 398.
        int margin = Math.max(dp(10), parent.getHeight()
                - expiryTopInset + dp(4));
        FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) getLayoutParams();
        // Only changing the params when the margin differs stops each layout pass from asking for
        // another one without end.
        if (layout.bottomMargin != margin) {
            layout.bottomMargin = margin;
            layout.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            setLayoutParams(layout);
        }
    }
}
