/*
 * Moves a CoordinatorLayout child as a sheet that rests at three tops: expanded, anchor and
 * collapsed. onLayoutChild computes all three from the parent height, the child height and the
 * peek height. Touch drags go through a ViewDragHelper whose callback clamps and settles the
 * sheet, while nested scrolls from the one scrolling child found on layout move the sheet before
 * the list scrolls. Both paths end in a slide, and setStateInternal reports the final state once a
 * SettleRunnable sees the slide finish. State, offsets and the weak view references are shared by
 * all these paths and are valid only after the first layout.
 */
package com.evvitra.guide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.viewpager.widget.ViewPager;

import app.ui.listeners.AnchorSheetSettleRunnable;

import java.lang.ref.WeakReference;

/**
 * Bottom-sheet behavior with an anchor state (6) between collapsed (4) and expanded (3); inside a
 * ViewPager it scrolls along with the current page's list.
 */
public class AnchorSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_ANCHOR = 6;

    /** Told of the sheet's state changes and of every move while it is dragged or settles. */
    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(@NonNull View bottomSheet, int newState);

        public abstract void onSlide(@NonNull View bottomSheet, float slideOffset);
    }

    // The anchor stops the sheet's top at half of the parent's height.
    private static final float ANCHOR_RATIO = 0.5f;
    // Fling speed in px/s above which a release moves on to the next state in that direction.
    private static final float FLING_VELOCITY = 800f;

    /**
     * Starts collapsed; a state set before the first layout is only stored here and is applied by
     * onLayoutChild.
     */
    private int state = STATE_COLLAPSED;
    private int peekHeight;
    private int parentHeight;
    /**
     * Tops of the sheet, in parent coordinates, for each resting state; computeOffsets keeps
     * expanded <= anchor <= collapsed.
     */
    private int expandedOffset;
    private int anchorOffset;
    private int collapsedOffset;
    private ViewDragHelper dragHelper;
    private BottomSheetCallback callback;
    /**
     * Decided on ACTION_DOWN for the whole gesture, and cleared again on ACTION_UP or
     * ACTION_CANCEL.
     */
    private boolean ignoreEvents;
    /**
     * Direction of the last nested pre-scroll, read in onStopNestedScroll to pick the settle
     * target.
     */
    private int lastNestedScrollDy;
    private boolean nestedScrolled;

    /**
     * Refreshed on every layout and null before the first one, so methods that need the sheet
     * check it.
     */
    public WeakReference<V> viewRef;
    /**
     * Also refreshed only on layout, so after a page switch in a ViewPager the previous page's
     * list stays the nested target until the next layout.
     */
    public WeakReference<View> nestedScrollingChildRef;

    public AnchorSheetBehavior() {
    }

    public AnchorSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> AnchorSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof AnchorSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with AnchorSheetBehavior");
        }
        return (AnchorSheetBehavior<V>) behavior;
    }

    public void setBottomSheetCallback(BottomSheetCallback callback) {
        this.callback = callback;
    }

    public int getState() {
        return state;
    }

    /** Moves the sheet to 3 (expanded), 4 (collapsed) or 6 (anchor). */
    public void setState(int newState) {
        if (newState == state) {
            return;
        }
        V child = viewRef == null ? null : viewRef.get();
        if (child == null) {
            // Not laid out yet: onLayoutChild places the sheet at this state.
            state = newState;
            return;
        }
        ViewParent parent = child.getParent();
        // While a layout of the parent is still pending, the change is posted to the view's queue
        // instead of starting the slide now.
        if (parent != null && parent.isLayoutRequested() && ViewCompat.isAttachedToWindow(child)) {
            child.post(new AnchorSheetSettleRunnable(this, child, newState));
        } else {
            startSettlingAnimation(child, newState);
        }
    }

    public int getPeekHeight() {
        return peekHeight;
    }

    public void setPeekHeight(int peekHeight) {
        if (this.peekHeight == peekHeight) {
            return;
        }
        this.peekHeight = Math.max(0, peekHeight);
        V child = viewRef == null ? null : viewRef.get();
        if (child != null) {
            computeOffsets(child);
            if (state == STATE_COLLAPSED) {
                child.requestLayout();
            }
        }
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        if (ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
            child.setFitsSystemWindows(true);
        }
        // The top before the parent's layout is kept, so that a layout during a drag or a slide
        // does not make the sheet jump.
        int savedTop = child.getTop();
        parent.onLayoutChild(child, layoutDirection);
        parentHeight = parent.getHeight();
        computeOffsets(child);
        if (state == STATE_DRAGGING || state == STATE_SETTLING) {
            ViewCompat.offsetTopAndBottom(child, savedTop - child.getTop());
        } else {
            // At rest the sheet is moved to the offset of its state; the parent's own layout
            // position is only a starting point.
            ViewCompat.offsetTopAndBottom(child, offsetFor(state) - child.getTop());
        }
        if (dragHelper == null) {
            dragHelper = ViewDragHelper.create(parent, dragCallback);
        }
        viewRef = new WeakReference<>(child);
        nestedScrollingChildRef = new WeakReference<>(findScrollingChild(child));
        return true;
    }

    private void computeOffsets(V child) {
        // Example: parent 1000, child 800 and peek 200 give expanded 200, collapsed 800 and anchor
        // 500. A child 300 tall gives expanded 700 and collapsed 800, and the anchor is raised to
        // 700, the same as expanded.
        expandedOffset = Math.max(0, parentHeight - child.getHeight());
        collapsedOffset = Math.max(parentHeight - peekHeight, expandedOffset);
        anchorOffset = Math.min(Math.max((int) (parentHeight * ANCHOR_RATIO), expandedOffset), collapsedOffset);
    }

    private int offsetFor(int forState) {
        switch (forState) {
            case STATE_EXPANDED:
                return expandedOffset;
            case STATE_ANCHOR:
                return anchorOffset;
            default:
                return collapsedOffset;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        // A hidden sheet, or one not yet laid out, ignores the whole gesture.
        if (!child.isShown() || dragHelper == null) {
            ignoreEvents = true;
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A touch on the page's list while the sheet is expanded belongs to the list.
            View scroll = nestedScrollingChildRef == null ? null : nestedScrollingChildRef.get();
            // A touch outside the sheet is ignored too.
            ignoreEvents = !parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY())
                    || (state == STATE_EXPANDED && scroll != null
                    && parent.isPointInChildBounds(scroll, (int) event.getX(), (int) event.getY()));
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The flag is reset so the next gesture starts undecided; this up or cancel is not
            // intercepted.
            if (ignoreEvents) {
                ignoreEvents = false;
                return false;
            }
        }
        return !ignoreEvents && dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        if (!child.isShown() || dragHelper == null) {
            return false;
        }
        if (state == STATE_DRAGGING && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        dragHelper.processTouchEvent(event);
        // Events still reach the helper when ignored; only the return value says the sheet did not
        // handle them.
        return !ignoreEvents;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Only touch-driven scrolls move the sheet; the fling phase after the finger lifts does
        // not.
        if (type != ViewCompat.TYPE_TOUCH) {
            return false;
        }
        lastNestedScrollDy = 0;
        nestedScrolled = false;
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target,
                                  int dx, int dy, @NonNull int[] consumed, int type) {
        View scroll = nestedScrollingChildRef == null ? null : nestedScrollingChildRef.get();
        // Nested scrolls from any view other than the remembered scrolling child leave the sheet
        // alone.
        if (target != scroll) {
            return;
        }
        int currentTop = child.getTop();
        if (dy > 0) {
            // Finger moves up: the sheet rises until expanded, then the list scrolls.
            int move = Math.min(dy, currentTop - expandedOffset);
            if (move > 0) {
                consumed[1] = move;
                ViewCompat.offsetTopAndBottom(child, -move);
                setStateInternal(STATE_DRAGGING);
            }
        } else if (dy < 0 && !target.canScrollVertically(-1)) {
            // Finger moves down with the list at its top: the sheet lowers until collapsed.
            int move = Math.min(-dy, collapsedOffset - currentTop);
            if (move > 0) {
                consumed[1] = -move;
                ViewCompat.offsetTopAndBottom(child, move);
                setStateInternal(STATE_DRAGGING);
            }
        }
        if (child.getTop() != currentTop) {
            dispatchOnSlide(child.getTop());
        }
        lastNestedScrollDy = dy;
        nestedScrolled = true;
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int type) {
        // There is nothing to settle when no pre-scroll came since the start or when none of them
        // moved the sheet.
        if (!nestedScrolled || state != STATE_DRAGGING) {
            return;
        }
        int target2;
        // The last scroll direction picks the next state that way; a final dy of 0 settles to the
        // nearest state.
        if (lastNestedScrollDy > 0) {
            target2 = nextStateUp(child.getTop());
        } else if (lastNestedScrollDy < 0) {
            target2 = nextStateDown(child.getTop());
        } else {
            target2 = nearestState(child.getTop());
        }
        startSettlingAnimation(child, target2);
        nestedScrolled = false;
    }

    /** The first view under the given one that scrolls nested; inside a ViewPager, only its shown page. */
    public View findScrollingChild(View view) {
        if (view == null) {
            return null;
        }
        // A view with nested scrolling on is returned before its children are searched, so the
        // outermost one wins.
        if (ViewCompat.isNestedScrollingEnabled(view)) {
            return view;
        }
        if (view instanceof ViewPager) {
            // A ViewPager holds off-screen pages as children too; only the page for the current
            // item is searched.
            View page = currentPage((ViewPager) view);
            return page == null ? null : findScrollingChild(page);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View scrollingChild = findScrollingChild(group.getChildAt(i));
                if (scrollingChild != null) {
                    return scrollingChild;
                }
            }
        }
        return null;
    }

    // The page the pager shows or settles to: the non-decor child laid out nearest to the current
    // item's scroll position.
    private static View currentPage(ViewPager pager) {
        // Example: padding 0, width 1080, margin 20 and item 2 give targetLeft 2200, so the page
        // laid out at left 2200 is chosen.
        int targetLeft = pager.getPaddingLeft() + pager.getCurrentItem() * (pager.getWidth() + pager.getPageMargin());
        View best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params instanceof ViewPager.LayoutParams && ((ViewPager.LayoutParams) params).isDecor) {
                continue;
            }
            int distance = Math.abs(child.getLeft() - targetLeft);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = child;
            }
        }
        return best;
    }

    /** Slides the sheet to the offset of the given state; the state is set once it arrives. */
    public void startSettlingAnimation(View child, int targetState) {
        int top = offsetFor(targetState);
        // smoothSlideViewTo returns false when the sheet is already at the target, and the state
        // is then set at once.
        if (dragHelper != null && dragHelper.smoothSlideViewTo(child, child.getLeft(), top)) {
            setStateInternal(STATE_SETTLING);
            ViewCompat.postOnAnimation(child, new SettleRunnable(child, targetState));
        } else {
            setStateInternal(targetState);
        }
    }

    /**
     * Ties go to the state listed first, since only a smaller distance replaces the best. Example
     * with tops 200, 500 and 800: top 640 is 140 from the anchor and 160 from collapsed, so it
     * settles at the anchor.
     */
    private int nearestState(int top) {
        int[] states = {STATE_EXPANDED, STATE_ANCHOR, STATE_COLLAPSED};
        int best = STATE_COLLAPSED;
        int bestDistance = Integer.MAX_VALUE;
        for (int s : states) {
            int distance = Math.abs(top - offsetFor(s));
            if (distance < bestDistance) {
                bestDistance = distance;
                best = s;
            }
        }
        return best;
    }

    /**
     * Below the anchor the sheet goes up to the anchor; at the anchor or above it goes to
     * expanded. With anchor 500, top 650 gives anchor and top 500 gives expanded.
     */
    private int nextStateUp(int top) {
        return top > anchorOffset ? STATE_ANCHOR : STATE_EXPANDED;
    }

    /**
     * Mirrors nextStateUp: with anchor 500, top 350 gives anchor and top 500 gives collapsed.
     */
    private int nextStateDown(int top) {
        return top < anchorOffset ? STATE_ANCHOR : STATE_COLLAPSED;
    }

    private void setStateInternal(int newState) {
        // Repeated calls with the same state, such as one per nested pre-scroll step, notify the
        // callback only once.
        if (state == newState) {
            return;
        }
        state = newState;
        V child = viewRef == null ? null : viewRef.get();
        if (child != null && callback != null) {
            callback.onStateChanged(child, newState);
        }
    }

    // slideOffset: 1 when expanded, 0 when collapsed.
    private void dispatchOnSlide(int top) {
        V child = viewRef == null ? null : viewRef.get();
        if (child != null && callback != null) {
            int range = collapsedOffset - expandedOffset;
            // Example: expanded 200, collapsed 800 and top 500 give 300 / 600 = 0.5; a sheet that
            // cannot move reports 0.
            float slideOffset = range == 0 ? 0f : (float) (collapsedOffset - top) / range;
            callback.onSlide(child, slideOffset);
        }
    }

    private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return viewRef != null && viewRef.get() == child;
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            dispatchOnSlide(top);
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            // Only the start of a drag changes the state here; onViewReleased handles the end.
            if (dragState == ViewDragHelper.STATE_DRAGGING) {
                setStateInternal(STATE_DRAGGING);
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int top = releasedChild.getTop();
            int targetState;
            // Negative yvel is upward; a fast fling skips the nearest state and moves one step
            // that way.
            if (yvel < -FLING_VELOCITY) {
                targetState = nextStateUp(top);
            } else if (yvel > FLING_VELOCITY) {
                targetState = nextStateDown(top);
            } else {
                targetState = nearestState(top);
            }
            int targetTop = offsetFor(targetState);
            // As in startSettlingAnimation, no slide is needed when the sheet already sits at the
            // target.
            if (dragHelper.settleCapturedViewAt(releasedChild.getLeft(), targetTop)) {
                setStateInternal(STATE_SETTLING);
                ViewCompat.postOnAnimation(releasedChild, new SettleRunnable(releasedChild, targetState));
            } else {
                setStateInternal(targetState);
            }
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // Keeps a drag between the expanded and collapsed tops.
            return Math.min(Math.max(top, expandedOffset), collapsedOffset);
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return child.getLeft();
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return collapsedOffset - expandedOffset;
        }
    };

    // Steps the slide each frame until it ends, then sets the target state.
    private class SettleRunnable implements Runnable {
        private final View view;
        private final int targetState;

        SettleRunnable(View view, int targetState) {
            this.view = view;
            this.targetState = targetState;
        }

        @Override
        public void run() {
            // continueSettling advances the slide one step and returns true while the sheet still
            // moves, so the runnable runs again next frame.
            if (dragHelper != null && dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(view, this);
            } else if (state == STATE_SETTLING) {
                setStateInternal(targetState);
            }
        }
    }
}
