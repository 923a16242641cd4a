/*
 * Builds a line-matching question with three pairs drawn from eighteen, where each left image must
 * be joined to the right image that has the same asset number. serialize stores two independently
 * shuffled display orders and the sampled asset numbers. deserialize copies them into the fields
 * that createTemplate needs, so it must run first. createTemplate builds one left row and one
 * right row per asset, each with a connection slot carrying a spoken action. It registers the
 * slots as endpoints in asset order, then lays the rows out in the stored shuffled orders.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.zhgroup;

import app.vocabulary.Vocabulary;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListUtils;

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

public class Zhgroup020 extends MatchLineGenerator {

    /**
     * Display orders for the left and right rows; each is a permutation of 0..pairCount-1 that is
     * applied with ListUtils.reorder.
     */
    private List<Integer> srcOrder;
    private List<Integer> destOrder;
    /**
     * Asset numbers from 1..assetCount; the value at position i supplies both the left_<n> and
     * right_<n> images of pair i.
     */
    private List<Integer> assetNos;
    private final int assetCount = 18;
    private final int pairCount = 3;
    private final int gap = 40;


    /**
     * Returns the action for a 0-based asset index. The side "right" uses the first table, and any
     * other string uses the second. Asset number 5 gives index 4, which is word_zhgroup02005 on
     * the right and word_zhgroup02023 on the left.
     */
    private Action pickSideRegion(int index, String side) {
        Action[] rightRegions = {
                Vocabulary.word_zhgroup02001,
                Vocabulary.word_zhgroup02002,
                Vocabulary.word_zhgroup02003,
                Vocabulary.word_zhgroup02004,
                Vocabulary.word_zhgroup02005,
                Vocabulary.word_zhgroup02006,
                Vocabulary.word_zhgroup02007,
                Vocabulary.word_zhgroup02008,
                Vocabulary.word_zhgroup02009,
                Vocabulary.word_zhgroup02010,
                Vocabulary.word_zhgroup02011,
                Vocabulary.word_zhgroup02012,
                Vocabulary.word_zhgroup02013,
                Vocabulary.word_zhgroup02014,
                Vocabulary.word_zhgroup02015,
                Vocabulary.word_zhgroup02016,
                Vocabulary.word_zhgroup02017,
                Vocabulary.word_zhgroup02018
        };
        Action[] leftRegions = {
                Vocabulary.word_zhgroup02019,
                Vocabulary.word_zhgroup02020,
                Vocabulary.word_zhgroup02021,
                Vocabulary.word_zhgroup02022,
                Vocabulary.word_zhgroup02023,
                Vocabulary.word_zhgroup02024,
                Vocabulary.word_zhgroup02025,
                Vocabulary.word_zhgroup02026,
                Vocabulary.word_zhgroup02027,
                Vocabulary.word_zhgroup02028,
                Vocabulary.word_zhgroup02029,
                Vocabulary.word_zhgroup02030,
                Vocabulary.word_zhgroup02031,
                Vocabulary.word_zhgroup02032,
                Vocabulary.word_zhgroup02033,
                Vocabulary.word_zhgroup02034,
                Vocabulary.word_zhgroup02035,
                Vocabulary.word_zhgroup02036
        };
        if (side.equals("right")) return rightRegions[index];
        else                      return leftRegions[index];
    }
    @Override
    public String serialize(String json) {
        List<Integer> left_items = ListUtils.range(0, pairCount);
        List<Integer> srcOrder = new ArrayList<Integer>();;
        srcOrder.addAll(left_items);
        Collections.copy(srcOrder, left_items);
        // srcOrder becomes a random permutation of 0..pairCount-1. destOrder starts as a copy of
        // it and is shuffled again, so the two sides are laid out independently of each other.
        ListUtils.shuffle(srcOrder);

        List<Integer> destOrder = new ArrayList<Integer>();
        destOrder.addAll(srcOrder);
        Collections.copy(destOrder, srcOrder);
        ListUtils.shuffle(destOrder);

        // Draws pairCount asset numbers from 1..assetCount; the order of this list decides which
        // pair index each asset gets.
        List<Integer> asset_nos = new ArrayList<Integer>(ListUtils.sample(ListUtils.range(1, assetCount, true), pairCount));


        SaveData saveData = new SaveData();

        saveData.srcOrder = srcOrder;
        saveData.destOrder = destOrder;
        saveData.assetNo = asset_nos;
        return new Json().toJson(saveData, SaveData.class);
    }

    @Override
    public void deserialize(String json) {
        Json parser = new Json();
        SaveData saveData = parser.fromJson(SaveData.class, json);

        this.srcOrder = saveData.srcOrder;
        this.destOrder = saveData.destOrder;
        this.assetNos  = saveData.assetNo;

        prepareActions(new Action[0]);
    }

    @Override
    public MatchLineTemplate createTemplate() {
        MatchLineTemplate qon = new MatchLineTemplate(qonFactory, pairCount, 2);
        qon.setQuestion(getQuestion());

        Asset rightAsset;
        Entity rightEntity;
        Asset leftAsset;
        Entity leftEntity;
        List<Entity> leftSlotList=new ArrayList<>();
        List<Entity> rightSlotList=new ArrayList<>();
        List<Entity> leftPanelEntities=new ArrayList<>();
        List<Entity> rightPanelEntities=new ArrayList<>();


        String assetBundle = getAssetBundle();
        // 左右文字都排序了，所以左边是A，右边也是A；右边是B；那左边也是B

        for (int i = 0; i < pairCount; i++) {
            // 加载左文字图片
            String name = "left_" + String.valueOf(assetNos.get(i));
            // Both sides read the same assetNos.get(i), so leftPanelEntities and
            // rightPanelEntities hold the two halves of one pair at every index.
            leftAsset = new Asset(assetBundle, name);
            leftEntity = qonFactory.createSpriteFromTexture(leftAsset.texture);
            leftEntity.setGravity(17);
            leftPanelEntities.add(leftEntity);

            // 加载右图片
            name = "right_" + String.valueOf(assetNos.get(i));
            rightAsset = new Asset(assetBundle, name);
            rightEntity = qonFactory.createSpriteFromTexture(rightAsset.texture);
            rightEntity.setGravity(17);
            rightPanelEntities.add(rightEntity);

        }



        Map<String, String> viewMap = new HashMap<String, String>();

        List<HorizontalLayout> leftLayouts=new ArrayList<>();

        for (int i=0;i<leftPanelEntities.size();i++) {
            // left panel
            HorizontalLayout leftLayout = new HorizontalLayout();
            leftLayout.setGravity(17);

            // gap * 1.5f gives 60 of padding above and below each row.
            leftLayout.setPaddingTop(gap*1.5f);
            leftLayout.setPaddingBottom(gap*1.5f);

            leftLayouts.add(leftLayout);

            // add left layout

            leftLayout.addChild(leftPanelEntities.get(i));
            Entity leftSlot = qonFactory.createSpriteEntity();
            leftSlot.setGravity(17);
            // gap / 2 is integer division, giving 40 / 2 = 20. The left slot is added after its
            // image, while the right slot is added before its image.
            leftSlot.setMarginLeft(gap / 2);

            setAction(leftSlot, pickSideRegion(assetNos.get(i) - 1, "left"));
            leftLayout.addChild(leftSlot);
            leftSlotList.add(leftSlot);
            // viewMap records which row layout encloses each slot id; it is handed to qon.view
            // further down.
            viewMap.put(leftSlot.getId(), leftLayout.getId());


        }
        List<HorizontalLayout> rightPanelList =new ArrayList<>();
        for (int i = 0; i<rightPanelEntities.size(); i++){
            HorizontalLayout rightPanel=new HorizontalLayout();
            rightPanel.setGravity(17);

            rightPanel.setPaddingTop(gap*1.5f);
            rightPanel.setPaddingBottom(gap*1.5f);

            rightPanelList.add(rightPanel);
            Entity rightSlot=qonFactory.createSpriteEntity();
            rightSlot.setGravity(17);
            rightSlot.setMarginRight(gap/2);

            setAction(rightSlot,pickSideRegion(assetNos.get(i) - 1, "right"));
            rightPanel.addChild(rightSlot);
            rightPanel.addChild(rightPanelEntities.get(i));
            rightSlotList.add(rightSlot);
            viewMap.put(rightSlot.getId(), rightPanel.getId());
        }

        // Endpoints are registered in asset order before any reordering, so left slot i and right
        // slot i belong to the same pair wherever the rows end up.
        qon.setEndpoints(leftSlotList, rightSlotList);

        // shuffle left, 原则是保持src list和dst list一一对应即可
        qon.setSourcePanels(ListUtils.reorder(leftLayouts, srcOrder));
        // Only the panel lists are reordered. Each slot stays inside its own row layout, so a slot
        // moves together with its image.
        qon.setDestPanels(ListUtils.reorder(rightPanelList, destOrder));
        qon.view.setViewMap(viewMap);

        qon.matchPanel.setGravity(17);
        // A fixed 180f left margin sets the horizontal distance of the destination column from the
        // source column.
        qon.dstPanel.setMarginLeft(180f);

        return qon;

    }

    public static class SaveData {
        List<Integer> srcOrder;
        List<Integer> destOrder;
        List<Integer> assetNo;
    }

}
