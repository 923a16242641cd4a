/*
 * Builds a shape-sequence question: three tiles of a four-step pattern are shown, and the player
 * toggles through four candidates to fill in the missing fourth. serialize picks one shape order
 * and one count order, uses their last entries as the answer key, and adds three other keys drawn
 * from all twenty shape-count combinations. deserialize stores these. createTemplate then draws
 * the first three tiles plus a button-driven slot holding a "?" and the shuffled candidates. Tiles
 * are named "shape-num" everywhere, so sequence tiles and candidates share one naming.
 */
package com.obmebex.lib.assessment.generator.generator.math.logic;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.ToggleGenerator;
import com.obmebex.lib.assessment.qon.template.ToggleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Logic020 extends ToggleGenerator {

    // --- Constants ---
    private final String generatorId = "logic020";
    private final int choiceCount = 4;
    private final String title = "图形找规律";
    private final int optionCount = choiceCount;
    private final int groupCount = 1;

    // --- Assets ---
    private Asset shapeAsset (int shape, int num) {
        return assetFor(shape + "-" + num);
    }

    private Asset assetFor (String name) {
        return new Asset(generatorId, name);
    }

    // --- Per-Instance Data ---
    private List<Integer> shapeOrder;
    private List<Integer> numOrder;
    private List<String> choices;
    /**
     * Set by createChoicesLayout to the answer's sprite and read by createTemplate right after
     * that call, so the call must come first.
     */
    private Entity firstEntity;

    @Override
    public ToggleTemplate createTemplate () {
        ToggleTemplate template = new ToggleTemplate(factory, 1);

        template.setDescription(createDescription());

        HorizontalLayout mainLayout = new HorizontalLayout();
        mainLayout.setLayoutGravity(17);
        template.contentPanel.addChild(mainLayout);

        // Stops one short of the end, because the last entry of each order is the hidden answer.
        for (int i = 0; i < shapeOrder.size() - 1; i++) {
            Asset asset = shapeAsset(shapeOrder.get(i), numOrder.get(i));
            SpriteEntity entity = factory.createSprite(asset.atlas);
            entity.setLayoutGravity(17);
            mainLayout.addChild(entity);
            entity.setMarginRight(30);
        }

        FrameLayout optionsLayout = new FrameLayout();
        optionsLayout.setLayoutGravity(17);

        ButtonEntity component = factory.createButton();
        component.setLayoutGravity(17);
        optionsLayout.addChild(component);

        FrameLayout choicesLayout = createChoicesLayout();
        optionsLayout.addChild(choicesLayout);
        mainLayout.addChild(optionsLayout);

        template.setToggleLayouts(new FrameLayout[] { choicesLayout });
        template.setAnswerEntities(new Entity[] { firstEntity });
        template.setToggleButtons(new ButtonEntity[] { component });
        template.view.setSpacing(60);
        template.view.setStyle(2);

        return template;
    }

    @Override
    public String serialize (String difficulty) {
        Checks.check(difficulty);

        // Both shape orders cover shapes 3 to 6, and every count order stays within 1 to 5, so
        // each answer key is among the twenty built below. Example: shapes {6,5,4,3} with counts
        // {2,3,4,5} show 6-2, 5-3 and 4-4 and ask for 3-5.
        Integer[][] shapeOrders = {
            { 3, 4, 5, 6 },
            { 6, 5, 4, 3 }
        };
        Integer[][] numsOrders = {
            { 1, 2, 3, 4 },
            { 2, 3, 4, 5 },
            { 5, 4, 3, 2 },
            { 4, 3, 2, 1 }
        };

        Integer[] shapeOrder = ListShuffler.randomElement(shapeOrders);
        Integer[] numOrder = ListShuffler.randomElement(numsOrders);

        List<String> choices = new ArrayList<>();
        for (int shape = 3; shape <= 6; shape++) {
            for (int num = 1; num <= 5; num++) {
                choices.add(shape + "-" + num);
            }
        }
        List<String> picked = new ArrayList<>();
        String key = shapeOrder[shapeOrder.length - 1] + "-" + numOrder[numOrder.length - 1];
        picked.add(key);
        // The answer stays at index 0, and createChoicesLayout relies on that to mark the correct
        // sprite.
        picked.addAll(ListUtils.sampleExcluding(choices, choiceCount - 1, Collections.singletonList(key)));

        SavedState state = new SavedState();
        state.shapeOrder = new ArrayList<>(Arrays.asList(shapeOrder));
        state.numOrder = new ArrayList<>(Arrays.asList(numOrder));
        state.choices = picked;
        return new Json().toJson(state, SavedState.class);
    }

    @Override
    public void deserialize (String codedContent) {
        SavedState state = new Json().fromJson(SavedState.class, codedContent);

        shapeOrder = state.shapeOrder;
        numOrder = state.numOrder;
        choices = state.choices;

        // This question's description takes no arguments.
        setDescriptionArgs(new Action[0]);
    }

    /**
     * Needs deserialize to have set choices. Makes one sprite per choice and records the index-0
     * sprite as the answer before the shuffle changes the display order. It then adds the "?" text
     * to the frame first, followed by the candidates.
     */
    private FrameLayout createChoicesLayout () {
        List<SpriteEntity> options = new ArrayList<>();
        for (int i = 0; i < choiceCount; i++) {
            SpriteEntity entity = factory.createSprite(assetFor(choices.get(i)).atlas);
            entity.setLayoutGravity(17);
            options.add(entity);
            if (i == 0) {
                firstEntity = entity;
            }
        }
        ListShuffler.shuffle(options);

        FrameLayout layout = new FrameLayout();
        layout.addChild(createTitle());
        for (Entity rect : options) {
            layout.addChild(rect);
        }
        layout.setLayoutGravity(17);

        return layout;
    }

    private TextEntity createTitle () {
        TextEntity text = factory.createText("?", 100, Color.BLACK, "shared/font/arial_bold.ttf");
        text.setLayoutGravity(17);
        return text;
    }

    public static class SavedState {

        List<Integer> shapeOrder;
        List<Integer> numOrder;
        List<String> choices;
    }

}
