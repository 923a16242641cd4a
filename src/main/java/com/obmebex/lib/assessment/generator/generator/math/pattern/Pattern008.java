/*
 * Builds a rotation-sequence question: one shape is shown twice, each time turned one more step,
 * and a question button opens three rotated candidates for the next turn. serialize picks a shape
 * family, a sprite, a step and a start angle, then writes the shown angles and the three choices
 * to JSON with the correct angle first. deserialize reads that JSON back into fields, and
 * createTemplate uses those fields to build the row of shapes, the toggle options and the answer
 * entity. The answer sprite passes from createOptionsLayout to createTemplate through the
 * firstChoice field, so the options must be built before setAnswers.
 */
package com.obmebex.lib.assessment.generator.generator.math.pattern;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.ToggleGenerator;
import com.obmebex.lib.assessment.qon.template.ToggleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Pattern008 extends ToggleGenerator {

    /**
     * Angles are in degrees, and every rotation value is reduced modulo this so it stays in 0 to
     * 359.
     */
    private static final int FULL_CIRCLE = 360;

    /**
     * One row per shape family (hexagram, triangle, square), each holding one or more sprite
     * variants that share the family's rotation steps; serialize picks a row, then a variant, then
     * a step.
     */
    private final ShapeSpec[][] shapes;

    private final String instruction = "根据下面图片的规律，找出问号应该对应的图片。";

    /**
     * A sprite variant plus the rotation steps, in degrees, allowed with it; every step listed in
     * the constructor divides 360, so the sequence returns to its start after a whole turn.
     */
    public static class ShapeSpec {
        /**
         * The prompt asks the learner to follow the pattern in the pictures and find the picture
         * that belongs at the question mark.
         */
        public Integer[] angle;
        public Asset shape;
    }

    /**
     * JSON payload from serialize to deserialize: the two shown rotations, the sprite, and the
     * three choice rotations with the correct one at index 0.
     */
    public static class ShapeQuestion {
        List<Integer> angles;
        Asset asset;
        List<Integer> choices;
    }

    public Pattern008() {
        int minRotateNum = 1;
        int maxRotateNum = 3;
        // With minRotateNum 1 and the boundary included, a maximum of 1 gives the single variant
        // .../1, and the triangle's maximum of 3 gives triangle/1 to triangle/3.
        shapes = new ShapeSpec[][]{
                createShapes(getAssetDirectory(), "hexagram/%d", new Integer[]{60, 120}, minRotateNum, 1, true),
                createShapes(getAssetDirectory(), "triangle/%d", new Integer[]{90}, minRotateNum, maxRotateNum, true),
                createShapes(getAssetDirectory(), "square/%d", new Integer[]{45, 90}, minRotateNum, 1, true)
        };
    }

    /**
     * Makes one ShapeSpec per asset number from minRotateNum up to maxRotateNum, including
     * maxRotateNum only when withBoundary is true; for example min 1 and max 3 with the boundary
     * give 4 - 1 = 3 specs named from str with 1, 2 and 3. All specs share the same angle array
     * object.
     */
    public static ShapeSpec[] createShapes(String path, String str, Integer[] angle, int minRotateNum, int maxRotateNum, boolean withBoundary) {
        int spritesLen = withBoundary ? maxRotateNum + 1 : maxRotateNum;
        ShapeSpec[] shapes = new ShapeSpec[spritesLen - minRotateNum];
        for (int i = 0; i < shapes.length; i++) {
            shapes[i] = new ShapeSpec();
            shapes[i].angle = angle;
            shapes[i].shape = new Asset(path, String.format(str, minRotateNum + i));
        }
        return shapes;
    }

    /**
     * Sets the option padding (30 / 3 = 10), the spacing between shown shapes (60) and the top
     * padding (60).
     */
    private final static int CELL_SIZE = 30;

    private TextEntity createPlaceholder() {
        TextEntity textEntity = QuestionFactory.createText("?", 100, Color.BLACK, "shared/font/source_han_sans_regular.ttf");
        textEntity.setGravity(17);
        return textEntity;
    }

    private SpriteEntity firstChoice;

    /**
     * Turns each choice angle into a half-scale, rotated copy of the question sprite and keeps the
     * sprite for choice 0, the correct one, in firstChoice. It then shuffles the sprites so the
     * answer's place varies and adds them after the "?" placeholder. It reads questionAsset and
     * choices, so deserialize must have run first.
     */
    private FrameLayout createOptionsLayout() {
        List<Entity> options = new ArrayList<>();
        for (Integer angle : choices) {
            SpriteEntity shape = QuestionFactory.createScaledSprite(questionAsset.texture, 0.5F);
            shape.setRotation(angle);
            shape.setPadding(CELL_SIZE / 3f);
            options.add(shape);
            // indexOf returns the position of the first equal angle, so this selects the sprite
            // built for the correct angle at index 0.
            if (choices.indexOf(angle) == 0) {
                firstChoice = shape;
            }
        }

        ListShuffler.shuffle(options);

        FrameLayout optionLayout = new FrameLayout();
        optionLayout.addChild(createPlaceholder());

        // serialize always writes three choices (the answer plus two distractors); a shorter list
        // would make get throw.
        final int OPTION_COUNT = 3;
        for (int i = 0; i < OPTION_COUNT; i++) {
            optionLayout.addChild(options.get(i));
        }

        optionLayout.setGravity(17);
        return optionLayout;
    }

    @Override
    public String serialize(String dataJson) {

        ShapeQuestion shapeQuestion = new ShapeQuestion();

        ShapeSpec[] shapeSpecs = this.shapes[ListShuffler.randomInt(this.shapes.length)];
        ShapeSpec shapeSpec = ListShuffler.randomElement(shapeSpecs);

        // Example: step 90 gives numberOfSides 4 and a start of 0, 90, 180 or 270. With start 270
        // the shown angles are 270 and 0, and the correct next angle is (180 + 270) % 360 = 90.
        int step = ListShuffler.randomElement(shapeSpec.angle);
        int numberOfSides = FULL_CIRCLE / step;
        int start = ListShuffler.randomInt(numberOfSides) * step;

        List<Integer> angles = new ArrayList<>();
        final int QUESTION_COUNT = 2;
        for (int i = 0; i < QUESTION_COUNT; i++) {
            angles.add((step * i + start) % FULL_CIRCLE);
        }

        List<Integer> choices = new ArrayList<>();
        // The correct answer is one step past the second shown shape and is stored first, so later
        // code identifies it by index.
        choices.add((step * 2 + start) % FULL_CIRCLE);
        List<Integer> answers = new ArrayList<>();
        // Every rotation the step reaches from start in one full turn, so the distractors are
        // valid rotations of the same step.
        for (int i = 0; i < numberOfSides; i++) {
            answers.add((step * i + start) % FULL_CIRCLE);
        }

        final int OPTION_COUNT = 3;
        // Two distractors come from the reachable rotations with the correct one excluded; with
        // step 120 the turn has only three rotations, so the only candidates left are the two
        // already shown.
        List<Integer> candidateChoices = ListUtils.sampleExcluding(answers, OPTION_COUNT - 1, Collections.singletonList((step * 2 + start) % FULL_CIRCLE));
        choices.addAll(candidateChoices);
        ChoiceChecker.check(choices);

        shapeQuestion.angles = angles;
        shapeQuestion.asset = shapeSpec.shape;
        shapeQuestion.choices = choices;
        return new Json().toJson(shapeQuestion, ShapeQuestion.class);
    }


    /**
     * Question state that deserialize sets and that createTemplate and createOptionsLayout read.
     */
    private Asset questionAsset;
    private List<Integer> angles;
    private List<Integer> choices;

    @Override
    public void deserialize(String json) {
        ShapeQuestion shapeQuestion = new Json().fromJson(ShapeQuestion.class, json);
        questionAsset = shapeQuestion.asset;
        angles = shapeQuestion.angles;
        choices = shapeQuestion.choices;

        setActions(new Action[0]);
    }


    @Override
    public ToggleTemplate createTemplate() {
        ToggleTemplate template = new ToggleTemplate(QuestionFactory, 1);

        template.setInstruction(getInstruction());

        // The shown shapes and the question frame share one horizontal row, so the question button
        // sits where the next shape in the sequence belongs.
        HorizontalLayout shapesLayout = new HorizontalLayout();
        template.contentPanel.addChild(shapesLayout);

        for (int i = 0; i < angles.size(); i++) {
            Entity shape = QuestionFactory.createScaledSprite(questionAsset.texture, 0.5F);
            shape.setRotation(angles.get(i));
            shape.setSpacing(CELL_SIZE * 2);
            shapesLayout.addChild(shape);
        }

        FrameLayout questionLayout = new FrameLayout();
        questionLayout.setGravity(17);

        ButtonEntity questionEntity = QuestionFactory.createButton();
        questionEntity.setGravity(17);
        questionLayout.addChild(questionEntity);

        // This must run before setAnswers, because createOptionsLayout is what assigns
        // firstChoice.
        FrameLayout optionLayout = createOptionsLayout();
        questionLayout.addChild(optionLayout);

        shapesLayout.addChild(questionLayout);

        template.setToggleLayouts(new FrameLayout[]{optionLayout});
        template.setAnswers(new Entity[]{firstChoice});
        template.setToggleButtons(new ButtonEntity[]{questionEntity});

        template.view.setPaddingTop(CELL_SIZE * 2);
        template.view.setPaddingBottom(2);

        return template;
    }
}
