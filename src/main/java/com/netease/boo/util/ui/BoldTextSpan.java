/*
 * Makes text look bold without a bold typeface. The span keeps Typeface.NORMAL and draws each
 * glyph both filled and stroked. The stroke is 0.3 dp, converted to pixels once in the
 * constructor. updateDrawState applies the style and width after the parent's changes and skips a
 * null paint.
 */
package com.netease.boo.util.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;

import unnamed.AppUtils;

/**
 * Fake bold text.
 */
public final class BoldTextSpan extends StyleSpan {

    public final float strokeWidth;

    public BoldTextSpan(@NonNull Context context) {
        super(Typeface.NORMAL);
        // thin stroke used to fake bold text
        strokeWidth = AppUtils.dpToPxRaw(context.getResources(), 0.3f);

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);

        if (ds != null) {
            ds.setStyle(Paint.Style.FILL_AND_STROKE);
            ds.setStrokeWidth(strokeWidth);
        }
    }
}
