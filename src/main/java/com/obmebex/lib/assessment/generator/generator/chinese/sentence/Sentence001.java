/*
 * Builds a picture question with two answer sprites, yes and no. serialize picks a question
 * number, deserialize restores it into questionNo, and createTemplate lays out the question image,
 * its sentence and the two sprites, then hands the options to the template. The question number
 * drives three lookups that must agree: the question_N texture, the sentence from getQuestionText
 * and the flag in yesFlags, so a new question needs an entry in each. createTemplate has to run
 * after deserialize, because with the default questionNo of 0 the yesFlags[questionNo - 1] lookup
 * throws.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.sentence;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickOneGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickOneTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

/**
 选择顺应句子里的内容的图
 */
public class Sentence001 extends PickOneGenerator
{
    /**
     * These field initializers call the inherited getAssetName() while the object is still being
     * constructed; both answer sprites are later created from the atlas of these two assets.
     */
    private final Asset yesAsset = new Asset(getAssetName(), "yes");
    private final Asset noAsset = new Asset(getAssetName(), "no");

    private final int optionCount = 5;
    private int questionNo;

    /**
     * One flag per question, read at index questionNo - 1, so it needs an entry for each of the
     * optionCount questions; the flag decides which sprite createTemplate records as the right
     * choice.
     */
    private boolean[] yesFlags = {false, true, false, false, true};

    @Override
    public String serialize(String seed)
    {
        Checks.check(seed);

        // The number has to fall in 1 to optionCount because it later indexes yesFlags and names
        // the question_N texture.
        int assetNo = ListShuffler.randomInt(1, optionCount, true);

        Sentence001Save save = new Sentence001Save();
        save.assetNo = assetNo;

        return new Json().toJson(save, Sentence001Save.class);
    }

    @Override
    public void deserialize(String saveString)
    {
        Sentence001Save save = new Json().fromJson(Sentence001Save.class, saveString);
        questionNo = save.assetNo;

        registerActions(new Action[0]);
    }

    public static class Sentence001Save
    {
        int assetNo;
    }

    @Override
    public PickOneTemplate createTemplate()
    {
        PickOneTemplate template = new PickOneTemplate(entityFactory);

        // picking panel 是选择项的容器
        template.setPickingPanel(getPickingPanel());

        String assetName = getAssetName();
        List<SpriteEntity> rightChoices = new ArrayList<>();
        List<SpriteEntity> allChoices = new ArrayList<>();
        // 创建所有的 entity
        SpriteEntity yesSprite = entityFactory.createSprite(yesAsset.atlas);
        SpriteEntity noSprite = entityFactory.createSprite(noAsset.atlas);
        allChoices.add(yesSprite);
        allChoices.add(noSprite);

        // TODO 现在记录哪一个是正确答案，需要自己判断
        if (yesFlags[questionNo - 1]) {
            rightChoices.add(noSprite);
        } else {
            rightChoices.add(yesSprite);
            yesSprite = noSprite;
        }

        // content panel 用来放每个问题的描述
        HorizontalLayout topPanel = new HorizontalLayout();
        topPanel.setLayoutGravity(17);
        template.contentPanel.addChild(topPanel);

        Asset questionTextureAsset = new Asset(assetName, "question_" + questionNo);

        Entity questionImg = entityFactory.createSprite(questionTextureAsset.texture);
        questionImg.setLayoutGravity(17);
        questionImg.setMarginRight(20);
        topPanel.addChild(questionImg);

        VerticalLayout rightPanel = new VerticalLayout();
        rightPanel.setLayoutGravity(17);
        topPanel.addChild(rightPanel);

        // The sentence is looked up by the same questionNo as the image above, so the picture and
        // its text always belong to the same question.
        Entity questionTextEntity = entityFactory.createStyledText(getQuestionText(questionNo),
                50,
                new Color(1801232383),
                "shared/font/source_han_sans_regular.ttf");
        questionTextEntity.setLayoutGravity(17);
        questionTextEntity.setMarginTop(20);
        rightPanel.addChild(questionTextEntity);

        HorizontalLayout bottomPanel = new HorizontalLayout();
        bottomPanel.setMarginTop(100);
        bottomPanel.setLayoutGravity(17);
        rightPanel.addChild(bottomPanel);

        // allChoices still holds the original sprite references, so the screen shows yes then no
        // whatever the flag says.
        for (SpriteEntity sprite : allChoices)
        {
            sprite.setMarginLeft(40);
            sprite.setMarginRight(40);
            sprite.setMarginBottom(80);

            bottomPanel.addChild(sprite);
        }

        // allOptions is always the wrong sprite first and the right sprite second, because of the
        // reassignment made in the flag check above.
        List<Entity> allOptions = new ArrayList<>();
        allOptions.add(yesSprite);
        allOptions.addAll(rightChoices);
        template.assignAreaIds(allOptions);

        // The picking panel is set a second time here, now to topPanel, which holds the image, the
        // sentence and both sprites.
        template.setPickingPanel(topPanel);

        return template;
    }

    private String getQuestionText(int index)
    {
        // Numbers 1 to 4 each have their own sentence; any other value, including 5, falls through
        // to the last one.
        if (index == 1) {
            return "妈妈在做好吃的三明治";
        } else if (index == 2) {
            return "小男孩在伤心的哭";
        } else if (index == 3) {
            return "今天是中秋节";
        } else if (index == 4) {
            return "空调真凉快";
        } else {
            return "女孩和男孩在种树";
        }
    }
}
