/*
 * Lenient number parsers that return a fallback of 0, or 2 in parseIntOrDefault, instead of
 * throwing on empty or unparsable input. Apart from parseIntOrDefault, they strip commas first so
 * grouped values parse.
 */
package com.caldano.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberParser {

    /**
     * "nil" in any case gives 0.0. Otherwise the value is rounded to two decimals by formatting
     * with US symbols, so the decimal separator stays "." and the reparse works in any locale.
     * Example: "1,234.567" becomes 1234.567, which formats to "1234.57" and returns 1234.57.
     */
    public static Double parseDoubleSafe(String value) {
        Double res = 0.0;
        try {
            if (!AppUtils.isEmpty(value)) {
                if (!value.equalsIgnoreCase("nil")) {
                    value = value.replace(",", "");
                    res = Double.parseDouble(value);

                    DecimalFormat df2 = new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US));
                    res = Double.valueOf(df2.format(res));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Values outside int range throw NumberFormatException and give 0, as does any non-numeric
     * text.
     */
    public static int parseIntSafe(String value) {
        int res = 0;
        try {
            if (!AppUtils.isEmpty(value)) {
                value = value.replace(",", "");
                res = Integer.parseInt(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static long parseLongSafe(String value) {
        long res = 0;
        try {
            if (!AppUtils.isEmpty(value)) {
                value = value.replace(",", "");
                res = Long.parseLong(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Commas are not stripped and failures are silently swallowed, so "1,000", empty input or text
     * all return 2.
     */
    public static int parseIntOrDefault(String value) {
        int res = 2;
        try {
            if (!AppUtils.isEmpty(value)) {
                res = Integer.parseInt(value);
            }
        } catch (Exception ignored) {
        }
        return res;
    }


}
