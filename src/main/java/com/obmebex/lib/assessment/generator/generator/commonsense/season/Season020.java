/*
 * Builds a question asking which weekday a given date falls on. serialize takes a random asset's
 * month, picks a random day in it, finds that day's weekday with java.util.Calendar, and uses it
 * as the answer among the weekday values from SeasonCalendar; the JSON stores the asset key, the
 * choices and the day. deserialize rebuilds the same date from the asset and the stored day, so it
 * can speak the month and day. createTemplate labels each choice with its weekday name and
 * attaches that weekday's vocabulary action.
 */
package com.obmebex.lib.assessment.generator.generator.commonsense.season;

import app.vocabulary.Vocabulary;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.generator.generator.commonsense.season.data.SeasonAsset;
import com.obmebex.lib.assessment.generator.generator.commonsense.season.data.SeasonAssetProvider;
import com.obmebex.lib.assessment.generator.generator.commonsense.season.data.SeasonCalendar;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 星期⚙️（根据日期来选择星期）
 */
public class Season020 extends ChoiceCircleGenerator {

    private SeasonAssetProvider source = new SeasonAssetProvider();

    private SeasonAsset asset;

    private List<Integer> choices;

    public Season020() {
    }

    @Override
    public String serialize(String seed) {
        Checks.check(seed);
        String assetKey = source.randomKey();
        SeasonAsset asset = source.get(assetKey);

        Date date     = asset.getDate();
        // The month's length bounds the draw, and one is added to the result, so the stored value
        // counts days from 1.
        int  dayOfMonth = ListShuffler.randomInt(SeasonCalendar.getDaysInMonth(date)) + 1;
        // getInstance starts from the current time. setTime then replaces it with the asset's
        // date, and only the day of month is changed, so the year and month of the asset are kept.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // The answer is Calendar's DAY_OF_WEEK number, from SUNDAY = 1 to SATURDAY = 7, so the
        // choices hold these numbers, not names.
        List<Integer> choices = ChoiceBuilder.build(
                cal.get(Calendar.DAY_OF_WEEK),
                SeasonCalendar.getDaysOfWeek(),
                4);

        Season020Data data = new Season020Data();
        data.assetKey = assetKey;
        data.choices = choices;
        // Only the day is stored; the month and year are always taken again from the asset's date.
        data.dayOfMonth = dayOfMonth;
        return new Json().toJson(data, Season020Data.class);
    }

    @Override
    public void deserialize(String data) {
        Season020Data gameData = new Json().fromJson(Season020Data.class, data);

        String assetKey = gameData.assetKey;
        this.asset = source.get(assetKey);
        this.choices = gameData.choices;
        int dayOfMonth = gameData.dayOfMonth;
        // The date is rebuilt rather than stored, so the spoken date and the answer both come from
        // the same asset date and stored day.
        Calendar cal = Calendar.getInstance();
        cal.setTime(asset.getDate());
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Calendar.MONTH counts from 0, hence the +1. A March date with stored day 14 describes as
        // forIndex(3) and forIndex(14).
        describe(Vocabulary.forIndex(cal.get(Calendar.MONTH) + 1), Vocabulary.forIndex(cal.get(Calendar.DAY_OF_MONTH)));
    }

    /**
     * This maps four weekday names to a vocabulary action. Any other name gives null, and that
     * null is passed straight to `putEntityValue`.
     */
    private static Action dayOfWeekWord(String s) {
        if (s.equals("星期二")) {
            return Vocabulary.word_星期二;
        }
        if (s.equals("星期三")) {
            return Vocabulary.word_星期三;
        }
        if (s.equals("星期四")) {
            return Vocabulary.word_星期四;
        }
        if (s.equals("星期六")) {
            return Vocabulary.word_星期六;
        }
        return null;
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        // The image is shown above circular choices built from the stored weekday numbers.
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(factory, 4, 1);
        template.setDescription(getDescription());
        Entity e = factory.createImage(asset.getImage().texture);
        e.setGravity(17);
        template.contentPanel.addEntity(e);
        List texts = new ArrayList<>();
        for (int choice : choices) {
           // These strings must match the literals in `dayOfWeekWord` exactly, or no action is
           // found for them.
           String  s = SeasonCalendar.getDayOfWeekName(choice);
           TextEntity ans = factory.createLabel(s);
           // The action returned for the weekday name is bound to the label as its entity value.
           putEntityValue(ans, dayOfWeekWord(s));
            texts.add(ans);
        }
        template.setChoices(texts);
        return template;
    }


    /**
     * libGDX Json maps these fields by name, and dayOfMonth must match a day that exists in the
     * asset's month.
     */
    public static class Season020Data {
        String assetKey;
        List<Integer> choices;
        int dayOfMonth;
    }
}
