/*
 * Builds a jigsaw-style drag question that pairs picture pieces of two vehicles. serialize samples
 * two vehicle indices into a GridPosition. deserialize turns that pair into two lists of loaded
 * pictures, one per vehicle. createTemplate reads those lists, so it must run after deserialize;
 * it places eight shuffled draggable pieces in the slot grid and eight fixed pieces on two boards.
 * Every position is an offset from the top-left frame point (191,107), and the answer groups are
 * the fixed pieces' ids split by vehicle.
 */
package com.obmebex.lib.assessment.generator.generator.commonsense.transport;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import app.vocabulary.AssetLoader;
import algebra.GridPosition;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.widget.AbsoluteLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragJigsawGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragJigsawTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 交通工具_配对类型_拖拽题
 */
public class Transport011 extends DragJigsawGenerator {

    /**
     * 交通工具名
     */
    private final String[] vehicleNames = {"plane", "bus", "boat", "rocket"};

    /**
     * 图片文件名编号
     */
    public static class Params {
        /**
         * Holds the two sampled vehicle indices in a and b; a supplies the pictures for the upper
         * board and b those for the lower board.
         */
        GridPosition assetsNo;
    }

    // 图片文件
    private List<Asset> leftAssets;
    /**
     * Both lists are read by index 0 to 3 in createTemplate, so each must hold at least four
     * assets; they stay null until deserialize runs.
     */
    private List<Asset> rightAssets;

    // 拼图图片文件
    private Asset jigsawAsset = new Asset(getAssetPath(), "jigsaw");

    // 拖拽尺寸
    private int dragWidth = 874, dragHeight = 548;

    // 图片位置
    private final Vector2 jigsawOffset0, jigsawOffset1;
    /**
     * Nine slot offsets for the shuffled draggable pieces; createTemplate indexes them by display
     * position, so it can place at most nine pieces, and with eight pieces the last slot stays
     * empty.
     */
    private final Vector2[] jigsawOffsets;

    /**
     * Offsets of the four upper-board cells, a 2x2 grid with 130-unit spacing, e.g.
     * (321,237)-(191,107)=(130,130).
     */
    private final Vector2[] topslotOffset;
    private final Vector2[] bottomslotOffset;

    /**
     * Turns absolute design points into offsets relative to image0, so every child of the absolute
     * layout is placed from the same origin.
     */
    public Transport011() {
        // 帧0
        Vector2 image0 = new Vector2(191, 107);
        // 底部
        Vector2 imageb = new Vector2(191, 394);

        // 拼图
        Vector2 jigsaw1 = new Vector2(191, 107);

        // 上排图片位置列表
        Vector2[] imagesTop = {
                new Vector2(191, 107),
                new Vector2(321, 107),
                new Vector2(191, 237),
                new Vector2(321, 237)
        };

        // 底排图片位置列表
        Vector2[] imagesBottom = {
                new Vector2(191, 394),
                new Vector2(321, 394),
                new Vector2(191, 524),
                new Vector2(321, 524)
        };

        // Nine drop positions in three rows of three; createTemplate creates only eight pieces, so
        // only the first eight are filled.
        Vector2[] slots = {
                new Vector2(552, 137),
                new Vector2(741, 137),
                new Vector2(930, 137),
                new Vector2(552, 311),
                new Vector2(741, 311),
                new Vector2(930, 311),
                new Vector2(552, 489),
                new Vector2(741, 489),
                new Vector2(930, 489),
        };

        // 拼图偏移 = 拼图中心点 - 背景0框中心点
        jigsawOffset0 = jigsaw1.cpy().sub(image0.cpy());

        // The second board sits straight below the first: (191,394)-(191,107)=(0,287), while
        // jigsawOffset0 works out to (0,0).
        jigsawOffset1 = imageb.cpy().sub(image0.cpy());

        jigsawOffsets = new Vector2[9];
        for (int i = 0; i < jigsawOffsets.length; i++) {
            // 每个图片偏移 = 图片中心点 - 背景0框中心点
            Vector2 imageEntity = slots[i].cpy();
            // Vector2.sub changes the vector it is called on, which is why each slot point is
            // copied first; e.g. slot (552,137) becomes (361,30).
            jigsawOffsets[i] = imageEntity.sub(image0.cpy());
        }

        topslotOffset = new Vector2[4];
        for (int i = 0; i < topslotOffset.length; i++) {
            // 上排图片偏移 = 图片中心点 - 背景0框中心点
            Vector2 imageEntity = imagesTop[i].cpy();
            topslotOffset[i] = imageEntity.sub(image0.cpy());
        }

        bottomslotOffset = new Vector2[4];
        for (int i = 0; i < bottomslotOffset.length; i++) {
            // 底部图片偏移 = 图片中心点 - 背景0框中心点
            Vector2 imageEntity = imagesBottom[i].cpy();
            bottomslotOffset[i] = imageEntity.sub(image0.cpy());
        }

    }

    /**
     * 收集每组实体的名称
     */
    private String[][] collectNames(List<? extends Entity>... children) {
        // Returns one row of entity ids per given list, in list order; an empty list gives an
        // empty row, e.g. two lists of four sprites give a 2x4 array.
        String[][] groups = new String[children.length][];
        for (int i=0; i < children.length; i++) {
            List<? extends Entity> child = children[i];
            groups[i] = new String[child.size()];
            for (int j=0; j < child.size(); j++) {
                groups[i][j] = child.get(j).getId();
            }
        }
        return groups;
    }

    @Override
    public String serialize(String difficulty) {
        // 如果有难度检查难度
        Checks.check(difficulty);
        // 随机两种交通工具
        List<Integer> pictureIndex = ListUtils.range(0, vehicleNames.length);
        // Samples two entries from the indices of vehicleNames and wraps them in a GridPosition,
        // whose a and b fields select the vehicle names in deserialize.
        GridPosition index = new GridPosition(ListUtils.sample(pictureIndex, 2));

        Params params = new Params();
        params.assetsNo = index;

        Json json = new Json();
        // Only the vehicle pair is serialized; the order of the draggable pieces is reshuffled
        // every time createTemplate runs.
        return json.toJson(params, Params.class);
    }

    @Override
    public void deserialize(String paramsJson) {
        // 解析参数
        Json json = new Json();
        // The vehicle names come from imageIndex.a and imageIndex.b, e.g. a=1 gives the file
        // pattern "bus_%d", loaded with the range arguments 1 and 4.
        Params params = json.fromJson(Params.class, paramsJson);
        GridPosition imageIndex = params.assetsNo;


        String basePath = getAssetPath();

        // 生成图片列表
        leftAssets = Arrays.asList(AssetLoader.loadRange(basePath, vehicleNames[imageIndex.a] + "_%d", 1, 4, true));
        rightAssets = Arrays.asList(AssetLoader.loadRange(basePath, vehicleNames[imageIndex.b] + "_%d", 1, 4, true));

        // 提交所有操作
        initStaticQon(new Action[0]);
    }

    @Override
    public DragJigsawTemplate createTemplate() {
        DragJigsawTemplate template = new DragJigsawTemplate(entityFactory);
        // 配置头部
        template.setHeader(getHeader());

        // 拼图1
        Entity jigsaw0 = entityFactory.createSprite(jigsawAsset.texture);
        // Both board backgrounds use the same texture and differ only in their offsets.
        jigsaw0.setProperty("layout_x", jigsawOffset0.x);
        jigsaw0.setProperty("layout_y", jigsawOffset0.y);
        // 拼图2
        Entity jigsaw1 = entityFactory.createSprite(jigsawAsset.texture);
        jigsaw1.setProperty("layout_x", jigsawOffset1.x);
        jigsaw1.setProperty("layout_y", jigsawOffset1.y);

        // 参考图钉
        List<Entity> referPins = new ArrayList<>();
        // referPins keeps every draggable piece in load order, vehicle a before vehicle b, while
        // refers1 and refers2 hold the same entities split per vehicle for the name groups.
        List<Entity> refers1 = new ArrayList<>();
        List<Entity> refers2 = new ArrayList<>();
        // 参考图钉
        for(int i= 0;i < leftAssets.size();i++){
            Entity refer = entityFactory.createSprite(leftAssets.get(i).texture);
            refer.setGravity(17);
            referPins.add(refer);
            refers1.add(refer);
        }

        for(int i= 0;i < rightAssets.size();i++){
            Entity refer = entityFactory.createSprite(rightAssets.get(i).texture);
            refer.setGravity(17);
            referPins.add(refer);
            refers2.add(refer);
        }

        // The index range is fixed at eight pieces, matching four pictures from each vehicle;
        // reorder then yields the display order used for slot placement.
        List<Integer> referIndex = ListUtils.range(0, 8);
        ListShuffler.shuffle(referIndex);
        List<Entity> referPin = ListUtils.reorder(referPins, referIndex);



        // 底部图钉
        List<Entity> bottomPins = new ArrayList<>();
        List<Entity> bottomPins1 = new ArrayList<>();
        List<Entity> bottomPins2 = new ArrayList<>();

        // 生成底部图钉
        for (int i = 0; i < topslotOffset.length; i++) {
            // Fixed pieces reuse the draggable textures, so the upper board shows vehicle a's four
            // pictures and the lower board vehicle b's; z order 1 keeps them on their own layer.
            Entity bottomPin = entityFactory.createSprite(leftAssets.get(i).texture);
            bottomPin.setGravity(17);
            // 固定图层
            bottomPin.setZOrder(1);
            bottomPin.setProperty("layout_x", topslotOffset[i].x);
            bottomPin.setProperty("layout_y", topslotOffset[i].y);
            bottomPins.add(bottomPin);
            bottomPins1.add(bottomPin);
        }
        // 生成底部图钉
        for (int i = 0; i < bottomslotOffset.length; i++) {
            Entity bottomPin = entityFactory.createSprite(rightAssets.get(i).texture);
            bottomPin.setGravity(17);
            // 固定图层
            bottomPin.setZOrder(1);
            bottomPin.setProperty("layout_x", bottomslotOffset[i].x);
            bottomPin.setProperty("layout_y", bottomslotOffset[i].y);
            bottomPins.add(bottomPin);
            bottomPins2.add(bottomPin);
        }

        // 配置响应参数
        template.setupJigsaw(referPins, bottomPins, referPin, collectNames(refers1, refers2));

        // 绘制拼图, 自定用户拖拽框
        Entity dragPanel = entityFactory.createPlaceholder();
        dragPanel.setWidth(dragWidth);
        dragPanel.setHeight(dragHeight);
        template.dragPanel.addChild(dragPanel);

        // 重叠样式
        EntityGroup jigsaw = new AbsoluteLayout();
        template.dragPanel.addChild(jigsaw);

        jigsaw.addChild(jigsaw0);
        jigsaw.addChild(jigsaw1);

        // 插孔图片
        for (int i = 0; i < referPin.size(); i++) {
            Entity imageEntity = referPin.get(i);
            imageEntity.setProperty("layout_x", jigsawOffsets[i].x);
            imageEntity.setProperty("layout_y", jigsawOffsets[i].y);
            jigsaw.addChild(imageEntity);
        }
        // 底板图片
        for (int i = 0; i < bottomPins.size(); i++) {
            Entity imageEntity1 = bottomPins.get(i);
            jigsaw.addChild(imageEntity1);
        }

        template.dragPanel.setGravity(17);
        // 配置试题
        template.view.setAnswerGroups(collectNames(bottomPins1, bottomPins2));

        return template;
    }
}
