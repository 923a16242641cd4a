/*
 * Builds a two-step balance question. One item of a heavier group balances some number of a middle
 * item, and one middle item balances some number of a lighter item. The learner picks how many
 * lighter items equal the heavier one. serialize draws three weight-group numbers and one picture
 * per group, computes the answer and stores the choices as JSON. deserialize restores the fields
 * and calls prepare, and createTemplate draws the balance and one answer row per choice. Group
 * numbers index weightGroups, which is ordered heavy, medium, light, so a smaller number means a
 * heavier group.
 */
package com.obmebex.lib.assessment.generator.generator.math.measurement;

import com.obmebex.gdx.util.ArrayUtils;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import app.vocabulary.AssetLoader;
import common.core.quiz.app.kit.logic.data.generic.Triple;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import core.shared.app.assessment.generator.model.expression.ExpressionContext;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Measurement009 extends ChoiceCircleGenerator {

    /**
     * JSON payload from serialize to deserialize; a, b and c of assets are the pictures for data's
     * first, second and third groups.
     */
    public static class QuestionData {

        List<Integer> choices;

        ExpressionContext data;

        Triple<Asset, Asset, Asset> assets;
    }

    private final String prompt = "根据天平上左右两边水果的数量，选出正确的答案。";

    private List<Integer> choices;

    private ExpressionContext data;

    private Triple<Asset, Asset, Asset> assets;

    /**
     * balanceOffset is the unscaled distance from a balance's centre to each pan; buildBalance
     * puts the single item at minus x and the pile at plus x, and raises both by y.
     */
    private final Asset balanceAsset = new Asset(getAssetRoot(), "balance");

    private final Vector2 balanceOffset = new Vector2(169, 140);

    private final Asset[] lightAssets = AssetLoader.loadRange(getAssetRoot(),
            "light/%d",
            1, 3,
            true);

    private final Asset[] mediumAssets = AssetLoader.loadRange(getAssetRoot(),
            "medium/%d",
            1, 3,
            true);

    private final Asset[] heavyAssets = AssetLoader.loadRange(getAssetRoot(),
            "heavy/%d",
            1, 3,
            true);

    /**
     * An array's position here is the weight-group number stored in data. The three arrays above
     * are declared earlier, so they are already loaded when this initializer runs.
     */
    private Asset[][] weightGroups = {
            heavyAssets,
            mediumAssets,
            lightAssets
    };

    @Override
    public String serialize(String key) {
        QuestionData data = new QuestionData();
        List<Integer> indices = new ArrayList<Integer>();
        // Three group numbers are drawn independently and then sorted, so first <= second <= third
        // and repeats are possible, such as 0, 2, 2 or 1, 1, 1.
        for (int index = 0; index < 3; index++) {
            indices.add(ListShuffler.randomInt(3));
        }
        java.util.Collections.sort(indices);
        data.data = new ExpressionContext(indices);
        Asset firstAsset = ListShuffler.randomElement(weightGroups[data.data.first]);
        Asset secondAsset = ArrayUtils.sample(weightGroups[data.data.second], 1, new Asset[]{})[0];
        // The first two pictures are excluded when the third is sampled, so it differs from both
        // even when all three come from one group.
        List<Asset> otherAssets = new ArrayList<Asset>();
        otherAssets.add(firstAsset);
        otherAssets.add(secondAsset);
        data.assets = new Triple<Asset, Asset, Asset>(
                firstAsset,
                secondAsset,
                ListUtils.sampleExcluding(new ArrayList<Asset>(Arrays.asList(weightGroups[data.data.third])), 1, otherAssets).get(0));
        // The answer is 2^(second-first) times 2^(third-second), which equals 2^(third-first).
        // Groups 0,1,2 give 2 x 2 = 4, groups 0,0,2 give 1 x 4 = 4, and groups 1,1,1 give 1.
        data.choices = ChoiceBuilder.createChoices((int)(Math.pow(2, data.data.second - data.data.first) * Math.pow(2, data.data.third - data.data.second)));
        return new Json().toJson(data, QuestionData.class);
    }

    @Override
    public void deserialize(String key) {
        Json json = new Json();
        QuestionData data = json.fromJson(QuestionData.class, key);
        assets = data.assets;
        choices = data.choices;
        this.data = data.data;
        prepare();
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        // The number of choice cells follows the size of the stored choice list.
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(entityFactory,
                choices.size(),
                3);
        {
            template.setDescription(getDescription());
            template.contentPanel.addChild(buildBalance());
            template.setChoices(buildChoiceGroups());
        }
        return template;
    }

    /**
     * Each row reads "one a = N c", with N taken from the choice. Pictures a and c are scaled by
     * weightScale of their group, so a heavy-group picture is drawn at half size.
     */
    private List<EntityGroup> buildChoiceGroups() {
        List<EntityGroup> entityGroups = new ArrayList<EntityGroup>();
        for (int index = 0; index < choices.size(); index++) {
            EntityGroup eg = new HorizontalLayout();
            {
                eg.addChild(entityFactory.createScaledSprite(assets.a.texture, weightScale(data.first)));
                eg.addChild(entityFactory.createText("="));
                eg.addChild(entityFactory.createNumber(choices.get(index)));
                eg.addChild(entityFactory.createScaledSprite(assets.c.texture, weightScale(data.third)));
            }
            for (Entity entity : eg.getChildren()) {
                entity.setMarginRight(10);
                entity.setGravity(17);
            }
            entityGroups.add(eg);
        }
        return entityGroups;
    }

    /**
     * The left balance shows one a against leftCount copies of b, and the right shows one b
     * against rightCount copies of c. With groups 0, 1, 2 each pile holds two items, so one a
     * equals 2 x 2 = 4 c.
     */
    private EntityGroup buildBalance() {
        // each step between weight groups doubles the number of items needed
        int leftCount = (int)Math.pow(2, data.second - data.first);
        int rightCount = (int)Math.pow(2, data.third - data.second);
        EntityGroup balance = new HorizontalLayout();
        {
            FrameLayout leftSide = new FrameLayout();
            leftSide.setGravity(80);
            {
                Entity ballon = entityFactory.createSprite(balanceAsset.texture);
                ballon.setGravity(81);
                leftSide.addChild(ballon);
                // The single item sits at minus balanceOffset.x and the pile at plus
                // balanceOffset.x, both raised by balanceOffset.y.
                Entity chain = entityFactory.createSprite(assets.a.texture);
                chain.setGravity(81);
                chain.setMarginLeft(-balanceOffset.x);
                chain.setMarginBottom(balanceOffset.y);
                leftSide.addChild(chain);
                HorizontalLayout items = new HorizontalLayout();
                {
                    for (int index = 0; index < leftCount; index++) {
                        items.addChild(entityFactory.createSprite(assets.b.texture));
                    }
                }
                items.setGravity(81);
                items.setMarginLeft(balanceOffset.x);
                items.setMarginBottom(balanceOffset.y);
                leftSide.addChild(items);
            }
            balance.addChild(leftSide);

            FrameLayout rightSide = new FrameLayout();
            rightSide.setGravity(80);
            {
                Entity ballon = entityFactory.createSprite(balanceAsset.texture);
                ballon.setGravity(81);
                rightSide.addChild(ballon);
                Entity chain = entityFactory.createSprite(assets.b.texture);
                chain.setGravity(81);
                chain.setMarginLeft(-balanceOffset.x);
                chain.setMarginBottom(balanceOffset.y);
                rightSide.addChild(chain);
                HorizontalLayout items = new HorizontalLayout();
                {
                    for (int index = 0; index < rightCount; index++) {
                        items.addChild(entityFactory.createSprite(assets.c.texture));
                    }
                }
                items.setGravity(81);
                items.setMarginLeft(balanceOffset.x);
                items.setMarginBottom(balanceOffset.y);
                rightSide.addChild(items);
            }
            // Fixed gap between the two balances.
            rightSide.setMarginLeft(50);
            balance.addChild(rightSide);
        }
        return balance;
    }

    /**
     * Only group 0, the heavy group, is halved; other groups draw at full size. buildBalance draws
     * its sprites unscaled and does not call this.
     */
    private float weightScale(int weightIndex) {
        switch (weightIndex) {

            case 0:
                return 0.5f;

            default:
                break;
        }
        return 1;
    }
}
