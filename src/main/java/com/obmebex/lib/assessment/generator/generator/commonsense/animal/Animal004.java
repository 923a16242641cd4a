/*
 * Builds a drag-match question on a board image. serialize saves a random set index, deserialize
 * loads four item assets for that set, and createTemplate draws the panel, four slots and three
 * draggable items at fixed coordinates in an AbsoluteLayout. Slot 0 shows the first item and is
 * only drawn; it is not passed to setDragItems. The three groove slots are the destinations and
 * the remaining three items are the sources. All coordinates are precomputed in the constructor
 * relative to one background corner, and deserialize must run before createTemplate.
 */
package com.obmebex.lib.assessment.generator.generator.commonsense.animal;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.model.action.Action;
import app.vocabulary.AssetLoader;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.AbsoluteLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Animal004 extends DragMatchGenerator {

    // 拖拽槽数量
    private final int slotCount = 4;
    // 精灵数量
    private final int pieceCount = 4;

    private Asset[] itemAssets;

    /**
     * Four groove assets, but only indices 1 to 3 are read, for slots 1 to 3.
     */
    private final Asset[] grooveAssets = AssetLoader.loadRange(getAssetPath(), "groove%d", 1, slotCount, true);
    private Asset panelAsset = new Asset(getAssetPath(), "panel");

    private final Vector2 panelPosition;

    private Vector2[] dragPositions = new Vector2[slotCount];
    /**
     * pieceCount - 1 gives 3, because the first piece sits in slot 0 rather than in the source
     * area.
     */
    private Vector2[] answerPositions = new Vector2[pieceCount - 1];

    public Animal004() {
        Vector2 panelVector = new Vector2(182, 214);
        Vector2 bgVector = new Vector2(72, 106);
        // All positions are offsets from bgVector, so the panel sits at (182-72, 214-106) =
        // (110,108).
        panelPosition = panelVector.cpy().sub(bgVector.cpy());

        Vector2[] dragAssetPositions = new Vector2[]{
                new Vector2(275, 129),
                new Vector2(485, 299),
                new Vector2(275, 448),
                new Vector2(72, 299)
        };

        for (int i = 0; i < slotCount; i++) {
            // For example (275,129) becomes (203,23) and (72,299) becomes (0,193).
            dragPositions[i] = dragAssetPositions[i].cpy().sub(bgVector.cpy());
        }

        Vector2[] answerAssetPositions = new Vector2[]{
                new Vector2(828, 116),
                new Vector2(975, 317),
                new Vector2(774, 438)
        };
        for (int i = 0; i < pieceCount - 1; i++) {
            // For example (828,116) becomes (756,10).
            answerPositions[i] = answerAssetPositions[i].cpy().sub(bgVector.cpy());
        }
    }

    @Override
    public String serialize(String s) {
        // Gives set numbers 1 to 4 after deserialize adds 1.
        int assetIndex = ListShuffler.randomInt(4);

        AssetIndexState state = new AssetIndexState();
        state.assetIndex = assetIndex;

        return new Json().toJson(state, AssetIndexState.class);
    }

    @Override
    public void deserialize(String s) {
        int assetIndex = new Json().fromJson(AssetIndexState.class, s).assetIndex;

        itemAssets = AssetLoader.loadRange(getAssetPath(), (assetIndex + 1) + "/%d", 1, slotCount, true);

        setupDefaultQuestion(new Action[0]); // 更新问句
    }

    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate dragMatchTemplate = new DragMatchTemplate(factory, -1);
        dragMatchTemplate.setPickingPanel(createBoard()); // 答题版


        List<SpriteEntity> dragSrc = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // i + 1 skips item 0, which is drawn in slot 0 instead.
            SpriteEntity spriteEntity = factory.createSpriteFromTexture(itemAssets[i + 1].texture);
            spriteEntity.setProperty("layout_x", answerPositions[i].x);
            spriteEntity.setProperty("layout_y", answerPositions[i].y);

            dragSrc.add(spriteEntity);
        }


        List<SpriteEntity> dstGrooves = new ArrayList<>();
        List<SpriteEntity> dragDst = new ArrayList<>();

        // 槽，包括第一个精灵
        for (int i = 0; i < slotCount; i++) {
            SpriteEntity spriteEntity;
            // Slot 0 shows the first item; every other slot uses the groove asset with the same
            // index.
            if (i == 0) {
                spriteEntity = factory.createSpriteFromTexture(itemAssets[i].texture);
            } else {
                spriteEntity = factory.createSpriteFromTexture(grooveAssets[i].atlas);
            }
            spriteEntity.setProperty("layout_x", dragPositions[i].x);
            spriteEntity.setProperty("layout_y", dragPositions[i].y);

            // Only slots 1 to 3 become drop targets, while dragDst keeps all four so they can be
            // drawn.
            if (i != 0) {
                dstGrooves.add(spriteEntity);
            }
            dragDst.add(spriteEntity);
        }


        // 设置拖拽顺序
        List<Integer> dragIndexList = ListUtils.range(0, 3);
        ListUtils.shuffle(dragIndexList);
        List<SpriteEntity> sortedDragSrc = ListUtils.reorder(dragSrc, dragIndexList);


        // Three sources are matched against three grooves.
        dragMatchTemplate.setDragItems(dragSrc, dstGrooves, sortedDragSrc); // 拖拽源，拖拽目的地，正确答案。顺序对应好

        // 拖拽面板
        Entity bgPlaceHolder = factory.createPlaceholder();
        // The 1099 by 529 placeholder reserves the board's area in the drag panel next to the
        // absolute layout.
        bgPlaceHolder.setWidth(1099);
        bgPlaceHolder.setHeight(529);
        bgPlaceHolder.setGravity(17);
        dragMatchTemplate.dragPanel.addChild(bgPlaceHolder);

        AbsoluteLayout layout = new AbsoluteLayout();
        dragMatchTemplate.dragPanel.addChild(layout);

        // The panel is added first, then the slots and finally the sources, so sources come last
        // in the layout's child order.
        SpriteEntity bgEntity = factory.createSpriteFromTexture(panelAsset.atlas);
        bgEntity.setProperty("layout_x", panelPosition.x);
        bgEntity.setProperty("layout_y", panelPosition.y);
        layout.addChild(bgEntity);


        for (SpriteEntity spriteEntity : dragDst) {
            layout.addChild(spriteEntity);
        }

        for (SpriteEntity spriteEntity : dragSrc) {
            layout.addChild(spriteEntity);
        }


        dragMatchTemplate.dragPanel.setGravity(17);


        return dragMatchTemplate;
    }


    /**
     * Persisted form: only the set index, which deserialize expands back into itemAssets.
     */
    public static class AssetIndexState {
        int assetIndex;
    }


}
