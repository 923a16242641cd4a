/*
 * Builds and restores a multiple-choice question that asks which option shows the sum of two
 * numbers. serialize reads numberType, carryType and splitType, draws a random addition from the
 * expression library, and redraws until the operands pass digit checks. It then gets choice
 * strings from SplitChoiceFactory and writes the two operands and the choices as JSON. deserialize
 * reads that JSON into the choices field and speaks the question from the two operands.
 * createTemplate must run after deserialize, because it reads choices to build one text entity per
 * option.
 */
package com.obmebex.lib.assessment.generator.generator.math.addsub;

import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;
import core.shared.app.assessment.generator.model.expression.ExpressionContext;
import algebra.GridPosition;
import core.shared.app.assessment.generator.model.expression.library.ExpressionLibrary;
import core.shared.app.assessment.generator.model.expression.split.SplitChoiceFactory;
import algebra.sum.Sum;
import app.vocabulary.Vocabulary;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class AddSub015 extends ChoiceCircleGenerator {

    /**
     * The three split names are matched by the switch in serialize, and numberSplit is the default
     * when splitType is absent.
     */
    private final String numberSplit = "number";
    private final String tenSplit = "ten";
    private final String ruleSplit = "rule";
    private final String questionFormat = "下面哪个选项可以表示%s加%s。";
    
    /**
     * Set by deserialize and read by createTemplate, so it stays null until a question has been
     * restored.
     */
    private List<String> choices;

    public AddSub015() {
    }

    // 生成题目和选项
    @Override
    public String serialize(String data) {
        JsonValue params = Checks.parse(data);
        String numberType = params.getString("numberType", "xx?x");
        String carryType = params.getString("carryType", "non");
        String splitType = params.getString("splitType", numberSplit);

        // 生成选项
        SplitChoiceFactory choiceFactory = new SplitChoiceFactory();
        ChoiceResult problem = new ChoiceResult();

        // The query keeps only additions that match numberType and carryType. One is drawn here,
        // and the loops below may redraw it.
        List<ExpressionContext> contexts = new ExpressionLibrary().catalog.clone().query(numberType, "+", carryType);
        ExpressionContext context = ListShuffler.randomElement(contexts);
        // Only "xx?x" and "xx?xx" fill problem.choices. Any other numberType goes straight to the
        // operand pair with choices unset.
        if (numberType.equals("xx?x")) {
            // Redraws until the pair passes the check. For example, 23 and 5 passes (23 != 0, 5 !=
            // 2, and the digits 3 and 5 are nonzero), while 30 and 4 is redrawn because 30 ends in
            // 0.
            while (true) {
                // 不要重复数字、加数个位数不能为0
                if (context.first != context.second/10 && context.second != context.first/10 && context.first%10 != 0 && context.second%10 != 0) {
                    // The split mode picks the factory call: ruleSplit uses ruleChoices, and for
                    // this number type tenSplit and numberSplit pass 2 and 0 to splitChoices. An
                    // unknown splitType builds no choices.
                    switch (splitType) {
                        case ruleSplit:
                            problem.choices = new ArrayList<>(Arrays.asList(choiceFactory.ruleChoices(new Sum(context))));
                            break;
                        case tenSplit:
                            problem.choices = new ArrayList<>(Arrays.asList(choiceFactory.splitChoices(new Sum(context), 2)));
                            break;
                        case numberSplit:
                            problem.choices = new ArrayList<>(Arrays.asList(choiceFactory.splitChoices(new Sum(context), 0)));
                            break;
                        default:
                            break;
                    }
                    // Leaves the while loop once a valid pair has produced its choices.
                    break;
                } else {
                    context = ListShuffler.randomElement(contexts);
                }
            }
        } else if (numberType.equals("xx?xx")) {
            // Here the ones digit of each operand is compared with the tens digit of the other.
            // For example, 23 and 45 passes (3 != 4, 5 != 2), but 23 and 34 is redrawn because 3
            // == 34/10.
            while (true) {
                // 不要重复数字、被加数个位与加数十位不能相同、被加数个位和加数个位不能为0
                if (context.first%10 != context.second/10 && context.second%10 != context.first/10 && context.first%10 != 0 && context.second%10 != 0) {
                    switch (splitType) {
                        case ruleSplit:
                            problem.choices = new ArrayList<>(Arrays.asList(choiceFactory.ruleChoices(new Sum(context))));
                            break;
                        case tenSplit:
                            // For two two-digit operands the splitChoices mode is 3 for tenSplit
                            // and 1 for numberSplit, not the 2 and 0 used above.
                            problem.choices = new ArrayList<>(Arrays.asList(choiceFactory.splitChoices(new Sum(context), 3)));
                            break;
                        case numberSplit:
                            problem.choices = new ArrayList<>(Arrays.asList(choiceFactory.splitChoices(new Sum(context), 1)));
                            break;
                        default:
                            break;
                    }
                    break;
                } else {
                    context = ListShuffler.randomElement(contexts);
                }
            }
        }

        // 当前问题
        problem.data = new GridPosition(context.first, context.second);

        // 校验
        ChoiceChecker.check(problem.choices);

        // The JSON carries only the choice strings and the operand pair, with a in GridPosition as
        // the first operand and b as the second.
        return new Json().toJson(problem, ChoiceResult.class);
    }

    // 恢复题目
    @Override
    public void deserialize(String data) {
        Json json = new Json();
        ChoiceResult problem = json.fromJson(ChoiceResult.class, data);

        // gp.a and gp.b are the first and second operands that serialize stored.
        GridPosition gp = problem.data;
        choices = problem.choices;

        // 构建题干
        describe(Vocabulary.forIndex(gp.a), Vocabulary.forIndex(gp.b));
    }

    /**
     * The template is sized by the number of restored choices. Each choice becomes a size-60 text
     * entity with a fresh random id, and each gets 20 of top and bottom margin.
     */
    @Override
    public ChoiceCircleTemplate createTemplate() {
        // 构建模板
        ChoiceCircleTemplate t = new ChoiceCircleTemplate(this.factory, choices.size(), 2);

        // 设置题干
        t.setQuestion(getQuestion());

        // 构建选项
        List<Entity> choiceEntities = new ArrayList<Entity>();
        for (String choice : choices) {
            choiceEntities.add(this.factory.createText(UUID.randomUUID().toString(), choice, 60,
                    new Color(0x6B5C9FFF), "shared/font/source_han_sans_regular.ttf"));
        }
        t.setChoices(choiceEntities);

        // 布局
        for (int i = 0; i < t.choiceEntities.length; i++) {
            t.choiceEntities[i].setMarginTop(20);
            t.choiceEntities[i].setMarginBottom(20);
        }

        return t;
    }

    /**
     * The JSON shape passed from serialize to deserialize.
     */
    public static class ChoiceResult {
        List<String> choices;
        GridPosition data;
    }
}
