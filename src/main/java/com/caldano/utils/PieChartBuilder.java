package com.caldano.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.caldano.objects.ChartItem;

import h.a.h.a;
import h.a.i.b_2;
import h.a.i.c_2;

import java.util.ArrayList;

public class PieChartBuilder 
{
    private int numSeries;
    private double totalValue = 0;
    private ArrayList<Float> percentage = new ArrayList<Float>();
    
    /**
     * Adds a pie chart of chartEntries to xyChartContainer and returns an Intent built from the
     * same series and pieChartRenderer. chartColors needs at least as many entries as
     * chartEntries, and every value must parse as a number.
     */
    public Intent createChartIntent(Context context, LinearLayout xyChartContainer, ArrayList<ChartItem> chartEntries, ArrayList<Integer> chartColors) 
    {
        xyChartContainer.setClickable(false);
    
        numSeries = chartEntries.size();

        b_2 pieChartRenderer = buildRenderer(chartColors);
    
        pieChartRenderer.d(false);
    
        pieChartRenderer.i(false);
    
        pieChartRenderer.c(0.0f);
    
        pieChartRenderer.a(22.0f);
    
        pieChartRenderer.b(false);
    
        pieChartRenderer.c(true);
    
        pieChartRenderer.j(false);
    
        a pieChartSeries = new a("Funds");
        
        for (int i = 0; i < numSeries; i++)
        {        
            totalValue = totalValue + Double.parseDouble(chartEntries.get(i).getValue());
        }
        
        // the share is narrowed to float before scaling to a percentage
        for (int i = 0; i < numSeries; i++)
        {
            // For example, values 30 and 90 give a total of 120 and shares of 25.0 and 75.0.
            percentage.add((float) ((float) (Float.parseFloat(chartEntries.get(i).getValue()) / totalValue) * 100.0));
        }
        
        for (int i = 0; i < numSeries; i++)
        {        
            // Labels show the share to two decimals, such as " 25.00 % ", while the slice keeps
            // the raw value. String.format uses the default locale, so the decimal separator may
            // be a comma.
            pieChartSeries.a(" " + String.format("%.2f", percentage.get(i)) + " % ", Double.parseDouble(chartEntries.get(i).getValue()));
        }
        
        xyChartContainer.addView(h.a.a.a(context, pieChartSeries, pieChartRenderer));
    
        return h.a.a.a(context, pieChartSeries, pieChartRenderer, null);
    }
    
    private b_2 buildRenderer(ArrayList<Integer> chartColors) 
    {
        b_2 renderer = new b_2();
        
        // One colour entry is read per series, in entry order.
        for (int i = 0; i < numSeries; i++)
        {
            c_2 seriesRenderer = new c_2();
            seriesRenderer.a(chartColors.get(i));
            renderer.a(seriesRenderer);
            renderer.d(false);
            renderer.b(false);
        }
        
        return renderer;
    }
 
}
