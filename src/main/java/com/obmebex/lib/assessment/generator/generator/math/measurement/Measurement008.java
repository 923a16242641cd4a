/*
 * Builds a balance-scale question about three items of unequal weight, in either a sort form or a
 * compare form. serialize takes the question type from the key's checks, or picks one at random,
 * then draws one asset set and three distinct asset numbers and returns them as JSON. deserialize
 * copies that payload into the instance fields and calls prepare. createTemplate reads those
 * fields: buildBalance draws the two pans, and buildSortGroups or buildCompareGroups draws the
 * answer rows. deserialize must run before createTemplate, because every builder dereferences the
 * restored fields.
 */
package com.obmebex.lib.assessment.generator.generator.math.measurement;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import app.vocabulary.AssetLoader;
import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;
import core.shared.app.assessment.generator.model.expression.ExpressionContext;
import algebra.GridPosition;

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
import java.util.List;

public class Measurement008 extends ChoiceCircleGenerator {

    /**
     * JSON payload passed from serialize to deserialize; its fields mirror the instance fields of
     * the same names, and choices stays null for the compare type.
     */
    public static class QuestionData {

        String questionType;

        List<ExpressionContext> choices;

        AssetSet assets;

        ExpressionContext data;
    }

    /**
     * Pictures for one theme. assets holds the item images addressed by 1-based number, and left
     * and right are the two pan images. light and heavy are unscaled offsets from a pan's centre
     * where an item sits; heavy has the smaller y, so its item sits lower.
     */
    public static class AssetSet {

        public Asset[] assets;

        public Asset right;

        public Asset left;

        public Vector2 light;

        public Vector2 heavy;
    }

    private final int sortItemCount = 3;

    private final int compareItemCount = 2;

    /**
     * Both sets are created by field initializers, which run before the constructor body, so the
     * constructor can fill them.
     */
    public AssetSet vegetableSet = new AssetSet();

    public AssetSet animalSet = new AssetSet();

    private final float largeScale = 0.8f;

    private final float smallScale = 0.65f;

    private final String sortType = "sort";

    private final String compareType = "compare";

    /**
     * Drawn from when the key gives no questionType; the values must equal sortType and
     * compareType, or createTemplate's switch adds no choices.
     */
    private String[] questionTypes = {"sort", "compare"};

    private String questionType;

    private List<ExpressionContext> choices;

    private AssetSet assets;

    private ExpressionContext data;

    private final String prompt = "根据天平的称量结果，选出正确的答案。";

    public Measurement008() {
        AssetSet[] assetSets = {
                vegetableSet,
                animalSet
        };
        // assetSets has no initializer, so this assignment is its only value; serialize draws one
        // set from it.
        this.assetSets = assetSets;
        {
            // Item images loaded here are indexed by buildSortGroups, buildCompareGroups and
            // buildBalance as item number minus one.
            vegetableSet.assets = AssetLoader.loadRange(getAssetRoot(),
                    "vegetable/%d",
                    1, 6,
                    true);
            vegetableSet.right = new Asset(getAssetRoot(), "vegetable/right");
            vegetableSet.left = new Asset(getAssetRoot(), "vegetable/left");
            // Heavy lies left of the pan centre and 50 units lower than light; buildBalance
            // multiplies both by largeScale, so (-169, 100) becomes margins of -135.2 and 80.
            vegetableSet.light = new Vector2(169, 150);
            vegetableSet.heavy = new Vector2(-169, 100);
        }
        {
            animalSet.assets = AssetLoader.loadRange(getAssetRoot(),
                    "animal/%d",
                    1, 6,
                    true);
            animalSet.right = new Asset(getAssetRoot(), "animal/right");
            animalSet.left = new Asset(getAssetRoot(), "animal/left");
            animalSet.light = new Vector2(179, 170);
            animalSet.heavy = new Vector2(-179, 133);
        }
    }

    private AssetSet[] assetSets;

    @Override
    public String serialize(String key) {
        // The key is read only for an optional questionType.
        Checks checks = Checks.parse(key);
        String questionType = checks.get("questionType", ListShuffler.randomElement(questionTypes));

        QuestionData data = new QuestionData();
        {
            data.questionType = questionType;
            data.assets = ListShuffler.randomElement(assetSets);
            // Candidate numbers start at 1 to match the 1-based lookups in the builders.
            List<Integer> indices = ListUtils.range(1, data.assets.assets.length, true);
            // Sampling three distinct numbers needs at least three items in the chosen set.
            indices = ListUtils.sample(indices, 3);
            // Ascending sort lets the context take its numbers in reverse: a sample of 5, 2, 4
            // sorts to 2, 4, 5 and yields first=5, second=4, third=2.
            java.util.Collections.sort(indices);
            // heaviest first
            data.data = new ExpressionContext(indices.get(2), indices.get(1), indices.get(0));;
        }
        switch (questionType) {

            case sortType:
                // The correct order is added first, then one wrong order.
                data.choices = new ArrayList<ExpressionContext>();
                data.choices.add(data.data);
                // Four reorderings of the correct triple, none equal to it because the numbers are
                // distinct; for 5, 4, 2 they are 2,4,5 and 2,5,4 and 4,2,5 and 5,2,4.
                List<ExpressionContext> chaff = new ArrayList<ExpressionContext>();
                {
                    ExpressionContext cc = data.data;
                    chaff.add(new ExpressionContext(cc.third, cc.second, cc.first));
                    chaff.add(new ExpressionContext(cc.third, cc.first, cc.second));
                    chaff.add(new ExpressionContext(cc.second, cc.third, cc.first));
                    chaff.add(new ExpressionContext(cc.first, cc.third, cc.second));
                }
                data.choices.add(ListShuffler.randomElement(chaff));
                ChoiceChecker.check(data.choices);
                break;

            case compareType:
                // Compare questions store no choices; buildCompareGroups derives both rows from
                // data at template time.
                data.choices = null;
                break;

            default:
                break;
        }
        return new Json().toJson(data, QuestionData.class);
    }

    @Override
    public void deserialize(String key) {
        Json json = new Json();
        // Expects a string produced by serialize; prepare is called only after all four fields are
        // restored.
        QuestionData data = json.fromJson(QuestionData.class, key);
        questionType = data.questionType;
        choices = data.choices;
        assets = data.assets;
        this.data = data.data;
        prepare();
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(entityFactory, 2, 1);
        template.setDescription(getDescription());
        // The balance picture is added for both question types, before the choices.
        template.contentPanel.addChild(buildBalance());
        // An unrecognised type leaves the template without choices.
        switch (questionType) {

            case sortType:
                template.setChoices(buildSortGroups(choices));
                break;

            case compareType:
                template.setChoices(buildCompareGroups(data));
                break;

            default:
                break;
        }
        return template;
    }

    /**
     * Each choice becomes one row of three small pictures joined by ">" in the choice's first,
     * second, third order.
     */
    private List<EntityGroup> buildSortGroups(List<ExpressionContext> choices) {
        List<EntityGroup> entityGroups = new ArrayList<EntityGroup>();
        for (int index = 0; index < choices.size(); index++) {
            EntityGroup group = new HorizontalLayout();
            {
                group.addChild(entityFactory.createScaledSprite(assets.assets[choices.get(index).first - 1].texture, smallScale));
                group.addChild(entityFactory.createText(">"));
                group.addChild(entityFactory.createScaledSprite(assets.assets[choices.get(index).second - 1].texture, smallScale));
                group.addChild(entityFactory.createText(">"));
                group.addChild(entityFactory.createScaledSprite(assets.assets[choices.get(index).third - 1].texture, smallScale));
            }
            // Gravity and margin are applied after the row is filled, so they cover the pictures
            // and both ">" texts.
            for (Entity entity : group.getChildren()) {
                entity.setGravity(17);
                entity.setMarginRight(10);
            }
            entityGroups.add(group);
        }
        return entityGroups;
    }

    /**
     * Builds two rows from data: first over third in data's order, then the same pair swapped;
     * second is never shown. With 5, 4, 2 the rows read 5 > 2 and 2 > 5.
     */
    private List<EntityGroup> buildCompareGroups(ExpressionContext data) {
        List<EntityGroup> entityGroups = new ArrayList<EntityGroup>();
        List<GridPosition> positions = new ArrayList<GridPosition>();
        positions.add(new GridPosition(data.first, data.third));
        positions.add(new GridPosition(data.third, data.first));
        // compareItemCount matches the two positions added above.
        for (int index = 0; index < compareItemCount; index++) {
            EntityGroup group = new HorizontalLayout();
            {
                group.addChild(entityFactory.createScaledSprite(assets.assets[positions.get(index).a - 1].texture, smallScale));
                group.addChild(entityFactory.createText(">"));
                group.addChild(entityFactory.createScaledSprite(assets.assets[positions.get(index).b - 1].texture, smallScale));
            }
            for (Entity entity : group.getChildren()) {
                entity.setGravity(17);
                entity.setMarginRight(10);
            }
            entityGroups.add(group);
        }
        return entityGroups;
    }

    /**
     * The left pan holds first at the heavy offset and second at the light offset. The right pan
     * holds third at the light offset and second at the heavy offset, so second appears on both
     * pans and links the two weighings. With 5, 4, 2 the scene shows 5 against 4 and 4 against 2.
     */
    private EntityGroup buildBalance() {
        EntityGroup balance = new HorizontalLayout();
        {
            EntityGroup leftHalf = new FrameLayout();
            {
                Entity dish = entityFactory.createScaledSprite(assets.left.texture, largeScale);
                dish.setGravity(81);
                leftHalf.addChild(dish);

                Entity item_b = entityFactory.createScaledSprite(assets.assets[data.first - 1].texture, largeScale);
                item_b.setGravity(81);
                // Offsets are scaled by largeScale, the same factor as the sprites, and given as
                // left margins on this pan.
                item_b.setMarginLeft(assets.heavy.x * largeScale);
                item_b.setMarginBottom(assets.heavy.y * largeScale);
                leftHalf.addChild(item_b);

                Entity item_c = entityFactory.createScaledSprite(assets.assets[data.second - 1].texture, largeScale);
                item_c.setGravity(81);
                item_c.setMarginLeft(assets.light.x * largeScale);
                item_c.setMarginBottom(assets.light.y * largeScale);
                leftHalf.addChild(item_c);
            }
            balance.addChild(leftHalf);

            EntityGroup rightHalf = new FrameLayout();
            {
                Entity dish = entityFactory.createScaledSprite(assets.right.texture, largeScale);
                dish.setGravity(81);
                rightHalf.addChild(dish);

                Entity item_b = entityFactory.createScaledSprite(assets.assets[data.third - 1].texture, largeScale);
                item_b.setGravity(81);
                // The right pan uses right margins with the same offsets, so a positive x moves
                // the item the opposite way from the left pan.
                item_b.setMarginRight(assets.light.x * largeScale);
                item_b.setMarginBottom(assets.light.y * largeScale);
                rightHalf.addChild(item_b);

                Entity item_c = entityFactory.createScaledSprite(assets.assets[data.second - 1].texture, largeScale);
                item_c.setGravity(81);
                item_c.setMarginRight(assets.heavy.x * largeScale);
                item_c.setMarginBottom(assets.heavy.y * largeScale);
                rightHalf.addChild(item_c);
            }
            // Fixed gap between the two pans.
            rightHalf.setMarginLeft(200);
            balance.addChild(rightHalf);
        }
        return balance;
    }
}
