/*
 * Builds a circle-the-answer question whose four text choices come from one of five fixed groups,
 * with an action attached to each choice. serialize draws a group number and saves it as assetNo.
 * deserialize restores it into level and calls prepare. createTemplate shows the question_<level>
 * image and creates a text entity for each entry of loadChoices(level). It attaches to each entity
 * the action that pickImage returns for the same position in a flat 20-entry table.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.pinyinplus;

import app.framework.base.log.Log;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import app.vocabulary.Vocabulary;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Pinyinplus001 extends ChoiceCircleGenerator {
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

        Pinyinplus001Save save = new Pinyinplus001Save();
        save.assetNo = level;

        return new Json().toJson(save, Pinyinplus001Save.class);
    }

    public static class Pinyinplus001Save {
        int assetNo;
    }

    @Override
    public void deserialize(String qonData) {
        Pinyinplus001Save save = new Json().fromJson(Pinyinplus001Save.class, qonData);
        level = save.assetNo;

        prepare(new Action[0]);
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate qon = new ChoiceCircleTemplate(factory, optionCount, 1);
        qon.setInstruction(getInstruction());

        String assetFolder = getAssetFolder();
        // The image name is "question_" plus the level, for example question_3, directly in the
        // asset folder with no subfolder.
        Asset questionAsset = new Asset(assetFolder, "question_" + level);
        Entity questionEntity = factory.createSprite(questionAsset.texture);
        questionEntity.setGravity(17);
        qon.contentPanel.addChild(questionEntity);

        List<Entity> choiceEntities = new ArrayList<>();
        // Every group holds exactly optionCount entries, which the index-based loop below relies
        // on.
        List<String> answerTexts = loadChoices(level);

        for (int i = 0; i < optionCount; i++) {
            Entity choiceEntity = factory.createText(answerTexts.get(i));
            // Flat index into the 20 actions: (level - 1) * 4 + i. Example: level 3 with i = 2
            // gives 10, Vocabulary.word_围巾, the third word of that group.
            attachAction(choiceEntity, pickImage((level - 1) * optionCount + i));
            choiceEntity.setMarginLeft(30f);
            choiceEntity.setMarginRight(30f);
            choiceEntities.add(choiceEntity);
        }
        qon.setChoices(choiceEntities);

        return qon;
    }

    /**
     * Levels 1 to 4 each select their own group, and any other value, including 5, 0 or a negative
     * number, falls through to the final group. The fixed-size Arrays.asList result is copied into
     * an ArrayList, so callers receive a list they can modify.
     */
    private List<String> loadChoices(int level) {
        List<String> options = null;

        if (level == 1) {
            options = Arrays.asList("\u96e8", "\u6cb3", "\u7ebf", "\u5e03");
        } else if (level == 2) {
            options = Arrays.asList("\u86cb", "\u8f6e", "\u74dc", "\u7403");
        } else if (level == 3) {
            options = Arrays.asList("\u624b\u5957", "\u5e3d\u5b50", "\u56f4\u5dfe", "\u53e3\u888b");
        } else if (level == 4) {
            options = Arrays.asList("\u8033", "\u7a97", "\u76ee", "\u98ce");
        } else {
            options = Arrays.asList("\u6c34", "\u706b", "\u571f", "\u6728");
        }

        return new ArrayList<>(options);
    }

    /**
     * The parameter is a flat index, not a level: with four entries per level, valid input runs
     * from 0 to 19. Level 1 uses 0 to 3 and level 5 uses 16 to 19, while level 0 would give -4 and
     * throw ArrayIndexOutOfBoundsException.
     */
    private Action pickImage(int level) {
        // The array is rebuilt on every call.
        Action[] images = new Action[] {
                Vocabulary.word_雨, Vocabulary.word_河, Vocabulary.word_线, Vocabulary.word_布,
                Vocabulary.word_蛋, Vocabulary.word_轮, Vocabulary.word_瓜, Vocabulary.word_球,
                Vocabulary.word_手套, Vocabulary.word_帽子, Vocabulary.word_围巾, Vocabulary.word_口袋,
                Vocabulary.word_耳, Vocabulary.word_窗, Vocabulary.word_目, Vocabulary.word_风,
                Vocabulary.word_水, Vocabulary.word_火, Vocabulary.word_土, Vocabulary.word_木,
        };

        return images[level];
    }
}
