/*
 * Builds a pick-one exercise over a panel picture with two clickable rectangles keyed left and
 * right. serialize always stores the answer left as JSON. deserialize restores it and calls
 * prepare. createTemplate overlays one placeholder per side on the picture. The matching side
 * becomes the first option and the other becomes the single distractor. createTemplate reads
 * answer, so it depends on deserialize having run.
 */
package com.obmebex.lib.assessment.generator.generator.commonsense.transport;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.param.Checks;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.widget.AbsoluteLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickOneGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickOneTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Transport017 extends PickOneGenerator {

    private String answer;
    /**
     * Frame origin that is subtracted from each side rectangle to get that side's position inside
     * the layout.
     */
    private Rectangle frameRect = new Rectangle(169, 120, 856, 515);
    private Asset panelAsset = new Asset(getAssetPath(), "panel");
    private Map<String, Rectangle> sideRects = new HashMap<>();

    public Transport017() {
        // Keys must match the stored answer string for a side to be picked out as the answer in
        // createTemplate.
        sideRects.put("left", new Rectangle(774, 374, 160, 113));
        sideRects.put("right", new Rectangle(257, 374, 160, 113));
    }

    @Override
    public String serialize(String seed) {
        Checks.check(seed);

        AnswerData answerData = new AnswerData();
        // The answer is fixed, so the seed does not affect which side is correct.
        answerData.answer = "left";
        return new Json().toJson(answerData, AnswerData.class);
    }

    @Override
    public void deserialize(String serialized) {
        this.answer = new Json().fromJson(AnswerData.class, serialized).answer;
        prepare();
    }

    @Override
    public PickOneTemplate createTemplate() {
        PickOneTemplate pickOne = new PickOneTemplate(factory);
        pickOne.setPrompt(getPrompt());

        getAssetPath();

        List<PlaceholderEntity> items = new ArrayList<>();
        List<Entity> choices = new ArrayList<>();

        Entity answerEntity = null;
        for (Map.Entry<String, Rectangle> entry : sideRects.entrySet()) {
            String part = entry.getKey();
            Rectangle bounds = entry.getValue();

            // clickable area placed relative to the frame's top-left corner
            PlaceholderEntity entity = factory.createPlaceholder();
            entity.setWidth((int) bounds.width);
            entity.setHeight((int) bounds.height);
            // The left area lands at 774 - 169 = 605 and the right at 257 - 169 = 88, and both sit
            // 374 - 120 = 254 down inside the frame.
            entity.setProperty("layout_x", bounds.x - frameRect.x);
            entity.setProperty("layout_y", bounds.y - frameRect.y);

            // With answer left, the left rectangle becomes answerEntity and right is the only
            // entry in choices.
            if (part.equals(answer)) {
                answerEntity = entity;
            } else {
                choices.add(entity);
            }
            items.add(entity);
        }
        // Only the order of children added to the layout changes; options is built from separate
        // references.
        ListShuffler.shuffle(items);

        AbsoluteLayout vehicleLayout = new AbsoluteLayout();
        vehicleLayout.setGravity(17);
        pickOne.contentPanel.addChild(vehicleLayout);

        Entity frame = factory.createPlaceholder();
        frame.setWidth((int) frameRect.width);
        frame.setHeight((int) frameRect.height);
        vehicleLayout.addChild(frame);

        vehicleLayout.addChild(factory.createSprite(panelAsset.texture));
        for (PlaceholderEntity part : items) {
            vehicleLayout.addChild(part);
        }

        List<Entity> options = new ArrayList<>();
        // The answer comes first, followed by the single distractor.
        options.add(answerEntity);
        options.addAll(choices);

        pickOne.setChoices(options);
        pickOne.setView(vehicleLayout);

        return pickOne;
    }

    public static class AnswerData {
        String answer;
    }
}
