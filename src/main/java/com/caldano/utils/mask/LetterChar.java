/*
 * Mask symbol for "?": accepts any letter and keeps it as typed.
 */
package com.caldano.utils.mask;

class LetterChar extends MaskSymbol {
    @Override
    public boolean accepts(char c)
    {
        return Character.isLetter(c);
    }
}
