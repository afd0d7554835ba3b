package com.pridenia.driver.Utils;

import java.util.Locale;

/**
 * Time formatting for the meter screens.
 */
public class TimeUtils {

    /** Seconds as "HH:mm:ss", e.g. 3725 gives "01:02:05". */
    public static String FormatTime(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
    }
}
