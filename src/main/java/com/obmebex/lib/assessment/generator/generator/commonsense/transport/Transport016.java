/*
 * Builds a pick-one exercise over a helicopter picture in which each named part is an invisible
 * clickable rectangle. serialize picks one part name at random and stores it as JSON. deserialize
 * restores it and passes it to prepareAnswer. createTemplate places one placeholder per part over
 * the picture. The chosen part's placeholder becomes the first option, and the rest follow as
 * distractors. createTemplate must run after deserialize, because it compares each part name
 * against answer.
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

public class Transport016 extends PickOneGenerator {

    private String answer;
    /**
     * Picture bounds in the same coordinate space as partRects; its x and y are subtracted from
     * every part to get positions inside the layout.
     */
    private Rectangle frameRect = new Rectangle(331, 136, 586, 417);
    private Asset vehicleAsset = new Asset(getAssetPath(), "helicopter");
    private Map<String, Rectangle> partRects = new HashMap<>();

    public Transport016() {
        // Keys are the part names that serialize can pick and that deserialize must receive back.
        partRects.put("propeller", new Rectangle(331, 136, 385, 95));
        partRects.put("tail", new Rectangle(805, 228, 112, 182));
        partRects.put("cockpit", new Rectangle(331, 238, 437, 268));
        partRects.put("undercarriage", new Rectangle(351, 511, 387, 96));
    }

    @Override
    public String serialize(String seed) {
        Checks.check(seed);

        List<String> partOptions = new ArrayList<>(partRects.keySet());
        // The key list comes from a HashMap, so its order is unspecified, but a random pick does
        // not depend on that order.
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
            // The tail lands at 805 - 331 = 474 and 228 - 136 = 92 inside the frame, while the
            // propeller, which shares the frame's corner, lands at 0, 0.
            entity.setProperty("layout_x", bounds.x - frameRect.x);
            entity.setProperty("layout_y", bounds.y - frameRect.y);

            // If answer matches no key, answerEntity stays null and the options list starts with
            // null.
            if (part.equals(answer)) {
                answerEntity = entity;
            } else {
                choices.add(entity);
            }
            items.add(entity);
        }
        // Shuffling changes only the order in which part areas are added to the layout; options is
        // built from answerEntity and choices, which the shuffle leaves untouched.
        ListShuffler.shuffle(items);

        AbsoluteLayout vehicleLayout = new AbsoluteLayout();
        vehicleLayout.setGravity(17);
        pickOne.contentPanel.addChild(vehicleLayout);

        // An empty placeholder sized to frameRect is added before the sprite and the part areas,
        // so the layout holds an element spanning the whole frame.
        Entity frame = factory.createPlaceholder();
        frame.setWidth((int) frameRect.width);
        frame.setHeight((int) frameRect.height);
        vehicleLayout.addChild(frame);

        vehicleLayout.addChild(factory.createSprite(vehicleAsset.texture));
        for (PlaceholderEntity part : items) {
            vehicleLayout.addChild(part);
        }

        List<Entity> options = new ArrayList<>();
        // The answer always sits at index 0, ahead of the distractors, which follow in entry-set
        // order.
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
