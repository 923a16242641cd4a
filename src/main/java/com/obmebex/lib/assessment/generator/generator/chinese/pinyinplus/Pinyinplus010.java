/*
 * Builds a pick-many question in which pictures from two sets, folder 1 (flat) and folder 2
 * (curl), are scattered over a panel and the learner picks those of the requested kind. serialize
 * chooses the kind and samples asset indexes for each set, and deserialize stores those lists and
 * the kind. createTemplate creates one sprite per sampled index, marks the requested kind as
 * answers, shuffles all sprites and places each one at a fixed slot. The sample sizes and the slot
 * table have to agree: three plus five pictures fill the eight positions.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.pinyinplus;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.AbsoluteLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickManyGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickManyTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Pinyinplus010 extends PickManyGenerator {
    private String mode;
    private List<Integer> flatOrder;
    private List<Integer> curlOrder;

    private final int assetCount = 16;
    private final int positionCount = 8;
    private final Asset panelAsset = new Asset(getAssetFolder(), "panel");
    private final Asset[] curlAssets = new Asset[assetCount];
    private final Asset[] flatAssets = new Asset[assetCount];
    /**
     * Slot offsets relative to the panel's corner, filled in the constructor and used by
     * createTemplate.
     */
    private Vector2[] positions = new Vector2[positionCount];

    public Pinyinplus010() {
        Vector2 panelPos = new Vector2(169, 120);
        Vector2[] rawPositions = new Vector2[positionCount];
        rawPositions[0] = new Vector2(201, 168);
        rawPositions[1] = new Vector2(199, 457);
        rawPositions[2] = new Vector2(465, 156);
        rawPositions[3] = new Vector2(381, 329);
        rawPositions[4] = new Vector2(565, 457);
        rawPositions[5] = new Vector2(670, 256);
        rawPositions[6] = new Vector2(847, 156);
        rawPositions[7] = new Vector2( 818, 444);
        String session = getAssetFolder();
        for (int i = 0; i < assetCount; ++i) {
            curlAssets[i] = new Asset(session, "2/answer_" + (i + 1));
        }
        for (int i = 0; i < assetCount; ++i) {
            flatAssets[i] = new Asset(session, "1/answer_" + (i + 1));
        }
        for (int i = 0; i < positionCount; ++i) {
            // Converts a screen coordinate into a panel-relative one; for example slot 0 is (201,
            // 168) minus (169, 120), giving (32, 48). cpy keeps rawPositions and panelPos
            // unchanged.
            positions[i] = rawPositions[i].cpy().sub(panelPos.cpy());
        }
    }

    @Override
    public String serialize(String parameters) {
        JsonValue parametersData = Checks.parse(parameters);

        // An explicit type parameter overrides the random pick; any value other than curl takes
        // the else branch and is sampled like flat.
        String mode = parametersData.getString("type", ListShuffler.randomElement(Arrays.asList(new String[]{"flat", "curl"})));

        List<Integer> curlChoices;
        List<Integer> flatChoices;
        // In either branch the requested kind gets three pictures and the other kind five, so
        // three of the eight sprites are answers; each kind is sampled separately from the 16
        // indexes of its asset array.
        if (mode.equals("curl")) {
            curlChoices = ListUtils.sample(ListUtils.range(0, assetCount), 3);
            flatChoices = ListUtils.sample(ListUtils.range(0, assetCount), 5);
        } else {
            curlChoices = ListUtils.sample(ListUtils.range(0, assetCount), 5);
            flatChoices = ListUtils.sample(ListUtils.range(0, assetCount), 3);
        }

        PickManyData data = new PickManyData();
        data.curl = curlChoices;
        data.flat = flatChoices;
        data.type = mode;
        return new Json().toJson(data, PickManyData.class);
    }

    @Override
    public void deserialize(String scheme) {
        PickManyData data = new Json().fromJson(PickManyData.class, scheme);
        flatOrder = data.flat;
        curlOrder = data.curl;
        // Assigns the field mode as well as passing it on, because createTemplate reads mode to
        // decide which sprites are answers.
        prepareTypedInstruction(mode = data.type);
    }

    @Override
    public PickManyTemplate createTemplate() {
        PickManyTemplate template = new PickManyTemplate(entityFactory);
        template.setInstruction(getInstruction());

        HorizontalLayout contentParent = new HorizontalLayout();
        contentParent.setGravity(17);
        template.contentPanel.addChild(contentParent);

        AbsoluteLayout contentPosition = new AbsoluteLayout();
        contentPosition.setGravity(17);
        contentParent.addChild(contentPosition);
        contentPosition.addChild(entityFactory.createSprite(panelAsset.texture));

        List<SpriteEntity> allEntities = new ArrayList<SpriteEntity>();
        List<SpriteEntity> answerEntities = new ArrayList<SpriteEntity>();
        // answerEntities collects only the sprites of the kind named by mode, while allEntities
        // collects every sprite of both kinds.
        for (Integer index : curlOrder) {
            SpriteEntity entity = entityFactory.createSprite(curlAssets[index].texture);
            entity.setGravity(17);
            if (mode.equals("curl")) {
                answerEntities.add(entity);
            }
            allEntities.add(entity);
        }
        for (Integer index : flatOrder) {
            SpriteEntity entity = entityFactory.createSprite(flatAssets[index].texture);
            entity.setGravity(17);
            if (mode.equals("flat")) {
                answerEntities.add(entity);
            }
            allEntities.add(entity);
        }
        ListShuffler.shuffle(allEntities);
        for (SpriteEntity entity : allEntities) {
            // The position in the shuffled list picks the slot, so the list must not hold more
            // than positionCount sprites; with the 3 + 5 sampled in serialize, all eight slots are
            // used once each.
            int index = allEntities.indexOf(entity);
            entity.setProperty("layout_x", positions[index].x);
            entity.setProperty("layout_y", positions[index].y);
            contentPosition.addChild(entity);
        }
        // Every sprite becomes a choice, and the sprites of the requested kind form the correct
        // set.
        template.setChoices(allEntities, answerEntities);
        template.setChoiceLayout(contentPosition);
        template.view.setVisibility(0);

        return template;
    }

    public static class PickManyData {
        List<Integer> curl;
        List<Integer> flat;
        String type;
    }
}
