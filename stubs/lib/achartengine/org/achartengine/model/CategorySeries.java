// Stand-in for AChartEngine (org.achartengine), which Maven Central does not serve: only the members the app calls.
package org.achartengine.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Named values, one per category (the slices of a pie). */
public class CategorySeries implements Serializable {
    private final String mTitle;
    private final List<String> mCategories = new ArrayList<>();
    private final List<Double> mValues = new ArrayList<>();

    public CategorySeries(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public synchronized void add(String category, double value) {
        mCategories.add(category);
        mValues.add(value);
    }

    public synchronized int getItemCount() {
        return mCategories.size();
    }

    public synchronized String getCategory(int index) {
        return mCategories.get(index);
    }

    public synchronized double getValue(int index) {
        return mValues.get(index);
    }
}
