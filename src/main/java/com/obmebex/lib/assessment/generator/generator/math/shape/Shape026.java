/*
 * Builds a pick-many question on a panel, where eight pictures from a "yes" set and a "no" set are
 * spread over fixed spots. The student picks every picture from the group named by answerType.
 * serialize picks the target group and which ids come from each set. deserialize stores the ids
 * and uses the group name as audio text. createTemplate builds the entities, marks the target
 * group's entities as answers, shuffles them and places them by index. The constructor computes
 * the spot coordinates once.
 */
package com.obmebex.lib.assessment.generator.generator.math.shape;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;

import com.badlogic.gdx.math.Vector2;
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

/**
 * 形状辨认2
 *
 * 给学生看一组物品。让学生选出所有属于指定类型的物品。
 */
public class Shape026 extends PickManyGenerator {
    /**
     * This must match the number of entries in positionNums, and the yes and no ids together must
     * add up to it, because each shuffled entity takes positions[index].
     */
    private final int optionCount = 8;

    private final int yesCount = 6;

    private final int noCount = 6;

    private final Asset panelAsset;

    private final Asset[] yesAssets;

    private final Asset[] noAssets;

    private List<Integer> yesIds;

    private List<Integer> noIds;

    private String answerType;

    /**
     * These are the fixed spots, made relative to the panel's origin, and are given as layout_x
     * and layout_y inside the AbsoluteLayout.
     */
    private Vector2[] positions;

    public Shape026() {
        panelAsset = new Asset(getAssetPrefix(), "panel");
        yesAssets = new Asset[yesCount];
        noAssets = new Asset[noCount];
        positions = new Vector2[optionCount];

        Vector2[] positionNums = new Vector2[] {
                new Vector2(204, 135),
                new Vector2(373, 265),
                new Vector2(551, 124),
                new Vector2(803, 127),
                new Vector2(631, 321),
                new Vector2(183, 420),
                new Vector2(456, 462),
                new Vector2(806, 415)
        };

        Vector2 origin = new Vector2(169, 120);

        String assetPrefix = getAssetPrefix();
        for (int i = 0; i < yesCount; i++) {
            yesAssets[i] = new Asset(assetPrefix, "yes_" + (i + 1));
        }

        for (int i = 0; i < noCount; i++) {
            noAssets[i] = new Asset(assetPrefix, "no_" + (i + 1));
        }

        // 位置换算为相对于面板原点的坐标
        for (int i = 0; i < optionCount; i++) {
            // cpy() leaves both the table and origin untouched. For example, (204, 135) minus
            // (169, 120) gives (35, 15).
            positions[i] = positionNums[i].cpy().sub(origin.cpy());
        }
    }

    @Override
    public String serialize(String generatorConfig) {
        Checks.check(generatorConfig);

        String answer = ListShuffler.randomElement(Arrays.asList("no", "yes"));
        // This local count is 3 or 4, and the no set fills the rest of the eight spots. For
        // example, 3 yes ids leave 5 no ids.
        int yesCount = ListShuffler.randomInt(3, 4, true);
        // The ids are 0-based indices into yesAssets and noAssets. range(0, 6) matches the six
        // assets loaded for each set.
        List<Integer> yesIds = ListUtils.sample(ListUtils.range(0, 6), yesCount);
        List<Integer> noIds = ListUtils.sample(ListUtils.range(0, 6), optionCount - yesCount);
        YesNoData data = new YesNoData();
        data.yes = yesIds;
        data.no = noIds;
        data.type = answer;

        return new Json().toJson(data, YesNoData.class);
    }

    @Override
    public void deserialize(String qonData) {
        Json json = new Json();
        YesNoData data = json.fromJson(YesNoData.class, qonData);
        yesIds = data.yes;
        noIds = data.no;
        answerType = data.type;

        // The group name "yes" or "no" is passed as the audio text.
        setAudioText(answerType, new Action[0]);
    }

    @Override
    public PickManyTemplate createTemplate() {
        PickManyTemplate template = new PickManyTemplate(factory);

        template.setInstruction(getInstruction());

        HorizontalLayout contentLayout = new HorizontalLayout();
        contentLayout.setGravity(17);
        template.contentPanel.addChild(contentLayout);

        AbsoluteLayout pickingLayout = new AbsoluteLayout();
        pickingLayout.setGravity(17);
        contentLayout.addChild(pickingLayout);

        Entity panelEntity = factory.createEntity(panelAsset.texture);

        pickingLayout.addChild(panelEntity);

        List<Entity> entityList = new ArrayList<Entity>();
        List<Entity> answerEntityList = new ArrayList<Entity>();

        for (Integer yesNumber : yesIds) {
            Entity entity = factory.createEntity(yesAssets[yesNumber].texture);
            entity.setGravity(17);
            // Only the group named by answerType is collected as answers. The other group's
            // pictures are still displayed and can be picked.
            if (answerType.equals("yes")) {
                answerEntityList.add(entity);
            }

            entityList.add(entity);
        }

        for (Integer noNumber : noIds) {
            Entity entity = factory.createEntity(noAssets[noNumber].texture);
            entity.setGravity(17);
            if (answerType.equals("no")) {
                answerEntityList.add(entity);
            }
            entityList.add(entity);
        }

        ListShuffler.shuffle(entityList);

        // After the shuffle, each entity's list index picks its spot, so the shuffle decides which
        // picture lands where. indexOf finds the right slot because every entity is a separate
        // object.
        for (Entity entity : entityList) {
            int index = entityList.indexOf(entity);
            entity.setProperty("layout_x", positions[index].x);
            entity.setProperty("layout_y", positions[index].y);
            pickingLayout.addChild(entity);
        }

        // The template gets all eight entities plus the subset that counts as correct.
        template.collectAnswers(entityList, answerEntityList);

        template.setPickingPanel(pickingLayout);

        template.view.setMode(0);

        return template;
    }

    public static class YesNoData {
        List<Integer> yes;
        List<Integer> no;
        String type;
    }
}
