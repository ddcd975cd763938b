/*
 * Static helpers that parse, shift, format and compare java.util.Date values, plus a set of
 * pattern strings to pass as the format argument. The pretty-difference methods build on
 * getDifferenceDays, and the hour variant also goes through dateToString.
 */
package com.apps.data.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateTimeUtils {

    public static final String simpleFormat = "dd/MM/yy";
    public static final String hourFormat = "hh:mm";
    public static final String hourFormatA = "hh:mm a";
    public static final String hourFormatSimple = "hh a";
    public static final String simpleFormatHour = "dd/MM/yy '-' hh:mm a";
    public static final String simpleFormatSecondary = "dd-MM-yy";
    public static final String simpleFormatLineJump = "dd/MM/yy'\n'HH:mm a";
    public static final String formatServer = "dd-MM-yy'/'hh:mm a";
    public static final String formatServerNormal = "yyyy-MM-dd";
    public static final String formatPresentingView = "EEE d 'de' MMMM ' - 'hh:mm a";
    public static final String formatPresentingBirthdate = "dd 'de' MMMM 'de' yyyy";
    public static final String formatServerSend = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    /**
     * Pulls the digits inside "Date(...)" and uses them as epoch milliseconds, so
     * "/Date(1500000000000)/" becomes that instant. An empty string gives null, and a string
     * without that pattern reaches parseLong unchanged and throws.
     */
    public static Date parseDateNegative(String incomingString) {
        Date result = null;
        if (!incomingString.isEmpty()) {
            String date = incomingString.replaceFirst("^.*Date\\((\\d+)\\).*$", "$1");
            long seconds = Long.parseLong(date);
            result = new Date(seconds);
        }
        return result;
    }

    /**
     * Works in the default time zone; a negative days value moves the date backwards.
     */
    public static Date addDays(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, days);
        return cal.getTime();
    }

    /**
     * Uses the default locale; null input or a parse failure both give null, and a parse failure
     * also prints the stack trace.
     */
    public static Date stringToDate(String strDate, String format) {
        if (strDate == null)
            return null;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            return dateFormat.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The shift changes the instant itself, so with "hh:mm" a 15:00 date prints as 03:00. Month
     * and day names come out in Peruvian Spanish, and a null date yields "-".
     */
    public static String dateToString(Date date, String format) {
        if (date != null) {
            // Shift by five hours before formatting
            date = new Date(date.getTime() - TimeUnit.HOURS.toMillis(5));
            SimpleDateFormat dateFormat = new SimpleDateFormat(format, new Locale("es", "PE"));
            return dateFormat.format(date);
        }
        Log.e("DATE FORMAT", "no formato");
        return "-";
    }

    /**
     * The conversion truncates toward zero, so 47 hours gives 1, 23 hours gives 0 and -47 hours
     * gives -1.
     */
    public static long getDifferenceDays(Date from, Date to) {
        long diff = to.getTime() - from.getTime();

        return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    }

    /**
     * Values of 1, 0 and -1 get Mañana, Hoy or Ayer; otherwise 3 gives "En 3 días" and -4 gives
     * "Hace 4 días".
     */
    public static String prettyDifferentsTwoDates(Date from, Date to) {
        long dias = getDifferenceDays(from, to);
        String prettyDate;
        if (dias == 1) {
            prettyDate = "Mañana";
        } else if (dias == 0) {
            prettyDate = "Hoy";
        } else if (dias == -1) {
            prettyDate = "Ayer";
        } else {
            if (dias > 1) {
                prettyDate = "En " + dias + " días";
            } else {
                dias = Math.abs(dias);
                prettyDate = "Hace " + dias + " días";
            }
        }
        return prettyDate;
    }

    /**
     * Same cases as above, but the three near-day labels append the hour of from, formatted
     * through dateToString with its five-hour shift.
     */
    public static String prettyDifferentsTwoDatesWithHour(Date from, Date to) {
        long dias = getDifferenceDays(from, to);
        String prettyDate;
        if (dias == 1) {
            prettyDate = "Mañana " + dateToString(from, hourFormatSimple);
        } else if (dias == 0) {
            prettyDate = "Hoy" + dateToString(from, hourFormatSimple);
        } else if (dias == -1) {
            prettyDate = "Ayer" + dateToString(from, hourFormatSimple);
        } else {
            if (dias > 1) {
                prettyDate = "En " + dias + " días";
            } else {
                dias = Math.abs(dias);
                prettyDate = "Hace " + dias + " días";
            }
        }
        return prettyDate;
    }

    /**
     * Throws for a future date. The age starts as the year difference and drops by one when the
     * birthday is still ahead; for example, born 10 Aug 2000 and today 5 Aug 2024 gives 24, then
     * the day-of-year gap of 5 exceeds 3, so the result is 23.
     */
    public static int getAge(Date dateOfBirth) {

        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();

        int age = 0;

        birthDate.setTime(dateOfBirth);
        if (birthDate.after(today)) {
            throw new IllegalArgumentException("You don't exist yet");
        }

        int todayYear = today.get(Calendar.YEAR);
        int birthDateYear = birthDate.get(Calendar.YEAR);
        int todayDayOfYear = today.get(Calendar.DAY_OF_YEAR);
        int birthDateDayOfYear = birthDate.get(Calendar.DAY_OF_YEAR);
        int todayMonth = today.get(Calendar.MONTH);
        int birthDateMonth = birthDate.get(Calendar.MONTH);
        int todayDayOfMonth = today.get(Calendar.DAY_OF_MONTH);
        int birthDateDayOfMonth = birthDate.get(Calendar.DAY_OF_MONTH);
        age = todayYear - birthDateYear;

        if ((birthDateDayOfYear - todayDayOfYear > 3) || (birthDateMonth > todayMonth)) {
            age--;
        } else if ((birthDateMonth == todayMonth) && (birthDateDayOfMonth > todayDayOfMonth)) {
            age--;
        }

        return age;
    }

}
