package framework.core.util.time.format;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates to and from text, in patterns of SimpleDateFormat such as "yyyy-MM-dd HH:mm:ss".
 */
public class DateFormatUtils {

    /** The time, in milliseconds since the epoch, written in the pattern. */
    public static String format(String pattern, long time) {
        return formatDate(pattern, new Date(time));
    }

    public static String formatDate(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * The date that the text gives in the pattern.
     *
     * @throws IllegalArgumentException if the text does not follow the pattern
     */
    public static Date parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a date in " + pattern + ": " + text, e);
        }
    }
}
