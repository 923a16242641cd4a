/*
 * Builds a counting choice question that shows a random count of one picture in a table and offers
 * four number cards, one of which matches the count. serialize picks the count, the picture and
 * the choices and returns them as JSON. deserialize restores them and also registers the picture
 * as the question asset. createTemplate draws from the restored fields, so it must run after
 * deserialize.
 */
package com.obmebex.lib.assessment.generator.generator.math.counting;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ArrayUtils;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;
import app.vocabulary.AssetLoader;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.TableLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Counting020 extends ChoiceCircleGenerator {

    /**
     * The picture pool joins three asset groups into one flat array, and serialize draws one
     * picture from it per question.
     */
    private final Asset[] assets = ArrayUtils.flatten(new Asset[][]{AssetLoader.Shared.countingItems, AssetLoader.Compare.smallAnimals, AssetLoader.Items.objects});
    /**
     * createTemplate indexes this array by choice - 1, so every choice must be at least 1 and no
     * larger than the array's length.
     */
    private Asset[] choiceAssets = AssetLoader.Numbers.card.images;

    private int count;
    private Asset asset;
    private List<Integer> choices;

    @Override
    public String serialize(String difficultyInfo) {
        Checks.parse(difficultyInfo);
        // The count is drawn from 1 to 10 with the inclusive flag set. It is both the number of
        // pictures shown and the correct answer.
        int count = ListShuffler.randomInt(1, 10, true);
        List<Integer> choices = new ArrayList<Integer>();
        // The correct count goes in first, followed by three values from range(1, 10) that exclude
        // it, giving four choices for the four-choice template.
        choices.add(count);
        choices.addAll(ListUtils.sampleExcluding(ListUtils.range(1, 10), 3,
                Collections.singletonList(count)));
        ChoiceChecker.check(choices);

        Counting020State stateData = new Counting020State();
        stateData.count = count;
        // The whole Asset object is stored in the state, so it travels inside the JSON string.
        stateData.asset = ListShuffler.randomElement(assets);
        stateData.choices = choices;
        return new Json().toJson(stateData, Counting020State.class);
    }

    @Override
    public void deserialize(String stateData) {
        Json json = new Json();
        Counting020State stateObject = json.fromJson(Counting020State.class, stateData);
        count = stateObject.count;
        asset = stateObject.asset;
        choices = stateObject.choices;

        // The restored asset is handed to setQuestionAsset as well as kept for createTemplate.
        setQuestionAsset(asset);
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(qonFactory, 4, 1);
        template.setGameInfo(getGameInfo());

        List<Entity> assetList = new ArrayList();
        // One sprite is made per unit of count, all from the same texture. For example, a count of
        // 7 gives seven identical sprites.
        for (int i = 0; i < count; ++i) {
            Entity s = qonFactory.createSpriteFromTexture(asset.texture);
            assetList.add(s);
        }
        // The value 10 is passed as the table's second argument, the slot that Counting021 fills
        // with its column count.
        TableLayout assetTable = qonFactory.createTableLayout(assetList, 10);
        template.contentPanel.addChild(assetTable);

        List<Entity> choiceEntities = new ArrayList<Entity>();
        for (Integer choice : choices) {
            Entity s = qonFactory.createSpriteFromTexture(choiceAssets[choice - 1].atlas);
            choiceEntities.add(s);
        }
        template.setChoices(choiceEntities);
        return template;
    }

    public static class Counting020State {
        int count;
        Asset asset;
        List<Integer> choices;
    }
}
