// Stand-in for AChartEngine (org.achartengine), which Maven Central does not serve: only the members the app calls.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.io.Serializable;

/** Colour and value-label settings of one series. */
public class SimpleSeriesRenderer implements Serializable {
    private int mColor = Color.BLUE;
    private boolean mDisplayChartValues;
    private int mDisplayChartValuesDistance = 100;
    private float mChartValuesTextSize = 10;
    private Paint.Align mChartValuesTextAlign = Paint.Align.CENTER;

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public boolean isDisplayChartValues() {
        return mDisplayChartValues;
    }

    public void setDisplayChartValues(boolean display) {
        mDisplayChartValues = display;
    }

    public int getDisplayChartValuesDistance() {
        return mDisplayChartValuesDistance;
    }

    public void setDisplayChartValuesDistance(int distance) {
        mDisplayChartValuesDistance = distance;
    }

    public float getChartValuesTextSize() {
        return mChartValuesTextSize;
    }

    public void setChartValuesTextSize(float textSize) {
        mChartValuesTextSize = textSize;
    }

    public Paint.Align getChartValuesTextAlign() {
        return mChartValuesTextAlign;
    }

    public void setChartValuesTextAlign(Paint.Align align) {
        mChartValuesTextAlign = align;
    }
}
