/*
 * Mask symbol for "A": accepts any letter or digit and keeps it unchanged.
 */
package com.caldano.utils.mask;

class AlphanumericChar extends MaskSymbol {
    @Override
    public boolean accepts(char c)
    {
        return Character.isLetterOrDigit(c);
    }
}
