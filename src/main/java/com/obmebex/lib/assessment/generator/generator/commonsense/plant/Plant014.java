/*
 * Builds a line-matching question pairing pictures a_k with b_k, three pairs at a time. serialize
 * stores a shuffle of the four pair indexes (arrange) and two shuffles of column order (srcOrder
 * and destOrder). deserialize copies them into fields and calls prepare. createTemplate reorders
 * both asset arrays by arrange and builds a picture-and-point column for each of the first
 * columnCount entries on each side. It passes the points to setPoints in arrange order and lays
 * out the columns in the stored orders.
 */
package com.obmebex.lib.assessment.generator.generator.commonsense.plant;

import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.util.ListShuffler;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.MatchLineGenerator;
import com.obmebex.lib.assessment.qon.template.MatchLineTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Plant014 extends MatchLineGenerator {

    /**
     * Only three of the four a/b pairs appear; which one is dropped depends on arrange.
     */
    private final int columnCount = 3;
    /**
     * This is the length of arrange; rowCount / 2, which is 2, bounds the range used for the
     * column orders.
     */
    private final int rowCount = 4;

    /**
     * a_k and b_k sit at the same index k-1, which keeps them paired after both arrays go through
     * the same reorder.
     */
    private Asset[] aAssets = new Asset[4];
    private Asset[] bAssets = new Asset[4];

    private List<Integer> srcOrder;
    private List<Integer> destOrder;
    private List<Integer> arrange;

    public Plant014() {
        String path = getAssetPath();
        for (int i = 0; i < 4; i++) {
            int j = i + 1;
            aAssets[i] = new Asset(path, "a_" + j);
            bAssets[i] = new Asset(path, "b_" + j);
        }
    }

    @Override
    public String serialize(String uid) {
        Data json = new Data();

        // 生成数字列表 (随机)
        List<Integer> arrange = ListUtils.range(0, rowCount);
        // arrange holds one index per pair and is the only list that decides which pairs are shown
        // and in which column positions.
        ListShuffler.shuffle(arrange);

        // 生成源排列
        List<Integer> sOrder = ListUtils.range(0, rowCount / 2, true);
        // The shuffled copy becomes srcOrder; it later reorders three column layouts, so its
        // values must be indexes below columnCount.
        List<Integer> sAns = new ArrayList<>();
        sAns.addAll(sOrder);
        Collections.copy(sAns, sOrder);
        ListUtils.shuffle(sAns);

        // 生成目标排列
        List<Integer> dOrder = new ArrayList<>();
        // destOrder copies srcOrder's values and is shuffled on its own, so the two sides get
        // independent display orders over the same indexes.
        dOrder.addAll(sAns);
        Collections.copy(dOrder, sAns);
        ListUtils.shuffle(dOrder);

        json.srcOrder = sAns;
        json.destOrder = dOrder;
        json.arrange = arrange;
        return new Json().toJson(json, Data.class);
    }

    @Override
    public void deserialize(String gen) {
        Json parser = new Json();
        Data json = parser.fromJson(Data.class, gen);
        srcOrder = json.srcOrder;
        destOrder = json.destOrder;
        arrange = json.arrange;
        prepare();
    }

    @Override
    public MatchLineTemplate createTemplate() {
        MatchLineTemplate template = new MatchLineTemplate(entityFactory, 3, 1);
        template.setQuestion(getQuestion());

        List<Entity> sources = new ArrayList<>();
        List<Entity> dstPoints = new ArrayList<>();
        Map<String, String> ans = new HashMap<>();
        // Both arrays use the same arrange, so if arrange puts a_2 at position 0, b_2 is at
        // position 0 too, and both feed column 0 of their side.
        List<Asset> aAssetList = ListUtils.reorder(Arrays.asList(aAssets), arrange);
        List<Asset> bAssetList = ListUtils.reorder(Arrays.asList(bAssets), arrange);

        // 将源图片加入布局中
        List<Entity> items = new ArrayList<>();
        for (int i = 0; i < columnCount; i++) {
            VerticalLayout row = new VerticalLayout();

            Entity animalIcon = entityFactory.createSprite(aAssetList.get(i).texture);
            row.addChild(animalIcon);

            Entity point = entityFactory.createPoint();
            point.setGravity(17);
            // A source point sits 10 below its picture; a destination point sits 10 above its
            // picture.
            point.setMarginTop(10);
            row.addChild(point);

            items.add(row);
            row.setMarginLeft(40f);
            row.setMarginRight(40f);

            sources.add(point);
            // ans links every point, on either side, to the picture id in its own column.
            ans.put(point.getId(), animalIcon.getId());
        }

        List<Entity> tranports = new ArrayList<>();
        for (int i = 0; i < columnCount; i++) {
            VerticalLayout row = new VerticalLayout();

            Entity startPoint = entityFactory.createPoint();
            startPoint.setGravity(17);
            startPoint.setMarginBottom(10);
            row.addChild(startPoint);

            Entity carIcon = entityFactory.createSprite(bAssetList.get(i).texture);
            row.addChild(carIcon);

            tranports.add(row);
            row.setMarginLeft(40f);
            row.setMarginRight(40f);

            // Entry i of dstPoints and of sources both come from arrange position i, which is what
            // lines up a_k with b_k in setPoints.
            dstPoints.add(startPoint);
            ans.put(startPoint.getId(), carIcon.getId());
        }

        // 填入项目
        template.setPoints(sources, dstPoints);

        // 设定布局
        template.setSources(ListUtils.reorder(items, srcOrder));
        // These reorders move only the displayed columns; the point lists already handed to
        // setPoints keep arrange order.
        template.setDestinations(ListUtils.reorder(tranports, destOrder));

        template.dstPanel.setMarginTop(40f);
        template.view.setAnswers(ans);

        // 设定居中
        template.matchPanel.setGravity(17);
        return template;
    }

    /**
     * serialize is the only source of these three lists; deserialize copies them into fields for
     * createTemplate.
     */
    public static class Data {
        List<Integer> arrange;
        List<Integer> destOrder;
        List<Integer> srcOrder;
    }
}
