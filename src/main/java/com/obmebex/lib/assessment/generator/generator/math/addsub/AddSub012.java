/*
 * Builds a choice-circle item that asks which addition equation is right, in either the single
 * form x+x=x or the double form x+x=x+x. serialize draws addition expressions from an
 * ExpressionLibrary query and turns them into Sums. EquationBuilder then writes one correct
 * equation from the first Sum and wrong ones from the rest. The JSON holds only the choice texts;
 * deserialize restores them and sets the voice items, and createTemplate lays them out as text
 * entities.
 */
package com.obmebex.lib.assessment.generator.generator.math.addsub;

import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;
import com.obmebex.lib.assessment.generator.generator.math.addsub.equation.EquationBuilder;
import core.shared.app.assessment.generator.model.expression.ExpressionContext;
import core.shared.app.assessment.generator.model.expression.library.ExpressionLibrary;
import algebra.sum.Sum;
import algebra.sum.SumFactory;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>标题：加法选择题 哪个算式正确</p>
 *
 * <p>描述：下面哪个加法算式是正确的？选项为 x+x=x 或 x+x=x+x 形式。</p>
 *
 * <p>问题定义：选项</p>
 */
public class AddSub012 extends ChoiceCircleGenerator {

    public static class Answer {
        List<String> choices;//选项
    }

    /**
     * This choice count is passed to the template; serialize shadows it with a local value of 5
     * when sampling.
     */
    private final int choiceCount = 4;

    private final String prompt = "下面哪个加法算的是正确的？";
    private final String singleOption = "x+x=x";
    private final String doubleOption = "x+x=x+x";
    /**
     * Pool used to pick questionType at random when the difficulty JSON does not name one; the
     * switch in serialize matches the same two strings.
     */
    private String[] questionTypes = new String[]{
            singleOption,
            doubleOption
    };

    //生成加法算式
    private SumFactory pairSource = new SumFactory();

    private EquationBuilder choiceBuilder = new EquationBuilder(pairSource);

    private List<String> choices;

    public AddSub012() {
    }

    /**
     * Index 0 is the only correct equation, so sums must hold at least one entry.
     */
    public List<String> buildDoubleChoices(List<Sum> sums) {
        List<String> choices = new ArrayList<String>();
        //第一个正确，其余错误
        choices.add(choiceBuilder.correctDoubleSum(sums.get(0)));
        for (int i = 1; i < sums.size(); i++) {
            choices.add(choiceBuilder.wrongDoubleSum(sums.get(i)));
        }
        return choices;
    }

    @Override
    public String serialize(String difficulty) {
        JsonValue temp = Checks.parse(difficulty);
        String questionType = temp.getString("questionType", ListShuffler.randomElement(questionTypes));
        Answer answer = new Answer();
        //多取一个，以便舍弃 1+1
        final int choiceCount = 5;
        ExpressionLibrary bank = new ExpressionLibrary();
        String typeVar = "non";
        // The query runs on a clone of the catalog and filters by the "under20", "+" and typeVar
        // keys.
        List<ExpressionContext> expressions = ListUtils.sample(
                bank.catalog.clone().query("under20", "+", typeVar)
                , choiceCount);
        List<Sum> sums = new ArrayList<Sum>();

        for (ExpressionContext c : expressions) {
            if (c.first == 1 && c.second == 1) {
                //舍弃 1+1
                continue;
            }
            Sum s = new Sum(c.first, c.second, c.third);
            sums.add(s);
        }
        if (sums.size() > 4) {
            sums.remove(4); //最多保留4个
        }

        // Only the two form strings set choices; any other questionType leaves choices unset
        // before the check.
        switch (questionType) {
            case singleOption:
                answer.choices = buildSingleChoices(sums);
                break;
            case doubleOption:
                answer.choices = buildDoubleChoices(sums);
                break;
        }

        ChoiceChecker.check(answer.choices);
        return new Json().toJson(answer, Answer.class);
    }

    @Override
    public void deserialize(String qon) {
        Answer answer = new Json().fromJson(Answer.class, qon);
        this.choices = answer.choices;
        // setVoiceItems is called with no arguments because the stored data is only the choice
        // texts.
        this.setVoiceItems();
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(entityFactory, choiceCount, 2);
        template.setQuestion(getQuestion());
        List<Entity> entities = new ArrayList<Entity>();
        for (String choice : choices) {
            entities.add(entityFactory.createText(choice));
        }
        template.setChoices(entities);

        // Each choice entity gets 15 above and 15 below to space the equation rows apart.
        for (int i = 0; i < template.choiceEntities.length; i++) {
            template.choiceEntities[i].setMarginBottom(15f);
            template.choiceEntities[i].setMarginTop(15f);
        }
        return template;
    }

    /**
     * 构建 x+x=x 形式的选项，第一个为正确项
     */
    public List<String> buildSingleChoices(List<Sum> sums) {
        List<String> choices = new ArrayList<String>();
        //第一个正确，其余错误
        choices.add(choiceBuilder.correctSingleSum(sums.get(0)));
        // Every Sum after the first becomes a wrong single-form equation, so four Sums give one
        // right choice and three wrong ones.
        for (int i = 1; i < sums.size(); i++) {
            choices.add(choiceBuilder.wrongSingleSum(sums.get(i)));
        }
        return choices;
    }
}
