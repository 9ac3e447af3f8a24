/*
 * Mask symbol for "L": accepts only lowercase letters, so its lower-casing transform leaves an
 * accepted character as it is.
 */
package com.caldano.utils.mask;

class LowercaseChar extends MaskSymbol {
    @Override
    public boolean accepts(char c)
    {
        return Character.isLowerCase(c);
    }

    @Override
    public char transform(char c)
    {
        return Character.toLowerCase(c);
    }
}
