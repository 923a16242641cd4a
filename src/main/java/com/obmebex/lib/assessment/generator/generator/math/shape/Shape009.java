/*
 * Builds a counting question: a picture of shapes and a row of numbers to choose from. Each
 * picture's asset key is its name, a comma-separated list of numbers, and parseNumbers turns that
 * key into the choice list, so the name itself carries the numbers offered. serialize picks a
 * shape group (from the qon or at random) and a picture in it, then stores the type, the choices
 * and the picture. deserialize restores all three and sets the title from the group's word.
 * createTemplate shows the picture above one button per choice.
 */
package com.obmebex.lib.assessment.generator.generator.math.shape;

import app.vocabulary.AssetLoader;
import app.vocabulary.Vocabulary;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceBlockGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceBlockTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Shape009 extends ChoiceBlockGenerator {

    private final String questionFormat = "数一数图片中一共有几个%s？";
    /**
     * Each name is used twice: it fills the format to find the file, and it becomes the key that
     * parseNumbers reads. For example, "5,4,6" yields 5, 4 and 6.
     */
    public final Asset[] circleAssets = create(getAssetDirectory(), "circle/%s",
            new String[]{"3", "4", "5", "5,4,6", "6,7"});
    public final Asset[] rectangleAssets = create(getAssetDirectory(), "rectangle/%s",
            new String[]{"3,2", "3", "4,3", "5,3", "6,3", "9,6,4"});
    public final Asset[] squareAssets = create(getAssetDirectory(), "square/%s",
            new String[]{"3", "5,4", "8,6", "9,7,8", "9,7", "11,8", "14,9"});
    public final Asset[] triangleAssets = create(getAssetDirectory(), "triangle/%s",
            new String[]{"2", "4,3"});

    private ShapeGroup[] shapeGroups = new ShapeGroup[] {
            new ShapeGroup("circle", Vocabulary.word_圆形, circleAssets),
            new ShapeGroup("triangle", Vocabulary.word_三角形, triangleAssets),
            new ShapeGroup("rectangle", Vocabulary.word_长方形, rectangleAssets),
            new ShapeGroup("square", Vocabulary.word_正方形, squareAssets)
    };
    private Asset shapeAsset;

    private List<Integer> choices;

    /**
     * The part of the key before any "_" is split on commas into integers, and the list is then
     * topped up with values from ChoiceBuilder.createChoices for the first number. If
     * createChoices returns n values, n minus the parsed count are appended, chosen from values
     * not already in the list. For example, key "9,6,4" with n = 4 adds one value other than 9, 6
     * and 4. The first parsed number stays at index 0, and a part that is not an integer throws
     * NumberFormatException.
     */
    private List<Integer> parseNumbers(Asset asset) {
        // key 中 "_" 之前为逗号分隔的数字
        String imageName = asset.getKey().split("_")[0];
        String[] numberOfLeaves = imageName.split(",");

        List<Integer> choices = new ArrayList<>();
        for (int i = 0; i < numberOfLeaves.length; i++) {
            choices.add(Integer.valueOf(numberOfLeaves[i]));
        }

        List<Integer> others = ChoiceBuilder.createChoices(choices.get(0));
        choices.addAll(ListUtils.sampleExcluding(others, others.size() - choices.size(), choices));
        ChoiceChecker.check(choices);

        return choices;
    }

    /**
     * 通过名称创建，并将名称设为各资源的 key
     */
    public static Asset[] create(String directory, String nameRegex, String[] names) {
        Asset[] assets = AssetLoader.loadAssets(directory, nameRegex, names);

        for (int i = 0; i < names.length; i++) {
            assets[i].setKey(names[i]);
        }

        return assets;
    }

    @Override
    public String serialize(String qon) {
        JsonValue params = Checks.parse(qon);

        // The random default is drawn even when the qon supplies a type, and it is used only when
        // the qon does not.
        ShapeGroup shapeDefault = ListShuffler.randomElement(shapeGroups);
        String questionType = params.getString("questionType", shapeDefault.questionType);
        // The lookup has no fallback, so questionType must equal the type of one of the four
        // groups.
        ShapeGroup group = null;
        for (ShapeGroup shapeGroup : shapeGroups) {
            if (shapeGroup.questionType.equals(questionType)) {
                group = shapeGroup;
                break;
            }
        }

        CountQuestionData questionData = new CountQuestionData();
        questionData.questionType = questionType;

        Asset answer = ListShuffler.randomElement(group.assets);
        List<Integer> choices = parseNumbers(answer);
        questionData.choices = choices;
        // The chosen picture is stored in the data itself, so deserialize shows exactly this
        // picture.
        questionData.shape = answer;

        return new Json().toJson(questionData, CountQuestionData.class);
    }

    @Override
    public void deserialize(String qon) {
        CountQuestionData questionData = new Json().fromJson(CountQuestionData.class, qon);
        String questionType = questionData.questionType;

        this.choices = questionData.choices;
        this.shapeAsset = questionData.shape;

        // The first group whose type matches sets the title; if no group matches, no title is set.
        for (ShapeGroup shapeGroup : shapeGroups) {
            if (shapeGroup.questionType.equals(questionType)) {
                setTitle(shapeGroup.name);
                break;
            }
        }
    }

    @Override
    public ChoiceBlockTemplate createTemplate() {
        // There is one column per choice, so all the number buttons sit in a single row.
        int columns = choices.size();
        ChoiceBlockTemplate form = new ChoiceBlockTemplate(factory, columns, 1);
        form.setTitle(getTitle());

        Entity shapeEntity = factory.createEntity(shapeAsset.texture);
        shapeEntity.setGravity(17);

        form.contentPanel.addChild(shapeEntity);

        List<Entity> choiceButtons = new ArrayList<>();

        for (Integer choice : choices) {
            choiceButtons.add(factory.createText(String.valueOf(choice), 60, Color.WHITE));
        }

        form.setChoices(choiceButtons);

        return form;
    }

    /**
     * Pairs a question type key and its title word with that shape's pictures.
     */
    private static class ShapeGroup {
        String questionType;
        Action name;
        Asset[] assets;

        public ShapeGroup(String questionType, Action name, Asset[] assets) {
            this.name = name;
            this.questionType = questionType;
            this.assets = assets;
        }
    }

    /**
     * JSON payload: the type key, the numbers with the first parsed one first, and the picture to
     * show.
     */
    public static class CountQuestionData {
        String questionType;
        List<Integer> choices;
        Asset shape;
    }

}
