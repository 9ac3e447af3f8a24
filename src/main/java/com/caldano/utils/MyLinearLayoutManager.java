/*
 * A LinearLayoutManager that measures every adapter item itself, so the list can size to its
 * content. Each child is fetched from the recycler, bound, measured with its margins and recycled.
 * Sizes accumulate along the orientation, while the cross axis takes the first child's size. The
 * shared childDimensions array carries each result back from measureChild.
 */
package com.caldano.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class MyLinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {

    /**
     * Scratch output for measureChild: index 0 holds width and index 1 holds height, both
     * including margins, overwritten for each child.
     */
    private int[] childDimensions = new int[2];


    /**
     * Child specs come from the given parent spec minus this manager's padding and the child's
     * layout params, so a MATCH_PARENT child fills the remaining space.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] dimensions) {
        View view = recycler.getViewForPosition(position);
        recycler.bindViewToPosition(view, position);
        if (view != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view
                    .getLayoutParams();
            final int widthSpecs = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight(), p.width);
            final int heightSpecs = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(), p.height);
            view.measure(widthSpecs, heightSpecs);
            dimensions[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            dimensions[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
            recycler.recycleView(view);
        }
    }

    // Sizes the list to the sum of its children along the orientation
    // unless the parent gives an exact size.
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // With getItemCount() of zero, both totals stay 0 unless a dimension is EXACTLY.
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int height = 0;
        int width = 0;
        for (int i = 0; i < getItemCount(); i++) {
            if (getOrientation() == HORIZONTAL) {
                // The scrolling axis gets an UNSPECIFIED spec so each child reports its natural
                // size there.
                measureChild(recycler, i,
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                        heightSpec, childDimensions);
                width += childDimensions[0];
                if (i == 0)
                    height = childDimensions[1];
            } else {
                measureChild(recycler, i, widthSpec,
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                        childDimensions);
                // Example: three vertical children, each 40px tall with 5px top and bottom
                // margins, add up to 150px.
                height += childDimensions[1];
                if (i == 0)
                    width = childDimensions[0];
            }
        }
        // For AT_MOST and UNSPECIFIED, the computed total is used as is.
        int finalWidth = widthMode != View.MeasureSpec.EXACTLY ? width : widthSize;
        int finalHeight = heightMode != View.MeasureSpec.EXACTLY ? height : heightSize;
        setMeasuredDimension(finalWidth, finalHeight);
    }

    protected MyLinearLayoutManager() {
        super(null);
    }
}
