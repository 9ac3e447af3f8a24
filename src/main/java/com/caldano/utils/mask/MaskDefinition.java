/*
 * Turns a mask string into MaskSymbol objects, one per mask character, through MaskSymbolFactory,
 * and answers the position queries that formatting and unformatting use. For "##/##/####" it holds
 * ten symbols, of which the two "/" are fixed. createFormatter pairs this definition with raw text
 * in a MaskFormattedText. The no-argument constructor leaves symbols null, so a mask must be given
 * before any query.
 */
package com.caldano.utils.mask;

import java.util.ArrayList;
import java.util.List;

public class MaskDefinition {
    private MaskSymbolFactory symbolFactory = new MaskSymbolFactory();
    private List<MaskSymbol> symbols;
    private List<MaskSymbol> fixedSymbols;
    private String mask;

    public MaskDefinition()
    {
    }

    public MaskDefinition(String mask)
    {
        this();
        this.mask = mask;
        symbols = parse(mask);
    }

    private List<MaskSymbol> parse(String mask)
    {
        List<MaskSymbol> l = new ArrayList<MaskSymbol>();
        fixedSymbols = new ArrayList<MaskSymbol>();

        char[] maskChars = mask.toCharArray();
        for (char c : maskChars) {
            MaskSymbol newSymbol = symbolFactory.symbolFor(c);
            if (newSymbol.isFixed()) {
                fixedSymbols.add(newSymbol);
            }

            l.add(newSymbol);
        }

        return l;
    }

    public int symbolCount()
    {
        return symbols.size();
    }

    public MaskedCharSequence createFormatter(String toBeMasked)
    {
        return new MaskFormattedText(this, toBeMasked);
    }

    public MaskSymbol symbolAt(int index)
    {
        return symbols.get(index);
    }

    /**
     * Returns true only when the index holds a fixed symbol that matches c, such as '/' at index 2
     * of "##/##/####". An index past the end answers false.
     */
    public boolean acceptsAt(char c, int index)
    {
        try {
            MaskSymbol s = symbols.get(index);
            if (s.isFixed() && s.accepts(c)) {
                return true;
            }
        } catch (IndexOutOfBoundsException e) {
            // An index beyond the mask is not accepted
        }

        return false;
    }
}
