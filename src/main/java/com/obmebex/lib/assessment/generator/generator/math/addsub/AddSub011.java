/*
 * Builds a choice-circle addition item with a top row of addend pictures and a bottom row of
 * summand pictures, all using one asset, and equation texts as the choices. serialize splits a
 * random target with SumFactory, picks a description (only the monkey and banana entry is defined)
 * and stores the numbers, equations, asset and voice key as JSON. deserialize copies these into
 * the instance fields and sets the voice. createTemplate reads those fields, so it must run after
 * deserialize.
 */
package com.obmebex.lib.assessment.generator.generator.math.addsub;

import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;
import algebra.sum.Sum;
import algebra.sum.SumFactory;
import app.vocabulary.Vocabulary;
import app.vocabulary.AssetLoader;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：上面一行展示加数个图片，下面一行展示被加数个图片，从算式选项中选出正确的一个。</p>
 *
 * <p>问题定义：加数，被加数，选项，图片，描述模板</p>
 *
 * <p>选项：[0] 正确算式 [1] 较小数+差=较大数 [2] 较大数+和=两者之和</p>
 */
public class AddSub011 extends ChoiceCircleGenerator {

    public static class Question {
        int addend;//加数
        int summand;//被加数
        List<String> choices;//选项
        Asset asset;//图片
        String descriptionTemplate;//描述模板
        String voiceParameter;
    }

    /**
     * Story template entry: type becomes the voice key, and one asset is drawn from its asset
     * array as the picture.
     */
    private static class Description {
        String type;//谁
        String description;//描述模板
        Asset[] asset;//可选的图片
    }

    private int addend;
    private int summand;
    private List<String> choices;
    private Asset asset;
    private SumFactory pairSource = new SumFactory();


    private Description description = new Description();

    {
        // This instance initializer fills descriptions with this single entry; the descriptions
        // field declared below has no initializer of its own, so it keeps this array.
        description.type = "monkey";
        description.description = "小猴先吃了%s根%s，又吃了%s根%s，请问他一共吃了多少根%s？";
        description.asset = new Asset[]{AssetLoader.Food.banana};
        descriptions = new Description[]{description};
    }

    private Description[] descriptions;

    public AddSub011() {
    }

    /**
     * Returns three equations with the correct one first. For first 3, second 5 and sum 8, the
     * list holds that Sum, then wrong1 = Sum(3, 2, 5) (smaller plus difference equals larger),
     * then wrong2 = Sum(5, 8, 13) (larger plus total). When both addends are equal, the difference
     * term is 0.
     */
    public List<String> buildChoices(Sum sum) {
        List<String> choices = new ArrayList<String>();
        choices.add(sum.toEquation());
        //干扰项：较小数 + 差 = 较大数
        Sum wrong1 = new Sum(Math.min(sum.first, sum.second),
                Math.abs(sum.first - sum.second),
                Math.max(sum.first, sum.second));
        choices.add(wrong1.toEquation());
        Sum wrong2 = new Sum(Math.max(sum.first, sum.second),
                sum.sum,
                Math.max(sum.first, sum.second) + sum.sum);
        choices.add(wrong2.toEquation());
        return choices;
    }

    @Override
    public String serialize(String difficulty) {
        JsonValue temp = Checks.parse(difficulty);
        // With the defaults, the target lies between 2 and 10 before it is split into addend and
        // summand.
        int min = temp.getInt("min", 2);
        int max = temp.getInt("max", 10);

        Question question = new Question();
        int target = ListShuffler.randomInt(min, max, true);
        Sum sum = pairSource.randomSum(target);
        question.addend = sum.first;
        question.summand = sum.second;

        Description description = ListShuffler.randomElement(this.descriptions);

        question.choices = buildChoices(sum);
        question.asset = ListShuffler.randomElement(description.asset);
        question.descriptionTemplate = description.description;
        question.voiceParameter = description.type;

        // The equation list is passed to ChoiceChecker.check before the question is serialized.
        ChoiceChecker.check(question.choices);

        return new Json().toJson(question, Question.class);
    }

    @Override
    public void deserialize(String qon) {
        Question question = new Json().fromJson(Question.class, qon);

        addend = question.addend;
        summand = question.summand;
        choices = question.choices;

        asset = question.asset;
        String voiceParameter = question.voiceParameter;

        // The voice receives the addend word and asset, then the summand word and asset, then the
        // asset again, in that order.
        setVoice(voiceParameter, Vocabulary.forIndex(addend), asset,
                Vocabulary.forIndex(summand), asset, asset);
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        // The choice count is taken from the deserialized list, which holds three entries as
        // buildChoices makes it.
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(entityFactory, choices.size(), 1);
        template.setQuestion(getQuestion());

        //题板
        EntityGroup v = new VerticalLayout();
        //加数
        HorizontalLayout addendH = new HorizontalLayout();
        for (int i = 0; i < addend; i++) {
            Entity e = entityFactory.createImage(asset.texture);
            e.setGravity(17);
            addendH.addChild(e);
        }
        // A bottom margin of 30 separates the addend row from the summand row below it.
        addendH.setMarginBottom(30f);
        v.addChild(addendH);

        //被加数
        EntityGroup summandH = new HorizontalLayout();
        for (int i = 0; i < summand; i++) {
            Entity e = entityFactory.createImage(asset.texture);
            e.setGravity(17);
            summandH.addChild(e);
        }
        v.addChild(summandH);
        template.contentPanel.addChild(v);

        List<Entity> entities = new ArrayList<Entity>();
        // Choice texts are created in stored order, so the correct equation stays at index 0.
        for (String choice : choices) {
            entities.add(entityFactory.createText(choice));
        }
        template.setChoices(entities);
        return template;
    }
}
