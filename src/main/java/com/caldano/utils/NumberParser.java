package com.caldano.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberParser {

    public static Double parseDoubleSafe(String doubleStr) {
        Double res = 0.0;
        try {
            if (!AppUtils.isEmpty(doubleStr)) {
                if (!doubleStr.equalsIgnoreCase("nil")) {
                    doubleStr = doubleStr.replace(",", "");
                    res = Double.parseDouble(doubleStr);

                    DecimalFormat df2 = new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US));
                    res = Double.valueOf(df2.format(res));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static int parseIntSafe(String premiumDueDays) {
        int res = 0;
        try {
            if (!AppUtils.isEmpty(premiumDueDays)) {
                premiumDueDays = premiumDueDays.replace(",", "");
                res = Integer.parseInt(premiumDueDays);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static long parseLongSafe(String premiumDueDays) {
        long res = 0;
        try {
            if (!AppUtils.isEmpty(premiumDueDays)) {
                premiumDueDays = premiumDueDays.replace(",", "");
                res = Long.parseLong(premiumDueDays);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static int parseIntOrDefault(String premiumPaymentStatus) {
        int res = 2;
        try {
            if (!AppUtils.isEmpty(premiumPaymentStatus)) {
                res = Integer.parseInt(premiumPaymentStatus);
            }
        } catch (Exception ignored) {
        }
        return res;
    }


}
