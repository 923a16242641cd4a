/*
 * Builds a drag-and-match counting task in which three numbers are each shown as a card image
 * above a drop target, and the same numbers are offered as draggable number tiles in a separate
 * row. serialize draws the numbers and a shuffled ordering and returns them as JSON. deserialize
 * restores them into fields, and createTemplate builds the scene from those fields, so it must run
 * after deserialize. serialize only uses locals, so the generator's fields come solely from the
 * string handed back to deserialize.
 */
package com.obmebex.lib.assessment.generator.generator.math.counting;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.generator.generator.math.counting.compare.CountingLayoutBuilder;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Counting019 extends DragMatchGenerator {

    private final String prompt = "找一找下面的图中缺了哪个数字。";

    /**
     * blankCount sets how many numbers are drawn, how many grooves are made, how many card columns
     * are laid out and the length of the shuffled ordering.
     */
    private final int blankCount = 3;
    private List<Integer> selectedNumbers;
    private List<Integer> arrangeOrder;
    private CountingLayoutBuilder helper;

    private Asset containerAsset;
    private Asset grooveAsset;
    private Asset[] cardAssets;

    public Counting019() {
        helper = new CountingLayoutBuilder();
        containerAsset = loadAsset("container");
        grooveAsset = loadAsset("groove");

        // Index i holds the card for number i + 1, loaded under the names card1 to card10.
        // createTemplate looks cards up with number - 1, so drawn numbers must stay between 1 and
        // 10 or the lookup runs past the array.
        cardAssets = new Asset[10];
        for (int i = 0; i < cardAssets.length; ++i) {
            String name = String.valueOf(i + 1);
            if (i + 1 < 10) {
                name = "" + name;
            }
            cardAssets[i] = loadAsset("card" + name);
        }
    }

    /**
     * The number text is stacked over the container sprite inside one FrameLayout, so the tile
     * moves as a single entity. The container is added first and so lies beneath the text.
     */
    private FrameLayout createNumberFrame(int number) {
        FrameLayout frame = new FrameLayout();
        Entity container = qonFactory.createSpriteFromTexture(containerAsset.atlas);
        container.setGravity(17);
        frame.addChild(container);

        Entity num1 = qonFactory.createTextWithColorAndFont(String.valueOf(number),
                64, Color.WHITE, "shared/font/arial_bold.ttf");
        num1.setGravity(17);
        frame.addChild(num1);
        return frame;
    }

    @Override
    public String serialize(String difficultyInfo) {
        Checks.parse(difficultyInfo);

        // The drawn numbers are shuffled, and this order decides which card stands above which
        // drop target in createTemplate.
        List<Integer> selected = ListUtils.sample(
                ListUtils.range(1, 10, true), blankCount);
        ListShuffler.shuffle(selected);
        // After the shuffle, arrange is an ordering of the indices below blankCount.
        // createTemplate uses it only as the order handed to ListUtils.reorder for the tiles, so
        // the tile order can differ from the card order.
        List<Integer> arrange = ListUtils.range(0, blankCount);
        ListUtils.shuffle(arrange);

        // libGDX Json writes these fields under their own names, so renaming selected or arrange
        // breaks strings already saved.
        Counting019State stateData = new Counting019State();
        stateData.arrange = arrange;
        stateData.selected = selected;
        return new Json().toJson(stateData, Counting019State.class);
    }

    @Override
    public void deserialize(String stateData) {
        Json json = new Json();
        Counting019State stateObject = json.fromJson(Counting019State.class, stateData);
        selectedNumbers = stateObject.selected;
        arrangeOrder = stateObject.arrange;
        // An empty action array is set, so no action goes with this question.
        setActions(new Action[0]);
    }

    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate template = new DragMatchTemplate(qonFactory, -1);

        template.setGameInfo(getGameInfo());

        // One tile is made per drawn number, in the same order as selectedNumbers.
        List<Entity> entities = new ArrayList<Entity>();
        for (Integer number : selectedNumbers) {
            Entity frame = createNumberFrame(number);
            frame.setGravity(17);
            entities.add(frame);
        }
        List<Entity> grooveEntities = new ArrayList<Entity>();
        for (int i = 0; i < blankCount; ++i) {
            Entity groove = qonFactory.createSpriteFromTexture(grooveAsset.atlas);
            groove.setMarginTop(15);
            groove.setGravity(17);
            grooveEntities.add(groove);
        }

        // The rows below are built from template.destEntitySet and template.srcEntitySet after
        // this call.
        template.setItems(entities, grooveEntities,
                ListUtils.reorder(entities, arrangeOrder));

        VerticalLayout rootPanel = new VerticalLayout();
        rootPanel.setMarginTop(40);
        template.dragPanel.addChild(rootPanel);

        HorizontalLayout exampleRow = new HorizontalLayout();
        // Column i pairs the card for selectedNumbers.get(i) with destEntitySet[i]. Every column
        // after the first gets a left margin of 30.
        for (int i = 0; i < blankCount; ++i) {
            VerticalLayout groupPanel = new VerticalLayout();
            groupPanel.setGravity(17);
            Entity card = qonFactory.createSpriteFromTexture(cardAssets[selectedNumbers.get(i) - 1].atlas);
            card.setGravity(17);
            groupPanel.addChild(card);
            groupPanel.addChild(template.destEntitySet[i]);
            if (i != 0) {
                groupPanel.setMarginLeft(30);
            }
            exampleRow.addChild(groupPanel);
        }
        rootPanel.addChild(exampleRow);

        HorizontalLayout row = new HorizontalLayout();
        row.setGravity(17);
        // The source tiles go in a second row under the cards, spaced by 20 and set 70 below.
        for (int i = 0; i < template.srcEntitySet.length; ++i) {
            Entity groupPanel = template.srcEntitySet[i];
            if (i != 0) {
                groupPanel.setMarginLeft(20);
            }
            row.addChild(groupPanel);
        }
        row.setMarginTop(70);
        rootPanel.addChild(row);
        template.dragPanel.setGravity(17);

        return template;
    }

    /**
     * These are plain fields with no accessors, which libGDX Json fills by reflection from the
     * matching keys.
     */
    public static class Counting019State {
        List<Integer> selected;
        List<Integer> arrange;
    }
}
