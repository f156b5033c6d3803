/*
 * Pager whose swiping can be switched off: when pagingEnabled is false, both touch hooks claim
 * every event, so pages stay put and children get no touches.
 */
package com.evvitra.guide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    public boolean pagingEnabled = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (pagingEnabled)
                return super.onInterceptTouchEvent(ev);
            else
                return true;
        } catch (Exception e) {
            // Any exception from ViewPager's handling is swallowed and the event is reported
            // unhandled.
            return false;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        try {
            if (pagingEnabled)
                return super.onTouchEvent(ev);
            else
                return true;
        } catch (Exception e) {
            return false;
        }
    }

}
