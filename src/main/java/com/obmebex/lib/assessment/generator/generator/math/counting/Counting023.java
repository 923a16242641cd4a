/*
 * Builds a match-the-line question that pairs three number cards with three number tiles. Each
 * left group shows a card image above a link point, and each right group shows a link point above
 * a tile with the same number. serialize draws the numbers and two independent display orders and
 * returns them as JSON, and deserialize restores them. createTemplate builds both sides from those
 * fields, so it must run after deserialize. Link points are registered in creation order while
 * only the groups are shown shuffled, so left i and right i carry the same number whatever the
 * orders are.
 */
package com.obmebex.lib.assessment.generator.generator.math.counting;

import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListUtils;
import app.vocabulary.AssetLoader;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.MatchLineGenerator;
import com.obmebex.lib.assessment.qon.template.MatchLineTemplate;
import com.obmebex.lib.assessment.resource.Asset;
import com.obmebex.lib.assessment.widget.MatchLineLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Counting023 extends MatchLineGenerator {

    private Asset containerAsset;
    /**
     * cellSize is the margin put on both sides of each card frame and each tile frame.
     */
    private final int cellSize = 75;
    /**
     * lineCount fixes the number of pairs, the template size and both loops. numbers is sampled
     * with a literal 3, so the loops' numbers.get(i) needs lineCount to be no larger than that.
     */
    private final int lineCount = 3;
    /**
     * Cards are looked up as numbers.get(i) - 1, so the numbers must lie between 1 and this
     * array's length.
     */
    private final Asset[] cardAssets = AssetLoader.loadRange(getAssetRoot(), "", 1, 10, true);

    private List<Integer> numbers;
    private List<Integer> srcOrder;
    private List<Integer> destOrder;

    public Counting023() {
        super();
        containerAsset = loadAsset("container");
    }

    /**
     * The layering matches a tile, with the container under white text, here at size 40.
     */
    private FrameLayout createNumberFrame(int number) {
        FrameLayout frame = new FrameLayout();
        Entity container = qonFactory.createSpriteFromTexture(containerAsset.atlas);
        container.setGravity(17);
        frame.addChild(container);

        Entity num1 = qonFactory.createTextWithColorAndFont(String.valueOf(number),
                40, Color.WHITE, "shared/font/arial_bold.ttf");
        num1.setGravity(17);
        frame.addChild(num1);
        return frame;
    }

    @Override
    public String serialize(String difficultyInfo) {
        List<Integer> numbers = ListUtils.sample(ListUtils.range(1, 10, true), 3);
        // indexList is built with the inclusive flag up to lineCount - 1, which gives one index
        // per line.
        List<Integer> indexList = ListUtils.range(0, lineCount - 1, true);
        List<Integer> srcOrder = new ArrayList<Integer>();
        srcOrder.addAll(indexList);
        Collections.copy(srcOrder, indexList);
        ListUtils.shuffle(srcOrder);

        // destOrder starts as a copy of the already shuffled srcOrder and is then shuffled again
        // on its own, so the two sides' display orders are independent.
        List<Integer> destOrder = new ArrayList<Integer>();
        destOrder.addAll(srcOrder);
        Collections.copy(destOrder, srcOrder);
        ListUtils.shuffle(destOrder);

        Counting023State stateData = new Counting023State();
        stateData.numbers = numbers;
        stateData.srcOrder = srcOrder;
        stateData.destOrder = destOrder;
        return new Json().toJson(stateData, Counting023State.class);
    }

    @Override
    public void deserialize(String stateData) {
        Json json = new Json();
        Counting023State stateObject = json.fromJson(Counting023State.class, stateData);
        numbers = stateObject.numbers;
        srcOrder = stateObject.srcOrder;
        destOrder = stateObject.destOrder;
        setActions(new Action[0]);
    }

    @Override
    public MatchLineTemplate createTemplate() {
        MatchLineTemplate template = new MatchLineTemplate(qonFactory, lineCount, 1);
        template.setGameInfo(getGameInfo());

        List<Entity> leftEntities = new ArrayList<Entity>();
        List<Entity> rightEntities = new ArrayList<Entity>();
        // maps each line point to the frame shown beside it
        Map<String, String> srcDestMap = new HashMap<String, String>();

        List<Entity> leftGroups = new ArrayList<Entity>();
        // Each left group holds the card frame on top and the link point beneath it, with a top
        // margin of 10.
        for (int i = 0; i < lineCount; ++i) {
            VerticalLayout groupEntity = new VerticalLayout();
            leftGroups.add(groupEntity);

            FrameLayout cardFrame = new FrameLayout();
            cardFrame.setGravity(17);
            Entity card = qonFactory.createSpriteFromTexture(
                    cardAssets[numbers.get(i) - 1].atlas);
            cardFrame.addChild(card);
            cardFrame.setMarginLeft(cellSize);
            cardFrame.setMarginRight(cellSize);
            groupEntity.addChild(cardFrame);

            Entity srcEntity = qonFactory.createSpriteEntity();
            srcEntity.setGravity(17);
            srcEntity.setMarginTop(10);
            groupEntity.addChild(srcEntity);
            leftEntities.add(srcEntity);
            // The keys are entity ids: each link point's id maps to the id of the frame in its own
            // group, for the MatchLineLayout view map.
            srcDestMap.put(srcEntity.getId(),
                    cardFrame.getId());
        }

        List<Entity> rightGroups = new ArrayList<Entity>();
        for (int i = 0; i < lineCount; ++i) {
            VerticalLayout groupEntity = new VerticalLayout();
            rightGroups.add(groupEntity);

            Entity destEntity = qonFactory.createSpriteEntity();
            destEntity.setGravity(17);
            destEntity.setMarginBottom(10);
            groupEntity.addChild(destEntity);

            FrameLayout numberFrame = new FrameLayout();
            numberFrame.setGravity(17);
            // The right tile shows numbers.get(i), the same value as left group i, which is what
            // makes pair i the matching pair.
            FrameLayout numFrame = createNumberFrame(numbers.get(i));

            numberFrame.addChild(numFrame);
            numberFrame.setMarginLeft(cellSize);
            numberFrame.setMarginRight(cellSize);
            groupEntity.addChild(numberFrame);

            rightEntities.add(destEntity);
            srcDestMap.put(destEntity.getId(),
                    numberFrame.getId());
        }

        // The link points are passed in creation order, and only the groups are reordered for
        // display, by srcOrder and destOrder.
        template.setLinkPoints(leftEntities, rightEntities);
        template.setLeftItems(ListUtils.reorder(leftGroups, srcOrder));
        template.setRightItems(ListUtils.reorder(rightGroups, destOrder));

        // The cast assumes the template's view is a MatchLineLayout, and it throws
        // ClassCastException otherwise.
        MatchLineLayout matchLine = (MatchLineLayout) template.view;
        matchLine.setViewMap(srcDestMap);

        template.matchPanel.setGravity(17);
        return template;
    }

    public static class Counting023State {
        List<Integer> numbers;
        List<Integer> srcOrder;
        List<Integer> destOrder;
    }
}
