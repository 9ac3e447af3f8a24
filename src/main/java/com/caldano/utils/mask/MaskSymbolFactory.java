/*
 * Maps each mask character to a symbol: '*' any, '#' digit, 'U' uppercase, 'L' lowercase, '?'
 * letter, 'A' alphanumeric, 'H' hex. Every other character, such as '/' or '-', becomes a fixed
 * literal of itself.
 */
package com.caldano.utils.mask;

class MaskSymbolFactory {
    MaskSymbol symbolFor(char symbolCharacter)
    {
        switch (symbolCharacter) {
            case '*':
                return new LiteralChar();
            case '#':
                return new DigitChar();
            case 'U':
                return new UppercaseChar();
            case 'L':
                return new LowercaseChar();
            case '?':
                return new LetterChar();
            case 'A':
                return new AlphanumericChar();
            case 'H':
                return new HexChar();
            default:
                return new LiteralChar(symbolCharacter);
        }
    }
}
