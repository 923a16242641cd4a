/*
 * Builds a pick-one question from four of six plant pictures. serialize seeds ListShuffler with
 * the uid, samples four names, shuffles them and stores the list. deserialize restores the list
 * and makes its first name the answer. createTemplate builds one sprite per name in stored order,
 * so the answer sprite is the first choice, and displays the sprites in a separately shuffled
 * order.
 */
package com.obmebex.lib.assessment.generator.generator.commonsense.plant;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.util.ListShuffler;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickOneGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickOneTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Plant010 extends PickOneGenerator {

    /**
     * Each name is also the asset name of its picture, loaded in createTemplate.
     */
    private final String[] plantNames = new String[]{"lotus", "peachblossom", "sunflower", "tulip", "morning_glory", "rose"};

    private List<String> pickNames;

    @Override
    public String serialize(String uid) {
        ListShuffler.setSeed(uid);
        // The copy gives a modifiable list owned here, whatever kind of list sample returns, so
        // the shuffle below can reorder it.
        List<String> picked = new ArrayList<>(ListUtils.sample(Arrays.asList(plantNames), 4));
        // 打乱顺序
        ListShuffler.shuffle(picked);
        // 生成数值并序列化
        Data json = new Data();
        json.pickNames = picked;
        return new Json().toJson(json, Data.class);
    }

    @Override
    public void deserialize(String gen) {
        Json parser = new Json();
        Data json = parser.fromJson(Data.class, gen);
        pickNames = json.pickNames;
        // The first stored name is the answer; for example, stored [rose, tulip, lotus, sunflower]
        // makes rose correct.
        prepareWithAnswer(pickNames.get(0));
    }

    @Override
    public PickOneTemplate createTemplate() {
        PickOneTemplate template = new PickOneTemplate(entityFactory);
        template.setQuestion(getQuestion());

        // 创建待选项
        List<Entity> choices = new ArrayList<>();
        for (String key : pickNames) {
            Asset asset = new Asset(getAssetPath(), key);
            SpriteEntity choice = entityFactory.createSprite(asset.texture);
            choice.setGravity(17);
            choices.add(choice);
        }

        // 决定其生成顺序
        List<Entity> children = new ArrayList<>();
        // children is a separate list so that shuffling changes only display order; choices keeps
        // stored order, with the answer sprite first, for setChoices.
        children.addAll(choices);
        ListShuffler.shuffle(children);

        // 水平布局 居中 设置间隔
        HorizontalLayout layout = new HorizontalLayout();
        layout.setGravity(17);
        template.contentPanel.addChild(layout);
        for (Entity entity : children) {
            // The cast holds because every entry was made by createSprite above.
            SpriteEntity sprite = (SpriteEntity) entity;
            // Left and right margins of 20 leave 40 between neighbouring pictures.
            sprite.setMarginLeft(20f);
            sprite.setMarginRight(20f);
            layout.addChild(sprite);
        }

        // 设置答案
        template.setChoices(choices);
        template.setChoiceLayout(layout);

        return template;
    }

    public static class Data {
        List<String> pickNames;
    }
}
