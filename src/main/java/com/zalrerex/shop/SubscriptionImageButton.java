/*
 * ImageButton that paints its own rounded box and two-line label in onDraw instead of showing an
 * image, and opens the subscription dialog when clicked. Its overrides fix alpha at 1 and the
 * background at transparent. setVisibility always keeps it VISIBLE, like SubscriptionButton.
 */
package com.zalrerex.shop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

public final class SubscriptionImageButton extends ImageButton {

    /**
     * A single Paint is reused for the fill, the outline and the text, so its style and colour are
     * reset before each draw.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SubscriptionImageButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        super.setBackgroundColor(Color.TRANSPARENT);
        setContentDescription("LANGGAN PAKEJ");
        setAlpha(1.0f);
        // Being focusable lets key navigation reach the button and triggers the focused colours in
        // onDraw.
        setFocusable(true);
        setOnClickListener(v -> ZalrerexSubscription.show(getContext()));
    }

    // Always visible, regardless of the visibility requested.
    @Override
    public void setVisibility(final int visibility) {
        super.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAlpha(final float alpha) {
        super.setAlpha(1.0f);
    }

    @Override
    public void setBackgroundResource(final int resid) {
        super.setBackgroundColor(Color.TRANSPARENT);
    }

    // Draws a rounded, outlined box with a two-line "LANGGAN / PAKEJ" label; colours change when focused or pressed.
    @Override
    protected void onDraw(final Canvas canvas) {
        final float w = getWidth();
        final float h = getHeight();
        // The corner radius, stroke width and text size all scale with the shorter side. For
        // example, a 200x100 view gives s=100, a radius of 8, a stroke of 2.5 and text of 16.5.
        final float s = Math.min(w, h);
        final boolean active = isFocused() || isPressed();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(active ? 0xFF472162 : 0xFF190D2E);
        // The rectangle is inset by 1 px on each side so the outline drawn over it is not clipped
        // at the view edge.
        canvas.drawRoundRect(1, 1, w - 1, h - 1, s * 0.08f, s * 0.08f, paint);

        paint.setStyle(Paint.Style.STROKE);
        // The stroke width never drops below 1 px, even on very small views.
        paint.setStrokeWidth(Math.max(1f, s * 0.025f));
        paint.setColor(active ? 0xFF43E8F1 : 0xFFE461CF);
        canvas.drawRoundRect(1, 1, w - 1, h - 1, s * 0.08f, s * 0.08f, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(s * 0.165f);

        final Paint.FontMetrics metrics = paint.getFontMetrics();
        // Because ascent is negative, this sets the baseline so that a single line would be
        // centred vertically.
        final float center = h * 0.5f - (metrics.ascent + metrics.descent) * 0.5f;
        // The two lines sit this far above and below the centre baseline; with s=100 the offset is
        // 11.5, so the baselines are 23 apart.
        final float offset = s * 0.23f * 0.5f;
        canvas.drawText("LANGGAN", w * 0.5f, center - offset, paint);
        canvas.drawText("PAKEJ", w * 0.5f, center + offset, paint);
    }
}
