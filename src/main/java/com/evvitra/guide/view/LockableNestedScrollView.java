/*
 * A NestedScrollView that adds no behavior of its own: each of its three constructors forwards
 * context, attributes and default style attribute unchanged, so it inflates from layout XML and
 * scrolls exactly as its superclass does.
 */
package com.evvitra.guide.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * Nested scroll view of the tour menu screen.
 */
public class LockableNestedScrollView extends NestedScrollView {

    public LockableNestedScrollView(Context context) {
        super(context);
    }

    public LockableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockableNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
