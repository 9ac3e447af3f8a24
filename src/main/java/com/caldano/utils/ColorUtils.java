/*
 * Judges whether an ARGB color is light from a weighted root-mean-square of its red, green and
 * blue channels, ignoring alpha.
 */
package com.caldano.utils;

import android.graphics.Color;

public class ColorUtils 
{
    public static boolean isLightColor(int color)
    {
        double r = Color.red(color) * Color.red(color) * .241;
        double g = Color.green(color) * Color.green(color) * .691;
        double b = Color.blue(color) * Color.blue(color) * .068;
        
        // The weights sum to 1.0, so white scores 255 and black scores 0.
        return Math.sqrt(r + g + b) > 130;
    }
}
