/*
 * Draws a floating label in the top padding and a helper line in the bottom padding, both with one
 * paint at three quarters of the field's text size. init reserves one line of that paint's spacing
 * at the top and at the bottom, and each setter invalidates the view so onDraw repaints. The label
 * shows only while the field has text, and the helper line hides while an error is set.
 */
package com.caldano.themegenerator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText with a small floating label above the text (the hint unless set) once text is entered,
 * and a helper line below it; an error set on the field replaces the helper line.
 */
public class MaterialEditText extends AppCompatEditText {
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence floatingLabelText;
    private CharSequence helperText;

    public MaterialEditText(Context context) {
        super(context);
        init();
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Uses the text size in effect at construction; the label size and reserved padding are
        // computed only here.
        labelPaint.setTextSize(getTextSize() * 0.75f);
        // Rounded up so the reserved space fits the glyphs: a spacing of 12.4 px reserves 13 px.
        int extra = (int) Math.ceil(labelPaint.getFontSpacing());
        setPadding(getPaddingLeft(), getPaddingTop() + extra, getPaddingRight(), getPaddingBottom() + extra);
    }

    public CharSequence getFloatingLabelText() {
        return floatingLabelText != null ? floatingLabelText : getHint();
    }

    public void setFloatingLabelText(CharSequence text) {
        floatingLabelText = text;
        invalidate();
    }

    public CharSequence getHelperText() {
        return helperText;
    }

    public void setHelperText(CharSequence text) {
        helperText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Scroll offsets are added because the canvas is in content coordinates, so the extra text
        // stays fixed on screen while the field scrolls.
        int left = getScrollX() + getPaddingLeft();
        CharSequence label = getFloatingLabelText();
        if (!TextUtils.isEmpty(label) && getText() != null && getText().length() > 0) {
            // The label takes the current text colour while focused and is grey otherwise.
            labelPaint.setColor(isFocused() ? getCurrentTextColor() : Color.GRAY);
            // Putting the baseline at the top minus the ascent places the top of the label at the
            // view's top edge.
            canvas.drawText(label.toString(), left, getScrollY() - labelPaint.ascent(), labelPaint);
        }
        CharSequence bottomText = TextUtils.isEmpty(getError()) ? helperText : null;
        if (!TextUtils.isEmpty(bottomText)) {
            labelPaint.setColor(Color.GRAY);
            canvas.drawText(bottomText.toString(), left, getScrollY() + getHeight() - labelPaint.descent(), labelPaint);
        }
    }
}
