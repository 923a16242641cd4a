/*
 * Builds a repeating-pattern question with two rounds. A row of four pictures follows the pattern
 * "123", "12" or "1122", and two answer boxes each hold a "?" plus candidate pictures beside a
 * check button. serialize stores the pattern and a shuffled mapping from pattern slots to pictures
 * as JSON; deserialize loads them and calls prepare. createTemplate builds the row, then the
 * boxes, and picks from each box the picture that continues the pattern as that round's answer.
 */
package com.obmebex.lib.assessment.generator.generator.math.pattern;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import app.vocabulary.AssetLoader;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.ToggleGenerator;
import com.obmebex.lib.assessment.qon.template.ToggleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

/**
 * 重复模式
 */

public class Pattern020 extends ToggleGenerator {

    private final int roundCount = 2;
    private final int spriteSpacing = 30;
    private final int rowSpacing = 30;
    /**
     * Five pictures; pattern slot k shows sprites[sequence.get(k-1)].
     */
    private final Asset[] sprites = AssetLoader.loadRange("pattern020", "%d", 1, 5, true);

    private final String prompt = "根据规律填图。";

    private final String pattern123 = "123";
    private final String pattern12 = "12";
    private final String pattern1122 = "1122";

    private List<Integer> sequence;
    private String pattern;

    @Override
    public String serialize(String params) {
        JsonValue jsonValue = Checks.parse(params);
        // 问题是哪一组
        String pattern = jsonValue.getString("pattern", pattern123);
        // ABCDE
        List<Integer> sequence = ListUtils.range(0, 5);
        ListShuffler.shuffle(sequence);

        Pattern020Params pattern020Params = new Pattern020Params();
        pattern020Params.pattern = pattern;
        pattern020Params.src = sequence;

        Json json = new Json();
        return json.toJson(pattern020Params, Pattern020Params.class);
    }

    @Override
    public void deserialize(String json) {
        Json jsonSerializer = new Json();
        Pattern020Params pattern020Params = jsonSerializer.fromJson(Pattern020Params.class, json);
        this.pattern = pattern020Params.pattern;
        this.sequence = pattern020Params.src;

        prepare(new Action[0]);
    }

    @Override
    public ToggleTemplate createTemplate() {
        ToggleTemplate template = new ToggleTemplate(factory, roundCount);
        template.setQuestion(getQuestion());

        EntityGroup contentGroup = new HorizontalLayout();
        template.contentPanel.addChild(contentGroup);

        for (Entity entity : createSpriteRow()) {
            entity.setMarginRight(spriteSpacing);
            contentGroup.addChild(entity);
        }

        List<Entity> checkList = new ArrayList<>();
        List<FrameLayout> answerGroups = new ArrayList<>();
        // One answer frame and check button per round; every frame except the last gets rowSpacing
        // on its right.
        for (int i = 0; i < roundCount; i++) {
            FrameLayout answerFrame = new FrameLayout();
            answerFrame.setGravity(17);

            ButtonEntity checkButton = factory.createButton();
            checkButton.setGravity(17);
            checkList.add(checkButton);
            answerFrame.addChild(checkButton);

            FrameLayout answerGroup = createAnswerBox();
            answerGroups.add(answerGroup);
            answerFrame.addChild(answerGroup);

            if (i != roundCount - 1) {
                answerFrame.setMarginRight(rowSpacing);
            }

            contentGroup.addChild(answerFrame);
        }

        // Reads box children by index, so it must run after both boxes are built.
        List<Entity> answerEntities = getAnswerEntities(answerGroups);

        // The three lists line up by round index.
        template.setLayoutList(answerGroups);
        template.setAnswerList(answerEntities);
        template.setButtonList(checkList);

        template.view.setSpacing(spriteSpacing);

        return template;
    }

    private SpriteEntity createSprite(int index) {
        // Slots are 1-based, hence index - 1.
        SpriteEntity spriteEntity = factory.createSprite(sprites[sequence.get((index - 1))].atlas);
        // 17: 居中
        spriteEntity.setGravity(17);
        return spriteEntity;
    }

    private List<SpriteEntity> createSpriteRow() {
        List<SpriteEntity> sprites = new ArrayList<>();
        // Slot layouts: "123" gives 1,2,3,1; "12" gives 1,2,1,2; "1122" gives 1,1,2,2. Any other
        // string adds nothing to the row.
        if (pattern.equals(pattern123)) {
            sprites.add(createSprite(1));
            sprites.add(createSprite(2));
            sprites.add(createSprite(3));
            sprites.add(createSprite(1));
        } else if (pattern.equals(pattern12)) {
            sprites.add(createSprite(1));
            sprites.add(createSprite(2));
            sprites.add(createSprite(1));
            sprites.add(createSprite(2));
        } else if (pattern.equals(pattern1122)) {
            sprites.add(createSprite(1));
            sprites.add(createSprite(1));
            sprites.add(createSprite(2));
            sprites.add(createSprite(2));
        }
        return sprites;
    }

    /**
     * Child 0 of a box is the "?" and child k is slot k. For "123", the row 1,2,3,1 continues with
     * 2 then 3; for "12", 1,2,1,2 continues with 1 then 2; for "1122", 1,1,2,2 continues with 1
     * then 1. Expects at least two boxes.
     */
    private List<Entity> getAnswerEntities(List<FrameLayout> answerBoxes) {
        FrameLayout answerBox1 = answerBoxes.get(0);
        FrameLayout answerBox2 = answerBoxes.get(1);
        List<Entity> firstBoxEntities = answerBox1.getChildren();
        List<Entity> secondBoxEntities = answerBox2.getChildren();

        // question and answer
        List<Entity> entities = new ArrayList<>();
        if (pattern.equals(pattern123)) {
            entities.add(firstBoxEntities.get(2));
            entities.add(secondBoxEntities.get(3));
        } else if (pattern.equals(pattern12)) {
            entities.add(firstBoxEntities.get(1));
            entities.add(secondBoxEntities.get(2));
        } else {
            entities.add(firstBoxEntities.get(1));
            entities.add(secondBoxEntities.get(1));
        }
        return entities;
    }

    private FrameLayout createAnswerBox() {
        int entityCount;
        // "123" boxes hold three slots and the others two, so the child indices read in
        // getAnswerEntities exist for each of the three named patterns.
        if (pattern.equals(pattern123)) {
            entityCount = 3;
        } else {
            entityCount = 2;
        }

        FrameLayout groupLayout = new FrameLayout();

        // The "?" is added first, so candidate slot k lands at child index k.
        Entity answerEntity = factory.createText("?", 75, new Color(0x2B0000FF), "shared/font/arial_bold.ttf");
        answerEntity.setGravity(17);
        groupLayout.addChild(answerEntity);

        for (int i = 0; i < entityCount; i++) {
            groupLayout.addChild(createSprite(i + 1));
        }

        groupLayout.setGravity(17);
        return groupLayout;
    }

    /**
     * Field names are the JSON keys; src is the slot-to-picture mapping.
     */
    public static class Pattern020Params {
        String pattern;
        List<Integer> src;
    }
}
