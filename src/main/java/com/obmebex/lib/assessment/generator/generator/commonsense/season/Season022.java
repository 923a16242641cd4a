/*
 * Builds a question asking on which day of the month a given occurrence of a weekday falls, such
 * as the second Tuesday. serialize draws an asset, a weekday and an occurrence number within that
 * month's count, then computes the answer day and three nearby distractors. It stores the key, the
 * choices, the weekday and the index as JSON. deserialize describes the question from the ordinal
 * and the weekday, and createTemplate then shows the image with numeric choices.
 */
package com.obmebex.lib.assessment.generator.generator.commonsense.season;

import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceBlockGenerator;
import com.obmebex.lib.assessment.generator.generator.commonsense.season.data.SeasonAsset;
import com.obmebex.lib.assessment.generator.generator.commonsense.season.data.SeasonAssetProvider;
import com.obmebex.lib.assessment.generator.generator.commonsense.season.data.SeasonCalendar;
import com.obmebex.lib.assessment.qon.template.ChoiceBlockTemplate;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.param.Checks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 星期⚙️（根据星期来选择天数）
 */
public class Season022 extends ChoiceBlockGenerator {

    private SeasonAssetProvider source = new SeasonAssetProvider();

    private SeasonAsset asset;

    private List<Integer> choices;

    public Season022() {
    }

    @Override
    public String serialize(String seed) {
        Checks.check(seed);
        String assetKey = source.randomKey();
        SeasonAsset asset = source.get(assetKey);
        int dayOfWeek = SeasonCalendar.randomDayOfWeek();
        // The draw is bounded by how many times the weekday occurs in the month, and one is added,
        // so index counts occurrences from 1.
        int index = ListShuffler.randomInt(SeasonCalendar.countDayOfWeek(asset.getDate(), dayOfWeek)) + 1;
        Calendar cal = Calendar.getInstance();
        cal.setTime(asset.getDate());
        int last = SeasonCalendar.getDaysInMonth(asset.getDate());
        // Occurrences are exactly one week apart: with the first Tuesday on the 3rd and index 3,
        // now = 2 * 7 + 3 = 17.
        int now = (index - 1) * 7 + SeasonCalendar.getFirstDayOfWeek(asset.getDate(), dayOfWeek);
        // Each distractor moves forward by a week, two weeks or a day, and switches to the same
        // offset backwards if it would pass the last day. In a 30-day month with now = 29 this
        // gives next1 = 22, next2 = 15 and next3 = 30.
        int next1 = now + 7;
        next1 = next1 > last ? now - 7 : next1;
        int next2 = now + 14;
        next2 = next2 > last ? now - 14 : next2;
        int next3 = now + 1;
        next3 = next3 > last ? now - 1 : next3;
        List<Integer> choices = ChoiceBuilder.build(Integer.valueOf(now),
                Arrays.asList(next1, next2, next3), 4);

        Season022Data data = new Season022Data();
        data.assetKey = assetKey;
        data.choices = choices;
        data.dayOfWeek = dayOfWeek;
        // The index and the weekday are stored for the description; the answer day itself is not
        // stored apart from the choices.
        data.index = index;

        return new Json().toJson(data, Season022Data.class);
    }

    @Override
    public void deserialize(String data) {
        Season022Data gameData = new Json().fromJson(Season022Data.class, data);

        String assetKey = gameData.assetKey;
        this.asset = source.get(assetKey);
        this.choices = gameData.choices;
        int index = gameData.index;
        int dayOfWeek = gameData.dayOfWeek;
        // The ordinal comes first and the weekday second, matching the order the description
        // expects.
        describe(SeasonCalendar.getOrdinalAction(index), SeasonCalendar.getDayOfWeekAction(dayOfWeek));
    }

    @Override
    public ChoiceBlockTemplate createTemplate() {
        ChoiceBlockTemplate template = new ChoiceBlockTemplate(factory, 4, 1);
        template.setDescription(getDescription());
        Entity e = factory.createImage(asset.getImage().texture);
        e.setGravity(17);
        template.contentPanel.addEntity(e);
        List texts = new ArrayList<>();
        for (int choice : choices) {
            texts.add(factory.createText(String.valueOf(choice), 60, Color.WHITE));
        }
        template.setChoices(texts);
        return template;
    }


    /**
     * These fields are mapped by name through libGDX Json, and deserialize reads index and
     * dayOfWeek back from them.
     */
    public static class Season022Data {
        String assetKey;
        List<Integer> choices;
        int dayOfWeek;
        int index;
    }

}
