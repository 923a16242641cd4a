/*
 * Builds a circle-the-answer question that pairs a question image with four pinyin sentence
 * choices from one of five fixed groups. serialize draws a group number and saves it as assetNo.
 * deserialize restores it as level and calls prepare. createTemplate shows question_<level> and
 * turns each sentence from loadSentences(level) into a text entity. After setChoices, it adds top
 * and bottom margins to the template's choice entities.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.pinyinplus;

import app.framework.base.log.Log;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Pinyinplus002 extends ChoiceCircleGenerator {
    private int level;
    private final int groupCount = 5;
    private final int optionCount = 4;

    @Override
    public String serialize(String seed) {
        Log.info(seed);

        // This local shadows the field; the value reaches createTemplate only through the saved
        // assetNo.
        int level = ListShuffler.randomInt(1, groupCount, true);

        List<Integer> choices = ListUtils.range(1, optionCount, true);
        ListShuffler.shuffle(choices);

        Pinyinplus002Save save = new Pinyinplus002Save();
        save.assetNo = level;

        return new Json().toJson(save, Pinyinplus002Save.class);
    }

    public static class Pinyinplus002Save {
        int assetNo;
    }

    @Override
    public void deserialize(String qonData) {
        Pinyinplus002Save save = new Json().fromJson(Pinyinplus002Save.class, qonData);
        level = save.assetNo;

        prepare(new Action[0]);
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate qon = new ChoiceCircleTemplate(factory, optionCount, 2, 1);
        qon.setInstruction(getInstruction());
        String assetFolder = getAssetFolder();
        // The image name is "question_" plus the level, read directly from the asset folder.
        Asset questionAsset = new Asset(assetFolder, "question_" + level);
        Entity questionEntity = factory.createSprite(questionAsset.texture);
        questionEntity.setGravity(17);
        questionEntity.setMarginRight(40f);

        qon.contentPanel.addChild(questionEntity);

        List<Entity> choiceEntities = new ArrayList<>();
        List<String> answerTexts = loadSentences(level);
        // One entity is created per sentence in list order, so the choices keep the order written
        // in loadSentences; nothing here shuffles them.
        for (String answerText : answerTexts) {
            Entity choiceEntity = factory.createText(answerText);
            choiceEntities.add(choiceEntity);
        }
        qon.setChoices(choiceEntities);
        // This loop reads the template's own choiceEntities array after setChoices has run. Moving
        // it above that call would make it iterate whatever the array held earlier.
        for (int i = 0; i < qon.choiceEntities.length; i++) {
            Entity choiceEntity = qon.choiceEntities[i];
            choiceEntity.setMarginTop(20f);
            choiceEntity.setMarginBottom(20f);
        }

        return qon;
    }

    /**
     * Levels 1 to 4 each pick their own four sentences, and any other value falls through to the
     * final group. The fixed-size Arrays.asList result is copied into an ArrayList, so callers
     * receive a list they can modify.
     */
    private List<String> loadSentences(int level) {
        List<String> sentences = null;

        if (level == 1) {
            sentences = Arrays.asList("m\u00ec f\u0113ng z\u00e0i c\u01cei m\u00ec", "h\u00fa di\u00e9 z\u00e0i f\u0113i w\u01d4 ", "zh\u00e8 sh\u00ec y\u01d4 ti\u0101n", "t\u0101 z\u00e0i ji\u0101o hu\u0101");
        } else if (level == 2) {
            sentences = Arrays.asList("gu\u01d2 sh\u00ed ch\u00e9ng sh\u00fa", "y\u00e9 y\u00e9 z\u00e0i zh\u01d2ng d\u00ec", "t\u0101 z\u00e0i ch\u012b p\u00edng gu\u01d2", "j\u012bn ti\u0101n xi\u00e0 xu\u011b");
        } else if (level == 3) {
            sentences = Arrays.asList("t\u0101 z\u00e0i h\u01cei bi\u0101n","y\u00fa z\u00e0i shu\u01d0 zh\u014dng", "zh\u00e8 sh\u00ec ch\u016bn ti\u0101n", "j\u012bn ti\u0101n xi\u00e0 y\u01d4");
        } else if (level == 4) {
            sentences = Arrays.asList("j\u012bn ti\u0101n xi\u00e0 xu\u011b", "h\u00e1i z\u01d0 z\u00e0i w\u00e1n shu\u01ce", "t\u0101 z\u00e0i d\u01ce xu\u011b zh\u00e0ng", "xu\u011b r\u00e9n z\u00e0i k\u016b");
        } else {
            sentences = Arrays.asList("w\u01cen f\u00e0n zu\u00f2 h\u01ceo le", "w\u01cen f\u00e0n ch\u012b w\u00e1n le", "m\u0101 ma z\u00e0i x\u01d0 w\u01cen", "w\u01d2 z\u00e0i xi\u011b z\u00ec");
        }

        return new ArrayList<>(sentences);
    }
}
