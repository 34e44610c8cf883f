package mobi.alsanex.sul.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mobi.alsanex.sul.model.DateKeyModel;

/**
 * Formatting of the event API's date-time texts. The API sends "yyyy-MM-dd HH:mm:ss" (ISO "T"
 * separator and a bare date are accepted too); a text that cannot be parsed is returned as it is.
 */
public class DateTimeUtils {

    private static final String[] SERVER_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    /** Format used for the date headings of getListDates. */
    private static final String LIST_DATE_FORMAT = "dd-MM-yyyy";

    /**
     * Reformats a server date-time into outFormat, e.g. "dd-MM-yyyy | hh:mm aa" or "MMM".
     */
    public String getDateInFormat(String serverDate, String outFormat) {
        Date date = parseServerDate(serverDate);
        if (date == null) {
            return serverDate;
        }
        return new SimpleDateFormat(outFormat, Locale.ENGLISH).format(date);
    }

    /**
     * Reformats value from fromFormat to toFormat, e.g. "02:30 PM" with "hh:mm aa" to
     * "HH:mm 'Hr'" gives "14:30 Hr".
     */
    public String getDateTimeInFromFormat(String value, String fromFormat, String toFormat) {
        if (value == null) {
            return null;
        }
        try {
            Date date = new SimpleDateFormat(fromFormat, Locale.ENGLISH).parse(value.trim());
            return new SimpleDateFormat(toFormat, Locale.ENGLISH).format(date);
        } catch (ParseException e) {
            return value;
        }
    }

    /**
     * Every calendar date from start to end, both included, numbered from day 1.
     */
    public List<DateKeyModel> getListDates(String startDate, String endDate) {
        List<DateKeyModel> dates = new ArrayList<>();
        Date start = parseServerDate(startDate);
        Date end = parseServerDate(endDate);
        if (start == null || end == null) {
            return dates;
        }
        Calendar current = startOfDay(start);
        Calendar last = startOfDay(end);
        SimpleDateFormat format = new SimpleDateFormat(LIST_DATE_FORMAT, Locale.ENGLISH);
        int day = 1;
        while (!current.after(last)) {
            dates.add(new DateKeyModel(day, format.format(current.getTime())));
            current.add(Calendar.DATE, 1);
            day++;
        }
        return dates;
    }

    private Date parseServerDate(String value) {
        if (value == null) {
            return null;
        }
        for (String pattern : SERVER_FORMATS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
            format.setLenient(false);
            try {
                return format.parse(value.trim());
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }

    private Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
