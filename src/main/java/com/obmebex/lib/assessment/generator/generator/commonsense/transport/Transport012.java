/*
 * Builds a drag-and-sort question in which pictures from two transport categories are dropped onto
 * two boxes. serialize draws four picture indices per side and two of the three category names.
 * deserialize turns these into asset lists and keeps the category pair. createTemplate reads both,
 * so it must follow deserialize; it builds eight shuffled draggable pictures, eight fixed
 * pictures, two boxes, a panel and two category icons. Each picture id is mapped to its box id,
 * which is how the classify setup and validation learn the right box, and every offset is measured
 * from the point (195,112).
 */
package com.obmebex.lib.assessment.generator.generator.commonsense.transport;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import algebra.GridPosition;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.widget.AbsoluteLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragClassifyGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragClassifyTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交通工具_海陆空分类_拖拽题
 */
public class Transport012 extends DragClassifyGenerator{
    /**
     * 图片文件名编号
     */
    public static class Params {
        List<Integer> leftAssetsNo;
        List<Integer> rightAssetsNo;
        /**
         * Indices into categoryNames: a for the left box and b for the right box.
         */
        GridPosition categoriesNo;
    }
    /**
     * 分类
     */
    private GridPosition categoriesNo;

    // 图片文件
    private List<Asset> leftAssets;
    /**
     * Each list must hold at least itemCount assets, because the fixed-picture loops index them up
     * to itemCount-1.
     */
    private List<Asset> rightAssets;

    /**
     * Pictures per category; it sizes the left and right fixed-slot arrays.
     */
    private final int itemCount = 4;
    /**
     * 分类名称
     */
    private final String[] categoryNames = {"sea", "land", "air"};
    /**
     * 背景面板图
     */
    private final Asset panelAsset = new Asset(getAssetPath(), "panel");
    /**
     * 盒子图
     */
    private final Asset boxAsset = new Asset(getAssetPath(), "box");

    /**
     * 整体拖拽尺寸
     */
    private int panelWidth = 809, panelHeight = 550;

    /**
     * 盒子偏移
     */
    private final Vector2 boxPosition1, boxPosition2;

    /**
     * 拖拽图标偏移
     */
    private final Vector2[] slotPositions;

    /**
     * 左拖拽槽偏移
     */
    private final Vector2[] leftSlotPositions;

    /**
     * 右拖拽槽偏移
     */
    private final Vector2[] rightSlotPositions;

    /**
     * 面板与图标偏移
     */
    private final Vector2 panelPosition, iconPosition1, iconPosition2;

    /**
     * Each offset is a design point minus imageb, so the children of the absolute layout share one
     * origin; e.g. box 1 at (252,384) becomes (57,272) and the panel at (194,106) becomes (-1,-6).
     */
    public Transport012() {
        // 底部背景
        Vector2 imageb = new Vector2(195, 112);
        // 面板
        Vector2 panel = new Vector2(194, 106);
        // 盒子1
        Vector2 image1 = new Vector2(252, 384);
        // 盒子2
        Vector2 image2 = new Vector2(648, 384);
        // 图标1
        Vector2 image3 = new Vector2(344, 472);

        // 图标2
        Vector2 image4 = new Vector2(740, 470);

        // 上排图片位置列表
        Vector2[] imagesTop = {
                new Vector2(264, 393),
                new Vector2(400, 393),
                new Vector2(264, 530),
                new Vector2(400, 530)
        };

        // 底排图片位置列表
        Vector2[] imagesBottom = {
                new Vector2(659, 393),
                new Vector2(795, 393),
                new Vector2(659, 530),
                new Vector2(795, 530)
        };

        // Eight scattered drop points for the draggable pictures, e.g. the first, (199,117),
        // becomes (4,5).
        Vector2[] slots = {
                new Vector2(199, 117),
                new Vector2(303, 244),
                new Vector2(443, 114),
                new Vector2(478, 240),
                new Vector2(629, 118),
                new Vector2(653, 244),
                new Vector2(797, 239),
                new Vector2(875, 115),
        };

        // 左拖拽槽偏移
        leftSlotPositions = new Vector2[itemCount];
        // The left fixed cells form a 2x2 grid spaced 136 across and 137 down, e.g. (400,530)
        // gives (205,418).
        for (int i = 0; i < leftSlotPositions.length; i++) {
            // 底部图片偏移 = 图片中心点 - 背景0框中心点
            Vector2 imageEntity = imagesTop[i].cpy();
            leftSlotPositions[i] = imageEntity.sub(imageb.cpy());
        }

        // 右拖拽槽偏移
        rightSlotPositions = new Vector2[itemCount];
        // The right cells repeat the left grid shifted 395 units right, e.g. (659,393) gives
        // (464,281).
        for (int i = 0; i < rightSlotPositions.length; i++) {
            // 底部图片偏移 = 图片中心点 - 背景0框中心点
            Vector2 imageEntity = imagesBottom[i].cpy();
            rightSlotPositions[i] = imageEntity.sub(imageb.cpy());
        }

        // 拖拽槽位偏移
        slotPositions = new Vector2[slots.length];
        for (int i = 0; i < slotPositions.length; i++) {
            // 槽位偏移 = 槽位中心点 - 背景0框中心点
            Vector2 splitPointEntity = slots[i].cpy();
            slotPositions[i] = splitPointEntity.sub(imageb.cpy());
        }

        // 盒子1偏移 = 盒子1图片中心点 - 背景0框中心点
        boxPosition1 = image1.cpy().sub(imageb.cpy());

        // 盒子2偏移 = 盒子2图片中心点 - 背景0框中心点
        boxPosition2 = image2.cpy().sub(imageb.cpy());

        // 面板偏移 = 面板图片中心点 - 背景0框中心点
        panelPosition = panel.cpy().sub(imageb.cpy());

        // 图标1偏移 = 图标1图片中心点 - 背景0框中心点
        iconPosition1 = image3.cpy().sub(imageb.cpy());

        // 图标2偏移 = 图标2图片中心点 - 背景0框中心点
        iconPosition2 = image4.cpy().sub(imageb.cpy());

    }

    @Override
    public String serialize(String difficulty) {
        // 如果有难度检查难度
        Checks.check(difficulty);

        // 随机2个分类, 每类4张图片
        List<Integer> pictureIndex = ListUtils.range(0, 4);
        // Each side draws four entries from range(0, 4); deserialize turns each value into a file
        // number with i+1, so 0 becomes the suffix _1.
        List<Integer> leftIndex = ListUtils.sample(pictureIndex, 4);
        List<Integer> rightIndex = ListUtils.sample(pictureIndex, 4);
        // Picks two of the three category indices; a goes to the left box and b to the right.
        categoriesNo = new GridPosition(ListUtils.sample(ListUtils.range(0, categoryNames.length), 2));

        Params params = new Params();
        params.leftAssetsNo = leftIndex;
        params.rightAssetsNo = rightIndex;
        params.categoriesNo = categoriesNo;

        Json json = new Json();
        return json.toJson(params, Params.class);
    }

    @Override
    public void deserialize(String paramsJson) {
        // 解析参数
        Json json = new Json();
        Params params = json.fromJson(Params.class, paramsJson);
        List<Integer> leftIndex = params.leftAssetsNo;
        List<Integer> rightIndex = params.rightAssetsNo;
        GridPosition imageIndex = params.categoriesNo;
        // Stored for createTemplate, which loads the icon images by these indices.
        categoriesNo = imageIndex;

        String basePath = getAssetPath();

        // 生成图片列表
        leftAssets = new ArrayList<>();
        for (Integer i : leftIndex) {
            // 加载分类图片
            leftAssets.add(new Asset(basePath, categoryNames[imageIndex.a] + "_" + (i+1)));
        }

        rightAssets = new ArrayList<>();
        for (Integer i : rightIndex) {
            // 加载分类图片
            rightAssets.add(new Asset(basePath, categoryNames[imageIndex.b] + "_" + (i+1)));
        }

        // 提交所有操作
        initStaticQon(new Action[0]);
    }

    @Override
    public DragClassifyTemplate createTemplate() {
        DragClassifyTemplate template = new DragClassifyTemplate(entityFactory);
        // 配置头部
        template.setHeader(getHeader());

        // 盒子1
        Entity box1 = entityFactory.createSprite(boxAsset.texture);
        box1.setProperty("layout_x", boxPosition1.x);
        box1.setProperty("layout_y", boxPosition1.y);
        // 盒子2
        Entity box2 = entityFactory.createSprite(boxAsset.texture);
        box2.setProperty("layout_x", boxPosition2.x);
        box2.setProperty("layout_y", boxPosition2.y);

        // 参考图钉
        Map<String, String> referPins = new HashMap<>();
        Map<String, String> bottomPins = new HashMap<>();
        List<Entity> refers = new ArrayList<>();
        // 参考图钉
        for(int i= 0;i < leftAssets.size();i++){
            Entity refer = entityFactory.createSprite(leftAssets.get(i).texture);
            refer.setGravity(17);
            refers.add(refer);
            referPins.put(refer.getId(), box1.getId());
        }

        for(int i= 0;i < rightAssets.size();i++){
            Entity refer = entityFactory.createSprite(rightAssets.get(i).texture);
            refer.setGravity(17);
            refers.add(refer);
            referPins.put(refer.getId(), box2.getId());
        }

        // The shuffled index list sets the display order, so picture i of that order lands on
        // slotPositions[i], while refers keeps load order.
        List<Integer> referIndex = ListUtils.range(0, refers.size());
        ListShuffler.shuffle(referIndex);
        List<Entity> referPin = ListUtils.reorder(refers, referIndex);



        // 底部图钉
        List<Entity> bottomPins2 = new ArrayList<>();

        // 生成左侧底部图钉
        for (int i = 0; i < leftSlotPositions.length; i++) {
            // Fixed pictures reuse the draggable textures in load order, so the left box shows the
            // left category's pictures and the right box the right category's; z order 1 keeps
            // them on their own layer.
            Entity bottomPin = entityFactory.createSprite(leftAssets.get(i).texture);
            bottomPin.setGravity(17);
            // 固定图层
            bottomPin.setZOrder(1);
            bottomPin.setProperty("layout_x", leftSlotPositions[i].x);
            bottomPin.setProperty("layout_y", leftSlotPositions[i].y);
            bottomPins2.add(bottomPin);
            bottomPins.put(bottomPin.getId(), box1.getId());
        }
        // 生成右侧底部图钉
        for (int i = 0; i < rightSlotPositions.length; i++) {
            Entity bottomPin = entityFactory.createSprite(rightAssets.get(i).texture);
            bottomPin.setGravity(17);
            // 固定图层
            bottomPin.setZOrder(1);
            bottomPin.setProperty("layout_x", rightSlotPositions[i].x);
            bottomPin.setProperty("layout_y", rightSlotPositions[i].y);
            bottomPins2.add(bottomPin);
            bottomPins.put(bottomPin.getId(), box2.getId());
        }

        // 配置响应参数
        template.setupClassify(refers, bottomPins2, referPin, referPins);

        // 自定拖拽框
        Entity dragPanel = entityFactory.createPlaceholder();
        dragPanel.setWidth(panelWidth);
        dragPanel.setHeight(panelHeight);
        template.dragPanel.addChild(dragPanel);

        // 重叠样式
        EntityGroup jigsaw = new AbsoluteLayout();
        template.dragPanel.addChild(jigsaw);

        // The panel is the first child of the layout, followed by the boxes, the icons, the
        // draggable pictures and the fixed pictures.
        Entity pools = entityFactory.createSprite(panelAsset.texture);
        pools.setProperty("layout_x", panelPosition.x);
        pools.setProperty("layout_y", panelPosition.y);
        jigsaw.addChild(pools);

        jigsaw.addChild(box1);
        jigsaw.addChild(box2);

        // 加载图标
        Asset icon1 = new Asset(getAssetPath(), categoryNames[categoriesNo.a] + "_icon");
        Entity icon11 = entityFactory.createSprite(icon1.texture);
        icon11.setProperty("layout_x", iconPosition1.x);
        icon11.setProperty("layout_y", iconPosition1.y);
        jigsaw.addChild(icon11);

        // 加载图标2
        Asset icon2 = new Asset(getAssetPath(), categoryNames[categoriesNo.b] + "_icon");
        Entity icon22 = entityFactory.createSprite(icon2.texture);
        icon22.setProperty("layout_x", iconPosition2.x);
        icon22.setProperty("layout_y", iconPosition2.y);
        jigsaw.addChild(icon22);

        // 插孔图片
        for (int i = 0; i < referPin.size(); i++) {
            Entity imageEntity = referPin.get(i);
            imageEntity.setProperty("layout_x", slotPositions[i].x);
            imageEntity.setProperty("layout_y", slotPositions[i].y);
            jigsaw.addChild(imageEntity);
        }
        // 底板图片
        for (int i = 0; i < bottomPins2.size(); i++) {
            Entity imageEntity1 = bottomPins2.get(i);
            jigsaw.addChild(imageEntity1);
        }

        template.dragPanel.setGravity(17);
        // Validation is given the fixed pictures' id-to-box map rather than the draggable
        // pictures' map.
        template.validation.setEntityContainerMap(bottomPins);
        // 图标名称注入视图
        template.view.setIconNames(new ArrayList<>(Arrays.asList(icon11.getId(), icon22.getId())));
        template.view.setAutoMatched(false);

        return template;
    }
}
