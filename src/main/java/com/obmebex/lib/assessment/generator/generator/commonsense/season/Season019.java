/*
 * Builds a question asking how many days are in the month of a pictured date. serialize draws a
 * random asset, takes its month length as the answer among 28, 29, 30 and 31, and also draws a
 * description number; all three go into the JSON. deserialize restores the asset and the choices
 * from the key and passes the number, as text, to describeWith. createTemplate shows the image and
 * the numeric choices and reads fields that only deserialize sets.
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
import core.shared.engine.text.NumberText;
import com.obmebex.gdx.model.action.Action;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 日期数字⚙️（根据月份来选择相应的天数）
 */
public class Season019 extends ChoiceBlockGenerator {

    private SeasonAssetProvider source = new SeasonAssetProvider();

    private SeasonAsset asset;

    private List<Integer> choices;

    public Season019() {
    }

    @Override
    public String serialize(String seed) {
        Checks.check(seed);
        String assetKey = source.randomKey();
        SeasonAsset asset = source.get(assetKey);

        // The candidates are the only four possible month lengths. A February date in a leap year
        // gives 29 as the answer, and 28, 30 and 31 are left as the other candidates.
        List<Integer> choices = ChoiceBuilder.build(
                SeasonCalendar.getDaysInMonth(asset.getDate()),
                Arrays.asList(28, 29, 30, 31),
                4);

        // This is drawn in serialize and stored, so every load of the same JSON gets the same
        // value for describeWith instead of drawing a new one.
        int D = ListShuffler.randomInt(2);

        Season019Data data = new Season019Data();
       data.assetKey = assetKey;
       data.choices = choices;
       data.descriptionNo = D;
       return new Json().toJson(data, Season019Data.class);
    }

    @Override
    public void deserialize(String data) {
        Season019Data gameData = new Json().fromJson(Season019Data.class, data);

        String assetKey = gameData.assetKey;
        this.asset = source.get(assetKey);
        this.choices = gameData.choices;
        describeWith(NumberText.toText(gameData.descriptionNo), new Action[0]);
    }

    @Override
    public ChoiceBlockTemplate createTemplate() {
        ChoiceBlockTemplate template = new ChoiceBlockTemplate(factory, 4, 1);
        template.setDescription(getDescription());
        // The asset comes from the key that deserialize resolved, so this throws if deserialize
        // has not run yet.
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
     * These fields are filled by name through libGDX Json; if descriptionNo is absent from the
     * JSON, it stays at its default of 0.
     */
    public static class Season019Data {
      String assetKey;
      List<Integer> choices;
      int descriptionNo;
    }

}
