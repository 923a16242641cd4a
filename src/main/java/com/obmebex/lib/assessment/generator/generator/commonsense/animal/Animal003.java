/*
 * Builds a drag-to-sequence question from one of five item sets. serialize saves only a random set
 * index, and deserialize loads four item assets for that set. createTemplate shows item 0 as a
 * fixed start on the destination row, followed by three groove slots, and makes items 1 to 3 the
 * draggable sources. Arrows go between entries on both rows. deserialize must run before
 * createTemplate, which reads itemAssets.
 */
package com.obmebex.lib.assessment.generator.generator.commonsense.animal;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import app.vocabulary.AssetLoader;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Animal003 extends DragMatchGenerator {

    // 拖拽槽数量
    private final int slotCount = 4;
    // 物品池容量
    private final int assetPoolSize = 5;

    private final Asset grooveAsset = new Asset(getAssetPath(), "groove");
    private final Asset arrowAsset = new Asset(getAssetPath(), "arrow");

    /**
     * Filled by deserialize: index 0 is the fixed start sprite and indices 1 to 3 become drag
     * sources.
     */
    private Asset[] itemAssets = new Asset[slotCount];

    public Animal003() {
    }

    @Override
    public String serialize(String s) {
        Checks.parse(s);
        // The saved index becomes a one-based set number when deserialize adds 1.
        int assetIndex = ListShuffler.randomInt(assetPoolSize);

        AssetIndexState state = new AssetIndexState();
        state.assetIndex = assetIndex;

        return new Json().toJson(state, AssetIndexState.class);
    }

    @Override
    public void deserialize(String s) {
        int assetIndex = new Json().fromJson(AssetIndexState.class, s).assetIndex;

        // With assetIndex 2 the pattern is "3/%d", loaded over the range 1 to slotCount, which is
        // 4.
        itemAssets = AssetLoader.loadRange(getAssetPath(), (assetIndex + 1) + "/%d", 1, slotCount, true);

        setupDefaultQuestion(new Action[0]); // 更新问句
    }

    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate dragMatchTemplate = new DragMatchTemplate(factory, 1);
        dragMatchTemplate.setPickingPanel(createBoard()); // 答题版


        List<SpriteEntity> dragSrc = new ArrayList<>();
        // Starts at 1 because item 0 is shown fixed on the destination row instead of being
        // dragged.
        for (int i = 1; i < slotCount; i++) {
            Asset asset = itemAssets[i];
            SpriteEntity spriteEntity = factory.createSpriteFromTexture(asset.texture);
            spriteEntity.setGravity(17);
            dragSrc.add(spriteEntity);
        }

        // 设置拖拽顺序
        List<Integer> dragIndexList = ListUtils.range(0, 3);
        ListUtils.shuffle(dragIndexList);
        // The third argument is dragSrc arranged by the shuffled index list, while dragSrc itself
        // stays in item order.
        List<SpriteEntity> sortedDragSrc = ListUtils.reorder(dragSrc, dragIndexList);

        // 槽
        List<SpriteEntity> dragDst = new ArrayList<>();
        // One groove per drag source, so three destinations.
        for (int i = 0; i < dragIndexList.size(); i++) {
            SpriteEntity spriteEntity = factory.createSpriteFromTexture(grooveAsset.atlas);
            spriteEntity.setGravity(17);
            dragDst.add(spriteEntity);
        }

        dragMatchTemplate.setDragItems(dragSrc, dragDst, sortedDragSrc); // 拖拽源，拖拽目的地，正确答案。顺序对应好

        // 拖拽面板，上方索引箭头，已经填写的索引
        SpriteEntity mainSprite = factory.createSpriteFromTexture(itemAssets[0].texture);
        mainSprite.setGravity(17);
        dragMatchTemplate.dstPanel.addChild(mainSprite);


        SpriteEntity arrow1 = factory.createSpriteFromTexture(arrowAsset.atlas);
        arrow1.setGravity(17);
        dragMatchTemplate.dstPanel.addChild(arrow1);

        // 拖拽面板
        for (int i = 0; i < dragIndexList.size(); i++) {
            // This loop reads srcEntitySet and destEntitySet from the template, so it must come
            // after setDragItems.
            dragMatchTemplate.srcEntitySet[i].setGravity(17);
            dragMatchTemplate.srcPanel.addChild(dragMatchTemplate.srcEntitySet[i]);
            dragMatchTemplate.destEntitySet[i].setGravity(17);
            dragMatchTemplate.dstPanel.addChild(dragMatchTemplate.destEntitySet[i]);

            if (i != (dragIndexList.size() - 1)) { // 不到最后一个添加箭头
                SpriteEntity arrow2dst = factory.createSpriteFromTexture(arrowAsset.atlas);
                arrow2dst.setGravity(17);
                dragMatchTemplate.dstPanel.addChild(arrow2dst);

                SpriteEntity arrow2src = factory.createSpriteFromTexture(arrowAsset.atlas);
                arrow2src.setGravity(17);
                // The source row also gets an arrow between items, but with visibility set to 1,
                // unlike the destination-row arrows.
                arrow2src.setVisibility(1);
                dragMatchTemplate.srcPanel.addChild(arrow2src);
            }
        }

        dragMatchTemplate.dragPanel.setGravity(17);


        dragMatchTemplate.srcPanel.setMarginTop(80f);


        return dragMatchTemplate;
    }


    /**
     * Persisted form: only the set index, from which deserialize reloads every asset.
     */
    public static class AssetIndexState {
        int assetIndex;
    }
}
