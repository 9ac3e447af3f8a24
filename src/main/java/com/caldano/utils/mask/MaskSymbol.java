/*
 * Base for mask positions. By default a symbol is not fixed and leaves characters unchanged.
 */
package com.caldano.utils.mask;

abstract class MaskSymbol {
    public abstract boolean accepts(char c);

    public boolean isFixed()
    {
        return false;
    }

    public char transform(char c)
    {
        return c;
    }
}
