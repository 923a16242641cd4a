/*
 * Builds a pick-one question that shows a character image beside a stacked column of colored
 * blocks and asks the learner to pick the taller or the shorter one. serialize draws a size, a
 * character image, a block color and a block count from the config string and returns them as
 * JSON. deserialize reads that JSON back into fields and sets the description argument.
 * createTemplate reads those fields, so deserialize has to run first. It then lays out both
 * entities in framed slots in random screen order.
 */
package com.obmebex.lib.assessment.generator.generator.math.measurement;

import app.vocabulary.Vocabulary;
import core.lib.assessment.kit.common.helper.data.model.AssetTag;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickOneGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickOneTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Measurement003 extends PickOneGenerator {

    private final int spacing = 20;
    /**
     * Maps each questionType to the vocabulary action passed as the description argument in
     * deserialize. Only the keys "taller" and "shorter" are filled, in the constructor.
     */
    private Map<String, Action> actionsByType = new HashMap<>();

    private String questionType;
    private AssetTag characterAssetTag;
    private String blockColor;
    private int characterHeight;
    private int numBlocks;

    // config
    private final String[] colors = {"white", "yellow", "blue", "green", "pink"};
    /**
     * Each block count in this list is a candidate for the column. The line that picks the count
     * removes the character's height and the two values one above and one below it.
     */
    private final Integer[] numBlockChoices = new Integer[]{1, 2, 3, 4};
    /**
     * characterHeights, maxHeights and sizeTags are parallel arrays read with one shared size
     * index. For example, index 1 gives the "medium" folder, a character height of 2 blocks, and
     * an image number drawn from randomInt(8) + 1.
     */
    private final Integer[] characterHeights = new Integer[]{4, 2, 1};
    private final Integer[] maxHeights = new Integer[]{9, 8, 10};
    private final String[] sizeTags = new String[]{"large", "medium", "small"};

    public Measurement003() {
        actionsByType.put("taller", Vocabulary.word_高);
        actionsByType.put("shorter", Vocabulary.word_矮);
    }

    /**
     * JSON shape passed from serialize to deserialize; its fields mirror the generator's own
     * fields one for one.
     */
    public static class Question {
        String questionType;
        AssetTag characterAssetTag;
        String blockColor;
        int characterHeight;
        int numBlocks;
    }

    @Override
    public String serialize(String qon) {
        // The questionType defaults to "taller" when the config string does not set it; any other
        // value takes the non-swapping branch in createTemplate.
        Checks config = Checks.parse(qon);
        String questionType = config.get("questionType", "taller");

        Question question = new Question();

        question.questionType = questionType;

        int size = ListShuffler.randomInt(maxHeights.length);
        String sizeTag = sizeTags[size];
        int sizeNumber = ListShuffler.randomInt(maxHeights[size]) + 1;
        // The tag names the character image as folder and number, for example "small" and "7",
        // which assetOf turns into the path "small/7".
        question.characterAssetTag = new AssetTag(sizeTag, String.valueOf(sizeNumber));
        question.characterHeight = characterHeights[size];
        question.blockColor = ListShuffler.randomElement(colors);
        // Drops the character's height and the counts one block away from it and takes the first
        // that remains. For example, height 4 removes 3, 4 and 5, which leaves 1 and 2, so the
        // column gets 1 block.
        List<Integer> remainingChoices = ListUtils.subtract(new ArrayList<>(Arrays.asList(numBlockChoices)), new ArrayList<>(Arrays.asList(question.characterHeight - 1, question.characterHeight, question.characterHeight + 1)));
        // The other heights work the same way: height 2 removes 1, 2 and 3 and leaves 4; height 1
        // removes 0, 1 and 2 and leaves 3 and 4, so 3 is used. For every entry in
        // characterHeights, the block count differs from the character height by at least two, so
        // the two never tie.
        question.numBlocks = remainingChoices.get(0);

        Json json = new Json();
        return json.toJson(question, Question.class);
    }

    @Override
    public void deserialize(String qon) {
        Json json = new Json();
        Question question = json.fromJson(Question.class, qon);

        questionType = question.questionType;
        characterAssetTag = question.characterAssetTag;
        blockColor = question.blockColor;
        characterHeight = question.characterHeight;
        numBlocks = question.numBlocks;

        // The action looked up here fills the description template that createTemplate later reads
        // through getDescription.
        setDescriptionArgs(new Action[]{actionsByType.get(questionType)});
    }

    @Override
    public PickOneTemplate createTemplate() {
        PickOneTemplate r = new PickOneTemplate(factory);
        r.setEntities(getDescription());
        Entity character = factory.createSpriteFromTexture(assetOf(characterAssetTag).texture);
        character.setLayoutGravity(81);
        character.setMargin(spacing);
        VerticalLayout blocks = createColumn(numBlocks);
        blocks.setLayoutGravity(81);
        blocks.setMargin(spacing);

        Entity taller;
        Entity shorter;
        // Heights are compared in block units: characterHeight is the character's size measured in
        // blocks, and numBlocks is the column's count.
        if(characterHeight > numBlocks) {
            taller = character;
            shorter = blocks;
        }else {
            taller = blocks;
            shorter = character;
        }
        // put the entity the question asks for first
        if(questionType.equals("taller")){
            Entity swap = taller;
            taller = shorter;
            shorter = swap;
        }
        // The list order (asked-for first) is the order handed to assignAreaIds; it stays fixed
        // while only the screen order below is randomized.
        List frames = Arrays.asList(new FrameLayout[]{wrapInFrame(shorter), wrapInFrame(taller)});

        HorizontalLayout choices = new HorizontalLayout();
        choices.setLayoutGravity(17);
        // index is 0 or 1, so adding index and then 1 - index puts each frame on screen exactly
        // once, in one of two orders.
        int index = ListShuffler.randomInt(0, 1, true);
        choices.addChild((Entity) frames.get(index));
        choices.addChild((Entity) frames.get(1 - index));

        r.contentPanel.addChild(choices);
        r.assignAreaIds(frames);
        r.setPickingPanel(choices);
        return r;
    }

    /**
     * Puts a 450 by 400 placeholder into the frame before the entity, giving each choice slot the
     * same footprint whatever the size of the entity laid over it.
     */
    private FrameLayout wrapInFrame(Entity character) {
        FrameLayout frame = new FrameLayout();
        frame.setLayoutGravity(17);
        Entity border = factory.createPlaceholder();
        border.setLayoutGravity(80);
        border.setWidth(450);
        border.setHeight(400);
        frame.addChild(border);
        frame.addChild(character);
        return frame;
    }

    /**
     * Joins the tag's folder and name with a slash, inside the generator's asset folder.
     */
    private Asset assetOf(AssetTag assetTag) {
        return new Asset(getAssetFolder(), assetTag.folder + "/" + assetTag.name);
    }

    /**
     * Stacks n sprites that all use the same blockColor texture; n of 0 gives an empty column.
     */
    private VerticalLayout createColumn(int n) {
        Asset asset = new Asset(getAssetFolder(), blockColor);
        VerticalLayout layout = new VerticalLayout();
        for (int i = 0; i < n; i++) {
            layout.addChild(factory.createSpriteFromTexture(asset.texture));
        }
        return layout;
    }
}
