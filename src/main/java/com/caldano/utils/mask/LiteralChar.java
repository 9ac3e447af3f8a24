/*
 * Mask symbol for literal positions. Built with a character, it is fixed and accepts and emits
 * only that character. The no-argument form used for "*" accepts and keeps any character and is
 * not fixed.
 */
package com.caldano.utils.mask;

class LiteralChar extends MaskSymbol {
    private Character fixedChar = null;

    LiteralChar()
    {
    }

    LiteralChar(char c)
    {
        fixedChar = c;
    }

    @Override
    public boolean isFixed()
    {
        return fixedChar != null;
    }

    @Override
    public boolean accepts(char c)
    {
        return (fixedChar == null || fixedChar.charValue() == c);
    }

    @Override
    public char transform(char c)
    {
        if (fixedChar != null) {
            return fixedChar.charValue();
        } else {
            return c;
        }
    }
}
