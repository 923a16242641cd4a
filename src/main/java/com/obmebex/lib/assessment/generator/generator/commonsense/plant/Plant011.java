/*
 * Builds a pick-one question over four plant-part pictures: seed, flower, leaf and root. serialize
 * seeds ListShuffler with the uid and picks one part name as the answer. It also stores a sample
 * of three other indexes. deserialize passes the stored answer name to prepareWithAnswer.
 * createTemplate lays all four pictures out in shuffled order but gives setChoices a list with the
 * answer's sprite first.
 */
package com.obmebex.lib.assessment.generator.generator.commonsense.plant;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.util.ListShuffler;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickOneGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickOneTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Plant011 extends PickOneGenerator {

    private final String[] partNames = new String[]{"seed", "flower", "leaf", "root"};
    /**
     * Parallel to partNames: partAssets[i] is the picture named partNames[i], built once in the
     * constructor.
     */
    private Asset[] partAssets;

    /**
     * Holds the chosen answer part, which can be any of the four names, not only "flower".
     */
    private String flower;

    public Plant011() {
        String path = getAssetPath();
        partAssets = new Asset[partNames.length];
        for (int i = 0; i < partAssets.length; i++) {
            partAssets[i] = new Asset(path, partNames[i]);
        }
    }

    @Override
    public String serialize(String uid) {
        ListShuffler.setSeed(uid);
        String name = ListShuffler.randomElement(partNames);
        int index = Arrays.asList(partNames).indexOf(name);
        // Asks for three indexes other than the answer's own; for example, for "leaf" the excluded
        // index is 2.
        List<Integer> partial = ListUtils.sampleExcluding(ListUtils.range(0, partNames.length), 3, Collections.singletonList(index));

        Data json = new Data();
        json.flower = name;
        json.others = partial;
        return new Json().toJson(json, Data.class);
    }

    @Override
    public void deserialize(String gen) {
        Json parser = new Json();
        Data json = parser.fromJson(Data.class, gen);
        flower = json.flower;
        prepareWithAnswer(flower);
    }

    @Override
    public PickOneTemplate createTemplate() {
        PickOneTemplate template = new PickOneTemplate(entityFactory);
        template.setQuestion(getQuestion());

        List<Entity> choices = new ArrayList<>();
        List<Entity> others = new ArrayList<>();
        // This stays null only if the stored answer matches no part name; serialize always stores
        // one of partNames.
        SpriteEntity flOpt = null;
        for (int i = 0; i < partNames.length; i++) {
            SpriteEntity choice = entityFactory.createSprite(partAssets[i].texture);
            choice.setGravity(17);
            // Every sprite goes into others and into exactly one of flOpt or choices, so choices
            // ends up holding the three non-answer sprites in partNames order.
            if (partNames[i].equals(flower)) {
                flOpt = choice;
            } else {
                choices.add(choice);
            }
            others.add(choice);
        }


        // 打乱顺序
        ListShuffler.shuffle(others);

        // The shuffle above only changes layout order; the choice list given to setChoices is
        // built separately below.
        HorizontalLayout layout = new HorizontalLayout();
        layout.setGravity(17);
        template.contentPanel.addChild(layout);
        for (Entity entity : others) {
            SpriteEntity sprite = (SpriteEntity) entity;
            sprite.setMarginLeft(20f);
            sprite.setMarginRight(20f);
            layout.addChild(sprite);
        }

        // 添加题干选项
        List<Entity> optChoices = new ArrayList<>();
        // The answer comes first: for answer "leaf" the list is leaf, seed, flower, root.
        optChoices.add(flOpt);
        optChoices.addAll(choices);

        template.setChoices(optChoices);
        template.setChoiceLayout(layout);
        return template;
    }


    /**
     * serialize writes both fields; deserialize reads flower.
     */
    public static class Data {
        String flower;
        List<Integer> others;
    }
}
