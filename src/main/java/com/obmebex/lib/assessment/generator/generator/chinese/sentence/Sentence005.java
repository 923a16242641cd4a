/*
 * Builds a drag-and-match sentence question. It shows four rows, each a groove slot next to a
 * picture, and below them a row of four draggable choice sprites. serialize picks a random
 * question set number and stores it as JSON, and deserialize reads it back into assetNo.
 * createTemplate uses assetNo to choose per-set picture paths and a block of four vocabulary
 * actions, so deserialize must run before createTemplate. The on-screen order of the rows and the
 * order of the choices are shuffled independently, while the slot list keeps creation order so
 * slot j stays beside picture j.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.sentence;

import app.vocabulary.Vocabulary;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Sentence005 extends DragMatchGenerator {

    // 图片资源组数
    private final int choiceCount = 5;
    // 拖动域数量
    private final int slotCount = 4;
    // 拖动 UI 尺寸
    private final float spacing = 20;
    // 拖动域图片资源
    private final Asset grooveAsset = new Asset(getAssetPackage(), "groove");

    /**
     * One-based question set number, set only by deserialize; createTemplate reads it for asset
     * paths and for the vocabulary block.
     */
    private int assetNo;

    List<Vector2[]> positionList = new ArrayList<>();

    public static class SavedAsset {
        int assetNo;
    }

    /**
     * Maps a flat index to one of twenty vocabulary actions laid out as five blocks of four, one
     * block per set. createTemplate passes (assetNo - 1) * 4 + row, so set 2 row 0 gives index 4,
     * the fifth entry. The array is rebuilt on every call.
     */
    private Action getTextureRegion(int index) {
        Action[] textureRegionList = new Action[]{
                Vocabulary.word_sentence00501,
                Vocabulary.word_sentence00502,
                Vocabulary.word_sentence00503,
                Vocabulary.word_sentence00504,
                Vocabulary.word_sentence00505,
                Vocabulary.word_sentence00506,
                Vocabulary.word_sentence00507,
                Vocabulary.word_sentence00508,
                Vocabulary.word_sentence00509,
                Vocabulary.word_sentence00510,
                Vocabulary.word_sentence00511,
                Vocabulary.word_sentence00512,
                Vocabulary.word_sentence00513,
                Vocabulary.word_sentence00514,
                Vocabulary.word_sentence00515,
                Vocabulary.word_sentence00516,
                Vocabulary.word_sentence00517,
                Vocabulary.word_sentence00518,
                Vocabulary.word_sentence00519,
                Vocabulary.word_sentence00520,
        };

        return textureRegionList[index];
    }

    @Override
    public String serialize(String seed) {
        Checks.check(seed);
        SavedAsset savedAsset = new SavedAsset();
        // Draws the set number from 1 to choiceCount with the flag passed as true; the seed goes
        // only to Checks.check and does not feed the draw.
        savedAsset.assetNo = ListShuffler.randomInt(1, choiceCount, true);
        return new Json().toJson(savedAsset, SavedAsset.class);
    }

    @Override
    public void deserialize(String request) {
        SavedAsset savedAsset = new Json().fromJson(SavedAsset.class, request);
        this.assetNo = savedAsset.assetNo;

        // Clears actions with an empty array; vocabulary actions are instead bound to each picture
        // sprite in createTemplate.
        setActions(new Action[0]);
    }

    @Override
    public DragMatchTemplate createTemplate() {

        DragMatchTemplate res = new DragMatchTemplate(qonFactory, -1);

        res.setTitle(getTitle());

        // 排版
        VerticalLayout verticalLayout = new VerticalLayout();
        verticalLayout.setGravity(17);
        res.dragPanel.addChild(verticalLayout);

        String assetPackage = getAssetPackage();
        List<Entity> draggableItemSlots = new ArrayList<>();

        List<HorizontalLayout> heightLightLayout = new ArrayList<>();

        // set answer texture region
        // 获取答案组的材质资源
        List<SpriteEntity> choiceTextureRegions = new ArrayList<>();
        // Loads choiceCount - 1 sprites, that is four, from atlas entries named "1" to "4" of the
        // package; these same objects are passed to setMatches and later added to the choice row.
        for (int i = 0; i < choiceCount - 1; ++i) {
            Asset asset = new Asset(assetPackage, "" + (i + 1));
            SpriteEntity q1 = qonFactory.createSprite(asset.atlas);
            choiceTextureRegions.add(q1);
        }
        // 随机排序
        List<Integer> randomIndexList = ListUtils.range(0, choiceCount - 1);
        ListShuffler.shuffle(randomIndexList);

        // 设置问题
        for (int j = 0; j < slotCount; j++) {
            HorizontalLayout questionLayout = new HorizontalLayout();
            questionLayout.setGravity(3);
            questionLayout.setMarginTop(30);
            heightLightLayout.add(questionLayout);

            Entity slotEntity = qonFactory.createSprite(grooveAsset.atlas);

            slotEntity.setGravity(17);
            slotEntity.setMarginRight(10);
            questionLayout.addChild(slotEntity);

            // The path combines the set number and the one-based row, so set 3 row 0 loads
            // "3/question_1".
            SpriteEntity pictureEntity = qonFactory.createSprite(new Asset(assetPackage, assetNo + "/question_" + (j + 1)).texture);

            pictureEntity.setGravity(17);
            Action img = getTextureRegion((assetNo - 1) * 4 + j);
            bindAction(pictureEntity, img);

            questionLayout.addChild(pictureEntity);
            // Slots are collected in row order before the rows are shuffled, so list index j stays
            // tied to picture j even after the visual order changes.
            draggableItemSlots.add(slotEntity);
        }

        // 随机设置问题排版位置
        ListUtils.shuffle(heightLightLayout);
        // Rows are added only after the shuffle, so their on-screen order differs from one build
        // to the next.
        for (HorizontalLayout layout : heightLightLayout) {
            verticalLayout.addChild(layout);
        }

        // Pairs the four choices with the slots in creation order; the third argument is the
        // choice list reordered by the shuffled index list.
        res.setMatches(choiceTextureRegions, draggableItemSlots, ListUtils.reorder(choiceTextureRegions, randomIndexList));

        // 设置答案
        // 选项横排布局
        HorizontalLayout choiceLayout = new HorizontalLayout();
        choiceLayout.setGravity(17);
        verticalLayout.addChild(choiceLayout);
        choiceLayout.setMarginTop(40);

        // 答案
        List<Integer> choiceIndexList = ListUtils.range(0, choiceCount - 1);
        ListShuffler.shuffle(choiceIndexList);
        // Adds four choices in the order of the separately shuffled choiceIndexList; they are the
        // same sprite objects given to setMatches, so the margins set here apply to the matched
        // entities.
        for (int i = 0; i < 4; i++) {
            Entity textureRegion = choiceTextureRegions.get(choiceIndexList.get(i));
            //模拟随机排列的选项
            textureRegion.setMarginLeft(50);
            textureRegion.setMarginRight(50);
            choiceLayout.addChild(textureRegion);
        }

        res.dragPanel.setGravity(17);
        return res;
    }
}
