package com.caldano;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pattern grid of the pattern creation screen: the login grid with the names that screen
 * uses.
 */
public class PatternLockView extends LoginPatternView {

    public abstract static class OnPatternListener extends PatternListener {
    }

    public enum PatternDisplayMode {
        Correct, Wrong
    }

    public PatternLockView(Context context) {
        super(context);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayMode(PatternDisplayMode mode) {
        setPatternStatus(mode == PatternDisplayMode.Wrong ? PatternStatus.Wrong : PatternStatus.Correct, false);
    }
}
