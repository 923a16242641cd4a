/*
 * Builds a multiple-choice question asking which month a pictured date falls in. serialize picks a
 * random season asset, uses the month of its date as the answer, takes the other options from the
 * months 1 to 12, and stores only the asset key and the option list as JSON. deserialize turns
 * that JSON back into the asset and the choices and sets the description. createTemplate reads
 * both of those fields, so it must run after deserialize.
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
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;

import java.util.ArrayList;
import java.util.List;

/**
 * 日期数字（⚙｜根据日期来选择相应的月份）
 */
public class Season018 extends ChoiceBlockGenerator {

    /**
     * Both serialize and deserialize use this provider, so a key drawn in one resolves to the same
     * asset in the other.
     */
    private SeasonAssetProvider source = new SeasonAssetProvider();

    private SeasonAsset asset;

    private List<Integer> choices;

    public Season018() {
    }

    @Override
    public String serialize(String seed) {
        Checks.check(seed);
        String assetKey = source.randomKey();
        // This local shadows the field; the field is set only in deserialize, from the stored key.
        SeasonAsset asset = source.get(assetKey);

        // The correct value is the month number of the asset's date, and ChoiceBuilder gets the
        // 1-to-12 range as the pool for the other options.
        List<Integer> choices = ChoiceBuilder.build(
                SeasonCalendar.getMonth(asset.getDate()),
                ListUtils.range(1, 12, true),
                4);

        Season018Data data = new Season018Data();
        data.assetKey = assetKey;
        data.choices = choices;
        return new Json().toJson(data, Season018Data.class);
    }

    @Override
    public void deserialize(String data) {
        Season018Data gameData = new Json().fromJson(Season018Data.class, data);

        String assetKey = gameData.assetKey;
        this.asset = source.get(assetKey);
        this.choices = gameData.choices;
        // No extra words are needed for the description, so an empty action array is passed.
        describe(new Action[0]);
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
     * libGDX Json writes and reads these package-private fields by name, so renaming a field
     * changes the stored keys and breaks JSON written earlier.
     */
    public static class Season018Data {
        String assetKey;
        List<Integer> choices;
    }

}
