/*
 * Builds a line-matching question that pairs transport pictures with places. The constructor loads
 * five transport assets and five place assets. serialize stores one shared arrangement of the
 * pairs plus separately shuffled column orders for the top and bottom rows, and deserialize keeps
 * those lists for createTemplate. createTemplate takes the first three pairs of the arrangement,
 * gives each picture an anchor and maps every anchor id to its picture id. The anchors are handed
 * over in arrangement order, while the columns are drawn in their own shuffled orders.
 */
package com.obmebex.lib.assessment.generator.generator.commonsense.transport;

import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.MatchLineGenerator;
import com.obmebex.lib.assessment.qon.template.MatchLineTemplate;
import com.obmebex.lib.assessment.resource.Asset;
import com.obmebex.lib.assessment.widget.MatchLineLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交通工具_配对_配对连线题
 */
public class Transport013 extends MatchLineGenerator {
    /**
     * arrange orders the five pairs; srcOrder and destOrder reorder the three source columns and
     * the three destination columns for display.
     */
    public static class Params {
        List<Integer> srcOrder;
        List<Integer> destOrder;
        List<Integer> arrange;
    }

    // 顺序从而得到不同考查问题
    private List<Integer> sourceOrder;
    private List<Integer> destinationOrder;
    private List<Integer> arrangeOrder;

    // 预设参数
    private final int columnCount = 3;
    /**
     * Five pairs are loaded, but only columnCount of them appear in one question.
     */
    private final int itemCount = 5;

    // src资源列表, dest资源列表
    private Asset[] transportAssets = new Asset[itemCount];
    private Asset[] placeAssets = new Asset[itemCount];

    public Transport013() {
        // 1. 加载图片
        String basePath = getAssetPath();
        for(int i = 0; i < itemCount; i++) {
            // Files are numbered from 1, e.g. i=0 loads "transport_1" and "place_1"; a transport
            // and a place with the same number form a pair.
            transportAssets[i] = new Asset(basePath, "transport_"+(i+1));
            placeAssets[i] = new Asset(basePath, "place_"+(i+1));
        }
    }

    @Override
    public String serialize(String difficulty) {
        Params params = new Params();
        // Shuffling the full arrangement lets any three of the five pairs be shown.
        params.arrange = ListUtils.range(0, 5);
        ListShuffler.shuffle(params.arrange);

        // 2. 随机列表
        // 随机起点顺序与目的地顺序
        List<Integer> dest = ListUtils.range(0, 2, true);
        List<Integer> dest1 = new ArrayList<>();

        dest1.addAll(dest);
        Collections.copy(dest1, dest);
        // dest2 starts as a copy of the shuffled dest1 and is shuffled again, so the two rows get
        // independent orders.
        ListUtils.shuffle(dest1);
        List<Integer> dest2 = new ArrayList<>();
        dest2.addAll(dest1);
        Collections.copy(dest2, dest1);
        ListUtils.shuffle(dest2);
        params.srcOrder = dest1;
        params.destOrder = dest2;


        return new Json().toJson(params, Params.class);
    }

    @Override
    public void deserialize(String paramsJson) {
        // Values are only stored here; createTemplate reads all three lists.
        Params params = new Json().fromJson(Params.class, paramsJson);
        // 获得拖拽顺序偏移
        this.sourceOrder = params.srcOrder;
        this.destinationOrder = params.destOrder;
        this.arrangeOrder = params.arrange;
        initStaticQon(new Action[0]);
    }

    @Override
    public MatchLineTemplate createTemplate() {
        MatchLineTemplate template = new MatchLineTemplate(entityFactory, columnCount, 1);
        // 配置头部
        template.setHeader(getHeader());

        // 生成试题列表
        List<Entity> srcs = new ArrayList<>();
        List<Entity> dests = new ArrayList<>();
        // 关联匹配目标容器列表
        Map<String, String> matchMap = new HashMap<>();

        // 1. 准备排序
        // 起点图片顺序
        List<Asset> leftImages = ListUtils.reorder(Arrays.asList(transportAssets), this.arrangeOrder);
        // 目的地图片顺序
        List<Asset> rightImages = ListUtils.reorder(Arrays.asList(placeAssets), this.arrangeOrder);

        // 2.1 起点图片
        List columns = new ArrayList<>();
        for (int i = 0; i < columnCount; i++) {
            VerticalLayout column = new VerticalLayout();
            Asset leftImage = leftImages.get(i);
            // 创建图片
            Entity origin = entityFactory.createSprite(leftImage.texture);
            // The anchor under each picture is the end a line attaches to; matchMap maps the
            // anchor's id to the picture's id.
            column.addChild(origin);

            Entity anchor = entityFactory.createAnchor();
            anchor.setGravity(17);
            anchor.setMarginTop(5);
            column.addChild(anchor);

            columns.add(column);
            column.setMarginLeft(40);
            column.setMarginRight(40);
            srcs.add(anchor);

            // 创建填充答案
            matchMap.put(anchor.getId(), origin.getId());
        }
        // 2. 目标结果容器
        List rightColumns = new ArrayList<>();
        for (int i = 0; i < columnCount; i++) {
            VerticalLayout column = new VerticalLayout();
            // 目标容器
            Entity anchor = entityFactory.createAnchor();
            anchor.setGravity(17);
            anchor.setMarginBottom(5);
            column.addChild(anchor);
            // 结果图片
            Asset rightImage = rightImages.get(i);
            Entity destination =  entityFactory.createSprite(rightImage.texture);
            column.addChild(destination);
            rightColumns.add(column);
            column.setMarginLeft(40);
            column.setMarginRight(40);
            dests.add(anchor);

            // 创建填充答案
            matchMap.put(anchor.getId(), destination.getId());
        }

        // 3. 视图结果
        template.setMatchEntities(srcs, dests);

        // 4. 拖拽顺序渲染
        template.setSourceColumns(ListUtils.reorder(columns, this.sourceOrder));
        template.setDestinationColumns(ListUtils.reorder(rightColumns, this.destinationOrder));
        template.dstPanel.setMarginTop(25);

        // 5. 设置匹配关系
        MatchLineLayout view = template.view;
        // The view receives the anchor-to-picture map for both rows.
        view.setViewMap(matchMap);
        template.matchPanel.setGravity(17);

        return template;
    }
}
