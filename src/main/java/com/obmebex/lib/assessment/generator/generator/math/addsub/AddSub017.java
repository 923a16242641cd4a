/*
 * Builds and restores a grid-choice question about moving a fixed offset forward or backward from
 * a number below 1000. serialize draws a start A, steps it by offset in the chosen direction to
 * get B, and shifts both numbers by offset when B falls out of range. ChoiceBuilder makes the
 * options from B. deserialize speaks A and the offset in the direction's variant, and
 * createTemplate shows each option as a string.
 */
package com.obmebex.lib.assessment.generator.generator.math.addsub;

import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import app.vocabulary.Vocabulary;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceGridGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceGridTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * 1000数轴的计算结果
 */
public class AddSub017 extends ChoiceGridGenerator {

    /**
     * Set by deserialize and read by createTemplate.
     */
    private List<Integer> choices;

    private final String forwardType = "forward";
    private final String backwardType = "backward";

    public AddSub017() {
    }

    @Override
    public String serialize(String data) {
        JsonValue obj = Checks.parse(data);
        String directionType = obj.getString("directionType", backwardType);
        // Defaults are backward and 100 when the parameters omit them.
        int offset = obj.getInt("offset", 100);

        DirectionParams params = new DirectionParams();

        int A = ListShuffler.randomInt(1, 1000, true);
        int B = 0;
        if (directionType.equals(forwardType)) {
            B = A + offset;
            // For example, A=950 with offset 100 gives B=1050, so both drop to 850 and 950. B
            // stays A plus offset either way.
            if (B >= 1000) {
                A -= offset;
                B -= offset;
            }
        } else if (directionType.equals(backwardType)) {
            B = A - offset;
            // For example, A=60 with offset 100 gives B=-40, so both rise to 160 and 60.
            if (B <= 0) {
                A += offset;
                B += offset;
            }
        }

        params.directionType = directionType;
        params.base = A;
        params.offset = offset;
        // The correct result B is not stored on its own; only the choices built from it are saved.
        params.choices = ChoiceBuilder.createChoices(B);

        return new Json().toJson(params, DirectionParams.class);
    }

    @Override
    public void deserialize(String data) {
        Json json = new Json();
        DirectionParams params = json.fromJson(DirectionParams.class, data);
        String directionType = params.directionType;
        int A = params.base;
        // Here B holds the offset, not the result, and it is spoken with A.
        int B = params.offset;
        choices = params.choices;

        // Only forward and backward produce a question text.
        if (directionType.equals(forwardType)) {
            describeVariant(directionType, Vocabulary.forIndex(A), Vocabulary.forIndex(B));
        } else if (directionType.equals(backwardType)) {
            describeVariant(directionType, Vocabulary.forIndex(A), Vocabulary.forIndex(B));
        }
    }

    @Override
    public ChoiceGridTemplate createTemplate() {
        // 构建模板
        ChoiceGridTemplate t = new ChoiceGridTemplate(factory);

        // 设置题干
        t.setQuestion(getQuestion());

        // 构建选项
        List<String> choiceStrings = new ArrayList<>();
        for (Integer choice : choices) {
            choiceStrings.add(String.valueOf(choice));
        }
        t.setChoices(choiceStrings);

        return t;
    }

    /**
     * The JSON shape passed from serialize to deserialize.
     */
    public static class DirectionParams {
        String directionType;
        int base;
        int offset;
        List<Integer> choices;
    }
}
