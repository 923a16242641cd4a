/*
 * Builds a question that names a weekday and asks for a number tied to that weekday in the
 * pictured month. serialize draws a random asset and a random weekday, passes
 * SeasonCalendar.countDayOfWeek for that pair to ChoiceBuilder.createChoices, and stores the key,
 * the choices and the weekday as JSON. deserialize restores them and describes the question with
 * the weekday's action. createTemplate shows the image and the numeric options, and depends on
 * fields that only deserialize sets.
 */
package com.obmebex.lib.assessment.generator.generator.commonsense.season;

import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceBlockGenerator;
import com.obmebex.lib.assessment.generator.generator.commonsense.season.data.SeasonAsset;
import com.obmebex.lib.assessment.generator.generator.commonsense.season.data.SeasonAssetProvider;
import com.obmebex.lib.assessment.generator.generator.commonsense.season.data.SeasonCalendar;
import com.obmebex.lib.assessment.qon.template.ChoiceBlockTemplate;
import app.framework.base.log.Log;
import com.obmebex.gdx.param.Checks;

import java.util.ArrayList;
import java.util.List;

/**
 * 星期⚙️（根据星期来选择日期）
 */
public class Season021 extends ChoiceBlockGenerator {

    private SeasonAssetProvider source = new SeasonAssetProvider();

    private SeasonAsset asset;

    private List<Integer> choices;

    public Season021() {
    }

    @Override
    public String serialize(String seed) {
        Checks.check(seed);
        String assetKey = source.randomKey();
        SeasonAsset asset = source.get(assetKey);

        int todayIndex = SeasonCalendar.randomDayOfWeek();
        // The count depends on both the asset's month and the drawn weekday, so the same asset can
        // give different answers for different weekdays.
        List<Integer> choices = ChoiceBuilder.createChoices(SeasonCalendar.countDayOfWeek(asset.getDate(), todayIndex));
        // The choice list is written to the log as JSON only when GameConfig.DEBUG is set; the
        // serialized data is the same either way.
        if (GameConfig.DEBUG)
        Log.debug(getTag(), new Json().toJson(choices));
        Season021Data data = new Season021Data();
        data.assetKey = assetKey;
        data.choices = choices;
        // The weekday is stored because deserialize needs it for the description, and the choices
        // alone do not record which weekday was asked.
        data.dayOfWeek = todayIndex;
        return new Json().toJson(data, Season021Data.class);
    }

    @Override
    public void deserialize(String data) {
        Season021Data gameData = new Json().fromJson(Season021Data.class, data);

        String assetKey = gameData.assetKey;
        this.asset = source.get(assetKey);
        this.choices = gameData.choices;
        describe(SeasonCalendar.getDayOfWeekAction(gameData.dayOfWeek));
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
     * Read and written through libGDX Json by field name, so renaming a field breaks existing
     * data.
     */
    public static class Season021Data {
        String assetKey;
        List<Integer> choices;
        int dayOfWeek;
    }

}
