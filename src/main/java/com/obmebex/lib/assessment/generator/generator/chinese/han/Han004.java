/*
 * Builds a pick-many question where eight shape pictures are scattered over a background panel and
 * the player must select every shape of the kind named by the stored mode, "right" or "wrong". The
 * constructor prepares all asset handles and the eight fixed positions. serialize chooses the mode
 * and which right and wrong pictures appear, deserialize loads those choices, and createTemplate
 * places the pictures at shuffled positions and marks the targets. serialize requests
 * positionCount indices in total across both lists, which createTemplate relies on when it indexes
 * positions.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.han;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.util.ListShuffler;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.AbsoluteLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickManyGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickManyTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Han004 extends PickManyGenerator {

    private String mode; // 题型: "right" 或 "wrong"
    private final int positionCount = 8; // 图片位置总数
    private final int wrongAssetCount = 13;
    private final int rightAssetCount = 19;
    /**
     * Indices into rightAssets and wrongAssets chosen by serialize; together they name the
     * pictures shown.
     */
    private List<Integer> rightIndexes;
    private List<Integer> wrongIndexes;

    private final Asset panelAsset;
    private final Asset[] wrongAssets;
    private final Asset[] rightAssets;
    private Vector2[] positions;

    public Han004() {
        // 背景图片
        panelAsset = new Asset(getResourceRoot(), "panel");
        // 错误形状的图片
        wrongAssets = new Asset[wrongAssetCount];
        // 正确形状的图片
        rightAssets = new Asset[rightAssetCount];
        // 位置信息
        positions = new Vector2[this.positionCount];
        // Every default position is shifted back by this offset; e.g. (201, 168) becomes (32, 48).
        Vector2 offset = new Vector2(169f, 120f); // 偏移
        Vector2[] defaultPositions = {
                new Vector2(201f, 168f),
                new Vector2(199f, 457f),
                new Vector2(465f, 156f),
                new Vector2(381f, 329f),
                new Vector2(565f, 457f),
                new Vector2(670f, 256f),
                new Vector2(847f, 156f),
                new Vector2(818f, 444f),
        };
        String path = getResourceRoot();
        // 初始化错误图片
        for (int i = 0; i < wrongAssetCount; i++)
            wrongAssets[i] = new Asset(path, "wrong_" + (i + 1));
        // 初始化正确图片
        for (int i = 0; i < rightAssetCount; i++)
            rightAssets[i] = new Asset(path, "right_" + (i + 1));
        // 初始化图片位置
        for (int i = 0; i < positionCount; i++)
            positions[i] = defaultPositions[i].cpy().sub(offset.cpy());
    }

    @Override
    public String serialize(String gameData) {
        JsonValue config = Checks.check(gameData);
        // 题型，未指定时随机
        String type = config.getString("type", ListShuffler.randomElement(Arrays.asList("right", "wrong")));
        // 需选出的图形个数
        int rightShapeCount = ListShuffler.randomInt(3, 4, true);
        // 错误形状与正确形状的下标
        List<Integer> iwas, iras;
        // The mode decides which pool supplies the targets: in "wrong" mode 3 or 4 wrong shapes
        // are mixed with 5 or 4 right ones, and the reverse otherwise, so the request adds up to 8
        // either way.
        if (type.equals("wrong")) {
            iwas = ListUtils.sample(ListUtils.range(0, wrongAssetCount), rightShapeCount);
            iras = ListUtils.sample(ListUtils.range(0, rightAssetCount), positionCount - rightShapeCount);
        } else {
            iwas = ListUtils.sample(ListUtils.range(0, wrongAssetCount), positionCount - rightShapeCount);
            iras = ListUtils.sample(ListUtils.range(0, rightAssetCount), rightShapeCount);
        }
        // 保存
        PickManySave save = new PickManySave();
        save.wrong = iwas;
        save.right = iras;
        save.type = type;
        return new Json().toJson(save, PickManySave.class);
    }

    @Override
    public void deserialize(String gameData) {
        Json json = new Json();
        PickManySave save = json.fromJson(PickManySave.class, gameData);
        rightIndexes = save.right;
        wrongIndexes = save.wrong;
        // The assignment stores the mode in the field and also passes it on to setActions.
        setActions(mode = save.type, new Action[0]);
    }

    @Override
    public PickManyTemplate createTemplate() {
        PickManyTemplate template = new PickManyTemplate(qonFactory);
        // 设置游戏信息
        template.setQuestion(getQuestion());
        // 将图片添加到布局
        HorizontalLayout horizontalLayout = new HorizontalLayout();
        horizontalLayout.setGravity(17);
        template.contentPanel.addChild(horizontalLayout);
        // 绝对布局
        AbsoluteLayout absoluteLayout = new AbsoluteLayout();
        absoluteLayout.setGravity(17);
        horizontalLayout.addChild(absoluteLayout);
        // 添加背景图片
        Entity bg = qonFactory.createSprite(panelAsset.texture);
        absoluteLayout.addChild(bg);

        // 获取正确答案
        List<Entity> nodes = new ArrayList<>();
        // nodes collects all the sprites, while ros collects only those of the mode's kind, which
        // are the ones the player has to pick.
        List<Entity> ros = new ArrayList<>();
        // 错误形状
        for (int i : wrongIndexes) {
            Entity e = qonFactory.createSprite(wrongAssets[i].texture);
            e.setGravity(17);
            // Membership in ros depends on mode, so the same wrong-shape sprite is a target in
            // "wrong" mode and a distractor in "right" mode.
            if (mode.equals("wrong"))
                ros.add(e);
            nodes.add(e);
        }
        // 正确形状
        for (int i : rightIndexes) {
            // 初始化图片
            Entity e = qonFactory.createSprite(rightAssets[i].texture);
            e.setGravity(17);
            if (mode.equals("right"))
                ros.add(e);
            nodes.add(e);
        }
        // 打乱图片
        ListShuffler.shuffle(nodes);
        // 布局
        for (Entity e : nodes) {
            // indexOf gives the sprite's place in the shuffled list, 0..7, which picks its fixed
            // position; it depends on each sprite being a distinct entry.
            int ind = nodes.indexOf(e); // 当前精灵的下标
            e.setProperty("layout_x", positions[ind].x);
            e.setProperty("layout_y", positions[ind].y);
            absoluteLayout.addChild(e);
        }
        // 初始化选项
        template.setChoices(nodes,ros);
        // 设置选项布局
        template.setChoiceLayout(absoluteLayout);
        template.view.setPadding(0);

        return template;
    }

    /**
     * JSON payload: index lists into the wrong and right asset arrays plus the mode string.
     */
    public static class PickManySave {
        List<Integer> wrong;
        List<Integer> right;
        String type;
    }
}
