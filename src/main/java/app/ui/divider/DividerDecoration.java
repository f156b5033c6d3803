/*
 * Draws a drawable as a horizontal divider below each child of a RecyclerView that is currently
 * laid out, inset from the left and right by optional dimension resources. It paints only in
 * onDraw and does not override getItemOffsets, so the list reserves no space for the dividers.
 */
package app.ui.divider;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    public final Drawable drawable;
    public int leftOffset;
    public int rightOffset;

    public DividerDecoration(Context context, int drawableResId, int leftOffsetDimenResId, int rightOffsetDimenResId) {
        drawable = ContextCompat.getDrawable(context, drawableResId);
        Resources resources = context.getResources();
        // A resource id of 0 leaves the offset at 0
        if (leftOffsetDimenResId > 0) {
            leftOffset = resources.getDimensionPixelSize(leftOffsetDimenResId);
        }
        if (rightOffsetDimenResId > 0) {
            rightOffset = resources.getDimensionPixelSize(rightOffsetDimenResId);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Example: a parent 1080 px wide with 16 px padding on each side, leftOffset 32 and
        // rightOffset 0 gives dividers from x 48 to x 1064.
        int left = parent.getPaddingLeft() + leftOffset;
        int right = parent.getWidth() - parent.getPaddingRight() - rightOffset;

        // Draw the divider directly below every child
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts below the child's bottom margin and is as tall as the drawable's
            // intrinsic height: a child bottom of 200, bottomMargin 8 and height 2 give bounds
            // from 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + drawable.getIntrinsicHeight();
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(c);
        }
    }
}
