/*
 * Normalizes a service timestamp to date and time: it trims, turns 'T' into a space and cuts at
 * the first fraction or zone marker.
 */
package com.syrovan.utility;

/**
 * Turns a time from the web service ("2024-03-05T08:09:10.123+08:00") into the shown form
 * ("2024-03-05 08:09:10").
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    /** Null gives "". The 'T' becomes a space; fractions of a second and the zone are cut off. */
    public static String format(String serverTime) {
        if (serverTime == null) {
            return "";
        }
        String time = serverTime.trim().replace('T', ' ');
        // The date part holds '-' too, so the cut is looked for after it.
        for (int i = 11; i < time.length(); i++) {
            char c = time.charAt(i);
            if (c == '.' || c == 'Z' || c == '+' || c == '-') {
                return time.substring(0, i);
            }
        }
        return time;
    }
}
