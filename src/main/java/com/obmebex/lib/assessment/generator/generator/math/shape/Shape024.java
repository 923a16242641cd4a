/*
 * Builds a pick-one question on a panel image with three tap areas laid over fixed slot
 * rectangles, one of which is the answer. serialize picks a 0-based slot position and a panel
 * number from 1 to optionCount. deserialize loads "panel_<n>" and sets the spoken text from the
 * position. createTemplate places one placeholder per slot rectangle and hands them to the
 * template with the answer first.
 */
package com.obmebex.lib.assessment.generator.generator.math.shape;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.param.Checks;
import core.shared.engine.text.NumberText;
import com.obmebex.gdx.model.action.Action;
import core.lib.assessment.content.common.helper.layout.EntityPlacer;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.widget.AbsoluteLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickOneGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickOneTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

/**
 * 物品上移上什么
 */
public class Shape024 extends PickOneGenerator {

    private Asset panelAsset;

    private int answerIndex;

    /**
     * This counts the panel images to choose from, not the tap areas; the tap areas come from
     * slotBounds.
     */
    private final int optionCount = 5;

    /**
     * panelBounds and each slot rectangle use the same coordinate space; EntityPlacer.place
     * receives both to position each placeholder against the panel.
     */
    private Rectangle panelBounds = new Rectangle(458, 111, 279, 533);

    private Rectangle[] slotBounds = new Rectangle[]{
            new Rectangle(517, 109, 160, 101),
            new Rectangle(499, 195, 197, 177),
            new Rectangle(448, 346, 299, 299)
    };

    @Override
    public String serialize(String generatorConfig) {
        Checks.check(generatorConfig);

        // The position stays 0-based because it indexes slotBounds directly and is compared with
        // the loop index in createTemplate.
        int position = ListShuffler.randomInt(slotBounds.length);
        int assetNo = ListShuffler.randomInt(optionCount) + 1;
        PositionData data = new PositionData();
        data.position = position;
        data.assetNo = assetNo;

        return new Json().toJson(data, PositionData.class);
    }

    @Override
    public void deserialize(String qonData) {
        Json json = new Json();
        PositionData data = json.fromJson(PositionData.class, qonData);
        answerIndex = data.position;
        int assetNo = data.assetNo;

        this.panelAsset = new Asset(getAssetPrefix(), "panel_" + assetNo);
        // The audio text is built from the 0-based position, so position 2 gives
        // NumberText.toText(2).
        setAudioText(NumberText.toText(answerIndex), new Action[0]);
    }

    @Override
    public PickOneTemplate createTemplate() {
        PickOneTemplate template = new PickOneTemplate(factory);

        template.setInstruction(getInstruction());

        AbsoluteLayout layout = new AbsoluteLayout();
        layout.setGravity(17);
        template.contentPanel.addChild(layout);

        Entity panelEntity = factory.createEntity(panelAsset.texture);
        layout.addChild(panelEntity);

        List<PlaceholderEntity> choiceEntities = new ArrayList<PlaceholderEntity>();
        List<PlaceholderEntity> distractorEntities = new ArrayList<PlaceholderEntity>();
        PlaceholderEntity answerEntity = null;
        // The answer placeholder is kept apart from the others so it can go to the front of the
        // list without changing the distractors' slot order.
        for (int i = 0; i < slotBounds.length; i++) {
            PlaceholderEntity placeholder = factory.createPlaceholder();
            EntityPlacer.place(slotBounds[i], panelBounds, placeholder);
            if (i == answerIndex) {
                answerEntity = placeholder;
            } else {
                distractorEntities.add(placeholder);
            }
        }

        // The answer goes first in the list given to assignAreaIds, followed by the distractors in
        // slot order. For example, answer slot 1 gives the order 1, 0, 2.
        choiceEntities.add(answerEntity);
        choiceEntities.addAll(distractorEntities);
        for (PlaceholderEntity entity : choiceEntities) {
            layout.addChild(entity);
        }

        template.assignAreaIds(choiceEntities);
        template.setPickingPanel(layout);

        template.view.setMode(0);

        return template;
    }

    public static class PositionData {
        int position;
        int assetNo;
    }
}
