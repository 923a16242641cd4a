/*
 * Builds a pick-one question that asks which of three pictures shows a given shape, and then draws
 * it. serialize takes the shape type from the qon's "questionType" or picks one at random. It then
 * takes one picture of that shape and one picture from each of two pools sampled from the other
 * shapes, and writes the type and the pictures as JSON. deserialize reads that JSON back into the
 * choices field and sets the title from the group's word. createTemplate then turns each choice
 * into a framed image, so deserialize has to run before it.
 */
package com.obmebex.lib.assessment.generator.generator.math.shape;

import app.vocabulary.AssetLoader;
import app.vocabulary.Vocabulary;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.TableLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickOneGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickOneTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Shape006 extends PickOneGenerator {

    private final String questionFormat = "下面哪个物体是%s？";
    private final int choiceCount = 3;
    /**
     * The field initializers run before the constructor, so these pools are already loaded when
     * the constructor puts them into assetsByType.
     */
    private final Asset[] circleAssets = AssetLoader.loadRange(getAssetDirectory(), "circle/%d", 1, 10, true);
    private final Asset[] rectangleAssets = AssetLoader.loadRange(getAssetDirectory(), "rectangle/%d", 1, 8, true);
    private final Asset[] triangleAssets = AssetLoader.loadRange(getAssetDirectory(), "triangle/%d", 1, 5, true);
    /**
     * Each key is a question type that serialize accepts and QuestionData stores, and it maps to
     * that shape's title word and picture pool.
     */
    private Map<String, AssetGroup> assetsByType = new HashMap<>();

    private List<Asset> choices;

    public Shape006() {
        assetsByType.put("circle", new AssetGroup(Vocabulary.word_圆形, circleAssets));
        assetsByType.put("triangle", new AssetGroup(Vocabulary.word_三角形, triangleAssets));
        assetsByType.put("rectangle", new AssetGroup(Vocabulary.word_长方形, rectangleAssets));
    }

    @Override
    public String serialize(String qon) {
        JsonValue params = Checks.parse(qon);

        // The lookup on the next line has no fallback, so a supplied questionType must be one of
        // the three keys put in by the constructor.
        String questionType = params.getString("questionType", ListShuffler.randomElement(new ArrayList<>(assetsByType.keySet())));
        AssetGroup question = assetsByType.get(questionType);

        QuestionData questionData = new QuestionData();
        questionData.questionType = questionType;

        // 生成选项

        List<Asset[]> assetsByTypes = new ArrayList<>();
        // Every group's pool is collected here so that the distractors can be drawn from pools
        // other than the question's own.
        for (AssetGroup assetGroup : assetsByType.values()) {
            assetsByTypes.add(assetGroup.assets);
        }

        // The correct picture is always the first entry, and only the on-screen order is shuffled
        // later in createTemplate.
        List<Asset> choices = new ArrayList<>();
        choices.add(ListShuffler.randomElement(question.assets));
        List<Asset[]> exclude = new ArrayList<>();
        exclude.add(question.assets);
        // This asks for choiceCount - 1 = 2 pools with the question's own pool excluded. For
        // "triangle", the distractors come from the circle and rectangle pools, one random picture
        // from each.
        for (Asset[] others : ListUtils.sampleExcluding(assetsByTypes, choiceCount - 1, exclude)) {
            choices.add(ListShuffler.randomElement(others));
        }

        ChoiceChecker.check(choices);

        questionData.choices = choices;
        return new Json().toJson(questionData, QuestionData.class);
    }

    @Override
    public void deserialize(String qon) {
        // The type is looked up again here, so the title follows the stored type and not a fresh
        // random pick.
        QuestionData questionData = new Json().fromJson(QuestionData.class, qon);
        String questionType = questionData.questionType;
        this.choices = questionData.choices;

        AssetGroup currentAssetGroup = assetsByType.get(questionType);
        setTitle(currentAssetGroup.name);
    }

    @Override
    public PickOneTemplate createTemplate() {
        PickOneTemplate form = new PickOneTemplate(factory);
        form.setTitle(getTitle());

        float padding = 60f;

        List<Entity> choiceFrames = new ArrayList<>();
        for (Asset asset : choices) {
            FrameLayout choiceFrame = new FrameLayout();
            choiceFrame.setGravity(17);

            Entity contentEntity = factory.createEntity(asset.texture);
            contentEntity.setGravity(17);
            choiceFrame.addChild(contentEntity);
            choiceFrame.setMarginLeft(padding);
            choiceFrame.setMarginRight(padding);

            choiceFrames.add(choiceFrame);
        }

        // A shuffled permutation of 0..n-1 reorders the frames only for the table; the choices
        // list itself keeps its order.
        List<Integer> ids = ListUtils.range(0, choiceFrames.size());
        ListShuffler.shuffle(ids);
        List<Entity> shuffledFrames = ListUtils.reorder(choiceFrames, ids);

        float choiceSpacing = 50f;
        TableLayout choiceTable = factory.createTable(shuffledFrames, 3, choiceSpacing);
        choiceTable.setGravity(17);
        form.contentPanel.addChild(choiceTable);

        // setChoices receives the frames in generated order, with the correct picture at index 0,
        // while the table holds the shuffled order.
        form.setChoices(choiceFrames);
        form.setChoiceLayout(choiceTable);

        return form;

    }

    /**
     * Pairs a shape's title word with its pool of pictures.
     */
    private static class AssetGroup {
        Action name;
        Asset[] assets;

        public AssetGroup(Action name, Asset[] assets) {
            this.name = name;
            this.assets = assets;
        }
    }

    /**
     * JSON payload passed from serialize to deserialize: the type key, and the choice pictures
     * with the correct one first.
     */
    public static class QuestionData {
        String questionType;
        List<Asset> choices;
    }

}
