// Stand-in for AChartEngine (org.achartengine), which Maven Central does not serve: only the members the app calls.
package org.achartengine;

import android.content.Context;
import android.content.Intent;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/** Builds chart views, and intents that carry a chart's data. */
public class ChartFactory {
    public static final String CHART = "chart";
    public static final String TITLE = "title";

    private ChartFactory() {
    }

    public static GraphicalView getPieChartView(Context context, CategorySeries dataset, DefaultRenderer renderer) {
        checkParameters(dataset, renderer);
        return new GraphicalView(context, dataset, null, renderer);
    }

    public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        if (dataset == null || renderer == null || dataset.getSeriesCount() != renderer.getSeriesRendererCount()) {
            throw new IllegalArgumentException("Dataset and renderer should be not null and should have the same number of series");
        }
        return new GraphicalView(context, null, dataset, renderer);
    }

    /** An intent holding the series and renderer (extras "chart" and "title"), for a chart screen to show. */
    public static Intent getPieChartIntent(Context context, CategorySeries dataset, DefaultRenderer renderer, String activityTitle) {
        checkParameters(dataset, renderer);
        Intent intent = new Intent();
        intent.setClassName(context, "org.achartengine.GraphicalActivity");
        intent.putExtra(CHART, dataset);
        intent.putExtra("renderer", renderer);
        intent.putExtra(TITLE, activityTitle);
        return intent;
    }

    private static void checkParameters(CategorySeries dataset, DefaultRenderer renderer) {
        if (dataset == null || renderer == null || dataset.getItemCount() != renderer.getSeriesRendererCount()) {
            throw new IllegalArgumentException("Dataset and renderer should be not null and the dataset number of items should be equal to the number of series renderers");
        }
    }
}
