/*
 * Builds a counting question over shape pictures in which the total shown is either a number of
 * tens or a plain count. serialize reads min, max and a question type from the config, picks a
 * shape index and the choices, and returns them as JSON. deserialize maps the shape index to its
 * picture set and icon, sets an action named after the question type and works out the total to
 * draw. createTemplate then splits that total into full-ten pictures plus one remainder picture,
 * using only the fields deserialize set.
 */
package com.obmebex.lib.assessment.generator.generator.math.counting;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import app.vocabulary.AssetLoader;
import app.vocabulary.Vocabulary;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.TableLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceBlockGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceBlockTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Counting024 extends ChoiceBlockGenerator {


    /**
     * Each shape loads images numbered 1 to 10. createTemplate indexes them from 0 to 9, and index
     * 9 stands for a full ten.
     */
    public final Asset[] circleAssets = AssetLoader.loadRange(getAssetRoot() + "/circle", "", 1,
            10, true);
    public final Asset[] heartAssets = AssetLoader.loadRange(getAssetRoot() + "/heart", "", 1,
            10, true);
    public final Asset[] ovalAssets = AssetLoader.loadRange(getAssetRoot() + "/oval", "", 1,
            10, true);
    public final Asset[] pentagonAssets = AssetLoader.loadRange(getAssetRoot() + "/pentagon", "", 1,
            10, true);
    public final Asset[] starAssets = AssetLoader.loadRange(getAssetRoot() + "/star", "", 1,
            10, true);
    public final Asset[] trapezoidAssets = AssetLoader.loadRange(getAssetRoot() + "/trapezoid", "", 1,
            10, true);
    public final Asset[] triangleAssets = AssetLoader.loadRange(getAssetRoot() + "/triangle", "", 1,
            10, true);

    /**
     * shapeAssets and shapeIcons are parallel arrays indexed by the same assetId, so they must
     * keep the same order and length.
     */
    private final Asset[][] shapeAssets = {circleAssets,
            heartAssets, ovalAssets, pentagonAssets, starAssets, trapezoidAssets, triangleAssets};

    private final Action[] shapeIcons = {Vocabulary.word_圆形, Vocabulary.word_心形,
            Vocabulary.word_椭圆, Vocabulary.word_五边形, Vocabulary.word_星星, Vocabulary.word_梯形, Vocabulary.word_三角形,};

    /**
     * These strings serve both as config values and, with the dot replaced by an underscore, as
     * the action names set in deserialize.
     */
    private final String tensQuestionType = "find.tens";
    private final String onesQuestionType = "find.ones";

    private Asset[] assets;
    private List<Integer> choices;
    private int remaining;

    @Override
    public String serialize(String difficultyInfo) {
        JsonValue config = Checks.parse(difficultyInfo);
        int min = config.getInt("min", 1);
        int max = config.getInt("max", 5);
        String questionType = config.getString("questionType", tensQuestionType);

        Counting024State stateData = new Counting024State();
        stateData.count = ListShuffler.randomInt(min, max, true);
        stateData.questionType = questionType;
        // assetId is drawn with shapeAssets.length as its bound, and deserialize uses it to index
        // both parallel arrays.
        stateData.assetId = ListShuffler.randomInt(shapeAssets.length);
        // For tens, the choices are built around count and each one is multiplied by 10. For
        // example, a count of 3 gives choices around 3, each times 10, and the answer drawn is 30.
        if (questionType.equals(tensQuestionType)) {
            stateData.choices = new ArrayList<>();
            for (Integer integer : ChoiceBuilder.createChoices(stateData.count)) {
                stateData.choices.add(integer * 10);
            }
        } else if (questionType.equals(onesQuestionType)) {
            // For ones, a multiple of ten is raised by one before the choices are built, so 10
            // becomes 11.
            if (stateData.count % 10 == 0) {
                stateData.count = stateData.count + 1;
            }
            stateData.choices = ChoiceBuilder.createChoices(stateData.count);
        }
        ChoiceChecker.check(stateData.choices);
        return new Json().toJson(stateData, Counting024State.class);
    }

    @Override
    public void deserialize(String stateData) {
        Json json = new Json();
        Counting024State stateObject = json.fromJson(Counting024State.class, stateData);
        String questionType = stateObject.questionType;
        int count = stateObject.count;
        assets = shapeAssets[stateObject.assetId];
        choices = stateObject.choices;

        Action icon = shapeIcons[stateObject.assetId];
        // For example, find.tens becomes the action name find_tens, which is sent with the shape's
        // icon.
        setAction(questionType.replace(".", "_"), icon);

        // remaining is the number of units to draw: count * 10 for tens and the count itself for
        // ones.
        remaining = questionType.equals(tensQuestionType) ? count * 10 : count;
    }

    @Override
    public ChoiceBlockTemplate createTemplate() {
        ChoiceBlockTemplate template = new ChoiceBlockTemplate(qonFactory, 4, 1);
        template.setGameInfo(getGameInfo());

        List<Entity> assetEntities = new ArrayList<>();
        // The loop counts down a local copy, so the field stays intact and repeated calls give the
        // same layout.
        int remaining = this.remaining;
        // every full ten uses the tenth image, the rest uses the image for its count
        while (remaining > 0) {
            // For example, 23 gives a tenth image at 23, another at 13, and then assets[2] for the
            // 3. For 30, two tenth images are drawn, and at 10 the else branch takes assets[9],
            // making three in all.
            if (remaining > 10) {
                Entity s = qonFactory.createSpriteFromTexture(assets[9].texture);
                s.setMargin(5);
                assetEntities.add(s);
                remaining = remaining - 10;
            } else {
                Entity s = qonFactory.createSpriteFromTexture(assets[--remaining].texture);
                s.setMargin(5);
                assetEntities.add(s);
                remaining = 0;
            }
        }
        // The value 5 is passed as the table's second argument.
        TableLayout assetTable = qonFactory.createTableLayout(assetEntities, 5);
        template.contentPanel.addChild(assetTable);

        List<Entity> choiceEntities = new ArrayList<Entity>();
        // Each choice is shown as white text of size 60.
        for (Integer choice : choices) {
            String s = String.valueOf(choice);
            Entity entity = qonFactory.createTextWithColor(s,
                    60, Color.WHITE);
            choiceEntities.add(entity);
        }
        template.setChoices(choiceEntities);
        return template;
    }

    public static class Counting024State {
        int count;
        int assetId;
        String questionType;
        List<Integer> choices;
    }
}
