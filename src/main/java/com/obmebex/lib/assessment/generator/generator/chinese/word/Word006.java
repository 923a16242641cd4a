/*
 * Builds a three-pair line-matching exercise that joins a Chinese descriptive phrase on one side
 * with a noun on the other. serialize draws the random state and returns it as JSON: one display
 * order for each column and three word-pair numbers. deserialize reads that JSON back into the
 * fields and then calls build. createTemplate turns the fields into text entities, gives each row
 * one dot in a row layout, and hands the template the dots in pair order and the rows in the saved
 * display orders.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.word;

import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.MatchLineGenerator;
import com.obmebex.lib.assessment.qon.template.MatchLineTemplate;
import com.obmebex.lib.assessment.widget.MatchLineLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Word006 extends MatchLineGenerator {

    @Override
    public String serialize(String argument) {
        // order holds the row indices that srcOrder and destOrder permute, and srcOrder starts as
        // a copy of it before being shuffled.
        List<Integer> order = ListUtils.range(0, pairCount);
        List<Integer> srcOrder = new ArrayList<>();
        srcOrder.addAll(order);
        Collections.copy(srcOrder, order);
        ListUtils.shuffle(srcOrder);

        // destOrder starts as a copy of srcOrder and is shuffled again on its own, so the right
        // column's order is drawn separately from the left's and can differ from it.
        List<Integer> destOrder = new ArrayList<>();
        destOrder.addAll(srcOrder);
        Collections.copy(destOrder, srcOrder);
        ListUtils.shuffle(destOrder);

        // Pool of word-pair numbers, and getWord has entries for 1 to 8. sample takes pairCount of
        // them (three here), and the copy is shuffled so the pick order varies too. Entry i of
        // assetsNo is the pair used for row index i before any reordering.
        List<Integer> assetNo = ListUtils.range(1, 8, true);
        List<Integer> assetsNo = new ArrayList<>(ListUtils.sample(assetNo, pairCount));
        ListShuffler.shuffle(assetsNo);

        SaveData saveData = new SaveData();
        saveData.srcOrder = srcOrder;
        saveData.destOrder = destOrder;
        saveData.assetsNo = assetsNo;

        // Only the three lists are stored, so passing this string to deserialize reproduces the
        // same words and the same column orders.
        String out = new Json().toJson(saveData, SaveData.class);
        return out;
    }

    @Override
    public void deserialize(String state) {
        // The argument is expected to be JSON in the SaveData shape. All three fields are assigned
        // before build is called, and createTemplate reads every one of them.
        Json json = new Json();
        SaveData saveData = json.fromJson(SaveData.class, state);
        srcOrder = saveData.srcOrder;
        destOrder = saveData.destOrder;
        assetsNo = saveData.assetsNo;


        build(new Action[0]);
    }

    /**
     * Display permutations for the left and right columns, restored by deserialize and applied in
     * createTemplate through ListUtils.reorder.
     */
    private List<Integer> srcOrder;
    private List<Integer> destOrder;

    /**
     * Word-pair number per row index. The same entry selects both the left and the right text, so
     * index i on each side forms the correct match.
     */
    private List<Integer> assetsNo;

    /**
     * JSON shape written by serialize and read by deserialize, in which the field names are the
     * keys. Renaming a field therefore changes the stored format.
     */
    public static class SaveData {
        List<Integer> srcOrder;
        List<Integer> destOrder;
        List<Integer> assetsNo;
    }

    @Override
    public MatchLineTemplate createTemplate() {
        MatchLineTemplate template = new MatchLineTemplate(this.entityFactory, pairCount, pairCount - 1);

        template.setQuestion(getQuestion());

        // 连线用的点
        List<SpriteEntity> srcDots = new ArrayList<>();
        List<SpriteEntity> destDots = new ArrayList<>();

        List<Entity> left = new ArrayList<>();
        List<Entity> right = new ArrayList<>();
        List<HorizontalLayout> left_dot = new ArrayList<>();
        List<HorizontalLayout> right_dot = new ArrayList<>();
        getAssetPath();

        // 左边是形容词，右边是名词
        for(int i = 0; i < pairCount; i++){
            // Both texts for index i come from the same number, assetsNo.get(i). For example, the
            // number 1 gives 水汪汪的 on the left and 眼睛 on the right. The two sides share size and
            // font and differ in colour.
            Entity temp  = this.entityFactory.createText(getWord(assetsNo.get(i),"left"), 65, new Color(1044878079), "shared/font/source_han_sans_regular.ttf");
            temp.setGravity(17);
            left.add(temp);
            temp = this.entityFactory.createText(getWord(assetsNo.get(i),"right"), 65, new Color(-683207937), "shared/font/source_han_sans_regular.ttf");
            temp.setGravity(17);
            right.add(temp);
        }


        // Maps the id of each dot to the id of the row layout holding it, for both columns, and is
        // handed to the template view below.
        Map<String, String> viewMap = new HashMap<>();

        // Left rows add the text first and the dot after it. Each dot gets a margin of 30 on all
        // four sides.
        for(int i = 0 ; i < left.size(); i++){
            HorizontalLayout layout = new HorizontalLayout();
            layout.setGravity(19);
            layout.setMarginTop(layoutSize);
            left_dot.add(layout);

            layout.addChild(left.get(i));
            SpriteEntity point = this.entityFactory.createDot();
            point.setGravity(17);

            point.setMarginRight(30);
            point.setMarginLeft(30);
            point.setMarginTop(30);
            point.setMarginBottom(30);
            layout.addChild(point);

            // srcDots and destDots are filled in pair order, not display order, so srcDots[i] and
            // destDots[i] always come from the same word pair.
            srcDots.add(point);
            viewMap.put(point.getId(), layout.getId());
        }
        // Right rows mirror the left ones, with the dot added before the text.
        for(int i = 0 ; i < right.size(); i++){
            HorizontalLayout layout = new HorizontalLayout();
            layout.setGravity(17);
            layout.setMarginTop(layoutSize);
            right_dot.add(layout);
            SpriteEntity point = this.entityFactory.createDot();
            point.setGravity(17);


            point.setMarginRight(30);
            point.setMarginLeft(30);
            point.setMarginTop(30);
            point.setMarginBottom(30);
            layout.addChild(point);
            layout.addChild(right.get(i));

            destDots.add(point);
            viewMap.put(point.getId(), layout.getId());
        }

        // The dots keep pair order, while the row layouts are passed permuted by srcOrder and
        // destOrder. The rows change place on screen, but each dot stays inside its own row and
        // keeps its pair index.
        template.setDots(srcDots, destDots);
        // 注意这里用的是List，不是entity
        template.setSourceLayouts(ListUtils.reorder(left_dot, srcOrder));
        template.setDestinationLayouts(ListUtils.reorder(right_dot, destOrder));


        template.view.setViewMap(viewMap);
        template.matchPanel.setGravity(17);

        template.dstPanel.setMarginLeft(80);
        return template;
    }

    /**
     * Returns one half of a word pair. The choice "left" selects the descriptive phrase table, and
     * any other value selects the noun table. An index outside 1 to 8 falls through to the final
     * return.
     */
    private String getWord(int index,String choice){
        if(choice.equals("left")){
            if(index == 1){
                return "水汪汪的";
            }else if(index == 2){
                return "暖洋洋的";
            }else if(index == 3){
                return "绿油油的";
            }else if(index == 4){
                return "黄灿灿的";
            }else if(index == 5){
                return "红扑扑的";
            }else if(index == 6){
                return "静悄悄的";
            }else if(index == 7){
                return "毛茸茸的";
            }else if(index == 8){
                return "空荡荡的";
            }
        }else{
            if(index == 1){
                return "眼睛";
            }else if(index == 2){
                return "阳光";
            }else if(index == 3){
                return "草地";
            }else if(index == 4){
                return "麦子";
            }else if(index == 5){
                return "脸蛋";
            }else if(index == 6){
                return "夜晚";
            }else if(index == 7){
                return "布偶";
            }else if(index == 8){
                return "教室";
            }
        }
        return "";
    }

    /**
     * optionCount equals the eight entries per table in getWord. pairCount sets how many pairs,
     * rows and dots are built, and layoutSize is the top margin of every row.
     */
    private final int optionCount = 8;
    private final int pairCount = 3;
    private final float layoutSize = 50;

}
