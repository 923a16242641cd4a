/*
 * Builds a two-picture pick-one exercise. serialize draws a set number and stores it as JSON.
 * deserialize restores it and calls prepare. createTemplate loads that set's correct_ and
 * incorrect_ images and shows them in shuffled order. The choice list always places the correct
 * image first. createTemplate needs assetNo from deserialize.
 */
package com.obmebex.lib.assessment.generator.generator.commonsense.transport;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.param.Checks;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickOneGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickOneTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Transport020 extends PickOneGenerator {

    /**
     * Number of image sets to draw from, each holding one correct image and one incorrect image.
     */
    private final int choiceCount = 2;

    private int assetNo;

    @Override
    public String serialize(String seed) {
        Checks.check(seed);
        // Adding one makes set numbers start at 1: a draw of 0 yields assetNo 1 and the assets
        // correct_1 and incorrect_1.
        int assetNo = ListShuffler.randomInt(choiceCount) + 1;

        AssetData assetData = new AssetData();
        assetData.assetNo = assetNo;
        return new Json().toJson(assetData, AssetData.class);

    }

    @Override
    public void deserialize(String data) {
        this.assetNo = new Json().fromJson(AssetData.class, data).assetNo;
        prepare();
    }

    @Override
    public PickOneTemplate createTemplate() {
        PickOneTemplate pickOne = new PickOneTemplate(factory);
        pickOne.setPrompt(getPrompt());
        String context = getAssetPath();

        List<String> choices = new ArrayList<>();

        // Both asset names share assetNo, so the correct and incorrect images always come from the
        // same set.
        String answer = "correct_"+assetNo;
        List<SpriteEntity> items = new ArrayList<>();
        Asset asset = new Asset(context, answer);
        SpriteEntity answerEntity = factory.createSprite(asset.texture);
        items.add(answerEntity);

        String wrong = "incorrect_"+assetNo;
        Asset asset2 = new Asset(context, wrong);
        SpriteEntity wrongEntity = factory.createSprite(asset2.texture);
        items.add(wrongEntity);

        // The shuffle affects only the on-screen order; answerEntity and wrongEntity keep their
        // references for the choices below.
        ListShuffler.shuffle(items);


        //build view
        HorizontalLayout horizontalLayout = new HorizontalLayout();
        horizontalLayout.setGravity(17);
        pickOne.contentPanel.addChild(horizontalLayout);

        for (SpriteEntity entity : items) {
            entity.setMarginLeft(20);
            entity.setMarginRight(20);
            entity.setGravity(17);
            horizontalLayout.addChild(entity);
        }

        List<Entity> choiceEntities = new ArrayList<>();
        // The correct sprite comes first no matter where the shuffle placed it on screen.
        choiceEntities.add(answerEntity);
        choiceEntities.add(wrongEntity);

        pickOne.setChoices(choiceEntities);
        pickOne.setView(horizontalLayout);
        return pickOne;
    }

    public static class AssetData {
        int assetNo;
    }
}
