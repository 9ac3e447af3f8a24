/*
 * Mask symbol for "#": accepts only digits and passes them through unchanged.
 */
package com.caldano.utils.mask;

class DigitChar extends MaskSymbol {
    @Override
    public boolean accepts(char c)
    {
        return Character.isDigit(c);
    }
}
