package com.obmebex.lib.assessment.generator.generator.commonsense.season.data;

import app.vocabulary.Vocabulary;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Month and weekday arithmetic of the calendar questions. Weekdays are Calendar numbers, from
 * SUNDAY = 1 to SATURDAY = 7.
 */
public class SeasonCalendar {

    private static final String[] DAY_NAMES = {"星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static final Action[] DAY_ACTIONS = {Vocabulary.word_星期天, Vocabulary.word_星期一, Vocabulary.word_星期二,
            Vocabulary.word_星期三, Vocabulary.word_星期四, Vocabulary.word_星期五, Vocabulary.word_星期六};

    /** A weekday falls four or five times in a month. */
    private static final Action[] ORDINAL_ACTIONS = {Vocabulary.word_第一个, Vocabulary.word_第二个, Vocabulary.word_第三个,
            Vocabulary.word_第四个, Vocabulary.word_第五个};

    private static Calendar calendarOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /** The month of the date, January being 1. */
    public static int getMonth(Date date) {
        return calendarOf(date).get(Calendar.MONTH) + 1;
    }

    public static int getDaysInMonth(Date date) {
        return calendarOf(date).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The day of the month on which the weekday first falls in the date's month. */
    public static int getFirstDayOfWeek(Date date, int dayOfWeek) {
        Calendar calendar = calendarOf(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return 1 + (dayOfWeek - calendar.get(Calendar.DAY_OF_WEEK) + 7) % 7;
    }

    /** How many times the weekday falls in the date's month. */
    public static int countDayOfWeek(Date date, int dayOfWeek) {
        return (getDaysInMonth(date) - getFirstDayOfWeek(date, dayOfWeek)) / 7 + 1;
    }

    public static int randomDayOfWeek() {
        return ListShuffler.randomInt(Calendar.SUNDAY, Calendar.SATURDAY, true);
    }

    /** Every weekday number, Sunday first. */
    public static List<Integer> getDaysOfWeek() {
        return ListUtils.range(Calendar.SUNDAY, Calendar.SATURDAY, true);
    }

    public static String getDayOfWeekName(int dayOfWeek) {
        return DAY_NAMES[dayOfWeek - 1];
    }

    public static Action getDayOfWeekAction(int dayOfWeek) {
        return DAY_ACTIONS[dayOfWeek - 1];
    }

    /** The spoken ordinal, "第一个" for 1 up to "第五个" for 5. */
    public static Action getOrdinalAction(int index) {
        return ORDINAL_ACTIONS[index - 1];
    }

    /** The picture of the weekday's name. */
    public static Asset getDayOfWeekImage(int dayOfWeek) {
        return new Asset("shared/season/weekday", String.valueOf(dayOfWeek));
    }
}
