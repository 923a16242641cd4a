/*
 * Builds a four-choice word question: a numbered picture plus four text choices. serialize draws
 * the number and stores only that number as JSON. deserialize reads it back into questionNo and
 * sets up the question id. createTemplate then loads the picture and the word list for that
 * number. Because only the number is stored, restoring from the same JSON gives the same question.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.ensemblepin;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *配词1
 */
public class Ensemblepin001 extends ChoiceCircleGenerator {

    public static class Data {
        int assetNo;
    }

    private final int maxAssetNo = 6;
    private final int choiceSize = 4;
    private int questionNo;

    /**
     * Maps a question number to its four words. Any number other than 1 to 5, maxAssetNo's 6
     * included, falls to the last list. The fixed-size Arrays.asList result is copied into an
     * ArrayList so callers get a list they can change.
     */
    private List<String> getChoiceWords(int asset){
        List<String> choiceWords;
        if(asset == 1){
            choiceWords = Arrays.asList("雨","河","线","布");
        }else if(asset == 2){
            choiceWords = Arrays.asList("蛋","轮","瓜","球");
        }else if(asset == 3){
            choiceWords = Arrays.asList("梨","苹果","西瓜","桃子");
        }else if(asset == 4){
            choiceWords = Arrays.asList("耳","窗","目","风");
        }else if(asset == 5){
            choiceWords = Arrays.asList("水","火","土","木");
        }else{
            choiceWords = Arrays.asList("手套","帽子","围巾","口袋");
        }
        return new ArrayList<>(choiceWords);
    }
    @Override
    public String serialize(String options) {
        Checks.parse(options);
        int assetNo = ListShuffler.randomInt(1, maxAssetNo, true);
        List<Integer> numbers = ListUtils.range(1, choiceSize, true);
        ListShuffler.shuffle(numbers);

        Data data = new Data();
        data.assetNo = assetNo;
        return new Json().toJson(data, Data.class);
    }

    @Override
    public void deserialize(String data) {
        Data d = new Json().fromJson(Data.class, data);
        questionNo = d.assetNo;
        this.initStaticQon();
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate temp = new ChoiceCircleTemplate(qonFactory, 4, 1);
        temp.setQonId(this.getQonId());

        String generatorName = getGeneratorName();
        //设置问题
        Asset questionAsset = new Asset(generatorName, "question_" + questionNo);
        Entity questionEntity = qonFactory.createSpriteFromTexture(questionAsset.texture);
        questionEntity.setGravity(17);
        temp.contentPanel.addChild(questionEntity);

        //选项
        List<Entity> choiceList = new ArrayList<>();
        // The words keep the order getChoiceWords gives them; nothing here shuffles them.
        for (String word:getChoiceWords(questionNo)){
            Entity textEntity = qonFactory.createTextEntity(word);
            textEntity.setMarginLeft(40);
            textEntity.setMarginRight(40);
            choiceList.add(textEntity);
        }
        temp.setChoices(choiceList);
        return temp;
    }
}
