/*
 * Date helpers built around the "dd-MMM-yyyy" text form (two-digit day, three-letter month,
 * four-digit year), which the class both produces and parses. getCurrentDate supplies today's date
 * in that form. isFutureDate, isUnder18, appendCurrentMonthYear and the leap-year check split it
 * on "-" and compare its fields with the same fields of the input. Month names map to numbers
 * through getMonthNumber and getMonthName, and to month lengths through the two month arrays.
 * SimpleDateFormat parsing and formatting use the device's default locale and time zone, while the
 * string form of daysBetween works in UTC.
 */
package com.caldano.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * Three-letter names of the months that getDaysInMonth gives 30 days; the match there is
     * case-sensitive, so "apr" is not found.
     */
    public static String[] thirtyDayMonths =
            {
                    "Apr",
                    "Jun",
                    "Sep",
                    "Nov"
            };
    /**
     * Months that getDaysInMonth gives 31 days; February is handled on its own, and any name found
     * in neither array gives 0.
     */
    public static String[] thirtyOneDayMonths = {
            "Jan",
            "Mar",
            "May",
            "Jul",
            "Aug",
            "Oct",
            "Dec"
    };

    /**
     * Whole days from startDate to endDate. Both must be "dd-MMM-yyyy" with a two-digit day and a
     * four-digit year, e.g. day 01 to day 11 of one month gives 10. The result is negative when
     * endDate is earlier. -1 also means empty input or a parse failure.
     */
    public static int daysBetween(String startDate, String endDate) {

        int daysBetween = -1;

        try {
            if (!AppUtils.isEmpty(startDate) && !AppUtils.isEmpty(endDate)) {

                // Both calendars use UTC and are cleared, so hour, minute, second and millisecond
                // are zero and the gap between them is an exact multiple of a day with no
                // daylight-saving shift.
                Calendar calendar_one = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                Calendar calendar_two = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                calendar_one.clear();
                calendar_two.clear();

                StringBuilder date_one = new StringBuilder(startDate);
                // Fixed offsets: day at 0-1, month at 3-5, year at 7-10, so "05-Mar-2024" gives
                // "05", "Mar" and "2024". A shorter string throws StringIndexOutOfBoundsException,
                // which the catch below turns into -1.
                String year = date_one.substring(7, 11);
                String month_one = date_one.substring(3, 6);
                String date = date_one.substring(0, 2);
                // Calendar months are zero-based, hence the -1: "Mar" maps to 3 and is stored as
                // 2.
                calendar_one.set(Integer.parseInt(year), getMonthNumber(month_one) - 1, Integer.parseInt(date));

                StringBuilder date_two = new StringBuilder(endDate);
                year = date_two.substring(7, 11);
                String month_two = date_two.substring(3, 6);
                date = date_two.substring(0, 2);
                calendar_two.set(Integer.parseInt(year), getMonthNumber(month_two) - 1, Integer.parseInt(date));

                daysBetween = daysBetween(calendar_one.getTime(), calendar_two.getTime());
            }
        } catch (Exception ex) {
            // Index, number-format and other errors are only logged, so the method still returns
            // -1.
            ex.printStackTrace();
        }

        return daysBetween;
    }

    /**
     * Divides the millisecond gap by 86400000, the length of a day, using integer division, which
     * truncates toward zero. For example, a 36-hour gap gives 1, and -36 hours gives -1. A null
     * date gives -1.
     */
    private static int daysBetween(Date one, Date two) {

        int daysBetween = -1;

        if (one != null && two != null) {
            try {
                long difference = (two.getTime() - one.getTime()) / 86400000;
                daysBetween = (int) difference;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return daysBetween;
    }

    /**
     * Parses "dd-MMM-yyyy" in the default locale and time zone and returns the epoch milliseconds
     * of that day's midnight in that zone; text that fails to parse gives 0.
     */
    public static long parseDateToMillis(String dateString) {

        long milliseconds;

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        Date mDate = null;
        try {
            mDate = sdf.parse(dateString);
            milliseconds = mDate.getTime();
        } catch (ParseException ex) {
            milliseconds = 0;
            ex.printStackTrace();
        }

        return milliseconds;
    }

    /**
     * Today's date in the default locale and time zone, such as "05-Mar-2024" in an English
     * locale; the methods below split it on "-" and expect exactly three parts.
     */
    public static String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());

        return sdf.format(new Date());
    }

    /**
     * Maps 1-12 to "Jan" through "Dec" by list index monthNumber - 1; 0 or 13 throws
     * IndexOutOfBoundsException from ArrayList.get.
     */
    public static String getMonthName(int monthNumber) {

        ArrayList<String> monthList = new ArrayList<String>();

        monthList.add("Jan");
        monthList.add("Feb");
        monthList.add("Mar");
        monthList.add("Apr");
        monthList.add("May");
        monthList.add("Jun");
        monthList.add("Jul");
        monthList.add("Aug");
        monthList.add("Sep");
        monthList.add("Oct");
        monthList.add("Nov");
        monthList.add("Dec");

        String monthName = "";
        monthName = monthList.get(monthNumber - 1);
        monthName = monthName.trim();

        return monthName;
    }

    /**
     * Converts "05-Mar-2024" to "05-03-2024". Unparsable input is returned unchanged.
     */
    public static String toNumericDate(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());

        Date date = null;
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateString;
        }

        sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

        return sdf.format(date);
    }

    /**
     * Reads the year from today's date (the third field of getCurrentDate) and reports whether it
     * divides by 4. The month being checked plays no part, so February's length always follows the
     * current year.
     */
    private static boolean isLeapYear() {
        boolean LeapYear = false;
        String date = DateUtils.getCurrentDate();
        String[] dateToArray = date.split("-");
        String year = dateToArray[2];
        if (Integer.parseInt(year) % 4 == 0) {
            LeapYear = true;
        }
        return LeapYear;
    }

    /**
     * Reverse of toNumericDate: "05-03-2024" becomes "05-Mar-2024". On a ParseException the input
     * comes back unchanged, because dateString is only reassigned once parsing succeeds.
     */
    public static String toMonthNameDate(String dateString) {
        DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        DateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());

        try {
            dateString = outputFormat.format(sdf.parse(dateString));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateString;
    }

    /**
     * Length of a month given by its three-letter name, compared case-sensitively. "Feb" gives 29
     * or 28 through isLeapYear. A thirty-day month returns 30 at once, a thirty-one-day month
     * gives 31 after its loop breaks, and any other name falls through with 0.
     */
    private static int getDaysInMonth(final String monthName) {
        int days = 0;
        if (TextUtils.equals(monthName, "Feb")) {
            if (isLeapYear()) {
                days = 29;
            } else
                days = 28;
        } else {
            for (final String aThirtyDayMonths : thirtyDayMonths)
                if (TextUtils.equals(monthName, aThirtyDayMonths)) {
                    days = 30;
                    return days;
                }
            for (final String aThirtyOneDayMonths : thirtyOneDayMonths)
                if (TextUtils.equals(monthName, aThirtyOneDayMonths)) {
                    days = 31;
                    break;
                }
        }
        return days;
    }

    /**
     * Case-insensitive lookup of a three-letter month name, returning 1-12, so "mar" gives 3. A
     * name that is not in the list leaves index at 0, so the result is 1, the same as for "Jan". A
     * null name throws NullPointerException at equalsIgnoreCase.
     */
    @SuppressWarnings("WeakerAccess")
	public static int getMonthNumber(String monthName) {
        ArrayList<String> monthList = new ArrayList<String>();
        monthList.add("Jan");
        monthList.add("Feb");
        monthList.add("Mar");
        monthList.add("Apr");
        monthList.add("May");
        monthList.add("Jun");
        monthList.add("Jul");
        monthList.add("Aug");
        monthList.add("Sep");
        monthList.add("Oct");
        monthList.add("Nov");
        monthList.add("Dec");

        int index = 0;
        for (int i = 0; i < monthList.size(); i++) {
            String month = monthList.get(i);
            month = month.trim();
            if (monthName.equalsIgnoreCase(month)) {
                index = i;
                break;
            }
        }

        return (index + 1);
    }

    /**
     * Builds "dd-MMM-yyyy" from a day number plus the current month and year, e.g. "15" becomes
     * "15-Feb-<year>". A day beyond the month's length, such as "30" in February, gives "INVALID".
     * Empty day skips the check, and non-numeric day throws NumberFormatException.
     */
    public static String appendCurrentMonthYear(String day) {
        String currentDate = DateUtils.getCurrentDate();
        String[] date = currentDate.split("-");
        // date[1] is the current month name and date[2] the year. The day string is appended as
        // given, so "5" stays "5" rather than becoming "05".
        if (!AppUtils.isEmpty(day) && Integer.parseInt(day) > getDaysInMonth(date[1]))
            return "INVALID";
        else
            return day + "-" + date[1] + "-" + date[2];
    }

    /**
     * Compares an input "dd-MMM-yyyy" date with today field by field: year first, then month, then
     * day. So 01-Jan of next year counts as future although its day and month are smaller, and
     * today itself does not. Empty input, input without "-", and any parse or index error all
     * return true, because the flag only becomes false after all six fields are read.
     */
    public static boolean isFutureDate(String date) {

        boolean isFuture = true;

        try {
            if(!AppUtils.isEmpty(date) && date.contains("-")) {
                String[] tempDate = date.split("-");
                String[] currentDate = DateUtils.getCurrentDate().replace("/", "-").split("-");

                int inputDay = Integer.parseInt(tempDate[0]);
                int inputMonth = DateUtils.getMonthNumber(tempDate[1]);
                int inputYear = Integer.parseInt(tempDate[2]);

                int currentDay = Integer.parseInt(currentDate[0]);
                int currentMonth = DateUtils.getMonthNumber(currentDate[1]);
                int currentYear = Integer.parseInt(currentDate[2]);

                isFuture = false;

                if (inputYear > currentYear) {
                    isFuture = true;
                } else if (inputYear == currentYear && inputMonth > currentMonth) {
                    isFuture = true;
                } else if (inputYear == currentYear && inputMonth == currentMonth && inputDay > currentDay) {
                    isFuture = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return isFuture;
    }

    /**
     * True unless the birth date, given as "dd-MMM-yyyy", is at least 18 years before today.
     * Turning 18 today counts as adult: a birth date of 05-Mar-2006 checked on 05-Mar-2024 gives a
     * year difference of 18, equal months, and 5 >= 5, so the result is false. Empty input or
     * input without "-" returns true. There is no catch here, so a malformed part throws
     * NumberFormatException or ArrayIndexOutOfBoundsException.
     */
    public static boolean isUnder18(String date) {

        boolean isUnder = true;

        if (!AppUtils.isEmpty(date) && date.contains("-")) {
            String[] tempDate = date.split("-");
            String[] currentDate = DateUtils.getCurrentDate().split("-");

            int inputDay = Integer.parseInt(tempDate[0]);
            int inputMonth = DateUtils.getMonthNumber(tempDate[1]);
            int inputYear = Integer.parseInt(tempDate[2]);

            int currentDay = Integer.parseInt(currentDate[0]);
            int currentMonth = DateUtils.getMonthNumber(currentDate[1]);
            int currentYear = Integer.parseInt(currentDate[2]);

            // A year difference above 18 settles it and one below 18 keeps the default true; at
            // exactly 18 the month decides, and then the day.
            int difference = currentYear - inputYear;

            if (difference > 18) {
                isUnder = false;
            } else if (difference == 18) {
                if (currentMonth > inputMonth) {
                    isUnder = false;
                } else if (currentMonth == inputMonth) {
                    if (currentDay >= inputDay) {
                        isUnder = false;
                    }
                }
            }
        }
        return isUnder;
    }

}
