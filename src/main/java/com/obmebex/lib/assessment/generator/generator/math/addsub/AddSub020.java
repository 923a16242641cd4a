/*
 * Builds a fill-in-the-blank addition or subtraction question where the learner toggles a digit
 * from 1 to 5 into the blank. serialize reads the config, resolves which role is missing, picks an
 * expression from the library and stores the spec plus the hidden value as JSON. deserialize
 * restores the answer and renders the prompt and the equation row. createTemplate needs that
 * state, so it must run after deserialize: it builds the choices, records which one is correct,
 * and swaps the first "?" text in the row for a button frame holding them.
 */
package com.obmebex.lib.assessment.generator.generator.math.addsub;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;
import core.shared.app.assessment.generator.model.expression.ExpressionContext;
import core.shared.app.assessment.generator.model.expression.library.ExpressionLibrary;
import app.algebra.layout.text.ExpressionRenderer;
import app.algebra.layout.spec.ExpressionSpec;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.ToggleGenerator;
import com.obmebex.lib.assessment.qon.template.ToggleTemplate;

import java.util.ArrayList;
import java.util.List;

/** 填空 */
public class AddSub020 extends ToggleGenerator {

    /**
     * Row built by the renderer in deserialize; createTemplate edits its children in place,
     * swapping the "?" text for the choice button.
     */
    private HorizontalLayout equationLayout;
    /**
     * Assigned in createChoiceLayout only when answer lies between 1 and 5, to the text showing
     * that value.
     */
    private TextEntity answerEntity;
    /**
     * Restored in deserialize and read by createChoiceLayout, so deserialize has to run first.
     */
    private int answer;

    private final int minDigit = 1;
    private final int maxDigit = 5;

    private final int fontSize = 100;

    private TextEntity createNumberText(String digitText) {
        TextEntity text = entityFactory.createText(digitText, fontSize, Color.BLACK, "shared/font/source_han_sans_regular.ttf");
        text.setGravity(17);
        return text;
    }

    /**
     * The "?" text is added before the five digits, so it is child 0 and digit n is child n of the
     * returned frame.
     */
    private FrameLayout createChoiceLayout() {

        List<TextEntity> numberList = new ArrayList<>();

        for (int i = 0; i < 5; i++) {
            // value = i + 1, so i = 2 makes the text "3"; if answer is 3, that text becomes
            // answerEntity.
            int value = i + 1;
            TextEntity text = createNumberText(String.valueOf(value));
            if (answer == value) {
                answerEntity = text;
            }
            numberList.add(text);
        }

        FrameLayout container = new FrameLayout();

        // 间距
        container.setMarginLeft(50);
        container.setMarginRight(50);

        container.addChild(createNumberText("?"));

        for (int i = 0; i < 5; i++) {
            container.addChild(numberList.get(i));
        }

        container.setGravity(17);

        return container;
    }

    @Override
    public String serialize(String configJson) {
        JsonValue attr = Checks.parse(configJson);
        // Each key falls back to a default when absent, e.g. no "missingType" gives "v", the
        // second operand.
        String direction = attr.getString("directionType", "right");
        String op0 = attr.getString("computeType", "+");
        String replaceRole0 = attr.getString("missingType", "v");
        String numberType = attr.getString("numberType", "under5");

        String replaceRole = replaceRole0;
        // "uv" picks u or v at random and "uvw" picks any of the three; any other value passes
        // through unchanged, e.g. "w" stays "w".
        switch (replaceRole0) {
            case "uv":
                replaceRole = ListShuffler.randomElement(new String[]{"u", "v"});
                break;
            case "uvw":
                replaceRole = ListShuffler.randomElement(new String[]{"u", "v", "w"});
                break;
        }
        AddSub020Question question = new AddSub020Question();
        // The carry filter is fixed to "non" here; one random entry is taken from the query
        // result.
        ExpressionContext context = ListShuffler.randomElement(new ExpressionLibrary().catalog.clone().query(numberType, op0, "non"));
        question.data = new ExpressionSpec(
                context,
                op0,
                replaceRole,
                direction);
        // u, v and w stand for operands first, second and the result third. Any other role leaves answer at 0.
        switch (replaceRole) {
            case "u":
                question.answer = context.first;
                break;
            case "v":
                question.answer = context.second;
                break;
            case "w":
                question.answer = context.third;
                break;
        }
        // Only data and answer are written; the choice entities are rebuilt from answer later.
        return new Json().toJson(question, AddSub020Question.class);
    }

    @Override
    public void deserialize(String s) {
        AddSub020Question q = new Json().fromJson(AddSub020Question.class, s);
        ExpressionSpec data = q.data;
        answer = q.answer;
        ExpressionRenderer builder = new ExpressionRenderer().withFactory(entityFactory).withSpec(data);
        setPrompt(builder.buildPrompt());
        equationLayout = builder.buildLayout();
    }

    @Override
    public ToggleTemplate createTemplate() {
        ToggleTemplate template = new ToggleTemplate(entityFactory, 1);
        template.setTitle(getQuestionText() + "？");
        HorizontalLayout row = equationLayout;
        if (row != null) {
            template.contentPanel.addChild(row);
        }

        // The frame holds the check button and then the choice frame, so both sit at the blank's
        // position once swapped in.
        FrameLayout questionButton = new FrameLayout();
        questionButton.setGravity(17);
        ButtonEntity check = entityFactory.createButton();
        check.setGravity(17);
        questionButton.addChild(check);

        FrameLayout choicesLayout = createChoiceLayout();

        questionButton.addChild(choicesLayout);

        // 选择题中替换文字为按钮
        for (int i = 0; i < equationLayout.getChildren().size(); i++) {
            // row is the same object as equationLayout and is already in contentPanel, so this
            // swap shows there; the break limits it to the first "?" text.
            Entity entity = equationLayout.getChildren().get(i);
            if (entity instanceof TextEntity) {
                TextEntity text = (TextEntity) entity;
                if (text.getText().contains("?")) {
                    equationLayout.getChildren().set(i, questionButton);
                    break;
                }
            }
        }

        // Index 0 of the toggles, answers and buttons arrays all describe the same single blank.
        template.setToggles(new FrameLayout[]{choicesLayout});
        template.setAnswers(new Entity[]{answerEntity});
        template.setButtons(new ButtonEntity[]{check});
        template.view.setPadding(60);
        return template;
    }

    /**
     * Payload written by serialize and read back by deserialize: the expression spec and the
     * hidden value.
     */
    public static class AddSub020Question {
        ExpressionSpec data;
        int answer;
    }
}
