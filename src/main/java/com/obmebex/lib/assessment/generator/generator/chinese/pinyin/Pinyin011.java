/*
 * Builds a pick-many question on a panel image. serialize decides whether the learner picks right
 * or wrong items, taking the type from the difficulty or choosing it at random. It then samples
 * indices from 12 wrong and 22 right images and stores them with the type as JSON. deserialize
 * restores the lists and the type and calls initTypedQuestion with that type. createTemplate turns
 * each sampled index into a sprite, marks those of the picked type as answers, shuffles all of
 * them and places them at fixed offsets inside an absolute layout over the panel.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.pinyin;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.AbsoluteLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickManyGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickManyTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Pinyin011 extends PickManyGenerator {

    /**
     * 3个正确，5个错误
     */
    private final int optionCount = 8;
    /**
     * Sizes of the wrong_N and right_N image pools. The sampled indices are zero-based positions
     * in these arrays.
     */
    private final int wrongCount = 12;
    private final int rightCount = 22;
    /**
     * getPath is called during field initialisation, before the constructor body runs. The panel
     * is the backdrop and is added first to the absolute layout.
     */
    private final Asset panelAsset = new Asset(getPath(), "panel");
    private final Asset[] wrongAssets = new Asset[wrongCount];
    private final Asset[] rightAssets = new Asset[rightCount];
    private List<Integer> wrongIndices;
    private List<Integer> rightIndices;
    private String pickType;
    /**
     * One offset per slot. The constructor fills it, and createTemplate reads it by position in
     * the shuffled list.
     */
    private Vector2[] layoutPositions = new Vector2[optionCount];

    public Pinyin011 () {
        // Each slot offset is its absolute point minus this origin. For example, (201,168) minus
        // (169,120) gives (32,48).
        Vector2 zeroPoint = new Vector2(169, 120);
        Vector2[] tmpPos = {
                new Vector2(201, 168),
                new Vector2(199, 457),
                new Vector2(465, 156),
                new Vector2(381, 329),
                new Vector2(565, 457),
                new Vector2(670, 256),
                new Vector2(847, 156),
                new Vector2(818, 444)
        };

        String path = getPath();

        // Asset objects for both whole pools are created up front, so createTemplate only picks
        // from them by index.
        for (int i = 0; i < wrongCount; i++) {
            wrongAssets[i] = new Asset(path, "wrong_" + (i + 1));
        }

        for (int i = 0; i < rightCount; i++) {
            rightAssets[i] = new Asset(path, "right_" + (i + 1));
        }

        for (int i = 0; i < optionCount; i++) {
            layoutPositions[i] = tmpPos[i].cpy().sub(zeroPoint.cpy());
        }
    }

    @Override
    public String serialize(String difficulty) {
        JsonValue json = Checks.parse(difficulty);
        // The difficulty may fix the type. Without a type key, one of "right" and "wrong" is
        // chosen at random.
        String type = json.getString("type", ListShuffler.randomElement(Arrays.asList("right", "wrong")));
        List<Integer> wrong;
        List<Integer> right;

        // The picked type gets 3 items and the other type gets 5, which fills the eight slots.
        if (type.equals("wrong")) {
            // 3 wrong, 5 right
            wrong = ListUtils.sample(ListUtils.range(0, wrongCount), 3);
            right = ListUtils.sample(ListUtils.range(0, rightCount), 5);
        } else {
            // 3 right, 5 wrong
            wrong = ListUtils.sample(ListUtils.range(0, wrongCount), 5);
            right = ListUtils.sample(ListUtils.range(0, rightCount), 3);
        }

        PickData data = new PickData();
        data.wrong = wrong;
        data.right = right;
        data.type = type;

        return new Json().toJson(data, PickData.class);
    }

    @Override
    public void deserialize(String questData) {
        Json json = new Json();
        PickData data = json.fromJson(PickData.class, questData);
        wrongIndices = data.wrong;
        rightIndices = data.right;
        pickType = data.type;

        initTypedQuestion(pickType);
    }

    @Override
    public PickManyTemplate createTemplate() {

        PickManyTemplate template = new PickManyTemplate(qonFactory);
        template.setPickingPanel(createPickingPanel());

        // content panel: HL, AL, panel image, options
        HorizontalLayout head = new HorizontalLayout();
        head.setGravity(17);
        template.contentPanel.addChild(head);

        AbsoluteLayout absoluteLayout = new AbsoluteLayout();
        absoluteLayout.setGravity(17);
        head.addChild(absoluteLayout);

        // panel
        Entity pEntity = qonFactory.createSprite(panelAsset.texture);
        absoluteLayout.addChild(pEntity);

        List<SpriteEntity> aList = new ArrayList<>();
        List<SpriteEntity> answer = new ArrayList<>();

        // Wrong items are answers only in "wrong" mode and right items only in "right" mode, so
        // answer ends up holding the 3 items of the picked type.
        for (Integer wIndex : wrongIndices) {
            SpriteEntity sEntity = qonFactory.createSprite(wrongAssets[wIndex].texture);
            sEntity.setGravity(17);
            if (pickType.equals("wrong")) {
                answer.add(sEntity);
            }
            aList.add(sEntity);
        }

        for (Integer rIndex : rightIndices) {
            SpriteEntity sEntity = qonFactory.createSprite(rightAssets[rIndex].texture);
            sEntity.setGravity(17);
            if (pickType.equals("right")) {
                answer.add(sEntity);
            }
            aList.add(sEntity);
        }

        // After shuffling, a sprite's position in the list chooses its layout offset.
        ListShuffler.shuffle(aList);
        for (SpriteEntity e : aList) {
            int idx = aList.indexOf(e);
            e.setProperty("layout_x", layoutPositions[idx].x);
            e.setProperty("layout_y", layoutPositions[idx].y);
            absoluteLayout.addChild(e);
        }

        // All sprites are candidates, and the three of the picked type form the correct set.
        template.collectAnswers(aList, answer);
        template.setPickingPanel(absoluteLayout);

        template.view.setSpacing(0);

        return template;
    }

    /**
     * libGDX Json reads and writes these fields by name, so the field names form the stored
     * format.
     */
    public static class PickData {
        List<Integer> right;
        String type;
        List<Integer> wrong;
    }
}
