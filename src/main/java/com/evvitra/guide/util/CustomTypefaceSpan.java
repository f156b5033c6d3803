/*
 * Span that swaps the paint's typeface for a given Typeface object, both when measuring and when
 * drawing, and imitates any bold or italic the text asks for but the typeface lacks.
 */
package com.evvitra.guide.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Span that draws its text in the given typeface (a font loaded by the app rather than a family name).
 */
public class CustomTypefaceSpan extends TypefaceSpan {
    public final Typeface newType;

    /**
     * family only reaches TypefaceSpan; measuring and drawing use type.
     */
    public CustomTypefaceSpan(String family, Typeface type) {
        super(family);
        this.newType = type;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        applyCustomTypeFace(paint, newType);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyCustomTypeFace(paint, newType);
    }

    private static void applyCustomTypeFace(Paint paint, Typeface tf) {
        // Keeps a bold or italic style of the text that the typeface itself lacks.
        Typeface old = paint.getTypeface();
        int oldStyle = old == null ? 0 : old.getStyle();
        // Example: bold text (1) with a regular typeface (0) gives fake 1, so bold is faked; bold
        // italic text (3) with an italic typeface (2) also gives 1.
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(tf);
    }
}
