/*
 * Builds a picture choice exercise: one question image above, with two answer images below it, all
 * taken from one numbered asset folder. serialize picks the folder number at random and returns it
 * as JSON. deserialize restores the number and calls build, and createTemplate then loads every
 * image from that folder.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.word;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;
import com.obmebex.lib.assessment.widget.choice.ChoiceCircleEntity;

import java.util.ArrayList;
import java.util.List;

public class Word007 extends ChoiceCircleGenerator {

    private final int optionCount = 6;
    private final int answerCount = 2;

    public static class SaveData {

        int assetNo;
    }

    @Override
    public String serialize(String s) {
        Checks.check(s);
        // The drawn number is the only saved state, and every image path in createTemplate starts
        // with it.
        int assetNo = ListShuffler.randomInt(1, 6, true);

        SaveData saveData = new SaveData();
        saveData.assetNo = assetNo;

        Json json = new Json();
        return json.toJson(saveData, SaveData.class);


    }

    @Override
    public void deserialize(String args) {
        Json json = new Json();
        SaveData saveData = json.fromJson(SaveData.class, args);

        assetNo = saveData.assetNo;

        build(new Action[0]);
    }

    /**
     * Folder number set by deserialize and read by createTemplate to build the image names.
     */
    private int assetNo;

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(this.entityFactory, 2, answerCount, 1);

        template.setQuestion(getQuestion());

        String assetPath = getAssetPath();
        Asset a_path;
        //上面只放一个图片
        a_path = new Asset(assetPath, this.assetNo+"/question");
        Entity tempContent = this.entityFactory.createSprite(a_path.texture);
        tempContent.setGravity(17);
        template.contentPanel.addChild(tempContent);
        //下面放选项图

        List<Entity> temAnswers = new ArrayList<>();


        Asset[] asset = new Asset[answerCount];
        // answerCount, 2, decides how many answer images are loaded and passed to setChoices.
        for (int i = 0; i < answerCount; i++) {
            asset[i] = new Asset(assetPath, this.assetNo+"/answer_"+(i+1));

            temAnswers.add(this.entityFactory.createSprite(asset[i].texture));
        }

        template.setChoices(temAnswers);
        // Runs after setChoices and adjusts every entry of template.choiceEntities, adding a
        // margin of 60 above and below each choice.
        for(int j =0; j < template.choiceEntities.length; j++){
            ChoiceCircleEntity temChoice = template.choiceEntities[j];
            temChoice.setMarginTop(60);
            temChoice.setMarginBottom(60);
        }

        return template;
    }

}
