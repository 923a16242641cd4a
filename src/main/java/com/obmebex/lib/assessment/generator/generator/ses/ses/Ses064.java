/*
 * Builds a four-option picture question with one marked answer. The serialized payload is an empty
 * Config, so the question's content comes entirely from the fixed keys array and the asset
 * directory. createTemplate places a base image in the content panel and loads one sprite per key.
 * It binds each sprite to the letter action from findTexture and marks the sprite for defaultKey
 * as the answer.
 */
package com.obmebex.lib.assessment.generator.generator.ses.ses;

import app.vocabulary.Vocabulary;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Ses064 extends ChoiceCircleGenerator {

    /**
     * Equals the length of keys; both must change together to keep the template's option count in
     * step with the sprites created.
     */
    private static final int optionCount = 4;
    /**
     * Must be one of the entries in keys, or answer stays null.
     */
    private static final String defaultKey = "e";

    /**
     * Each key is used both as an asset name in the directory and as the lookup value in
     * findTexture.
     */
    private String[] keys = {"b", "c", "d", "e"};
    /**
     * Created at field initialisation with the asset name "image"; the same directory also
     * supplies the option sprites.
     */
    private final Asset baseAsset = new Asset(getAssetDirectory(), "image");

    @Override
    public String serialize(String data) {
        Checks.check(data);
        Config 数据 = new Config();
        return new Json().toJson(数据, Config.class);
    }

    @Override
    public void deserialize(String dataStr) {
        Ses007.Data data = new Json().fromJson(Ses007.Data.class, dataStr);
        setActions();
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate te = new ChoiceCircleTemplate(factory, optionCount, 1);
        te.setInstruction(getInstruction());
        te.setMode(2);
        Entity base = factory.createSprite(baseAsset.texture);
        base.setGravity(17);
        // The base sprite goes into contentPanel, separate from the choice sprites handed to
        // setAnswerChoices.
        te.contentPanel.addChild(base);


        // 图片目录
        String imageDirectory = getAssetDirectory();

        SpriteEntity answer = null;
        List<SpriteEntity> opt = new ArrayList<>();
        // Options keep the order of keys, so the answer sprite for "e" is the fourth of the four.
        for (String key : keys) {
            Asset asset = new Asset(imageDirectory, key);
            SpriteEntity choiceEntity = factory.createSprite(asset.texture);
            bindAction(choiceEntity, findTexture(key));

            opt.add(choiceEntity);
            if (key.equals(defaultKey)) {
                answer = choiceEntity;
            }
        }
        te.setAnswerChoices(answer, opt);

        return te;
    }

    //选项对应的动作
    private static Action findTexture(String key) {
        // Returns null for any key outside b to e.
        Action texress = null;

        if (key.equals("b")) {
            texress = Vocabulary.word_letterB;
        } else if (key.equals("c")) {
            texress = Vocabulary.word_letterC;
        } else if (key.equals("d")) {
            texress = Vocabulary.word_letterD;
        } else if (key.equals("e")) {
            texress = Vocabulary.word_letterE;
        }
        return texress;
    }

    public static class Config {

    }
}
