/*
 * Builds a circle-choice question asking on which day of the month a given occurrence of a weekday
 * falls. serialize draws an asset, a weekday and an occurrence number, computes that day, and
 * picks three distractors a week, two weeks and a day away. It stores the key, the choices, the
 * weekday and the index as JSON. deserialize describes the question from the ordinal and the
 * weekday, and createTemplate shows the asset image with the choices as labels after that.
 */
package com.obmebex.lib.assessment.generator.generator.commonsense.season;

import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.generator.generator.commonsense.season.data.SeasonAsset;
import com.obmebex.lib.assessment.generator.generator.commonsense.season.data.SeasonAssetProvider;
import com.obmebex.lib.assessment.generator.generator.commonsense.season.data.SeasonCalendar;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.param.Checks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 月份⚙️（根据星期来选择天数）
 */
public class Season023 extends ChoiceCircleGenerator {

    private SeasonAssetProvider source = new SeasonAssetProvider();

    private SeasonAsset asset;

    private List<Integer> choices;

    public Season023() {
    }

    @Override
    public String serialize(String seed) {
        Checks.check(seed);
        String assetKey = source.randomKey();
        SeasonAsset asset = source.get(assetKey);
        int dayOfWeek = SeasonCalendar.randomDayOfWeek();
        // index counts from 1 because of the +1, so index - 1 below is the number of whole weeks
        // after the first occurrence.
        int index = ListShuffler.randomInt(SeasonCalendar.countDayOfWeek(asset.getDate(), dayOfWeek)) + 1;
        Calendar cal = Calendar.getInstance();
        cal.setTime(asset.getDate());
        int last = SeasonCalendar.getDaysInMonth(asset.getDate());
        // The asked day is the index-th occurrence. If the first
        // Tuesday is the 3rd and index is 2, then current = 3 + 7 = 10.
        int current = ((index - 1) * 7 + SeasonCalendar.getFirstDayOfWeek(asset.getDate(), dayOfWeek));
        // Offsets of +7, +14 and +1 that would pass the last day are applied backwards instead.
        // With current = 10 in a 31-day month they give 17, 24 and 11; with current = 25 they give
        // 18 (since 32 > 31), 11 (since 39 > 31) and 26.
        int next1 = current + 7;
        next1 = next1 > last ? current - 7: next1;
        int next2 = current + 14;
        next2 = next2 > last ? current - 14: next2;
        int next3 = current + 1;
        next3 = next3 > last ? current - 1: next3;
        // If the occurrence falls on the last day, `current` is the last day and stays the answer.
        // For example, a 31-day month with the occurrence on the 31st gives current =
        // 31 and answer 31. The distractors are then 24, 17 and 30.
        List<Integer> choices = ChoiceBuilder.build(Integer.valueOf(current > last ? 1 : current),
                Arrays.asList(next1, next2, next3), 4);

        Season023Data data = new Season023Data();
        data.assetKey = assetKey;
        data.choices = choices;
        data.dayOfWeek = dayOfWeek;
        // The weekday and the index are kept only for the description in deserialize.
        data.index = index;

        return new Json().toJson(data, Season023Data.class);
    }

    @Override
    public void deserialize(String data) {
       // The asset is looked up again from the stored key, so the key must still exist in the
       // provider when the data is loaded.
       Season023Data gameData = new Json().fromJson(Season023Data.class, data);

        String assetKey = gameData.assetKey;
        this.asset = source.get(assetKey);
        this.choices = gameData.choices;
        int index = gameData.index;
        int dayOfWeek = gameData.dayOfWeek;
        describe(SeasonCalendar.getOrdinalAction(index), SeasonCalendar.getDayOfWeekAction(dayOfWeek));
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(factory, 4, 1);
        template.setDescription(getDescription());
        Entity e = factory.createImage(asset.getImage().texture);
        e.setGravity(17);
        template.contentPanel.addEntity(e);
        List texts = new ArrayList<>();
        for (int choice : choices) {
            // Each choice is shown as a plain label of its decimal value.
            texts.add(factory.createLabel(String.valueOf(choice)));
        }
        template.setChoices(texts);
        return template;
    }


    /**
     * libGDX Json fills these fields by name, so any renaming must be matched in stored data.
     */
    public static class Season023Data {
        String assetKey;
        List<Integer> choices;
        int dayOfWeek;
        int index;
    }

}
