/*
 * Builds a drag-and-drop question in which four fruits are placed into a frame to match a
 * described arrangement. serialize picks a question format and a random permutation of the four
 * fruits. deserialize applies that permutation to both the fruit sprites and their vocabulary
 * words, so each sprite stays paired with its word, and it fills the description placeholders from
 * the permuted words. createTemplate builds a frame of shuffled draggable fruits next to a frame
 * of targets in arrangement order, so it must run after deserialize.
 */
package com.obmebex.lib.assessment.generator.generator.math.logic;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import core.lib.assessment.content.common.helper.layout.EntityPlacer;
import app.vocabulary.Vocabulary;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Logic021 extends DragMatchGenerator {

    // --- Constants ---
    private final String generatorId = "logic021";
    private final int itemCount = 4;

    // --- Per-Instance Data ---
    private int[] currentOrder;

    // --- Assets ---
    private Asset frameAsset = new Asset(generatorId, "frame");
    private Action[] markers;
    private Asset[] fruitAssets;
    // 各题目中水果的摆放顺序
    private int[][] resourceOrders;
    /**
     * questionFormats, resourceOrders and targetIndexes are matched by index, so resourceNo
     * selects one entry from each.
     */
    private String[] questionFormats;
    // 题目描述中各个%s对应的水果序号
    private int[][] targetIndexes;
    private Vector2 frameOffset;

    @Override
    public DragMatchTemplate createTemplate () {
        DragMatchTemplate template = new DragMatchTemplate(factory, 3);

        template.setDescription(createDescription());

        List<Entity> dragEntities = new ArrayList<>();
        List<SpriteEntity> dropEntities = new ArrayList<>();
        // Drag and drop sprites come from the same currentOrder, so pair i shows the same fruit in
        // both lists and the lists are the same size. The drop loop's use of dragEntities.size()
        // depends on this.
        for (int i = 0; i < currentOrder.length; i++) {
            SpriteEntity entity = factory.createSprite(fruitAssets[currentOrder[i]].atlas);
            entity.setLayoutGravity(17);
            dragEntities.add(entity);
        }
        for (int i = 0; i < currentOrder.length; i++) {
            SpriteEntity entity = factory.createSprite(fruitAssets[currentOrder[i]].atlas);
            entity.setLayoutGravity(17);
            dropEntities.add(entity);
        }
        template.setMatchEntities(dragEntities, dropEntities);

        // The shuffle happens after the pairs were handed over, so only the drag side's placement
        // is randomised; the drop side keeps currentOrder's arrangement.
        ListUtils.shuffle(dragEntities);

        HorizontalLayout dragLayout = new HorizontalLayout();
        dragLayout.setLayoutGravity(17);
        template.dragPanel.addChild(dragLayout);

        FrameLayout row1 = new FrameLayout();
        SpriteEntity frame = factory.createSprite(frameAsset.atlas);
        frame.setLayoutGravity(17);
        frame.setZOrder(1);
        row1.addChild(frame);
        for (int i = 0; i < dragEntities.size(); i++) {
            // Drag and drop cells use the same offset and index, so both frames position their
            // cells the same way.
            EntityPlacer.placeAt(frameOffset.x, frameOffset.y, i, dragEntities.get(i));
            row1.addChild(dragEntities.get(i));
        }
        dragLayout.addChild(row1);

        FrameLayout dropLayout = new FrameLayout();
        SpriteEntity frame2 = factory.createSprite(frameAsset.atlas);
        frame2.setLayoutGravity(17);
        dropLayout.addChild(frame2);
        for (int i = 0; i < dragEntities.size(); i++) {
            EntityPlacer.placeAt(frameOffset.x, frameOffset.y, i, dropEntities.get(i));
            dropEntities.get(i).setZOrder(1);
            dropLayout.addChild(dropEntities.get(i));
        }
        dropLayout.setMarginLeft(200.f);
        dragLayout.addChild(dropLayout);
        template.dragPanel.setLayoutGravity(17);
        return template;
    }

    /**
     * @param difficulty 难度等级
     * @return 随机生成的题目数据，json格式
     */
    @Override
    public String serialize (String difficulty) {
        Checks.check(difficulty);
        SavedState state = new SavedState();
        int resourceNo = ListShuffler.randomInt(questionFormats.length);
        // 随机颜色
        List<Integer> colorSequence = ListUtils.range(0, 4);
        ListShuffler.shuffle(colorSequence);
        state.resourceNo = resourceNo;
        state.colorSequence = colorSequence;
        return new Json().toJson(state, SavedState.class);
    }

    @Override
    public void deserialize (String codedContent) {
        SavedState state = new Json().fromJson(SavedState.class, codedContent);

        currentOrder = resourceOrders[state.resourceNo];
        List<Integer> colors = state.colorSequence;

        // The same permutation is applied to fruitAssets and markers, so sprite i and word i stay
        // the same fruit. It reorders the arrays as they currently stand on this instance.
        List<Asset> assets = ListUtils.reorder(Arrays.asList(fruitAssets), colors);
        fruitAssets = assets.toArray(new Asset[0]);
        markers = ListUtils.reorder(Arrays.asList(markers), colors).toArray(new Action[0]);

        // Example: with the initializer's order unpermuted, targetIndexes {0,1,0,2,1} fills the
        // five placeholders with apple, grapes, apple, orange, grapes.
        Action[] termWords = new Action[targetIndexes[state.resourceNo].length];
        for (int i = 0; i < termWords.length; i++) {
            termWords[i] = markers[targetIndexes[state.resourceNo][i]];
        }
        setDescriptionArgs(termWords);
    }

    {
        markers = new Action[] { Vocabulary.word_苹果, Vocabulary.word_葡萄, Vocabulary.word_橙子, Vocabulary.word_西瓜 };
        String[] fruits = { "apple", "grapes", "orange", "watermelon" };
        fruitAssets = new Asset[4];
        for (int i = 0; i < 4; i++) {
            fruitAssets[i] = new Asset(generatorId, fruits[i]);
        }

        // Indexes into fruitAssets that give the fruit for each of the four cells, in cell order.
        resourceOrders = new int[][] { { 0, 1, 3, 2 } };

        questionFormats = new String[] { "%s在左上角，%s的在%s的右边，%s在%s的下面" };
        targetIndexes = new int[][] { { 0, 1, 0, 2, 1 } };

        Vector2 firstFruitPosition = new Vector2(693.56f, 277.88f);
        Vector2 frameEscape = new Vector2(800.5f, 387.5f);
        // The offset from the first fruit's position to frameEscape, which works out to (106.94,
        // 109.62). It is computed once and used for every cell in both frames.
        frameOffset = frameEscape.cpy().sub(firstFruitPosition.cpy());
    }

    public static class SavedState {

        // 选择的资源、题目样式
        int resourceNo;
        // 四个水果的顺序
        List<Integer> colorSequence;
    }

}
