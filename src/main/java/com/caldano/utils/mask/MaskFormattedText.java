/*
 * Applies a MaskDefinition to raw text and strips it back off, using the text and definition held
 * by MaskTextBase.
 */
package com.caldano.utils.mask;

class MaskFormattedText extends MaskTextBase {
    MaskFormattedText(MaskDefinition d, String toBeMasked)
    {
        super(d, toBeMasked);
    }

    @Override
    String format()
    {
        StringBuilder sb = new StringBuilder();

        int strCur = 0, maskCur = 0;
        // Walks the input and the mask together. An accepted character is transformed and
        // consumed, a fixed symbol is inserted without consuming input, and a rejected character
        // is dropped. With "##/##/####", "1205" gives "12/05", while "12" stays "12" because the
        // loop ends with the input before reaching the next literal.
        while (strCur < text().length() && maskCur < definition.symbolCount()) {
            MaskSymbol curSymbol = definition.symbolAt(maskCur);
            char curChar = text().charAt(strCur);

            if (curSymbol.accepts(curChar)) {
                sb.append(curSymbol.transform(curChar));
                strCur++;
            } else if (curSymbol.isFixed()) {
                // Insert the fixed mask character without consuming the input character
                sb.append(curSymbol.transform(curChar));
            } else {
                // Skip the input character that the mask does not accept
                strCur++;
                continue;
            }

            maskCur++;
        }

        return sb.toString();
    }

    @Override
    String unformat(String formattedText)
    {
        StringBuilder sb = new StringBuilder();

        // Drops characters that match a fixed symbol at the same index, so "12/05" becomes "1205".
        // Text beyond the mask length is not copied.
        int end = Math.min(definition.symbolCount(), formattedText.length());
        for (int i = 0; i < end; i++) {
            char curChar = formattedText.charAt(i);
            if (!definition.acceptsAt(curChar, i)) {
                sb.append(curChar);
            }
        }

        return sb.toString();
    }
}
