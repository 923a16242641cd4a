/*
 * Builds a drag-and-drop question in which four picture options are dragged onto two drop zones
 * placed over one of five question pictures. serialize stores the question number from 1 to 5 as
 * JSON, and deserialize restores it before createTemplate reads it. createTemplate stacks the
 * question picture and its zones above a row of the four options in shuffled display order. It
 * then passes the options, the zones and a shuffled reordering of the options to setDragMatch.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.zhgroup;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.AbsoluteLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Zhgroup007 extends DragMatchGenerator {

	public static class AssetState {
		int assetNo;
	}

	private int assetNo;
	private final int optionCount = 4;
	private final int dropCount = 2;
	private final int assetCount = 5;
	private final float itemSize = 40;
	Vector2 basePosition = new Vector2(243, 190);
    /**
     * Drop zone positions are in the same coordinates as basePosition and are turned into offsets
     * from it, so only their differences matter.
     */
    Vector2[] targetPositions = new Vector2[] { new Vector2(243, 190), new Vector2(601, 192) };


	@Override
	public String serialize(String seed) {

		Checks.check(seed);

		int qn = ListShuffler.randomInt(1, assetCount, true);

        Json j = new Json();
        AssetState q = new AssetState();

        q.assetNo = qn;

        return j.toJson(q, AssetState.class);

	}

	@Override
	public void deserialize(String state) {

		Json j = new Json();
        AssetState q = j.fromJson(AssetState.class, state);

        assetNo = q.assetNo;

        this.setActions();

	}

	@Override
	public DragMatchTemplate createTemplate() {

		DragMatchTemplate template = new DragMatchTemplate(factory, -1);
		
		template.setTitle(getTitle());

        String groupName = this.getGroupName();

        VerticalLayout mainLayout = new VerticalLayout();
        mainLayout.setGravity(17);

        template.dragPanel.addChild(mainLayout);

        // Question
        HorizontalLayout ql = new HorizontalLayout();
        ql.setGravity(17);
        ql.setMarginTop(130);

        mainLayout.addChild(ql);

        Asset question = new Asset(groupName, assetNo + "/question");
        AbsoluteLayout quesLayout = new AbsoluteLayout();
        quesLayout.setGravity(17);

        mainLayout.addChild(quesLayout);
        quesLayout.addChild(factory.createSprite(question.texture));

        List<Entity> dropList = new ArrayList<Entity>();

        // drop zones are placed relative to the question picture
        for (int i = 0; i < dropCount; i++) {
            Entity dropZone = factory.createDropZone();
            dropZone.setWidth(91);
            dropZone.setHeight(130);
            // The first zone sits at offset (0, 0) and the second at (601 - 243, 192 - 190) =
            // (358, 2) inside quesLayout, which also holds the question picture.
            dropZone.setProperty("layout_x", targetPositions[i].x - basePosition.x);
            dropZone.setProperty("layout_y", targetPositions[i].y - basePosition.y);
            dropList.add(dropZone);

            quesLayout.addChild(dropZone);

        }

        List<Entity> optionList = new ArrayList<Entity>();

        for (int i = 0; i < optionCount; i++) {
            Asset asset = new Asset(groupName, assetNo + "/" + (i + 1));
            optionList.add(factory.createSprite(asset.texture));
        }

        // Only this copy is shuffled, so optionList keeps asset order 1 to 4. Both lists hold the
        // same Entity objects, so the order shown on screen and the order passed to setDragMatch
        // are independent.
        List<Entity> draglist = new ArrayList<Entity>();

		draglist.addAll(optionList);
	    ListShuffler.shuffle(draglist);

        HorizontalLayout mainLayout2 = new HorizontalLayout();
        mainLayout2.setGravity(17);
        mainLayout2.setMarginTop(130);

        for (Entity item : draglist) {
            item.setMarginLeft(itemSize);
            item.setMarginRight(itemSize);
            item.setGravity(17);

            mainLayout2.addChild(item);
        }
        mainLayout.addChild(mainLayout2);

        // A shuffled permutation of the values of ListUtils.range(0, optionCount), which
        // ListUtils.reorder uses to build the third argument of setDragMatch.
        List<Integer> idx = ListUtils.range(0, optionCount);
        ListUtils.shuffle(idx);

		template.setDragMatch(optionList, dropList, ListUtils.reorder(optionList, idx));
		template.dragPanel.setGravity(17);

        return template;
	}

}
