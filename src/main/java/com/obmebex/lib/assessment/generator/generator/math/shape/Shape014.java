/*
 * Builds a multiple-choice counting question over a panel image with an apple placed in one of
 * nine grid cells. serialize picks the apple's cell and derives the answer from it. It stores the
 * cell, along with choices built by ChoiceBuilder, as JSON in ChoiceState. deserialize restores
 * both and calls auto(), and createTemplate draws the panel, places the apple and lists the
 * choices as text.
 */
package com.obmebex.lib.assessment.generator.generator.math.shape;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import core.lib.assessment.content.common.helper.layout.EntityPlacer;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class Shape014 extends ChoiceCircleGenerator {

    final private int choiceCount = 4;

    final private String question = "图中包含苹果的正方形一共有多少个？";

    private int position;
    private List<Integer> choices;

    /**
     * These are the cell size values handed with position to EntityPlacer.placeInGrid when the
     * apple is placed.
     */
    final private float panelWidth = 133;
    final private float panelHeight = 133;

    final private Asset appleAsset = new Asset(getAssetDir(), "apple");
    final private Asset panelAsset = new Asset(getAssetDir(), "panel");

    @Override
    public String serialize(String s) {
        Checks.check(s);

        // 外层背景面板中苹果的位置
        int position = ListShuffler.randomInt(0, 9);
        int realAnswer = 0;
        switch (position) {
            case 0:
            case 2:
            case 6:
            case 8:
                realAnswer = 3;
                break;
            case 1:
            case 3:
            case 5:
            case 7:
                realAnswer = 4;
                break;
            case 4:
                realAnswer = 6;
                break;
            default:
                break;
        }

        ChoiceState state = new ChoiceState();
        state.position = position;
        // Only the correct count is handed to ChoiceBuilder, which produces the full list of
        // options shown to the user.
        state.choices = ChoiceBuilder.createChoices(realAnswer);
        return new Json().toJson(state, ChoiceState.class);
    }

    @Override
    public void deserialize(String data) {
        ChoiceState state = new Json().fromJson(ChoiceState.class, data);

        // This field is what createTemplate passes to placeInGrid, so it must be restored before
        // auto() runs.
        this.position = state.position;
        this.choices = state.choices;

        auto();
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(this.entityFactory, choiceCount, 1);
        template.setDescription(getDescription());
        FrameLayout frameLayout = new FrameLayout();
        frameLayout.setGravity(17);
        template.contentPanel.addChild(frameLayout);
        Entity panelEntity = this.entityFactory.createImage(this.panelAsset.atlas);
        panelEntity.setGravity(17);
        frameLayout.addChild(panelEntity);
        Entity appleEntity = this.entityFactory.createImage(this.appleAsset.atlas);
        appleEntity.setGravity(17);
        // The apple's location comes from position and the 133 by 133 size, and it is set before
        // the apple joins the frame next to the centred panel.
        EntityPlacer.placeInGrid(panelWidth, panelHeight, position, appleEntity);
        frameLayout.addChild(appleEntity);

        List textPanels = new ArrayList<>();
        // One text entity is made per choice value, in the order ChoiceBuilder returned them,
        // while the template was built with a fixed choiceCount of 4.
        for (Integer choice : choices) {
            textPanels.add(this.entityFactory.createText(String.valueOf(choice)));
        }

        template.setChoices(textPanels);

        return template;
    }

    public static class ChoiceState {
        int position;
        List<Integer> choices;
    }
}
