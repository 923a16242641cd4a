/*
 * Builds a choice-circle question that draws a fence of repeated object sprites on a background
 * image and asks for the fence's total length, counting one unit per piece. serialize picks the
 * piece count and the numeric choices and returns them as JSON. deserialize restores them into
 * fields, and createTemplate places one sprite for each piece.
 */
package com.obmebex.lib.assessment.generator.generator.math.measurement;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.model.action.Action;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.List;

public class Measurement005 extends ChoiceCircleGenerator {

    private final Asset backgroundAsset = new Asset(getAssetFolder(), "background");
    private final Asset objectAsset = new Asset(getAssetFolder(), "object");
    /**
     * Pieces are placed starting at this offset inside the frame, and each later piece moves by
     * stepOffset.
     */
    private final Vector2 firstPosition = new Vector2(40, 167);
    private final Vector2 stepOffset = new Vector2(40, 0);

    private int objectLength;
    private List<Integer> choices;

    // config
    private final int choiceCount = 4;
    private final String questionText = "一格栅栏是一米长，下面图中的栅栏一共有多长？";
    private final Integer minLength = 5;
    private final Integer maxLength = 10;

    public Measurement005() {
    }

    public static class Question {
        int objectLength;
        List<Integer> choices;
    }

    @Override
    public String serialize(String qon) {
        Question question = new Question();

        // The piece count is also the correct answer, drawn between minLength and maxLength.
        question.objectLength = ListShuffler.randomInt(minLength, maxLength, true);
        // The distractors are drawn from the answer's neighbours, from objectLength - 2 to
        // objectLength + 2.
        question.choices = ChoiceBuilder.build(question.objectLength, ListUtils.range(question.objectLength - 2, question.objectLength + 2), choiceCount);

        Json json = new Json();
        return json.toJson(question, Question.class);
    }

    @Override
    public void deserialize(String qon) {
        Json json = new Json();
        Question question = json.fromJson(Question.class, qon);
        objectLength = question.objectLength;
        choices = question.choices;
        setDescriptionArgs(new Action[0]);
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate r = new ChoiceCircleTemplate(factory, 4, 1);
        r.setEntities(getDescription());

        FrameLayout frame = new FrameLayout();
        frame.setLayoutGravity(1);
        r.contentPanel.addChild(frame);

        Entity background = factory.createSpriteFromTexture(backgroundAsset.atlas);
        frame.addChild(background);

        // currentPosition is the same Vector2 object as firstPosition. The loop only reads it and
        // computes each offset from i, so firstPosition stays unchanged across repeated calls.
        Vector2 currentPosition = firstPosition;
        for (int i = 0; i < objectLength; i++) {
            Entity object = factory.createSpriteFromTexture(objectAsset.atlas);
            // Piece i lands at x = 40 + 40 * i and a constant y of 167; for example, the fourth
            // piece (i = 3) sits at x = 160.
            object.setX(currentPosition.x + stepOffset.x * i);
            object.setY(currentPosition.y + stepOffset.y * i);
            frame.addChild(object);
        }

        r.setChoices(factory.createNumberTexts(choices, 60, QonFactory.DEFAULT_COLOR));
        return r;
    }
}
