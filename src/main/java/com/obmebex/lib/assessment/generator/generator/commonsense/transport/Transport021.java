/*
 * Builds a pick-one exercise over a rocket scene whose named parts are invisible clickable
 * rectangles. serialize picks one part name at random and stores it as JSON. deserialize restores
 * it and passes it to prepareAnswer. createTemplate overlays one placeholder per part on the
 * picture. The chosen part's placeholder heads the options, and the rest follow as distractors.
 * createTemplate reads answer, so deserialize must run before it.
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

public class Transport021 extends PickOneGenerator {

    private String answer;
    /**
     * Scene bounds sharing the coordinate space of partRects; its corner is subtracted from each
     * part to place that part inside the layout.
     */
    private Rectangle frameRect = new Rectangle(291, 135, 675, 492);
    private Asset rocketAsset = new Asset(getAssetPath(), "rocket");
    private Map<String, Rectangle> partRects = new HashMap<>();

    public Transport021() {

        // Keys are the names serialize picks from and that deserialize must return for an answer
        // to be found.
        partRects.put("propeller", new Rectangle(384, 252, 147, 69));
        partRects.put("controlcenter", new Rectangle(709, 382, 258, 213));
        partRects.put("astronaut", new Rectangle(570, 486, 60, 86));
        partRects.put("flatpad", new Rectangle(367, 410, 190, 206));
    }

    @Override
    public String serialize(String seed) {
        Checks.check(seed);

        List<String> partOptions = new ArrayList<>(partRects.keySet());
        // HashMap key order is unspecified, which does not matter for a random pick.
        String answer = ListShuffler.randomElement(partOptions);

        AnswerData answerData = new AnswerData();
        answerData.answer = answer;
        return new Json().toJson(answerData, AnswerData.class);
    }

    @Override
    public void deserialize(String serialized) {
        this.answer = new Json().fromJson(AnswerData.class, serialized).answer;
        prepareAnswer(answer);
    }

    @Override
    public PickOneTemplate createTemplate() {
        PickOneTemplate pickOne = new PickOneTemplate(factory);
        pickOne.setPrompt(getPrompt());

        getAssetPath();

        List<PlaceholderEntity> items = new ArrayList<>();
        List<Entity> choices = new ArrayList<>();

        Entity answerEntity = null;
        for (Map.Entry<String, Rectangle> entry : partRects.entrySet()) {
            String part = entry.getKey();
            Rectangle bounds = entry.getValue();

            // clickable area placed relative to the frame's top-left corner
            PlaceholderEntity entity = factory.createPlaceholder();
            entity.setWidth((int) bounds.width);
            entity.setHeight((int) bounds.height);
            entity.setProperty("layout_x", bounds.x - frameRect.x);
            // The astronaut lands at 570 - 291 = 279 and 486 - 135 = 351 inside the frame, and the
            // controlcenter at 709 - 291 = 418 and 382 - 135 = 247.
            entity.setProperty("layout_y", bounds.y - frameRect.y);

            // An answer that matches no key leaves answerEntity null, which then heads the options
            // list.
            if (part.equals(answer)) {
                answerEntity = entity;
            } else {
                choices.add(entity);
            }
            items.add(entity);
        }
        // Only the order of children in the layout changes; options uses answerEntity and choices,
        // which the shuffle does not touch.
        ListShuffler.shuffle(items);

        AbsoluteLayout vehicleLayout = new AbsoluteLayout();
        vehicleLayout.setGravity(17);
        pickOne.contentPanel.addChild(vehicleLayout);

        Entity frame = factory.createPlaceholder();
        frame.setWidth((int) frameRect.width);
        frame.setHeight((int) frameRect.height);
        vehicleLayout.addChild(frame);

        vehicleLayout.addChild(factory.createSprite(rocketAsset.texture));
        for (PlaceholderEntity part : items) {
            vehicleLayout.addChild(part);
        }

        List<Entity> options = new ArrayList<>();
        // The answer is always at index 0, with the distractors following in entry-set order.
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
