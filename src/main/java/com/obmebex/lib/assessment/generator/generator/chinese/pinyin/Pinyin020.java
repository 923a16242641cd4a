/*
 * Builds a circle-the-answer question from one numbered asset subfolder holding a question image
 * and four answer images. serialize picks only the subfolder number and saves it as JSON.
 * deserialize restores it and calls prepare. createTemplate loads "<n>/question" and
 * "<n>/answer_1" to "<n>/answer_4", then passes the four sprites to the template in file order.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.pinyin;

import app.framework.base.log.Log;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Pinyin020 extends ChoiceCircleGenerator {

    /**
     * Shared by every asset path in createTemplate; for example, 2 gives 2/question and 2/answer_1
     * to 2/answer_4.
     */
    private int assetNo;
    private List<String> choices;
    private final int optionCount = 4;

    private final int columnCount = 2;



    {
        choices = new ArrayList<>();
    }

    @Override
    public String serialize(String seed) {

        Log.info(seed);
        // This local shadows the field. The drawn number reaches the field only through the saved
        // JSON and deserialize.
        int assetNo = ListShuffler.randomInt(1, columnCount, true);

        ListShuffler.shuffle(choices);

        Pinyin020Save save = new Pinyin020Save();

        save.assetNo = assetNo;

        return new Json().toJson(save, Pinyin020Save.class);

    }

    public static class Pinyin020Save {
        int assetNo;
    }

    @Override
    public void deserialize(String qonData) {
        Pinyin020Save save = new Json().fromJson(Pinyin020Save.class, qonData);

        assetNo = save.assetNo;

        prepare(new Action[0]);
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate qon = new ChoiceCircleTemplate(factory, optionCount, 1);
        qon.setInstruction(getInstruction());

        // The question path depends on assetNo, so deserialize must run before this method.
        Asset questionAsset = new Asset(getAssetFolder(), assetNo + "/question");
        Entity questionEntity = factory.createSprite(questionAsset.texture);
        questionEntity.setGravity(17);
        qon.contentPanel.addChild(questionEntity);

        List<Asset> answerAssets = new ArrayList<>();
        String assetFolder = getAssetFolder();
        // Adding 1 maps the 0-based loop index to answer files numbered from 1.
        for (int i = 0; i < optionCount; i++) {
            Asset answerAsset = new Asset(assetFolder, assetNo + "/answer_" + (i + 1));
            answerAssets.add(answerAsset);
        }

        List<Entity> choiceEntities = new ArrayList<>();
        for (Asset answerAsset : answerAssets) {
            Entity choiceEntity = factory.createSprite(answerAsset.texture);
            choiceEntity.setMarginLeft(30);
            choiceEntity.setMarginRight(30);
            choiceEntities.add(choiceEntity);
        }

        // Nothing in this class reorders the choices, so their order follows the answer file
        // numbering.
        qon.setChoices(choiceEntities);

        return qon;
    }
}
