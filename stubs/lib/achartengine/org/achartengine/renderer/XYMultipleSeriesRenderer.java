// Stand-in for AChartEngine (org.achartengine), which Maven Central does not serve: only the members the app calls.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.text.NumberFormat;
import java.util.LinkedHashMap;
import java.util.Map;

/** Axis, label and margin settings of an XY chart. */
public class XYMultipleSeriesRenderer extends DefaultRenderer {
    private String mXTitle = "";
    private float mAxisTitleTextSize = 12;
    private double mYAxisMin = Double.NaN;
    private double mYAxisMax = Double.NaN;
    private int mYLabels = 5;
    private Paint.Align mYLabelsAlign = Paint.Align.CENTER;
    private int mXLabelsColor = Color.LTGRAY;
    private int mYLabelsColor = Color.LTGRAY;
    private int mMarginsColor = Color.TRANSPARENT;
    private int mGridColor = Color.argb(75, 200, 200, 200);
    private int[] mMargins = {20, 30, 10, 20};
    private NumberFormat mLabelFormat;
    private boolean mZoomX = true, mZoomY = true, mPanX = true, mPanY = true;
    private final Map<Double, String> mXTextLabels = new LinkedHashMap<>();

    public String getXTitle() {
        return mXTitle;
    }

    public void setXTitle(String title) {
        mXTitle = title;
    }

    public float getAxisTitleTextSize() {
        return mAxisTitleTextSize;
    }

    public void setAxisTitleTextSize(float textSize) {
        mAxisTitleTextSize = textSize;
    }

    public double getYAxisMin() {
        return mYAxisMin;
    }

    public void setYAxisMin(double min) {
        mYAxisMin = min;
    }

    public double getYAxisMax() {
        return mYAxisMax;
    }

    public void setYAxisMax(double max) {
        mYAxisMax = max;
    }

    public int getYLabels() {
        return mYLabels;
    }

    public void setYLabels(int yLabels) {
        mYLabels = yLabels;
    }

    public Paint.Align getYLabelsAlign() {
        return mYLabelsAlign;
    }

    public void setYLabelsAlign(Paint.Align align) {
        mYLabelsAlign = align;
    }

    public int getXLabelsColor() {
        return mXLabelsColor;
    }

    public void setXLabelsColor(int color) {
        mXLabelsColor = color;
    }

    /**
     * The scale argument is ignored: one Y label colour serves every scale, whereas AChartEngine
     * keeps a separate colour per scale.
     */
    public int getYLabelsColor(int scale) {
        return mYLabelsColor;
    }

    /**
     * Ignores scale and overwrites the single shared colour, so setting scale 1 also changes what
     * scale 0 returns.
     */
    public void setYLabelsColor(int scale, int color) {
        mYLabelsColor = color;
    }

    public int getMarginsColor() {
        return mMarginsColor;
    }

    public void setMarginsColor(int color) {
        mMarginsColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    /** Top, left, bottom, right, in pixels. */
    public int[] getMargins() {
        return mMargins;
    }

    public void setMargins(int[] margins) {
        mMargins = margins;
    }

    public NumberFormat getLabelFormat() {
        return mLabelFormat;
    }

    public void setLabelFormat(NumberFormat format) {
        mLabelFormat = format;
    }

    public void setZoomEnabled(boolean zoomX, boolean zoomY) {
        mZoomX = zoomX;
        mZoomY = zoomY;
        setZoomEnabled(zoomX || zoomY);
    }

    public void setPanEnabled(boolean panX, boolean panY) {
        mPanX = panX;
        mPanY = panY;
        setPanEnabled(panX || panY);
    }

    public void addXTextLabel(double x, String text) {
        mXTextLabels.put(x, text);
    }

    public Map<Double, String> getXTextLabels() {
        return mXTextLabels;
    }
}
