/*
 * Builds a four-choice question that pairs a numbered picture with four pinyin sentences.
 * serialize draws the number and stores only that number as JSON. deserialize restores questionNo
 * and sets up the question id that createTemplate reads, so it must run before createTemplate.
 * createTemplate places the picture with a right margin of 40 and the sentences as choices, then
 * spaces each choice circle 20 above and below.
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
import com.obmebex.lib.assessment.widget.choice.ChoiceCircleEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 配词2
 */
public class Ensemblepin002 extends ChoiceCircleGenerator {

    public static class Data {
        int assetNo;
    }
    private final int maxAssetNo = 5;
    private final int choiceSize = 4;
    private int questionNo;

    /**
     * Each number from 1 to 4 has its own four sentences, and any other number, 5 included, gets
     * the last list. The lists are copied into ArrayLists so they can be changed.
     */
    private List<String> getChoiceWords(int asset){
        List<String> choiceWords;
        if(asset == 1){
            choiceWords = Arrays.asList("mì fēng zài cǎi mì","hú dié zài fēi wǔ ","zhè shì yǔ tiān","tā zài jiāo huā");
        }else if(asset == 2){
            choiceWords = Arrays.asList("guǒ shí chéng shú","yé yé zài zhǒng dì","tā zài chī píng guǒ","jīn tiān xià xuě");
        }else if(asset == 3){
            choiceWords = Arrays.asList("tā zài hǎi biān","yú zài shuǐ zhōng","zhè shì chūn tiān","jīn tiān xià yǔ");
        }else if(asset == 4){
            choiceWords = Arrays.asList("jīn tiān xià xuě","hái zǐ zài wán shuǎ","tā zài dǎ xuě zhàng","xuě rén zài kū");
        }else{
            choiceWords = Arrays.asList("wǎn fàn zuò hǎo le","wǎn fàn chī wán le","mā mā zài xǐ wǎn","wǒ zài xiě zì");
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
        ChoiceCircleTemplate temp = new ChoiceCircleTemplate(qonFactory, 4, 2, 1);
        temp.setQonId(this.getQonId());

        String generatorName = this.getGeneratorName();
        //设置问题
        Asset questionAsset = new Asset(generatorName, "question_" + questionNo);
        Entity questionEntity = qonFactory.createSpriteFromTexture(questionAsset.texture);
        questionEntity.setGravity(17);
        questionEntity.setMarginRight(40);
        temp.contentPanel.addChild(questionEntity);

        //选项
        List<Entity> choiceList = new ArrayList<>();
        // Sentences are passed in list order; this code does not shuffle them.
        for (String word:getChoiceWords(questionNo)){
            Entity textEntity = qonFactory.createTextEntity(word);
            choiceList.add(textEntity);
        }
        temp.setChoices(choiceList);
        // Vertical spacing of 20 above and below goes on each circle entity in
        // temp.choiceEntities, after setChoices. Ensemblepin001 instead puts side margins on the
        // text entities.
        for (int i = 0; i < temp.choiceEntities.length; i++) {
            ChoiceCircleEntity choiceCircleEntity = temp.choiceEntities[i];
            choiceCircleEntity.setMarginTop(20);
            choiceCircleEntity.setMarginBottom(20);
        }
        return temp;
    }

}
