/*
 * Builds a one-of-four picture question for a named basic shape. serialize picks a question type,
 * either from the state's questionType key or at random. It then takes one picture of the matching
 * shape and one picture from each of three other sampled groups, and writes the type and the
 * pictures to JSON. deserialize reads that JSON back into choices and sets the shape word as the
 * question argument. createTemplate must run after deserialize; it lays the pictures out in a
 * table in shuffled order.
 */
package com.obmebex.lib.assessment.generator.generator.math.shape;

import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;
import app.vocabulary.AssetLoader;
import app.vocabulary.Vocabulary;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.TableLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickOneGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickOneTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

/**
 * 给定形状，从多个选项中选择正确图形
 */
public class Shape001 extends PickOneGenerator {

    /**
     * Ties a question type key to the word used in the question text and to the pictures that
     * count as that shape.
     */
    private static class ShapeOption {
        String questionType;
        Action shape;    // 形状
        Asset[] assets; // 图片

        public ShapeOption(String questionType, Action shape, Asset[] assets) {
            this.questionType = questionType;
            this.shape = shape;
            this.assets = assets;
        }
    }

    // 选择个数
    private final int count = 4;

    // 共享图片
    private final Asset[] sharedAssets = AssetLoader.ShapeSets.Basic.sharedAssets;

    // 底下问题
    private final String questionFormat = "下面哪个图形是%s？";

    // 形状选项
    private ShapeOption[] shapeOptions = new ShapeOption[]{
            new ShapeOption("circle", Vocabulary.word_圆形, AssetLoader.ShapeSets.Basic.circleAssets),
            new ShapeOption("triangle", Vocabulary.word_三角形, AssetLoader.ShapeSets.Basic.triangleAssets),
            new ShapeOption("rectangle", Vocabulary.word_长方形, AssetLoader.ShapeSets.Basic.rectangleAssets),
            new ShapeOption("square", Vocabulary.word_正方形, AssetLoader.ShapeSets.Basic.squareAssets),
            new ShapeOption("oval", Vocabulary.word_椭圆, AssetLoader.ShapeSets.Basic.ovalAssets),
            new ShapeOption("pentagon", Vocabulary.word_五边形, AssetLoader.ShapeSets.Basic.pentagonAssets)
    };

    /**
     * The pictures restored by deserialize, with the correct one first; createTemplate reads it,
     * so it is null until deserialize runs.
     */
    private List<Asset> choices;

    public Shape001() {

    }

    @Override
    public String serialize(String state) {
        // A questionType in the state fixes the shape; without it, one of the six options is
        // chosen at random.
        String questionType = Checks.parse(state).getString("questionType",
                ListShuffler.randomElement(shapeOptions).questionType);

        ChoiceData choiceData = new ChoiceData();

        choiceData.questionType = questionType;

        // 所有形状
        List<Asset[]> allShapes = new ArrayList<Asset[]>();

        // 正确形状
        Asset[] correctShape = null;

        // The loop keeps scanning after a match because every group, the correct one included,
        // must go into allShapes; correctShape stays null if no option has this type.
        for (ShapeOption option : shapeOptions) {
            if (option.questionType.equals(questionType)) {
                correctShape = option.assets;
            }
            allShapes.add(option.assets);
        }

        // The shared pictures join the pool as one more group, so the six shape groups become
        // seven to sample from, and six once the correct group is excluded.
        allShapes.add(sharedAssets);

        List<Asset> distractors = new ArrayList<Asset>();

        List<Asset[]> exclusions = new ArrayList<Asset[]>();
        exclusions.add(correctShape);

        // Index 0 is the correct picture; sampleExcluding then supplies count - 1 = 3 other
        // groups, and each contributes one random picture, giving four choices.
        distractors.add(ListShuffler.randomElement(correctShape));
        for (Asset[] shape : ListUtils.sampleExcluding(allShapes, count - 1, exclusions)) {
            distractors.add(ListShuffler.randomElement(shape));
        }

        ChoiceChecker.check(distractors);
        choiceData.choices = distractors;
        return new Json().toJson(choiceData, ChoiceData.class);
    }

    @Override
    public void deserialize(String state) {
        ChoiceData choiceData = new Json().fromJson(ChoiceData.class, state);
        String questionType = choiceData.questionType;
        choices = choiceData.choices;

        for (ShapeOption option : shapeOptions) {
            if (option.questionType.equals(questionType)) {
                setQuestionArgs(option.shape);
                break;
            }
        }
    }

    @Override
    public PickOneTemplate createTemplate() {
        PickOneTemplate template = new PickOneTemplate(factory);
        template.setQuestionText(getQuestionText());

        // 按顺序
        List<FrameLayout> choiceAreas = new ArrayList<FrameLayout>();
        // One framed entity per choice, kept in serialized order with the correct picture first.
        for (Asset asset : choices) {
            FrameLayout area = new FrameLayout();
            area.setGravity(17);

            Entity entity = factory.createEntity(asset.texture);
            entity.setGravity(17);
            area.addChild(entity);
            area.setMarginLeft(50);
            area.setMarginRight(50);

            choiceAreas.add(area);
        }

        // 打乱
        List<FrameLayout> choiceAreasRandom = new ArrayList<FrameLayout>();
        // Only this copy is shuffled, for display; choiceAreas keeps the serialized order.
        choiceAreasRandom.addAll(choiceAreas);
        ListUtils.shuffle(choiceAreasRandom);

        TableLayout choiceAreaTable = factory.createTable(choiceAreasRandom, 2, 50);
        choiceAreaTable.setGravity(17);
        template.contentPanel.addChild(choiceAreaTable);

        // Ids are assigned over the unshuffled list, so they follow the serialized order with the
        // correct picture first, not the on-screen order.
        template.assignAreaIds(choiceAreas);
        template.setPickingPanel(choiceAreaTable);
        return template;
    }

    /**
     * JSON form shared by serialize and deserialize; the Json writer and reader match on these
     * field names.
     */
    public static class ChoiceData {
        String questionType;

        List<Asset> choices;
    }
}
