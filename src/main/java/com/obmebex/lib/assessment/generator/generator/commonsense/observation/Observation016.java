/*
 * Builds a pick-one question in which the player chooses among four numbered image variants of one
 * asset. serialize picks an asset name and a long or short type, orders the variant numbers by
 * type, and stores them as JSON. deserialize restores them and uses the type as the question key.
 * createTemplate loads one sprite per number, shows the sprites in shuffled order, and assigns
 * area ids in the stored order. deserialize must run before createTemplate.
 */
package com.obmebex.lib.assessment.generator.generator.commonsense.observation;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickOneGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickOneTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Observation016 extends PickOneGenerator {

    private static final int CHOICE_COUNT = 4;

    private final String[] assetNames = new String[]{"string", };

    private List<Integer> choices;
    private String assetName;

    /**
     * Stored state; libGDX Json reads and writes these fields by reflection, and type is kept only
     * to choose the question.
     */
    public static class PickOneSettings {
        String assetName;
        List<Integer> choices;
        String type;
    }

    private final String longLabel = "long";
    private final String shortLabel = "short";

    @Override
    public String serialize(String data) {
        Checks.check(data);

        String assetName = ListShuffler.randomElement(assetNames);
        String type = ListShuffler.randomElement(Arrays.asList(longLabel, shortLabel));
        // For short the number list is reversed, so the two types store the same numbers in
        // opposite orders, and that order reaches assignAreaIds unchanged.
        List<Integer> choices = ListUtils.range(1, CHOICE_COUNT, true);
        if (type.equals(shortLabel)) {
            Collections.reverse(choices);
        }
        ChoiceChecker.check(choices);

        PickOneSettings settings = new PickOneSettings();
        settings.choices = choices;
        settings.type = type;
        settings.assetName = assetName;

        return new Json().toJson(settings, PickOneSettings.class);
    }

    @Override
    public void deserialize(String data) {
        PickOneSettings settings = new Json().fromJson(PickOneSettings.class, data);
        this.choices = settings.choices;
        this.assetName = settings.assetName;

        // The question key is the type itself, "long" or "short".
        this.prepareQuestion(settings.type, new Action[0]);
    }

    @Override
    public PickOneTemplate createTemplate() {
        PickOneTemplate template = new PickOneTemplate(factory);
        template.setQuestion(this.getQuestion());

        String assetDir = this.getAssetPath();
        List<SpriteEntity> options = new ArrayList<SpriteEntity>();
        for (Integer x : choices) {
            // Each sprite's asset is the name, an underscore and its number, so choice 3 loads
            // assetName_3.
            Asset asset = new Asset(assetDir, assetName + "_" + x);
            options.add(factory.createSprite(asset.texture));
        }

        HorizontalLayout layout = new HorizontalLayout();
        layout.setLayoutGravity(17);
        template.contentPanel.addChild(layout);

        List<SpriteEntity> shuffled = new ArrayList<SpriteEntity>();
        shuffled.addAll(options);

        // Only the copy is shuffled for display; options keeps the stored order, so area ids
        // follow choices rather than on-screen position.
        ListUtils.shuffle(shuffled);
        for (SpriteEntity x : shuffled) {
            x.setMarginLeft(30);
            x.setMarginRight(30);
            layout.addChild(x);
        }

        template.assignAreaIds(options);
        template.setPickingPanel(layout);

        return template;
    }



}
