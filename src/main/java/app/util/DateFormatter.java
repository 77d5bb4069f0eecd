/*
 * Formats epoch milliseconds with the given pattern in the Chinese locale, building a new
 * formatter per call.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatter {

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINESE).format(millis);
    }
}
