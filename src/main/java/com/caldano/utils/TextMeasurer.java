/*
 * Abstract strategy that returns a length measure for a character sequence.
 */
package com.caldano.utils;

public abstract class TextMeasurer {
    public abstract int measureLength(CharSequence text);
}
