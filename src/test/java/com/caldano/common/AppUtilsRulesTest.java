/*
 * Pins down AppUtils' rules by example. The cases cover amounts spelled in words with lakh and
 * crore groups and paise, typed dates checked for form, calendar and range with an alert message,
 * and dates after today. They also cover the under-18 test and the HUF letter in a PAN. The
 * relative-date cases are built from LocalDate.now() in dd-MMM-yyyy, so they hold on any day the
 * suite runs.
 */
package com.caldano.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.caldano.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/** The rules in AppUtils that the transaction screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsRulesTest {

    /**
     * The English locale fixes month names, e.g. 2024-02-29 prints as 29-Feb-2024 whatever the
     * machine's locale.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);

    @Test
    public void amountInWordsUsesIndianGroupsAndPaise() {
        assertEquals("Rs. One Thousand Two Hundred Thirty Four Only", AppUtils.amountInWords("1234"));
        assertEquals("Rs. Twenty Only", AppUtils.amountInWords("20"));
        assertEquals("Rs. One Lakh Only", AppUtils.amountInWords("100000"));
        // 15000000 groups as 1,50,00,000: one crore and fifty lakh, with the zero groups left out.
        assertEquals("Rs. One Crore Fifty Lakh Only", AppUtils.amountInWords("15000000"));
        assertEquals("Rs. Twenty Thousand Forty Only", AppUtils.amountInWords("20040"));
        // The largest amount spelled; one more, ten digits, gives exceed below.
        assertEquals("Rs. Ninety Nine Crore Ninety Nine Lakh Ninety Nine Thousand Nine Hundred Ninety Nine Only",
                AppUtils.amountInWords("999999999"));
        // one decimal digit counts tens of paise
        assertEquals("Rs. Ten and Fifty Paise Only", AppUtils.amountInWords("10.5"));
        // Two decimals are read as paise directly, so .05 is five paise, while the single digit .5
        // above is fifty.
        assertEquals("Rs. Ten and Five Paise Only", AppUtils.amountInWords("10.05"));
        assertEquals("Seventy Five Paise Only", AppUtils.amountInWords(".75"));
        assertEquals("Rs. Five Only", AppUtils.amountInWords("5."));
        // Zero gives an empty string, not a word, and a stray letter (12a) leaves only the prefix.
        assertEquals("", AppUtils.amountInWords("0"));
        assertEquals("exceed", AppUtils.amountInWords("1000000000"));
        assertEquals("Rs. ", AppUtils.amountInWords("12a"));
    }

    @Test
    public void typedDateIsCheckedWithAMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 2024 is a leap year and 2023 is not; each rejection shows an alert, read back through
        // the latest alert dialog.
        assertTrue(AppUtils.isValidDate(activity, "29/02/2024"));
        assertFalse(AppUtils.isValidDate(activity, "29/02/2023"));
        assertEquals("Enter Valid Date", shownMessage());
        assertFalse(AppUtils.isValidDate(activity, "31/06/2024"));
        // The form is right but the year is refused as too early; 1/1/2024 fails for its one-digit
        // day and month.
        assertFalse(AppUtils.isValidDate(activity, "01/01/1899"));
        assertFalse(AppUtils.isValidDate(activity, "1/1/2024"));
        assertEquals("Enter Valid Date", shownMessage());
        assertFalse(AppUtils.isValidDate(activity, ""));
        // Empty input gets its own message asking for a date.
        assertEquals("Enter/Select the Date", shownMessage());
    }

    private static String shownMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return org.robolectric.Shadows.shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void dateAfterTodayCountsFromTomorrow() {
        LocalDate today = LocalDate.now();
        assertTrue(AppUtils.isDateAfterToday(today.plusDays(1).format(DAY)));
        // January 1 of next year is after today on any current date.
        assertTrue(AppUtils.isDateAfterToday(today.plusYears(1).withDayOfYear(1).format(DAY)));
        assertFalse(AppUtils.isDateAfterToday(today.format(DAY)));
        assertFalse(AppUtils.isDateAfterToday(today.minusDays(1).format(DAY)));
    }

    @Test
    public void minorUntilTheEighteenthBirthday() {
        LocalDate today = LocalDate.now();
        // Turning 18 today already counts as an adult, while someone a day short of 18 is still a
        // minor.
        assertFalse(AppUtils.isMinor(today.minusYears(18).format(DAY)));
        assertFalse(AppUtils.isMinor(today.minusYears(18).minusDays(1).format(DAY)));
        assertTrue(AppUtils.isMinor(today.minusYears(18).plusDays(1).format(DAY)));
        assertTrue(AppUtils.isMinor(today.minusYears(2).format(DAY)));
        assertFalse(AppUtils.isMinor(today.minusYears(40).format(DAY)));
    }

    @Test
    public void panOfAHinduUndividedFamilyHasHAsFourthLetter() {
        // The fourth letter is checked without regard to case; an H elsewhere does not count, and
        // empty or null input gives false rather than an error.
        assertTrue(AppUtils.isTypeHUFJuris("AAAHA1234B"));
        assertTrue(AppUtils.isTypeHUFJuris("aaaha1234b"));
        assertFalse(AppUtils.isTypeHUFJuris("ABCPE1234F"));
        assertFalse(AppUtils.isTypeHUFJuris("HHHCH1234H"));
        assertFalse(AppUtils.isTypeHUFJuris(""));
        assertFalse(AppUtils.isTypeHUFJuris(null));
    }
}
