package mobi.alsanex.sul.model;

/**
 * One calendar date of a seminar's run, as DateTimeUtils.getListDates lists them. day is the
 * seminar day it falls on, matching SeminarSlotModel.getDay() (boxed, since it is used as a map
 * key); date is the display text that heads the date's slots.
 */
public class DateKeyModel {
    private Integer day;
    private String date;

    public DateKeyModel(Integer day, String date) {
        this.day = day;
        this.date = date;
    }

    public Integer getDay() {
        return day;
    }

    public String getDate() {
        return date;
    }
}
