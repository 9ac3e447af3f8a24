/*
 * Abstract validator with a protected text field that subclasses set and getText exposes, plus an
 * abstract validate check.
 */
package com.caldano.utils;

public abstract class TextValidator {

    protected String text;

    public String getText() {
        return text;
    }

    public abstract boolean validate(CharSequence currentLengthCharSequence, boolean isEmpty);
}
