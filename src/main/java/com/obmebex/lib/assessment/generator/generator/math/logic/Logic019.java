/*
 * Builds a spinner question: a pig and a lion sit on two of eight segments, and the player picks
 * where the lion ends up when the pig is turned to a third segment. serialize chooses the three
 * segments and works out the answer with modular arithmetic. It stores them as JSON with four
 * 1-based choice numbers. deserialize loads them and fills the description. createTemplate then
 * places the animals at precomputed segment offsets, so it must run after deserialize.
 */
package com.obmebex.lib.assessment.generator.generator.math.logic;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;
import core.lib.assessment.content.common.helper.layout.EntityPlacer;
import app.vocabulary.Vocabulary;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Logic019 extends ChoiceCircleGenerator {

    // --- Constants ---
    private final String generatorId = "logic019";
    private final int segmentCount = 8;
    private final int choiceCount = 4;
    private final String questionFormat = "小猪在%s，狮子在%s，如果小猪转到%s，狮子转到了几？";

    // --- Assets ---
    private Asset spinnerAsset = new Asset(generatorId, "spinner");
    private Asset pigAsset = new Asset(generatorId, "pig");
    private Asset lionAsset = new Asset(generatorId, "lion");

    // --- Per-Instance Data ---
    private List<Integer> selectedIndexes;
    private List<Integer> choiceOrder;

    // 转盘八个格子的位置
    private Vector2[] segmentCenters;

    @Override
    public ChoiceCircleTemplate createTemplate () {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(factory, choiceCount, choiceCount - 1, 1);

        template.setDescription(createDescription());
        template.descriptionLayout.getTextEntity().setFontSize(40);

        FrameLayout questionLayout = new FrameLayout();
        questionLayout.setLayoutGravity(17);
        template.contentPanel.addChild(questionLayout);

        SpriteEntity spinner = factory.createSprite(spinnerAsset.atlas);
        spinner.setLayoutGravity(17);
        questionLayout.addChild(spinner);

        SpriteEntity pig = factory.createSprite(pigAsset.atlas);
        pig.setLayoutGravity(17);
        // Entries 0 and 1 of the stored list are the pig's and lion's 0-based segments; entry 2,
        // the pig's destination, appears only in the description.
        EntityPlacer.place(segmentCenters[selectedIndexes.get(0)], pig);
        questionLayout.addChild(pig);

        SpriteEntity lion = factory.createSprite(lionAsset.atlas);
        lion.setLayoutGravity(17);
        EntityPlacer.place(segmentCenters[selectedIndexes.get(1)], lion);
        questionLayout.addChild(lion);

        List<Entity> choiceEntities = new ArrayList<>();
        for (int i = 0; i < choiceCount; i++) {
            // Choices are shown in stored order with the answer first, as 1-based segment numbers.
            Entity choiceImage = factory.createNumber(choiceOrder.get(i));
            choiceImage.setLayoutGravity(17);
            choiceEntities.add(choiceImage);
        }

        template.setChoices(choiceEntities);

        return template;
    }

    @Override
    public String serialize (String difficulty) {
        Checks.check(difficulty);

        List<Integer> list = ListUtils.range(Integer.valueOf(0), Integer.valueOf(segmentCount));
        // 选择小猪，狮子，问题的三个角
        List<Integer> selectedIndexes = ListUtils.sample(list, 3);
        // Shuffling decides which sampled segment becomes the pig, the lion and the destination,
        // whatever order sample returns them in.
        ListShuffler.shuffle(selectedIndexes);
        // 正确答案相对起始的旋转角度
        int rotateAngle = (selectedIndexes.get(1) - selectedIndexes.get(0) + segmentCount) % segmentCount;
        int finalIndex = (selectedIndexes.get(2) + rotateAngle) % segmentCount;
        // 从答案与其他干扰选项中选出四个作为选项
        List<Integer> choiceIndexes = new ArrayList<>();
        choiceIndexes.add(finalIndex);
        // Only the answer is excluded, so a distractor may be the pig's, the lion's or the
        // destination's segment.
        choiceIndexes.addAll(ListUtils.sampleExcluding(list, 3, Collections.singletonList(finalIndex)));
        // 将从0开始的角度序号转为1开始
        for (int i = 0; i < choiceIndexes.size(); i++) {
            choiceIndexes.set(i, choiceIndexes.get(i) + 1);
        }
        ChoiceChecker.check(choiceIndexes);

        SavedState state = new SavedState();
        state.selected = selectedIndexes;
        state.choices = choiceIndexes;
        return new Json().toJson(state, SavedState.class);
    }

    @Override
    public void deserialize (String codedContent) {
        SavedState state = new Json().fromJson(SavedState.class, codedContent);

        // 小猪、狮子和问题的位置，0-7
        this.selectedIndexes = state.selected;
        // 从1开始的选项序号
        this.choiceOrder = state.choices;

        setDescriptionArgs(Vocabulary.forIndex(selectedIndexes.get(0) + 1), Vocabulary.forIndex(selectedIndexes.get(1) + 1),
                Vocabulary.forIndex(selectedIndexes.get(2) + 1));
    }

    {
        // Turns absolute segment-centre positions into offsets from (402.5, 413.5). The base
        // entries go round the ring in sequence, so neighbouring indices are neighbouring
        // segments, and serialize's modular arithmetic relies on this. cpy() is needed because
        // Vector2.sub changes the vector it is called on.
        segmentCenters = new Vector2[segmentCount];
        Vector2 CENTER = new Vector2(402.5f, 413.5f);
        Vector2[] base = new Vector2[] { new Vector2(344.5f, 272.0f), new Vector2(458.5f, 272.0f),
            new Vector2(543.5f, 356.0f), new Vector2(544.5f, 472.0f), new Vector2(458.5f, 559.0f),
            new Vector2(344.5f, 559.5f), new Vector2(258.5f, 472.0f), new Vector2(259.5f, 356.5f) };
        for (int i = 0; i < segmentCount; i++) {
            segmentCenters[i] = base[i].cpy().sub(CENTER.cpy());
        }
    }

    public static class SavedState {

        // 问题中出现的小猪狮子和选项图片的角度
        List<Integer> selected;
        // 从1开始的选项序号
        List<Integer> choices;
    }

}
