/*
 * Builds a pick-one question comparing a pig and a bear, each hanging below an object. serialize
 * picks whether the question asks for the heavy or the light animal and whether to swap the two
 * animals, and writes both values as JSON. deserialize restores them and selects the typed
 * description. createTemplate builds a panel per animal with buildPanel and shows the panels in
 * shuffled order. It hands the unshuffled list to setChoices, whose first entry is always the
 * panel built with checkHeavy true.
 */
package com.obmebex.lib.assessment.generator.generator.math.logic;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.param.Checks;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickOneGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickOneTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 哪一个更轻一点
 */
public class Logic016 extends PickOneGenerator {

    private final Asset pigAsset = new Asset(getAssetFolder(), "pig");
    private final Asset bearAsset = new Asset(getAssetFolder(), "bear");
    private final Asset longAsset = new Asset(getAssetFolder(), "long");
    private final Asset shortAsset = new Asset(getAssetFolder(), "short");

    private final String assetPrefix = "logic016";
    private final String heavyKey = "heavy";
    private final String lightKey = "light";
    private final String description = "小猪和小熊，谁比较轻";
    /**
     * Top margins for the animal below its object: 320 with the long object, 220 with the short
     * one.
     */
    private final int heavyOffset = 320;
    private final int lightOffset = 220;

    /**
     * Both are set by deserialize; buildPanel reads questionType, so createTemplate must run after
     * deserialize.
     */
    private String questionType;
    private boolean reverseAnimal;

    public Logic016() {
        super();
    }

    @Override
    public String serialize(String aAssetPackPath) {
        Checks.checkNotNull(aAssetPackPath);

        AnimalQuestionData data = new AnimalQuestionData();
        data.questionType = ListShuffler.randomElement(new String[]{heavyKey, lightKey});
        // Decides which animal is built first, and so which one gets the object keyed to
        // questionType.
        data.reverseAnimal = ListShuffler.randomBoolean();

        return new Json().toJson(data, AnimalQuestionData.class);
    }

    @Override
    public void deserialize(String aQuestionData) {
        Json json = new Json();
        AnimalQuestionData data = json.fromJson(AnimalQuestionData.class, aQuestionData);

        this.questionType = data.questionType;
        this.reverseAnimal = data.reverseAnimal;

        super.prepareTypedDescription(questionType);
    }

    @Override
    public PickOneTemplate createTemplate() {
        PickOneTemplate template = new PickOneTemplate(factory);

        // Description layout setting
        template.setDescription(getDescription());

        List<Entity> optionEntities = new ArrayList<Entity>();
        List<Asset> animals = Arrays.<Asset>asList(pigAsset, bearAsset);
        // Arrays.asList gives a fixed-size list, but reverse only swaps elements, so it works on
        // it.
        if (reverseAnimal) Collections.reverse(animals);
        // The first animal is built with checkHeavy true. Example: a light question with
        // reverseAnimal true gives [bear, pig]. The bear hangs from the short object at 220 and
        // the pig from the long one at 320.
        optionEntities.add(buildPanel(animals.get(0), true));
        optionEntities.add(buildPanel(animals.get(1), false));

        // A separate copy is shuffled for display, so optionEntities keeps its built order.
        List<Entity> randomlyOrderedEntityList = new ArrayList<Entity>();
        randomlyOrderedEntityList.addAll(optionEntities);
        ListShuffler.shuffle(randomlyOrderedEntityList);

        // Content panel settings
        HorizontalLayout optionLayout = new HorizontalLayout();
        for (Entity entity : randomlyOrderedEntityList) {
            entity.setMarginRight(80);
            optionLayout.addChild(entity);
        }
        template.contentPanel.addChild(optionLayout);
        // setChoices gets the built order, not the display order.
        template.setChoices(optionEntities);
        template.setContent(optionLayout);

        return template;
    }

    /**
     * Picks the object sprite and the animal's top margin. The panel built with checkHeavy true
     * gets long with heavyOffset for a heavy question, or short with lightOffset for a light one;
     * the other panel gets the opposite pair. Any questionType other than heavy is treated as
     * light.
     */
    private FrameLayout buildPanel(Asset animalAsset, boolean checkHeavy) {
        Asset objectAsset;
        int offset;
        if (checkHeavy) {
            if (questionType.equals(heavyKey)) {
                objectAsset = longAsset;
                offset = heavyOffset;
            } else {
                objectAsset = shortAsset;
                offset = lightOffset;
            }
        } else {
            if (questionType.equals(heavyKey)) {
                objectAsset = shortAsset;
                offset = lightOffset;
            } else {
                objectAsset = longAsset;
                offset = heavyOffset;
            }
        }

        // 48: top, 49: top and horizontally centered
        FrameLayout layout = new FrameLayout();
        layout.setGravity(48);

        Entity objectEntity = factory.createSprite(objectAsset.atlas);
        objectEntity.setGravity(49);

        layout.addChild(objectEntity);

        Entity animalEntity = factory.createSprite(animalAsset.atlas);
        animalEntity.setGravity(49);
        // The animal shares the object's top anchor, so this margin sets how far down it hangs.
        animalEntity.setMarginTop(offset);
        layout.addChild(animalEntity);

        return layout;
    }

    /**
     * JSON shape: questionType is heavy or light, and reverseAnimal swaps the pig and bear order.
     */
    public static class AnimalQuestionData {
        String questionType;
        boolean reverseAnimal;
    }
}
