// Stand-in for AChartEngine (org.achartengine), which Maven Central does not serve: only the members the app calls.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Map;

/** The view that draws a pie chart (a CategorySeries) or a line chart (an XY dataset). */
public class GraphicalView extends View {
    private final CategorySeries mCategories;
    private final XYMultipleSeriesDataset mDataset;
    private final DefaultRenderer mRenderer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The constructor takes the data and renderer itself and is package-private in this stub,
     * whereas the AChartEngine view is built around a chart object, such as a PieChart or
     * LineChart, that does the drawing for it.
     */
    GraphicalView(Context context, CategorySeries categories, XYMultipleSeriesDataset dataset, DefaultRenderer renderer) {
        super(context);
        mCategories = categories;
        mDataset = dataset;
        mRenderer = renderer;
    }

    /**
     * The view has no touch handling in this stub, so none of the library's panning, zooming or
     * zoom buttons happen; it only draws.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRenderer.isApplyBackgroundColor()) {
            canvas.drawColor(mRenderer.getBackgroundColor());
        }
        mPaint.setTypeface(mRenderer.getTextTypeface());
        if (mCategories != null) {
            drawPie(canvas);
        } else if (mDataset != null) {
            drawLines(canvas, (XYMultipleSeriesRenderer) mRenderer);
        }
    }

    private void drawPie(Canvas canvas) {
        int count = mCategories.getItemCount();
        double total = 0;
        for (int i = 0; i < count; i++) {
            total += mCategories.getValue(i);
        }
        if (count == 0 || total <= 0 || mRenderer.getSeriesRendererCount() == 0) {
            return;
        }
        float legendHeight = mRenderer.isShowLegend() ? mRenderer.getLabelsTextSize() * 2 : 0;
        float size = Math.min(getWidth(), getHeight() - legendHeight);
        float radius = size * (mRenderer.isShowLabels() ? 0.35f : 0.45f);
        float cx = getWidth() / 2f, cy = (getHeight() - legendHeight) / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = mRenderer.getStartAngle();
        mPaint.setTextSize(mRenderer.getLabelsTextSize());
        for (int i = 0; i < count; i++) {
            float sweep = (float) (mCategories.getValue(i) / total * 360);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mRenderer.getSeriesRendererAt(i % mRenderer.getSeriesRendererCount()).getColor());
            canvas.drawArc(oval, angle, sweep, true, mPaint);
            if (mRenderer.isShowLabels()) {
                double middle = Math.toRadians(angle + sweep / 2);
                float lx = cx + (float) Math.cos(middle) * radius * 1.15f;
                float ly = cy + (float) Math.sin(middle) * radius * 1.15f;
                mPaint.setColor(mRenderer.getLabelsColor());
                mPaint.setTextAlign(Math.cos(middle) >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(mCategories.getCategory(i), lx, ly, mPaint);
            }
            angle += sweep;
        }
        if (mRenderer.isShowLegend()) {
            mPaint.setTextAlign(Paint.Align.LEFT);
            float x = 0, y = getHeight() - mRenderer.getLabelsTextSize() / 2;
            for (int i = 0; i < count; i++) {
                mPaint.setColor(mRenderer.getSeriesRendererAt(i % mRenderer.getSeriesRendererCount()).getColor());
                canvas.drawRect(x, y - mRenderer.getLabelsTextSize(), x + mRenderer.getLabelsTextSize(), y, mPaint);
                x += mRenderer.getLabelsTextSize() * 1.5f;
                canvas.drawText(mCategories.getCategory(i), x, y, mPaint);
                x += mPaint.measureText(mCategories.getCategory(i)) + mRenderer.getLabelsTextSize();
            }
        }
    }

    private void drawLines(Canvas canvas, XYMultipleSeriesRenderer renderer) {
        int[] margins = renderer.getMargins();
        float left = margins[1], top = margins[0];
        float right = getWidth() - margins[3], bottom = getHeight() - margins[2];
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (int s = 0; s < mDataset.getSeriesCount(); s++) {
            XYSeries series = mDataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                minX = Math.min(minX, series.getX(i));
                maxX = Math.max(maxX, series.getX(i));
                minY = Math.min(minY, series.getY(i));
                maxY = Math.max(maxY, series.getY(i));
            }
        }
        if (minX > maxX || right <= left || bottom <= top) {
            return;
        }
        // Only the Y range can be fixed by the renderer here; the X range always comes from the
        // data, while the library's XY charts also use the renderer's X axis minimum and maximum
        // when they are set.
        if (!Double.isNaN(renderer.getYAxisMin())) minY = renderer.getYAxisMin();
        if (!Double.isNaN(renderer.getYAxisMax())) maxY = renderer.getYAxisMax();
        double spanX = maxX > minX ? maxX - minX : 1, spanY = maxY > minY ? maxY - minY : 1;

        // margins around the plot area
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(renderer.getMarginsColor());
        canvas.drawRect(0, 0, getWidth(), top, mPaint);
        canvas.drawRect(0, bottom, getWidth(), getHeight(), mPaint);
        canvas.drawRect(0, top, left, bottom, mPaint);
        canvas.drawRect(right, top, getWidth(), bottom, mPaint);

        mPaint.setTextSize(renderer.getLabelsTextSize());
        // Y labels, evenly spaced
        int yLabels = renderer.getYLabels();
        for (int i = 0; yLabels > 0 && i <= yLabels; i++) {
            double value = minY + spanY * i / yLabels;
            float y = (float) (bottom - (value - minY) / spanY * (bottom - top));
            if (renderer.isShowGrid()) {
                mPaint.setColor(renderer.getGridColor());
                canvas.drawLine(left, y, right, y, mPaint);
            }
            mPaint.setColor(renderer.getYLabelsColor(0));
            mPaint.setTextAlign(renderer.getYLabelsAlign());
            String text = renderer.getLabelFormat() != null ? renderer.getLabelFormat().format(value) : String.valueOf(value);
            canvas.drawText(text, left - 4, y + renderer.getLabelsTextSize() / 3, mPaint);
        }
        // X text labels
        mPaint.setColor(renderer.getXLabelsColor());
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (Map.Entry<Double, String> label : renderer.getXTextLabels().entrySet()) {
            float x = (float) (left + (label.getKey() - minX) / spanX * (right - left));
            canvas.drawText(label.getValue(), x, bottom + renderer.getLabelsTextSize() * 1.2f, mPaint);
        }
        if (renderer.getXTitle() != null && renderer.getXTitle().length() > 0) {
            mPaint.setTextSize(renderer.getAxisTitleTextSize());
            mPaint.setColor(renderer.getLabelsColor());
            canvas.drawText(renderer.getXTitle(), (left + right) / 2, getHeight() - 2, mPaint);
        }
        // axes
        mPaint.setColor(renderer.getAxesColor());
        canvas.drawLine(left, bottom, right, bottom, mPaint);
        canvas.drawLine(left, top, left, bottom, mPaint);

        for (int s = 0; s < mDataset.getSeriesCount() && s < renderer.getSeriesRendererCount(); s++) {
            XYSeries series = mDataset.getSeriesAt(s);
            XYSeriesRenderer seriesRenderer = (XYSeriesRenderer) renderer.getSeriesRendererAt(s);
            int n = series.getItemCount();
            if (n == 0) continue;
            float[] px = new float[n], py = new float[n];
            Path line = new Path();
            for (int i = 0; i < n; i++) {
                px[i] = (float) (left + (series.getX(i) - minX) / spanX * (right - left));
                py[i] = (float) (bottom - (series.getY(i) - minY) / spanY * (bottom - top));
                if (i == 0) line.moveTo(px[i], py[i]); else line.lineTo(px[i], py[i]);
            }
            for (XYSeriesRenderer.FillOutsideLine fill : seriesRenderer.getFillOutsideLine()) {
                Path area = new Path(line);
                area.lineTo(px[n - 1], bottom);
                area.lineTo(px[0], bottom);
                area.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(fill.getColor());
                canvas.drawPath(area, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(seriesRenderer.getLineWidth());
            mPaint.setColor(seriesRenderer.getColor());
            canvas.drawPath(line, mPaint);
            mPaint.setStyle(seriesRenderer.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
            for (int i = 0; i < n; i++) {
                canvas.drawPoint(px[i], py[i], mPaint);
            }
            mPaint.setStrokeWidth(0);
            if (seriesRenderer.isDisplayChartValues()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setTextSize(seriesRenderer.getChartValuesTextSize());
                mPaint.setTextAlign(seriesRenderer.getChartValuesTextAlign());
                float lastX = -Float.MAX_VALUE;
                for (int i = 0; i < n; i++) {
                    if (px[i] - lastX >= seriesRenderer.getDisplayChartValuesDistance() || i == n - 1) {
                        String text = renderer.getLabelFormat() != null ? renderer.getLabelFormat().format(series.getY(i)) : String.valueOf(series.getY(i));
                        canvas.drawText(text, px[i], py[i] - 4, mPaint);
                        lastX = px[i];
                    }
                }
            }
        }
    }
}
