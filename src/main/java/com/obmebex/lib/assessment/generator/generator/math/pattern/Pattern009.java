/*
 * Builds a 3-by-3 grid puzzle of layered pictures in which one cell is hidden behind a question
 * button that opens candidate pictures. Each cell stacks one sprite per layer, and advance
 * computes each layer's sprite index (0 to 2) from a random start, a per-layer step and the cell's
 * position, so the grid follows a rule the learner must find. serialize chooses a picture set, the
 * steps for the chosen difficulty, the hidden cell and a set of distinct choices, then writes them
 * to JSON. deserialize restores these values and selects the asset set, and createTemplate lays
 * out the nine cells. The correct choice is always written first and is tracked through
 * firstChoiceEntity.
 */
package com.obmebex.lib.assessment.generator.generator.math.pattern;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;
import app.vocabulary.AssetLoader;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.TableLayout;
import com.obmebex.lib.assessment.generator.generator.base.ToggleGenerator;
import com.obmebex.lib.assessment.qon.template.ToggleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Pattern009 extends ToggleGenerator {

    public int rowCount = 6;
    /**
     * Sized from rowCount, which is declared above and so already holds 6, because field
     * initializers run in order. Each entry is one picture set made of layers, and each layer is
     * indexed by the values 0 to 2.
     */
    private Asset[][][] assetPatterns = new Asset[rowCount][][];

    private final int columnCount = 4;
    /**
     * Cells per table row. advance uses a fixed 3 for its row index (count / 3), so this value
     * must stay 3.
     */
    private final int itemsPerRow = 3;
    /**
     * Number of grid cells. lost is drawn below this value, and the +3 in advance keeps results
     * non-negative only while count / 3 is at most 2, which holds for up to 9 cells.
     */
    private final int optionCount = 9;

    private final Asset interrogationAsset = new Asset(getAssetDirectory(), "interrogation");

    /**
     * JSON payload: the picture set index, the start and step for each layer, the hidden cell, and
     * the choices with the correct one first.
     */
    public static class SequenceQuestion {
        int assetId;
        List<Integer> start;
        List<Integer> interval;
        int lost;
        List<List<Integer>> choices;
    }

    private List<Integer> start;
    private List<Integer> interval;
    private int lostIndex;
    private List<List<Integer>> choices;
    private Asset[][] assetSet;

    private Entity firstChoiceEntity;

    /**
     * Stacks one sprite per layer in a FrameLayout, with layer i showing assetSet[i][values[i]].
     * values may not have more entries than the set has layers, and each value must be from 0 to
     * 2.
     */
    private FrameLayout createCombinedLayout(List<Integer> values) {
        FrameLayout layout = new FrameLayout();
        for (int i = 0; i < values.size(); i++) {
            Asset asset = assetSet[i][values.get(i)];
            Entity sprite = QuestionFactory.createSprite(asset.texture);
            sprite.setGravity(17);
            layout.addChild(sprite);
        }
        return layout;
    }

    private final static String easyKey = "easy";
    private final static String hardKey = "hard";

    /**
     * Used only when the argument gives no difficultyType, to pick one at random.
     */
    private final static String[] difficultyKeys = new String[]{easyKey, hardKey};

    @Override
    public String serialize(String argumentJson) {

        JsonValue argument = Checks.parse(argumentJson);
        // A difficultyType other than these two keys skips the reroll below and takes the
        // per-layer step branch.
        String difficultyType = argument.getString("difficultyType", ListShuffler.randomElement(difficultyKeys));

        SequenceQuestion sequenceQuestion = new SequenceQuestion();

        int patternId = ListShuffler.randomInt(assetPatterns.length);
        // 判断题型是否匹配
        if (difficultyType.equals(hardKey)) {
            // Hard questions need at least two layers, so the single-layer sets (entries 3 and 4)
            // are rerolled; the loop ends because four of the sets have three layers.
            while (assetPatterns[patternId].length == 1) {
                patternId = ListShuffler.randomInt(assetPatterns.length);
            }
        }

        int length = assetPatterns[patternId].length;
        List<Integer> start = randomSequence(length);

        List<Integer> interval = new ArrayList<>();

        // 判断难度是否匹配
        if (difficultyType.equals(easyKey)) {
            // Easy: all layers share one step, so every layer changes at the same rate.
            int step = ListShuffler.randomInt(1, 2, true);
            for (int i = 0; i < length; i++) {
                interval.add(step);
            }
        } else {
            // Otherwise each layer draws its own step, so layers can change at different rates.
            for (int i = 0; i < length; i++) {
                int step = ListShuffler.randomInt(1, 2, true);
                interval.add(step);
            }
        }

        // Hidden cell index, 0 to 8, counted row by row in the table.
        int lost = ListShuffler.randomInt(optionCount);

        // The correct answer is the hidden cell's own picture, made with the same advance used to
        // draw the other cells.
        List<Integer> lostValue = advance(start, interval, lost);

        List<List<Integer>> choices = new ArrayList<>();

        Set<String> visitedSet = new HashSet<>();
        choices.add(lostValue);
        visitedSet.add(ListUtils.join(lostValue));

        // A one-layer set has only three possible sequences, {0}, {1} and {2}, so asking for four
        // distinct choices would loop forever; it asks for three.
        int computedChoiceCount = 4;
        if (length == 1) {
            computedChoiceCount = 3;
        }
        // Draws random sequences and skips any whose joined key is already taken, so no distractor
        // repeats the answer or another distractor.
        while (visitedSet.size() < computedChoiceCount) {
            List<Integer> node = randomSequence(length);
            String key = ListUtils.join(node);
            if (!visitedSet.contains(key)) {
                visitedSet.add(key);
                choices.add(node);
            }
        }

        ChoiceChecker.check(choices);

        sequenceQuestion.assetId = patternId;
        sequenceQuestion.start = start;
        sequenceQuestion.interval = interval;
        sequenceQuestion.lost = lost;
        sequenceQuestion.choices = choices;
        return new Json().toJson(sequenceQuestion, SequenceQuestion.class);
    }

    private SpriteEntity createInterrogationEntity() {
        SpriteEntity entity = QuestionFactory.createSprite(interrogationAsset.texture);
        entity.setGravity(17);
        return entity;
    }

    /**
     * Builds one stacked layout per choice and saves the layout for choice 0 in firstChoiceEntity
     * before shuffling. The returned frame holds the "?" sprite first, then every choice.
     */
    private FrameLayout createChoiceLayouts() {
        List<FrameLayout> layouts = new ArrayList<>();
        for (List<Integer> value : choices) {
            FrameLayout layout = createCombinedLayout(value);
            layout.setGravity(17);
            layouts.add(layout);
            // indexOf compares lists by content, and serialize keeps the choices distinct, so only
            // the correct choice matches.
            if (choices.indexOf(value) == 0) {
                firstChoiceEntity = layout;
            }
        }

        ListShuffler.shuffle(layouts);

        FrameLayout choicesLayout = new FrameLayout();
        choicesLayout.addChild(createInterrogationEntity());
        for (FrameLayout layout : layouts) {
            choicesLayout.addChild(layout);
        }

        choicesLayout.setGravity(17);

        return choicesLayout;
    }

    @Override
    public void deserialize(String json) {
        SequenceQuestion sequenceQuestion = new Json().fromJson(SequenceQuestion.class, json);
        this.start = sequenceQuestion.start;
        this.interval = sequenceQuestion.interval;
        this.lostIndex = sequenceQuestion.lost;
        this.choices = sequenceQuestion.choices;
        // The asset set is chosen here so createCombinedLayout can index it by layer.
        this.assetSet = assetPatterns[sequenceQuestion.assetId];

        setActions(new Action[0]);
    }

    @Override
    public ToggleTemplate createTemplate() {
        ToggleTemplate template = new ToggleTemplate(QuestionFactory, 1);
        template.setInstruction(getInstruction());

        FrameLayout questionLayout = new FrameLayout();
        questionLayout.setGravity(17);

        ButtonEntity questionEntity = QuestionFactory.createButton();
        questionEntity.setGravity(17);
        questionLayout.addChild(questionEntity);

        // This must run before setAnswers, because it is what assigns firstChoiceEntity.
        FrameLayout choicesLayout = createChoiceLayouts();
        questionLayout.addChild(choicesLayout);

        // Every cell except the hidden one shows advance(start, interval, i) with a margin on each
        // layer sprite; the hidden cell is the frame holding the question button and its choices.
        List<Entity> entities = new ArrayList<>();
        for (int i = 0; i < optionCount; i++) {
            if (i != lostIndex) {
                FrameLayout layout = createCombinedLayout(advance(start, interval, i));
                for (Entity entity : layout.getChildren()) {
                    entity.setMargin(10F);
                }
                entities.add(layout);
            } else {
                entities.add(questionLayout);
            }
        }

        // itemsPerRow of 3 turns the nine cells into three rows, which matches the count / 3 row
        // index in advance.
        TableLayout table = QuestionFactory.createTable(entities, itemsPerRow);

        template.contentPanel.addChild(table);

        template.setToggleLayouts(new FrameLayout[]{choicesLayout});
        template.setAnswers(new Entity[]{firstChoiceEntity});
        template.setToggleButtons(new ButtonEntity[]{questionEntity});

        template.view.setPaddingTop(20);
        template.view.setPaddingBottom(2);

        return template;
    }

    /**
     * Each layer adds count times its step and takes the result mod 3, then subtracts the row
     * number count / 3, so every row is shifted back by one. Example: start 2, step 1, count 4
     * gives 6 % 3 = 0, then (0 - 1 + 3) % 3 = 2.
     */
    private List<Integer> advance(List<Integer> start, List<Integer> interval, int count) {
        List<Integer> ret = new ArrayList<>();
        for (int i = 0; i < start.size(); i++) {
            Integer value = start.get(i);
            Integer bias = interval.get(i);
            Integer computedValue = value + count * bias;
            computedValue = (computedValue % 3 - count / 3 + 3) % 3;
            ret.add(computedValue);
        }
        return ret;
    }

    /**
     * One random value from 0 to 2 per layer, used both for start values and for distractors.
     */
    private List<Integer> randomSequence(int length) {
        List<Integer> ret = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            int value = ListShuffler.randomInt(3);
            ret.add(value);
        }
        return ret;
    }

    /**
     * Loads one asset range per layer from the paths index/layer/%d numbered 1 to 3, with layers
     * counted from 1.
     */
    private Asset[][] loadAssets(int index, int length) {
        Asset[][] ret = new Asset[length][];
        for (int i = 0; i < length; i++) {
            ret[i] = AssetLoader.loadRange(getAssetDirectory(), index + "/" + (i + 1) + "/%d", 1, 3, true);
        }

        return ret;
    }

    /**
     * Picture sets 4 and 5 (entries 3 and 4) have one layer each; the others have three.
     */
    public Pattern009() {
        assetPatterns[0] = loadAssets(1, 3);
        assetPatterns[1] = loadAssets(2, 3);
        assetPatterns[2] = loadAssets(3, 3);
        assetPatterns[3] = loadAssets(4, 1);
        assetPatterns[4] = loadAssets(5, 1);
        assetPatterns[5] = loadAssets(6, 3);

    }

    private final String instruction = "根据下面图片的规律，找出问号应该对应的图片。";
}
