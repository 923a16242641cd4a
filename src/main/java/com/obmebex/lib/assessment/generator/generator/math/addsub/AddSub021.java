/*
 * Builds a fill-in-the-blank question answered by dragging one number tile into a groove that
 * replaces the "?" of an equation. serialize resolves the missing role, picks an expression with
 * the configured number and carry types, asks ChoiceBuilder for choices around the hidden value
 * and shuffles a display order, then stores all of it as JSON. deserialize restores those fields
 * and renders the prompt and the equation row. createTemplate, which relies on that state, makes
 * one tile per choice and a single groove, and hands both to the template. It then puts the groove
 * in place of the "?" text and lays the tiles out under the equation.
 */
package com.obmebex.lib.assessment.generator.generator.math.addsub;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import core.shared.app.assessment.generator.model.expression.ExpressionContext;
import core.shared.app.assessment.generator.model.expression.library.ExpressionLibrary;
import app.algebra.layout.text.ExpressionRenderer;
import app.algebra.layout.spec.ExpressionSpec;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

/** 填空，托盘拖动 */
public class AddSub021 extends DragMatchGenerator {

    /**
     * Length of the index list shuffled into arrange, which ListUtils.reorder later applies to the
     * choice tiles.
     */
    private final int tileCount = 4;
    /**
     * Loaded from this generator's asset directory; the groove is the single drop target and the
     * container sprite backs each tile.
     */
    private final Asset grooveAsset = new Asset(getAssetDir(), "groove");
    private final Asset containerAsset = new Asset(getAssetDir(), "container");
    private HorizontalLayout equationLayout;
    private List<Integer> choices;
    /**
     * Shuffled index order from serialize, applied to the tiles to get the available list.
     */
    private List<Integer> arrange;

    /**
     * Each tile stacks the container sprite and a white 60-size number text in one frame.
     */
    private FrameLayout createNumberTile(int num) {
        FrameLayout container = new FrameLayout();
        SpriteEntity bean = entityFactory.createSprite(containerAsset.atlas);
        bean.setGravity(17);
        container.addChild(bean);
        TextEntity text = entityFactory.createText(String.valueOf(num), 60, Color.WHITE, "shared/font/arial.ttf");
        text.setGravity(17);
        container.addChild(text);
        return container;
    }

    @Override
    public String serialize(String s) {
        JsonValue json = Checks.parse(s);
        String direction = json.getString("directionType", "right");
        String operator = json.getString("computeType", "+");
        String numberType = json.getString("numberType", "normal");
        String carryType = json.getString("carryType", "non");
        String missingType = json.getString("missingType", "v");
        String replaceRole = missingType;
        // Same resolution as in the other generators: "uv" or "uvw" picks a role at random, any
        // other value is used as is.
        switch (missingType) {
            case "uv":
                replaceRole = ListShuffler.randomElement(new String[]{"u", "v"});
                break;
            case "uvw":
                replaceRole = ListShuffler.randomElement(new String[]{"u", "v", "w"});
                break;
        }

        // Index list from ListUtils.range(0, tileCount), shuffled next so the tiles appear in a
        // random order.
        List<Integer> arrange = ListUtils.range(0, tileCount);

        ListUtils.shuffle(arrange);

        AddSub021Question question = new AddSub021Question();
        // Unlike the toggle version, the carry filter comes from the config's "carryType".
        ExpressionContext context = ListShuffler.randomElement(new ExpressionLibrary().catalog.clone().query(numberType, operator, carryType));
        question.data = new ExpressionSpec(
                context,
                operator,
                replaceRole,
                direction);
        // u, v and w stand for first, second and the result third. missingType has to resolve to one of these,
        // or choices stays null when createTemplate loops over it.
        switch (replaceRole) {
            case "u":
                question.choices = ChoiceBuilder.createChoices(context.first);
                break;
            case "v":
                question.choices = ChoiceBuilder.createChoices(context.second);
                break;
            case "w":
                question.choices = ChoiceBuilder.createChoices(context.third);
                break;
        }
        question.arrange = arrange;
        return new Json().toJson(question, AddSub021Question.class);
    }

    @Override
    public void deserialize(String s) {
        AddSub021Question q = new Json().fromJson(AddSub021Question.class, s);
        ExpressionSpec data = q.data;
        this.choices = q.choices;
        this.arrange = q.arrange;
        ExpressionRenderer builder = new ExpressionRenderer().withFactory(entityFactory).withSpec(data);
        setPrompt(builder.buildPrompt());
        equationLayout = builder.buildLayout();
    }

    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate template = new DragMatchTemplate(entityFactory, -1);
        template.setTitle(getQuestionText() + "？");

        List<Entity> srcEntityList = new ArrayList<>();
        // Tiles follow the order of choices; this list is the source set, and the
        // arrange-reordered copy of it is the available set.
        for (int choice : choices) {
            FrameLayout entity = createNumberTile(choice);
            entity.setGravity(17);
            srcEntityList.add(entity);
        }
        List<Entity> destEntityList = new ArrayList<>();
        // Only one groove is made, so destEntitySet has one entry and every "?" maps to it.
        SpriteEntity groove = entityFactory.createSprite(grooveAsset.atlas);
        groove.setGravity(17);
        groove.setMarginLeft(20);
        groove.setMarginRight(20);
        destEntityList.add(groove);

        List<Entity> availableEntityList = ListUtils.reorder(srcEntityList, arrange);

        // After this call the template's srcEntitySet and destEntitySet are read back to build the
        // layout.
        template.setupEntities(srcEntityList, destEntityList, availableEntityList);

        VerticalLayout container = new VerticalLayout();
        container.setMarginTop(100);
        template.dragPanel.addChild(container);

        if (equationLayout != null) {
            // No break here, so each "?" text is replaced by the groove; setGravity acts on the
            // child fetched before the swap, not on the groove.
            for (int i = 0; i < equationLayout.getChildren().size(); i++) {
                Entity child = equationLayout.getChildren().get(i);
                if (child instanceof TextEntity) {
                    TextEntity text = (TextEntity) child;
                    if (text.getText().contains("?")) {
                        equationLayout.getChildren().set(i, template.destEntitySet[0]);
                    }
                }
                child.setGravity(17);
            }
        }
        container.addChild(equationLayout);

        HorizontalLayout releaseLayout = new HorizontalLayout();
        releaseLayout.setGravity(17);
        // Every tile except the first gets a left margin of 80, spacing them in one row.
        for (int i = 0; i < template.srcEntitySet.length; i++) {
            Entity item = template.srcEntitySet[i];
            if (i != 0) {
                item.setMarginLeft(80);
            }
            releaseLayout.addChild(item);
        }
        releaseLayout.setMarginTop(100);
        container.addChild(releaseLayout);

        template.dragPanel.setGravity(17);

        return template;
    }

    /**
     * Payload: the expression spec, the choice values, and the shuffled display order.
     */
    public static class AddSub021Question {
        ExpressionSpec data;
        List<Integer> choices;
        List<Integer> arrange;
    }
}
