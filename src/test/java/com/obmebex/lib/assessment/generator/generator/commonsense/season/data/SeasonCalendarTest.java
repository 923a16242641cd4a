/*
 * Tests SeasonCalendar's month and weekday arithmetic on dates from SeasonAssetProvider pages,
 * which are looked up by year-month keys such as "2019-03". One test checks the month number,
 * month length, first occurrences and weekday counts against known months. Another checks that a
 * random key resolves to the same date, image and month in a fresh provider. A third checks that
 * every month page and weekday picture exists as a classpath resource. The last checks that
 * Season023's first choice equals the date computed from its asset key, weekday and index.
 */
package com.obmebex.lib.assessment.generator.generator.commonsense.season.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.lib.assessment.generator.generator.commonsense.season.Season023;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.resource.Asset;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

/**
 * The weekday arithmetic of the calendar questions (Season019 to Season023), on the month of a
 * page the question saves by its key.
 */
public class SeasonCalendarTest {

    @Test
    public void weekdaysFallAsInTheMonthsCalendar() {
        // March 2019 begins on a Friday and has 31 days.
        Date march = new SeasonAssetProvider().get("2019-03").getDate();
        // getMonth is 1-based: March gives 3, whereas Calendar.MARCH is 2.
        assertEquals(3, SeasonCalendar.getMonth(march));
        assertEquals(31, SeasonCalendar.getDaysInMonth(march));
        // With March 1 a Friday, Sunday first falls on the 3rd and Monday on the 4th. The 31 days
        // hold five Fridays (1 to 29), five Sundays (3, 10, 17, 24, 31) and four Mondays (4 to
        // 25).
        assertEquals(1, SeasonCalendar.getFirstDayOfWeek(march, Calendar.FRIDAY));
        assertEquals(5, SeasonCalendar.countDayOfWeek(march, Calendar.FRIDAY));
        assertEquals(3, SeasonCalendar.getFirstDayOfWeek(march, Calendar.SUNDAY));
        assertEquals(5, SeasonCalendar.countDayOfWeek(march, Calendar.SUNDAY));
        assertEquals(4, SeasonCalendar.getFirstDayOfWeek(march, Calendar.MONDAY));
        assertEquals(4, SeasonCalendar.countDayOfWeek(march, Calendar.MONDAY));
        assertEquals("星期二", SeasonCalendar.getDayOfWeekName(Calendar.TUESDAY));

        Date february = new SeasonAssetProvider().get("2019-02").getDate();
        assertEquals(28, SeasonCalendar.getDaysInMonth(february));
        // 28 days are exactly four weeks, so every weekday that getDaysOfWeek returns must occur
        // four times.
        for (int day : SeasonCalendar.getDaysOfWeek()) {
            assertEquals(4, SeasonCalendar.countDayOfWeek(february, day));
        }
    }

    @Test
    public void aSavedKeyFindsTheSamePage() {
        SeasonAssetProvider provider = new SeasonAssetProvider();
        // The key is resolved by a second provider, so the lookup cannot depend on state held by
        // the first.
        String key = provider.randomKey();
        SeasonAsset restored = new SeasonAssetProvider().get(key);
        assertEquals(provider.get(key).getDate(), restored.getDate());
        assertEquals(provider.get(key).getImage().texture, restored.getImage().texture);
        // substring(5) drops the "yyyy-" prefix, so "2019-03" gives 3 to compare with getMonth.
        assertEquals(Integer.parseInt(key.substring(5)), SeasonCalendar.getMonth(restored.getDate()));
    }

    @Test
    public void everyPageAndWeekdayHasItsPicture() {
        SeasonAssetProvider provider = new SeasonAssetProvider();
        for (int month = 1; month <= 12; month++) {
            // Pads single-digit months, building the keys "2019-01" to "2019-12".
            assertPicture(provider.get("2019-" + (month < 10 ? "0" : "") + month).getImage());
        }
        for (int day : SeasonCalendar.getDaysOfWeek()) {
            assertPicture(SeasonCalendar.getDayOfWeekImage(day));
        }
    }

    @Test
    public void season023AnswersTheDateOfTheAskedWeekday() throws Exception {
        // Fixes the shuffler so Season023 picks the same asset key, weekday and index on every
        // run.
        ListShuffler.setSeed(7L);
        JsonValue data = new JsonReader().parse(new Season023().serialize("{}"));
        Date month = new SeasonAssetProvider().get(data.getString("assetKey")).getDate();
        // The nth occurrence of a weekday is its first date plus n-1 weeks: with the first Sunday
        // on the 3rd and index 3, this gives 3 + 2*7 = 17.
        int day = SeasonCalendar.getFirstDayOfWeek(month, data.getInt("dayOfWeek")) + (data.getInt("index") - 1) * 7;
        assertEquals(day, data.get("choices").getInt(0));
    }

    private static void assertPicture(Asset asset) {
        // The texture path must resolve under "assessment" plus QonFactory.RESOURCE_ROOT on the
        // test classpath. The texture name is used as the failure message.
        assertNotNull(asset.texture, SeasonCalendarTest.class.getClassLoader()
                .getResource("assessment" + QonFactory.RESOURCE_ROOT + asset.texture));
    }
}
