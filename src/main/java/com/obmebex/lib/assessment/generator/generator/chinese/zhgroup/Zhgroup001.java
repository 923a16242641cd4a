/*
 * Builds a line-matching question that pairs three randomly chosen pictures, numbered 1 to 12,
 * with their right-hand counterparts. serialize draws the picture numbers and two independent row
 * orders, and writes them as JSON through OrderState. deserialize reads that JSON back into the
 * fields, so it must run before createTemplate, which reads assetNos, srcOrder and destOrder.
 * createTemplate makes one left row (picture, then slot) and one right row (slot, then picture)
 * for each picture. It registers both slots as match points in the same picture order, then shows
 * the rows in the stored orders.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.zhgroup;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.model.action.Action;
import app.vocabulary.Vocabulary;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.MatchLineGenerator;
import com.obmebex.lib.assessment.qon.template.MatchLineTemplate;
import com.obmebex.lib.assessment.resource.Asset;
import com.obmebex.lib.assessment.widget.MatchLineLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Zhgroup001 extends MatchLineGenerator {

	/**
	 * Holds the generated state for JSON. libGDX Json writes and reads these fields by name, so
	 * renaming one breaks reading states written under the old name.
	 */
	public static class OrderState {
		List<Integer> assetsNo;
		List<Integer> destOrder;
		List<Integer> srcOrder;
	}

	private List<Integer> srcOrder;
	private List<Integer> destOrder;
	private List<Integer> assetNos;
	private final int assetCount = 12;
	private final int choiceCount = 3;
	private final int cellSize = 40;

	/**
	 * index is 1-based, from 1 to 12, matching assetCount. For example, 1 gives word_zhgroup00101.
	 * Index 0 or 13 throws ArrayIndexOutOfBoundsException.
	 */
	private static Action getImageByIndex(int index) {

		Action[] ary = new Action[] { Vocabulary.word_zhgroup00101, Vocabulary.word_zhgroup00102, Vocabulary.word_zhgroup00103,
                Vocabulary.word_zhgroup00104, Vocabulary.word_zhgroup00105, Vocabulary.word_zhgroup00106,
                Vocabulary.word_zhgroup00107, Vocabulary.word_zhgroup00108, Vocabulary.word_zhgroup00109,
                Vocabulary.word_zhgroup00110, Vocabulary.word_zhgroup00111, Vocabulary.word_zhgroup00112 };
		return ary[index - 1];

	}

	@Override
	public String serialize(String seed) {

        // The source order starts as the values of ListUtils.range(0, 3) and is then shuffled.
        // These values are the positions that ListUtils.reorder later applies to the three left
        // rows.
        List<Integer> list = ListUtils.range(0, 3);

        List<Integer> slist = new ArrayList<Integer>();
        slist.addAll(list);
		Collections.copy(slist, list);
	    ListUtils.shuffle(slist);

		// The destination order is a second shuffle of a copy of the source order, so left and
		// right rows are arranged independently and slist itself keeps its order.
		List<Integer> dlist = new ArrayList<Integer>();
	    dlist.addAll(slist);
		Collections.copy(dlist, slist);
	    ListUtils.shuffle(dlist);

	    // Samples choiceCount picture numbers from 1 to assetCount. Each number selects the left_
	    // and right_ assets and the action for one pair.
	    ArrayList<Integer> list3 = new ArrayList<Integer>(ListUtils.sample(ListUtils.range(1, assetCount, true), choiceCount));

	    ListShuffler.shuffle(list3);

		Json j = new Json();
        OrderState q = new OrderState();
        q.srcOrder = slist;
        q.destOrder = dlist;
        q.assetsNo = list3;

        return j.toJson(q, OrderState.class);
	}

	@Override
	public void deserialize(String state) {

		Json j = new Json();
        OrderState q = j.fromJson(OrderState.class, state);

        srcOrder = q.srcOrder;
        destOrder = q.destOrder;
        assetNos = q.assetsNo;

        this.setActions();

	}

	@Override
	public MatchLineTemplate createTemplate() {

		MatchLineTemplate template = new MatchLineTemplate(factory, choiceCount, 2);

		template.setTitle(getTitle());

		List<Entity> srcList = new ArrayList<Entity>();
	    List<Entity> dstList = new ArrayList<Entity>();

		List<Entity> srcImages = new ArrayList<Entity>();
	    List<Entity> dstImages = new ArrayList<Entity>();

	    String groupName = this.getGroupName();

	    for (int i = 0; i < choiceCount; i++) {

	    	// Index i of srcImages and dstImages both come from assetNos.get(i), so position i in
	    	// each list belongs to the same pair. Only the left picture is bound to an action,
	    	// through getImageByIndex.
	    	Asset source1 = new Asset(groupName, "left_" + assetNos.get(i));

	    	Entity tmp1 = factory.createSprite(source1.texture);
	    	this.bindAction(tmp1, getImageByIndex(assetNos.get(i)));

            tmp1.setGravity(17);

            srcImages.add(tmp1);


            Asset source2 = new Asset(groupName, "right_" + assetNos.get(i));

	    	Entity tmp2 = factory.createSprite(source2.texture);
            tmp2.setGravity(17);

            dstImages.add(tmp2);

        }


        // slot id -> id of the row layout holding it
        Map<String, String> viewMap = new HashMap<String, String>();

        List<HorizontalLayout> srcLayoutList = new ArrayList<HorizontalLayout>();


		for (int i = 0; i < srcImages.size(); i++) {

            Entity dropSlot;

            HorizontalLayout layout = new HorizontalLayout();

            layout.setGravity(17);
            layout.setMarginTop(20);

            srcLayoutList.add(layout);

            layout.addChild(srcImages.get(i));

            dropSlot = factory.createSlot();
            dropSlot.setGravity(17);

            layout.addChild(dropSlot);

        	srcList.add(dropSlot);

        	viewMap.put(dropSlot.getId(), layout.getId());


        }

		List<HorizontalLayout> dstLayoutList = new ArrayList<HorizontalLayout>();


		for (int i = 0; i < dstImages.size(); i++) {

            Entity dragSlot;

            HorizontalLayout layout = new HorizontalLayout();

            layout.setGravity(17);
            layout.setMarginTop(20);

            dstLayoutList.add(layout);

            dragSlot = factory.createSlot();
            dragSlot.setGravity(17);

            layout.addChild(dragSlot);

            layout.addChild(dstImages.get(i));

            dstList.add(dragSlot);

            viewMap.put(dragSlot.getId(), layout.getId());


        }

		// Both slot lists are still in picture order here, so the pairing given to setMatchPoints
		// does not depend on srcOrder or destOrder. Only the positions at which the rows are shown
		// do.
		template.setMatchPoints(srcList, dstList);
		// rows are shown in the generated orders
		template.setLeftViews(ListUtils.reorder(srcLayoutList, srcOrder));
		template.setRightViews(ListUtils.reorder(dstLayoutList, destOrder));

        template.view.setViewMap(viewMap);
		template.matchPanel.setGravity(17);
		template.dstPanel.setMarginLeft(80);

        return template;

	}

	

}
