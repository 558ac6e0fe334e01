/*
 * Puts a solid divider under every RecyclerView item. getItemOffsets reserves dividerSize pixels
 * below each item, and onDraw paints a rectangle that exactly fills that gap for each attached
 * child. The colour is worked out again on every draw, from colorRes when it is set and from the
 * color field otherwise. The setters take effect on the next layout or draw.
 */
package com.belsario.onecard.view.custom;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider between list items: orientation 1 is a vertical list, with leftMargin / rightMargin kept free at the sides
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int leftMargin;
    private final int rightMargin;
    /**
     * Height of the divider in pixels. The default of 1 gives a one-pixel line.
     */
    private int dividerSize = 1;
    private int colorRes;
    /** Colour value already resolved, used when there is no colorRes */
    protected int color;
    private final Paint paint = new Paint();

    public SpaceItemDecoration(int orientation, int leftMargin, int rightMargin) {
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
    }

    public void setDividerSize(int dividerSize) {
        this.dividerSize = dividerSize;
    }

    public void setColorRes(int colorRes) {
        this.colorRes = colorRes;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom edge is offset, so the last item gets a gap too.
        outRect.set(0, 0, 0, dividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A colorRes of 0 means no resource is set. The color field then applies, and while unset
        // it is 0, which is fully transparent in ARGB.
        paint.setColor(colorRes != 0 ? ContextCompat.getColor(parent.getContext(), colorRes) : color);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The horizontal span is inset by the padding plus the margin on each side. For
            // example, a width of 1080, no padding and margins of 16 draw from 16 to 1064, from
            // the child's bottom down by dividerSize.
            c.drawRect(parent.getPaddingLeft() + leftMargin, child.getBottom(),
                    parent.getWidth() - parent.getPaddingRight() - rightMargin, child.getBottom() + dividerSize, paint);
        }
    }
}
