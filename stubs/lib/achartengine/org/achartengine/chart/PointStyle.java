// Stand-in for AChartEngine (org.achartengine), which Maven Central does not serve: only the members the app calls.
package org.achartengine.chart;

/** How the points of a line are marked; POINT is a dot of the line's width. */
public enum PointStyle {
    POINT
}
