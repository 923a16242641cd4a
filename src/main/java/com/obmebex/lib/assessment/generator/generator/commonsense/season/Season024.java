/*
 * Builds a question asking which weekday falls a number of days after a start date, with weekday
 * images as the options. serialize picks a random month, start day and day offset, reads the
 * weekday of the start date and of the date reached after adding the offset from a Calendar, and
 * stores the start, the offset, the start weekday and the choices. deserialize speaks the start
 * date, its weekday and the target date. createTemplate turns each choice into its weekday image.
 */
package com.obmebex.lib.assessment.generator.generator.commonsense.season;

import app.vocabulary.Vocabulary;
import algebra.GridPosition;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.generator.generator.commonsense.season.data.SeasonCalendar;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.param.Checks;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 星期(根据点阵来选择星期）,在点阵上选择从x日开始，经过y天是星期几(y <= 15)
 */
public class Season024 extends ChoiceCircleGenerator {

    /**
     * Set by deserialize from the stored choices, which are Calendar weekday numbers;
     * createTemplate reads it, so deserialize must come first.
     */
    private List<Integer> dates;

    public Season024() {
    }

    @Override
    public String serialize(String seed) {
        Checks.check(seed);
        int month = ListShuffler.randomInt(12) + 1;
        int day   = ListShuffler.randomInt(10) + 1;
        int addition = ListShuffler.randomInt(15) + 1;
        // getInstance starts from the current date, so the year comes from today. Only the month
        // and day are overridden, so the weekday of the start date depends on the current year.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, day);
        // The start weekday is read before add moves the calendar forward.
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        // add carries over the month end: from 25 March, adding 10 gives 4 April, and the answer
        // is that date's DAY_OF_WEEK.
        cal.add(Calendar.DATE, addition);
        List<Integer> choices = ChoiceBuilder.build(
                cal.get(Calendar.DAY_OF_WEEK),
                SeasonCalendar.getDaysOfWeek(),
                4);

        Season024Data data = new Season024Data();
        data.choices = choices;
        data.dayOfWeek = dayOfWeek;
        // The month is kept in field a and the day in field b, and deserialize reads them back
        // under those names.
        data.start = new GridPosition(month, day);
        data.addition = addition;
        data.dayOfWeek = dayOfWeek;
        return new Json().toJson(data, Season024Data.class);
    }

    @Override
    public void deserialize(String data) {
      Season024Data gameData = new Json().fromJson(Season024Data.class, data);
      dates = gameData.choices;
      int addition = gameData.addition;
      int dayOfWeek = gameData.dayOfWeek;
      GridPosition start = gameData.start;
      // The target date is spoken in the start month as start.b + addition, so start day 8 with
      // addition 5 is spoken as day 13.
      describe(Vocabulary.forIndex(start.a), Vocabulary.forIndex(start.b), SeasonCalendar.getDayOfWeekAction(dayOfWeek),
              Vocabulary.forIndex(start.a), Vocabulary.forIndex(start.b + addition));
    }


    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(factory, 4, 3);
        template.setDescription(getDescription());
        List texts = new ArrayList<>();
        for (int date : dates) {
            // Each weekday number in the choices is turned into its image from SeasonCalendar,
            // with a margin of 15 around each image.
            Entity e = factory.createImage(SeasonCalendar.getDayOfWeekImage(date).texture);
            e.setMargin(15.0F);
            texts.add(e);
        }
        template.setChoices(texts);
        return template;
    }


    /**
     * libGDX Json serializes these fields by name, including the nested GridPosition.
     */
    public static class Season024Data {
        int addition;
        List<Integer> choices;
        int dayOfWeek;
        GridPosition start;
    }

}
