/*
 * Builds a pie chart with panning, zoom and legend turned off from chart entries whose values are
 * numeric strings. It adds a view of the chart to the given container and also returns an intent
 * for the same chart. Each slice is labelled with its share of the total as a two-decimal
 * percentage, and takes its color from chartColors by position. createChartIntent sets numSeries
 * before buildRenderer reads it, and it resets the running total and the percentage list, so one
 * builder can be reused.
 */
package com.caldano.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.caldano.objects.ChartItem;

import org.achartengine.ChartFactory;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

import java.util.ArrayList;

public class PieChartBuilder 
{
    private int numSeries;
    private double totalValue = 0;
    private ArrayList<Float> percentage = new ArrayList<Float>();
    
    public Intent createChartIntent(Context context, LinearLayout xyChartContainer, ArrayList<ChartItem> chartEntries, ArrayList<Integer> chartColors) 
    {
        xyChartContainer.setClickable(false);
    
        numSeries = chartEntries.size();

        DefaultRenderer pieChartRenderer = buildRenderer(chartColors);
    
        pieChartRenderer.setPanEnabled(false);
    
        pieChartRenderer.setZoomEnabled(false);
    
        pieChartRenderer.setStartAngle(0.0f);
    
        pieChartRenderer.setLabelsTextSize(22.0f);
    
        pieChartRenderer.setShowLegend(false);
    
        pieChartRenderer.setShowLabels(true);
    
        pieChartRenderer.setZoomButtonsVisible(false);
    
        CategorySeries pieChartSeries = new CategorySeries("Funds");
        
        totalValue = 0;
        percentage.clear();
        
        for (int i = 0; i < numSeries; i++)
        {        
            totalValue = totalValue + Double.parseDouble(chartEntries.get(i).getValue());
        }
        
        // the share is narrowed to float before scaling to a percentage
        for (int i = 0; i < numSeries; i++)
        {
            // Example: values "30" and "90" give a total of 120, so the first share is 0.25, or
            // 25.0, labelled " 25.00 % ".
            percentage.add((float) ((float) (Float.parseFloat(chartEntries.get(i).getValue()) / totalValue) * 100.0));
        }
        
        for (int i = 0; i < numSeries; i++)
        {        
            pieChartSeries.add(" " + String.format("%.2f", percentage.get(i)) + " % ", Double.parseDouble(chartEntries.get(i).getValue()));
        }
        
        // The view and the returned intent share the same series and renderer objects.
        xyChartContainer.addView(ChartFactory.getPieChartView(context, pieChartSeries, pieChartRenderer));
    
        return ChartFactory.getPieChartIntent(context, pieChartSeries, pieChartRenderer, null);
    }
    
    private DefaultRenderer buildRenderer(ArrayList<Integer> chartColors) 
    {
        DefaultRenderer renderer = new DefaultRenderer();
        
        // chartColors must hold at least numSeries colors; color i goes to slice i in entry order.
        for (int i = 0; i < numSeries; i++)
        {
            SimpleSeriesRenderer seriesRenderer = new SimpleSeriesRenderer();
            seriesRenderer.setColor(chartColors.get(i));
            renderer.addSeriesRenderer(seriesRenderer);
            renderer.setPanEnabled(false);
            renderer.setShowLegend(false);
        }
        
        return renderer;
    }
 
}
