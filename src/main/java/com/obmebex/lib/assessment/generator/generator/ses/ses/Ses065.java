/*
 * Builds a four-option picture question whose payload is an empty Config. createTemplate adds a
 * base image to the content panel and creates one sprite per key from the asset directory. It
 * passes them to setChoices in key order, without binding actions or naming an answer.
 */
package com.obmebex.lib.assessment.generator.generator.ses.ses;

import com.obmebex.gdx.param.Checks;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Ses065 extends ChoiceCircleGenerator {
    private static final int optionCount = 4;

    /**
     * These are asset names in the directory; the sprite loaded from "answer" is simply the first
     * entity in the list.
     */
    private String[] keys = {"answer", "choice1", "choice2", "choice3"};
    /**
     * Uses the asset name "image" from the same directory as the option sprites.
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
        Config data = new Json().fromJson(Config.class, dataStr);
        setActions();
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate te = new ChoiceCircleTemplate(factory, optionCount, 1);
        te.setInstruction(getInstruction());
        Entity base = factory.createSprite(baseAsset.texture);
        base.setGravity(17);
        te.contentPanel.addChild(base);


        // 图片目录
        String imageDirectory = getAssetDirectory();

        List<Entity> opt = new ArrayList<>();
        // The list order follows keys, so choiceCount-style positions are answer, choice1,
        // choice2, choice3.
        for (String key : keys) {
            Asset asset = new Asset(imageDirectory, key);
            Entity choiceEntity = factory.createSprite(asset.texture);
            opt.add(choiceEntity);
        }
        te.setChoices(opt);

        return te;
    }

    public static class Config {
    }
}
