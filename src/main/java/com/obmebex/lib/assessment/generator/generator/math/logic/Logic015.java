/*
 * Builds a balloon puzzle in which cat and dog are the balloons each animal needs. One cat plus
 * one dog needs cat + dog, two cats need twice cat, and the child must find dog. serialize draws
 * both counts and stores them as JSON with choices built from dog; deserialize restores them and
 * fills the description. createTemplate draws three baskets: the first two are topped by balloon
 * sprites matching those two totals, the third by an empty placeholder. It then adds the text
 * options.
 */
package com.obmebex.lib.assessment.generator.generator.math.logic;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.param.Checks;
import app.vocabulary.AssetLoader;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import app.vocabulary.Vocabulary;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

/**
 * 五颜六色的气球
 */
public class Logic015 extends ChoiceCircleGenerator {

    private int dogCount, catCount;
    private List<Integer> choices;

    private final String assetPrefix = "logic015";
    private final int basketCount = 3;
    private final int optionCount = 4;
    private final String description = "把小动物放在篮子里，篮子上面栓气球，让它们飞起来。1只猫1只狗需要%s个气球，2只猫需要%s个气球，1只狗最少需要几个气球？";

    private final Asset[] baskets = AssetLoader.loadRange(assetPrefix, "basket%d", 1, basketCount, true);
    /**
     * Balloon sprites are indexed by count minus one, so balloons[n - 1] is the picture used for n
     * balloons.
     */
    private final Asset[] balloons = AssetLoader.loadRange(assetPrefix, "balloon%d", 1, optionCount + 6, true);

    public Logic015() {
        super();
    }

    @Override
    public String serialize(String aAssetPackPath) {
        Checks.checkNotNull(aAssetPackPath);

        int cat = ListShuffler.randomInt(1, optionCount + 1, true);
        // The dog bound shrinks as cat grows, so cat + dog never passes optionCount + 6, the same
        // upper end used when loading the balloon sprites. 2 * cat stays within it too, since cat
        // is at most optionCount + 1.
        int dog = ListShuffler.randomInt(1, optionCount + 6 - cat, true);

        BalloonQuestionData data = new BalloonQuestionData();
        data.cat = cat;
        data.dog = dog;
        // The dog count is the answer the choices are built around.
        data.choices = ChoiceBuilder.createChoices(dog);

        return new Json().toJson(data, BalloonQuestionData.class);
    }

    @Override
    public void deserialize(String aQuestionData) {
        Json json = new Json();
        BalloonQuestionData data = json.fromJson(BalloonQuestionData.class, aQuestionData);

        this.dogCount = data.dog;
        this.catCount = data.cat;
        this.choices = data.choices;

        // Argument order follows the sentence: first the cat-plus-dog total, then the two-cat
        // total. Example: cat 3 and dog 4 give 7 and 6 balloons, and the answer is 4.
        super.prepareDescription(
            Vocabulary.forIndex(dogCount + catCount),
            Vocabulary.forIndex(catCount * 2)
        );
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(factory, optionCount, 1);

        // Description layout setting
        template.descriptionLayout.getTextEntity().setText(getDescription());
        template.descriptionLayout.getTextEntity().setFontSize(35);

        // Content panel settings
        HorizontalLayout basketLayout = new HorizontalLayout();
        basketLayout.setGravity(17);
        template.contentPanel.addChild(basketLayout);

        // Totals for the first two baskets only; the third basket has no entry and must not index
        // this array.
        int[] balloonCounts = { dogCount + catCount, catCount * 2};
        for (int i = 0; i < basketCount; i++) {
            VerticalLayout verticalLayout = new VerticalLayout();
            verticalLayout.setGravity(17);

            // Every basket except the last gets a right margin and a balloon sprite; with cat 3
            // and dog 4 these are balloons[6] and balloons[5].
            if (i != basketCount - 1) {
                verticalLayout.setMarginRight(50);
                Entity balloonEntity = factory.createSprite(balloons[balloonCounts[i] - 1].atlas);
                balloonEntity.setGravity(17);

                verticalLayout.addChild(balloonEntity);
            } else {
                // last selection. Empty
                Entity balloonEntity = factory.createPlaceholder();
                // A fixed 174 by 195 placeholder stands where the third basket's balloons would
                // be.
                balloonEntity.setGravity(17);
                balloonEntity.setWidth(174);
                balloonEntity.setHeight(195);

                verticalLayout.addChild(balloonEntity);
            }

            Entity basket = factory.createSprite(baskets[i].atlas);
            basket.setGravity(17);
            verticalLayout.addChild(basket);

            basketLayout.addChild(verticalLayout);
        }

        // Answer Options
        List<Entity> optionEntities = new ArrayList<Entity>();

        for (Integer option : choices) {
            optionEntities.add(factory.createChoiceText(String.valueOf(option)));
        }
        template.setChoices(optionEntities);

        return template;
    }

    /**
     * JSON shape: dog is the answer, cat the per-cat count, and choices the options built from
     * dog.
     */
    public static class BalloonQuestionData {
        int dog, cat;
        List<Integer> choices;
    }
}
