/*
 * Draws one circle per adapter page, filling the one at currentPage and outlining the rest, and
 * keeps currentPage in step by registering itself as the pager's page listener. Each pager
 * callback is forwarded to the optional listener after any local update, so callers give their own
 * listener to this view rather than to the pager. The page count is read from the adapter at each
 * draw.
 */
package com.caldano.carousel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of circles under a ViewPager, one a page, the current page's filled. Page changes are
 * handed on to the listener set with setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private float radius;
    private int currentPage;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default radius is 4dp; the stroke width stays at a third of the radius, here and in
        // setRadius.
        radius = 4 * getResources().getDisplayMetrics().density;
        fillPaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(radius / 3);
    }

    public void setViewPager(ViewPager pager) {
        // Unhooks from the previous pager so only one pager moves the dots; a null pager throws on
        // the next line.
        if (viewPager != null) viewPager.removeOnPageChangeListener(this);
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        strokePaint.setStrokeWidth(radius / 3);
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private int pageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height fits one circle plus its stroke and the padding: at density 2, radius 8 and
        // stroke about 2.67 give 18 after truncation, plus 1. Width takes the spec size.
        int height = (int) (2 * radius + strokePaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom() + 1;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        float gap = 3 * radius;
        // Centres the row: with width 300, radius 8 (gap 24) and 5 pages, x starts at (300 - 96) /
        // 2 = 102, so centres fall from 102 to 198 around 150. Horizontal padding is not used.
        float x = (getWidth() - (count - 1) * gap) / 2f;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++, x += gap) {
            canvas.drawCircle(x, y, radius, i == currentPage ? fillPaint : strokePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null) listener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) listener.onPageScrollStateChanged(state);
    }
}
