/*
 * Button whose label is fixed to the package text and which opens the ZalrerexSubscription
 * dialog when clicked. Its overrides keep the same label and keep it visible, whatever the layout
 * or code asks for.
 */
package com.zalrerex.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * Fixed-label "LANGGAN PAKEJ" button that opens the subscription dialog.
 */
public final class SubscriptionButton extends Button {

    public SubscriptionButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // The constructor calls super directly; later calls to setText go through the override
        // below and get the same label.
        super.setText("LANGGAN PAKEJ", BufferType.NORMAL);
        setContentDescription("LANGGAN PAKEJ");
        setMaxLines(2);

        // getContext() returns the context the view was inflated with, which is the one passed to
        // the dialog.
        setOnClickListener(v -> ZalrerexSubscription.show(getContext()));
    }

    /** Ignore any text the layout/host assigns; the label is always fixed. */
    @Override
    public void setText(final CharSequence text, final BufferType type) {
        super.setText("LANGGAN PAKEJ", type);
    }

    /** Always visible, regardless of the visibility requested. */
    @Override
    public void setVisibility(final int visibility) {
        super.setVisibility(View.VISIBLE);
    }
}
