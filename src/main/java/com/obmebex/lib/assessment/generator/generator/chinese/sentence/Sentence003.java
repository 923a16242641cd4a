/*
 * Builds a single-answer choice question: serialize picks one of five question numbers,
 * deserialize restores it into questionNo, and createTemplate shows the question_N image beside
 * four sentence options from getChoices. The image name and the option list are both chosen by
 * questionNo, so they stay in step, and createTemplate must run after deserialize has set it.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.sentence;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.model.action.Action;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Sentence003 extends ChoiceCircleGenerator
{
    private final int optionCount = 5;
    private final int answerCount = 4;
    private int questionNo;

    /**
     * Each question has four fixed sentences, and numbers other than 1 to 4 get the last set. The
     * result is a new ArrayList, so a caller can change it without touching the fixed
     * Arrays.asList list.
     */
    private List<String> getChoices(int questionNo)
    {
        List<String> choices;
        if (questionNo == 1) {
            choices = Arrays.asList("女孩在沙滩上", "天气很冷", "女孩在海里游泳", "沙滩上有条鱼");
        } else if (questionNo == 2) {
            choices = Arrays.asList("今天是万圣节", "今天是圣诞节", "今天是中秋节", "今天是清明节");
        } else if (questionNo == 3) {
            choices = Arrays.asList("小朋友收到了礼物", "小朋友在植树", "小朋友在上课", "小朋友在沙滩上");
        } else if (questionNo == 4) {
            choices = Arrays.asList("女孩在画画", "女孩在写字", "女孩在搭积木", "女孩在拼图");
        } else {
            choices = Arrays.asList("今天是雪天", "今天是雨天", "今天是晴天", "今天是阴天");
        }
        return new ArrayList<>(choices);
    }

    @Override
    public String serialize(String seed)
    {
        Checks.check(seed);

        // Picks the question in 1 to optionCount; this number is the only value written to the
        // save.
        int assetNo = ListShuffler.randomInt(1, optionCount, true);
        List<Integer> choices = ListUtils.range(1, answerCount, true);
        // 随机化答案的顺序
        ListShuffler.shuffle(choices);

        Sentence003Save save = new Sentence003Save();
        save.assetNo = assetNo;

        return new Json().toJson(save, Sentence003Save.class);
    }

    @Override
    public void deserialize(String saveString)
    {
        Sentence003Save save = new Json().fromJson(Sentence003Save.class, saveString);
        questionNo = save.assetNo;

        registerActions(new Action[0]);
    }

    public static class Sentence003Save
    {
        int assetNo;
    }

    @Override
    public ChoiceCircleTemplate createTemplate()
    {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(entityFactory, 4, 2, 1);

        // picking panel 是选择项的容器
        template.setPickingPanel(getPickingPanel());

        String assetName = getAssetName();
        Asset imageAsset = new Asset(assetName, "question_" + questionNo);

        Entity image = entityFactory.createSprite(imageAsset.texture);
        image.setMarginRight(20);
        template.contentPanel.addChild(image);

        // Options are created in the fixed getChoices order, each as text of size 50.
        List<Entity> options = new ArrayList<>();
        List<String> choices = getChoices(questionNo);
        for (String choice : choices) {
            Entity choiceTextEntity = entityFactory.createText(choice, 50);
            options.add(choiceTextEntity);
        }
        template.setChoices(options);

        // Adds 40 of vertical margin above and below every entity in choiceEntities.
        for (int i = 0; i < template.choiceEntities.length; ++i) {
            template.choiceEntities[i].setMarginTop(40);
            template.choiceEntities[i].setMarginBottom(40);
        }

        return template;
    }
}
