/*
 * Builds a rotation-pattern question from a single letter. Three copies of the letter are drawn,
 * each turned a further 90 degrees, followed by a toggle slot whose frame holds a "?" and four
 * rotated candidates. serialize picks the letter, the starting angle and a start offset and
 * returns them as JSON. deserialize loads them, sets optionCount to 4 and calls prepare.
 * createTemplate builds the letter row and the answer frame, then registers the toggle layout, the
 * answer entity and the check button with the template.
 */
package com.obmebex.lib.assessment.generator.generator.math.pattern;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.ToggleGenerator;
import com.obmebex.lib.assessment.qon.template.ToggleTemplate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Pattern019 extends ToggleGenerator {

    private final Color color = new Color(0x2B0000FF);

    private String letter;
    private int angle;
    private int start;

    /**
     * Set as a side effect of createChoiceLayout; it holds the candidate turned by the fourth step
     * (angle + 270).
     */
    private TextEntity answerEntity;
    private int optionCount;

    private final int roundCount = 1;

    private final String prompt = "根据规律填图。";

    /**
     * Letters that the random draw below must avoid.
     */
    private final String[] letters = new String[]{"O", "I", "H", "Z", "X", "N", "S", "Q"};

    @Override
    public String serialize(String params) {
        Checks.parse(params);
        List<String> wrongLetters = Arrays.asList(letters);
        String letter = "";
        // 生成题目文字，不能是简单文字，因为可能涉及到对称图形
        while (letter.equals("") || wrongLetters.contains(letter)) {
            // 65 is 'A', so this yields one of the 26 uppercase letters.
            letter = String.valueOf((char) (ListShuffler.randomInt(26) + 65));
        }

        // One of 0, 90 or 180 degrees.
        int angle = ListShuffler.randomInt(3) * 90;
        // Offset 0..2 that rotates the order in which candidates are added to the choice frame.
        int start = ListShuffler.randomInt(3);

        Pattern019Params generatorParams = new Pattern019Params();
        generatorParams.letter = letter;
        generatorParams.angle = angle;
        generatorParams.start = start;

        Json json = new Json();
        return json.toJson(generatorParams, Pattern019Params.class);
    }

    @Override
    public void deserialize(String json) {
        Json jsonSerializer = new Json();
        Pattern019Params generatorParams = jsonSerializer.fromJson(Pattern019Params.class, json);

        this.angle = generatorParams.angle;
        this.letter = generatorParams.letter;
        this.start = generatorParams.start;
        // Not part of the JSON; fixed at 4, which is three shown letters plus the answer.
        this.optionCount = 4;

        prepare(new Action[0]);
    }

    @Override
    public ToggleTemplate createTemplate() {
        ToggleTemplate template = new ToggleTemplate(factory, roundCount);
        template.setQuestion(getQuestion());

        EntityGroup contentGroup = new HorizontalLayout();

        // Letters i = 0..2 are turned by angle + 90i; for example, angle 90 gives 90, 180 and 270,
        // making the answer 360.
        for (int i = 0; i < optionCount - 1; i++) {
            TextEntity letterEntity = createLetterEntity(letter, i);
            letterEntity.setMarginRight(150);
            contentGroup.addChild(letterEntity);
        }

        template.contentPanel.addChild(contentGroup);

        FrameLayout answerFrame = new FrameLayout();
        answerFrame.setGravity(17);

        ButtonEntity checkButton = factory.createButton();
        checkButton.setGravity(17);
        answerFrame.addChild(checkButton);

        // Must run before setAnswers below, because it assigns answerEntity.
        FrameLayout choice = createChoiceLayout();
        answerFrame.addChild(choice);

        contentGroup.addChild(answerFrame);

        // Each array has one entry, matching roundCount = 1.
        template.setToggleLayouts(new FrameLayout[]{choice});
        template.setAnswers(new Entity[]{answerEntity});
        template.setButtons(new ButtonEntity[]{checkButton});

        template.view.setSpacing(60);

        return template;
    }

    private TextEntity createLetterEntity(String letter, int index) {
        TextEntity textEntity = factory.createText(letter, 150, color, "shared/font/source_han_sans_regular.ttf");
        // 17: 居中
        textEntity.setGravity(17);
        // -1 marks the "?" placeholder, which stays unrotated.
        if (index != -1) {
            textEntity.setRotation(angle + index * 90);
        }
        return textEntity;
    }

    private FrameLayout createChoiceLayout() {
        List<Entity> candidates = new ArrayList<>();

        for (int i = 0; i < optionCount - 1; i++) {
            candidates.add(createLetterEntity(letter, i));
        }
        // The fourth candidate, index 3, is the correct one.
        candidates.add(answerEntity = createLetterEntity(letter, optionCount - 1));

        FrameLayout frameLayout = new FrameLayout();
        // The "?" is the first child, ahead of the four candidates.
        frameLayout.addChild(createLetterEntity("?", -1));

        for (int i = 0; i < optionCount; i++) {
            // Candidates are added starting at start. For example, start 2 adds 2, 3, 0, 1, so the
            // answer becomes child 2 of the frame after the "?"; with start 0 it is the last
            // child.
            frameLayout.addChild(candidates.get((start + i) % optionCount));
        }

        frameLayout.setGravity(17);
        return frameLayout;
    }

    public static class Pattern019Params {
        int angle;
        String letter;
        int start;
    }
}
