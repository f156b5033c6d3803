/*
 * Text view that applies a font from the app's assets, named by a styled attribute, and caches
 * loaded typefaces across all instances.
 */
package com.evvitra.guide.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.LruCache;

import app.common.AttrIds;

public class TypefaceTextView extends AppCompatTextView {
    /**
     * Shared by every instance and keyed by the attribute value. It holds at most 12 typefaces, so
     * each font file is read once until it is evicted.
     */
    public static final LruCache<String, Typeface> fontCache = new LruCache<>(12);

    public AttributeSet attrs;
    public final Context context;

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;

        TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(this.attrs, AttrIds.fontFamilyAttrs, 0, 0);

        try {
            String typefaceName = styledAttrs.getString(0);

            // Skipped in layout editor previews and when the attribute is missing or empty. A
            // value such as name.ttf loads fonts/name.ttf.
            if (!this.isInEditMode() && !TextUtils.isEmpty(typefaceName)) {
                Typeface typeface = fontCache.get(typefaceName);

                if (typeface == null) {
                    typeface = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", typefaceName));
                    fontCache.put(typefaceName, typeface);
                }

                setTypeface(typeface);
            }
        } finally {
            // Runs even if loading the font throws, so the TypedArray is always returned.
            styledAttrs.recycle();
        }
    }



}
