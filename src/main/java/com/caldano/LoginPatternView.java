package com.caldano;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.FenroTro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots that the user joins with one stroke. Cells are numbered 1 to 9 row by row,
 * and the finished stroke is reported with its cells and as those digits, for example "1235".
 */
public class LoginPatternView extends View {

    /**
     * One dot of the grid.
     */
    public static class Cell {
        private final int row;
        private final int column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        /**
         * 1 to 9, row by row.
         */
        public int getId() {
            return row * 3 + column + 1;
        }
    }

    /**
     * Told of each finished stroke.
     */
    public abstract static class PatternListener {
        public void onPatternDetected(List<Cell> pattern, String simplePattern) {
        }
    }

    public enum PatternStatus {
        Correct, Wrong
    }

    private final List<Cell> pattern = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PatternListener listener;
    private PatternStatus status = PatternStatus.Correct;
    private float touchX = -1, touchY = -1;

    public LoginPatternView(Context context) {
        this(context, null);
    }

    public LoginPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    public void setOnPatternListener(PatternListener listener) {
        this.listener = listener;
    }

    /**
     * Colours the current stroke as correct or wrong. The view redraws at once, whatever the
     * second argument.
     */
    public void setPatternStatus(PatternStatus status, boolean delayed) {
        this.status = status;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        status = PatternStatus.Correct;
        touchX = touchY = -1;
        invalidate();
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int column) {
        return (getWidth() - cellSize() * 3) / 2 + cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        return (getHeight() - cellSize() * 3) / 2 + cellSize() * (row + 0.5f);
    }

    /**
     * The cell whose dot lies within a third of a cell of the point, or null.
     */
    private Cell cellAt(float x, float y) {
        float radius = cellSize() / 3;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                if (Math.hypot(x - centerX(column), y - centerY(row)) <= radius) {
                    return new Cell(row, column);
                }
            }
        }
        return null;
    }

    private boolean isSelected(int row, int column) {
        for (Cell cell : pattern) {
            if (cell.row == row && cell.column == column) {
                return true;
            }
        }
        return false;
    }

    private void addCellAt(float x, float y) {
        Cell cell = cellAt(x, y);
        if (cell != null && !isSelected(cell.row, cell.column)) {
            pattern.add(cell);
        }
    }

    private String simplePattern() {
        StringBuilder builder = new StringBuilder();
        for (Cell cell : pattern) {
            builder.append(cell.getId());
        }
        return builder.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                addCellAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                addCellAt(event.getX(), event.getY());
                touchX = event.getX();
                touchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                addCellAt(event.getX(), event.getY());
                touchX = touchY = -1;
                if (!pattern.isEmpty() && listener != null) {
                    listener.onPatternDetected(new ArrayList<>(pattern), simplePattern());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int strokeColor = ContextCompat.getColor(getContext(),
                status == PatternStatus.Wrong ? R.color.pattern_wrong_color : R.color.pattern_selected_color);
        linePaint.setColor(strokeColor);
        for (int i = 1; i < pattern.size(); i++) {
            Cell from = pattern.get(i - 1), to = pattern.get(i);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), linePaint);
        }
        if (!pattern.isEmpty() && touchX >= 0) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, linePaint);
        }
        int normalColor = ContextCompat.getColor(getContext(), R.color.pattern_dot_color);
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                dotPaint.setColor(isSelected(row, column) ? strokeColor : normalColor);
                canvas.drawCircle(centerX(column), centerY(row), cellSize() / (isSelected(row, column) ? 5 : 8), dotPaint);
            }
        }
    }
}
