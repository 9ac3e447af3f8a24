/*
 * Front end to the mask package: setMask parses a mask into a MaskDefinition, and format applies
 * it to raw text. An instance built with the package-private no-argument constructor has no
 * definition until setMask runs.
 */
package com.caldano.utils.mask;

public class MaskFormatter {
    private MaskDefinition definition = null;

    MaskFormatter()
    {
    }

    public MaskFormatter(String maskFragment)
    {
        this();
        setMask(maskFragment);
    }

    public MaskedCharSequence format(String unformattedText)
    {
        return definition.createFormatter(unformattedText);
    }

    public MaskDefinition getDefinition()
    {
        return definition;
    }

    public int getSymbolCount()
    {
        return definition.symbolCount();
    }

    public void setMask(String mask)
    {
        definition = new MaskDefinition(mask);
    }
}
