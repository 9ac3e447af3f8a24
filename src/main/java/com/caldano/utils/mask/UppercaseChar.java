/*
 * Mask symbol for "U": accepts only uppercase letters, so upper-casing leaves an accepted
 * character unchanged.
 */
package com.caldano.utils.mask;

class UppercaseChar extends MaskSymbol {
    @Override
    public boolean accepts(char c)
    {
        return Character.isUpperCase(c);
    }

    @Override
    public char transform(char c)
    {
        return Character.toUpperCase(c);
    }
}
