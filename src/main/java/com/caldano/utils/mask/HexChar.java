/*
 * Mask symbol for "H": accepts the hex digits 0-9 and A-F in either case and stores them
 * upper-cased, so "a" becomes "A".
 */
package com.caldano.utils.mask;

class HexChar extends MaskSymbol {
    @Override
    public boolean accepts(char c)
    {
        return Character.isLetterOrDigit(c) && ("0123456789ABCDEF".indexOf(Character.toUpperCase(c)) != -1);
    }

    @Override
    public char transform(char c)
    {
        return Character.toUpperCase(c);
    }
}
