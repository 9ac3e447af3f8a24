package com.caldano.utils.mask;

/**
 * Text seen through a mask: keeps the raw text and reads as the formatted one, which a subclass
 * builds from definition and text().
 */
abstract class MaskTextBase implements MaskedCharSequence {
    protected final MaskDefinition definition;
    private final String rawText;
    private String formatted;

    MaskTextBase(MaskDefinition definition, String toBeMasked)
    {
        this.definition = definition;
        this.rawText = toBeMasked == null ? "" : toBeMasked;
    }

    String text()
    {
        return rawText;
    }

    abstract String format();

    abstract String unformat(String formattedText);

    private String formatted()
    {
        if (formatted == null) {
            formatted = format();
        }
        return formatted;
    }

    @Override
    public int length()
    {
        return formatted().length();
    }

    @Override
    public char charAt(int index)
    {
        return formatted().charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end)
    {
        return formatted().subSequence(start, end);
    }

    @Override
    public String toString()
    {
        return formatted();
    }
}
