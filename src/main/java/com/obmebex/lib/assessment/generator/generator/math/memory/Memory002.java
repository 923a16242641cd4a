/*
 * Builds a colour-memory choice question: five coloured shapes are placed at fixed offsets inside
 * a picture, the player is asked about one shape, and picks among colour sprites. serialize pairs
 * shape indexes with colour indexes, chooses which pair to ask about and builds the colour
 * choices. deserialize turns the pairs into shape_colour assets and passes the asked shape's
 * Vocabulary entry to setArguments. createTemplate lays out the shapes, the tv spine and the
 * choices. createOpening reads layoutId and answerId, which only createTemplate assigns, so it
 * must run after the template is built.
 */
package com.obmebex.lib.assessment.generator.generator.math.memory;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;
import algebra.GridPosition;
import lib.base.assessment.question.support.helper.asset.QuestionAssetPair;
import lib.base.assessment.question.support.helper.asset.QuestionAssets;
import core.lib.assessment.content.common.helper.layout.EntityPlacer;
import app.vocabulary.Vocabulary;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.opening.QuestionOpening;
import com.obmebex.lib.assessment.qon.opening.SpineQuestionOpening;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class Memory002 extends ChoiceCircleGenerator {

    public static class Memory002State {

        /**
         * One pair per displayed shape: a indexes shapeNames and colorSwatches, b indexes
         * colorKeys.
         */
        List<GridPosition> sources;
        /**
         * Index into sources of the shape the question asks about.
         */
        int index;
        /**
         * colorKeys indexes for the choices, with the correct colour first.
         */
        List<Integer> choiceColors;

    }

    private final String[] colorNames = {
            "蓝色",
            "黄色",
            "红色",
            "紫色",
            "绿色"
    };

    private final String[] colorKeys = {
            "blue",
            "yellow",
            "red",
            "purple",
            "green"
    };

    /**
     * Indexed by shape index in parallel with shapeNames, e.g. index 1 is the triangle entry;
     * deserialize passes the entry for the asked shape to setArguments.
     */
    private final Action[] colorSwatches = {
            Vocabulary.word_圆形,
            Vocabulary.word_三角形,
            Vocabulary.word_五边形,
            Vocabulary.word_正方形,
            Vocabulary.word_星星,
    };

    private final String[] shapeNames = {
            "circle",
            "triangle",
            "pentagon",
            "square",
            "star",
    };

    private final String assetPackage = "memory002";

    private final int itemCount = 5;

    private final int circleCount = 4;

    private Asset tvAsset = new Asset(assetPackage, "tv");

    private Asset shapeAssets[];

    private String questionFormat = "图中%s是什么颜色的？";

    private String layoutId;

    private String answerId;

    /**
     * Offsets relative to the picture's centre point, one per displayed shape, indexed like
     * sources.
     */
    private Vector2[] positions;

    private List<Integer> choiceColors;

    {
        // Pixel points of each shape slot; subtracting the centre, e.g. (425, 255) − (600, 314.5),
        // gives (−175, −59.5).
        Vector2[] offsets = new Vector2[] {
                new Vector2(425, 255),
                new Vector2(569, 255),
                new Vector2(706.5f, 254.5f),
                new Vector2(475, 396.5f),
                new Vector2(647.5f, 396),
        };
        Vector2 center = new Vector2(600, 314.5f);
        positions = new Vector2[offsets.length];

        for (int i = 0; i < offsets.length; i++) {
            // libGDX Vector2.sub changes offsets[i] in place and returns it, so positions and
            // offsets hold the same vector objects.
            positions[i] = offsets[i].sub(center);
        }
    }

    private Asset assetNamed(String name) {
        return new Asset(assetPackage, name);
    }

    @Override
    public QuestionOpening createOpening() {
        SpineQuestionOpening spineQuestionOpening = new SpineQuestionOpening();
        QuestionAssetPair sample = QuestionAssets.load(getAssetFolder(), "listening");
        spineQuestionOpening.setAnimation(sample.getText());
        spineQuestionOpening.setIntroVoices(QonFactory.toVoicePaths(sample.getAudio()));

        // Both ids are assigned in createTemplate; before it runs, they are null here.
        spineQuestionOpening.setTargetId(layoutId);
        spineQuestionOpening.setHighlightIds(new String[] { answerId });

        spineQuestionOpening.setDelay(20);
        return spineQuestionOpening;
    }

    @Override
    public String serialize(String qon) {
        Checks.parse(qon);

        // 选择正确形状
        List<Integer> shapeIndexSet = ListUtils.sample(ListUtils.range(0, shapeNames.length), itemCount);
        // Shuffled so that the shape-to-slot order differs between questions.
        ListShuffler.shuffle(shapeIndexSet);

        // 选择对应位置的颜色
        List<Integer> colorIndexSet = ListUtils.sample(ListUtils.range(0, colorKeys.length), itemCount);

        // Shuffled separately, so which colour pairs with which shape is independent of shape
        // order.
        ListShuffler.shuffle(colorIndexSet);

        List<GridPosition> sources = new ArrayList<>();

        for (int i = 0; i < itemCount; i++) {
            // Slot i gets shape shapeIndexSet[i] in colour colorIndexSet[i].
            sources.add(new GridPosition(shapeIndexSet.get(i), colorIndexSet.get(i)));
        }

        // 选择要问的颜色位置
        int index = ListShuffler.randomInt(itemCount);

        // 选择正确和错误选项
        List<Integer> choiceColors = new ArrayList<>();
        // The correct choice is the colour paired with the asked slot.
        int answer = colorIndexSet.get(index);
        choiceColors.add(answer);

        // Wrong colours come only from colours shown in the picture, minus the answer; 1 answer +
        // 3 wrong choices matches circleCount.
        List<Integer> wrongChoices = new ArrayList<>(ListUtils.sampleExcluding(colorIndexSet, 3, Collections.singletonList(answer)));

        choiceColors.addAll(wrongChoices);

        ChoiceChecker.check(choiceColors);

        Memory002State state = new Memory002State();
        state.sources = sources;
        state.index = index;
        state.choiceColors = choiceColors;

        return new Json().toJson(state, Memory002State.class);
    }

    @Override
    public void deserialize(String qon) {
        Memory002State state = new Json().fromJson(Memory002State.class, qon);

        List<GridPosition> sources = state.sources;
        int index = state.index;
        this.choiceColors = state.choiceColors;

        // Each pair becomes an asset named shape_colour, e.g. GridPosition(1, 2) gives
        // "triangle_red"; sources must hold at least itemCount entries.
        shapeAssets = new Asset[itemCount];
        for (int i = 0; i < shapeAssets.length; i++) {
            GridPosition g = sources.get(i);
            // 得到形状
            String shapeName = shapeNames[g.a];
            // 颜色
            String colorName = colorKeys[g.b];
            shapeAssets[i] = shapeColorAsset(shapeName, colorName);
        }

        // The argument is chosen by the asked slot's shape index, not by its colour.
        setArguments(colorSwatches[sources.get(index).a]);
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(factory, circleCount, 1);
        template.setDescription(getDescription());

        FrameLayout contentLayout = new FrameLayout();
        // 增加间隙
        contentLayout.setMarginTop(15);

        // A fresh id per build lets createOpening target this layout.
        layoutId = UUID.randomUUID().toString();
        contentLayout.setLayoutGravity(17);
        contentLayout.setId(layoutId);

        template.contentPanel.addChild(contentLayout);

        // 内容区尺寸
        {
            Entity e = factory.createEmpty();
            e.setWidth(588);
            e.setHeight(399);
            contentLayout.addChild(e);
        }

        // Slot i is drawn at positions[i], so sprite order and offset order stay matched.
        for (int i = 0; i < itemCount; i++) {
            Asset a = shapeAssets[i];

            Entity e = factory.createSprite(a.atlas);
            e.setLayoutGravity(17);
            EntityPlacer.place(positions[i], e);
            contentLayout.addChild(e);
        }

        // 电视机
        {
            Entity e = factory.createSpine(tvAsset.getSkeletonPath());
            e.setLayoutGravity(17);
            // The tv spine's id is the one the opening highlights.
            answerId = e.getId();
            contentLayout.addChild(e);
        }

        List<Entity> sample = new ArrayList<>();

        // One sprite per choice, named by its colour key, e.g. "blue", in choiceColors order with
        // the answer first.
        for (Integer i : choiceColors) {
            String key = colorKeys[i];
            Entity e = factory.createSprite(assetNamed(key).atlas);
            e.setLayoutGravity(17);
            sample.add(e);
        }

        template.setChoices(sample);

        return template;
    }

    /**
     * Builds the shape_colour naming that the shape sprites' asset names rely on.
     */
    private Asset shapeColorAsset(String shapeName, String colorName) {
        return assetNamed(shapeName + "_" + colorName);
    }

}
