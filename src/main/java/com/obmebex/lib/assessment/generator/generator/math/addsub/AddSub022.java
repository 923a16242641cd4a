/*
 * Builds a two-digit addition or subtraction question, answered by dragging two digit images into
 * the two grooves of the result. serialize keeps drawing from the "xx?xx" catalog until the result
 * has two different digits, then stores a spec with the result as the missing role. deserialize
 * restores that spec and sets the prompt. createTemplate makes ten digit sprites tagged with their
 * value and puts the result's tens and ones digits first among the choices. It then places eight
 * sprites (operand digits, operator, line and the two grooves) at fixed points relative to
 * centerPoint.
 */
package com.obmebex.lib.assessment.generator.generator.math.addsub;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import core.shared.app.assessment.generator.model.expression.ExpressionContext;
import core.shared.app.assessment.generator.model.expression.library.ExpressionLibrary;
import app.algebra.layout.text.ExpressionRenderer;
import app.algebra.layout.spec.ExpressionSpec;
import core.lib.assessment.content.common.helper.layout.EntityPlacer;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

/** 两位数加减，拼数字 */
public class AddSub022 extends DragMatchGenerator {

    /**
     * One entry per digit 0 to 9; an asset's index equals the digit it shows.
     */
    private final int digitCount = 10;

    /**
     * "n" assets draw the digits inside the equation.
     */
    private Asset[] numberAssets = new Asset[digitCount];

    /**
     * "c" assets draw the draggable digit images.
     */
    private Asset[] digitImageAssets = new Asset[digitCount];

    private final Asset addAsset = new Asset(getAssetDir(), "add");

    private final Asset subAsset = new Asset(getAssetDir(), "sub");

    private final Asset grooveAsset = new Asset(getAssetDir(), "groove");

    private final Asset lineAsset = new Asset(getAssetDir(), "line");

    private ExpressionSpec equationData;

    /**
     * Subtracted from each slot to get an offset, e.g. slot (546, 152) becomes (-54, -136).
     */
    private final Vector2 centerPoint = new Vector2(600, 288);

    /**
     * Eight points matching equationEntityList order: first tens, first ones, operator, second
     * tens, second ones, line, then the grooves for the result's tens and ones.
     */
    private Vector2[] slotPositions;

    {
        for (int i = 0; i < digitCount; i++) {
            numberAssets[i] = new Asset(getAssetDir(), "n" + i);
        }
        for (int i = 0; i < digitCount; i++) {
            digitImageAssets[i] = new Asset(getAssetDir(), "c" + i);
        }

        slotPositions = new Vector2[]{
                new Vector2(546, 152),
                new Vector2(657, 152),
                new Vector2(443, 292),
                new Vector2(546, 257),
                new Vector2(657, 257),
                new Vector2(600, 330),
                new Vector2(547, 399),
                new Vector2(658, 399)
        };
    }

    @Override
    public String serialize(String configJson) {
        JsonValue json = Checks.parse(configJson);
        String operator = json.getString("computeType", "+");
        String carryType = json.getString("carryType", "true");

        ExpressionContext context = null;

        boolean valid = false;
        // Results below 10 and results with equal digits are redrawn, e.g. 44 fails and 47 passes;
        // equal digits would add the same image entity to the choices twice.
        while (!valid) {
            context = ListShuffler.randomElement(new ExpressionLibrary().catalog.clone().query("xx?xx", operator, carryType));
            int result = context.third;
            if (result < 10 || result / 10 == result % 10) {
                continue;
            } else {
                valid = true;
            }
        }

        AddSub022Question question = new AddSub022Question();
        // Missing role is fixed to "w" and direction to "right", so the result is always the
        // blank.
        question.equationData = new ExpressionSpec(
                context,
                operator,
                "w",
                "right"
        );

        return new Json().toJson(question, AddSub022Question.class);
    }

    @Override
    public void deserialize(String s) {
        AddSub022Question q = new Json().fromJson(AddSub022Question.class, s);
        this.equationData = q.equationData;

        ExpressionRenderer builder = new ExpressionRenderer().withFactory(entityFactory).withSpec(equationData);
        // No layout is built here; createTemplate places its own sprites from the spec.
        setPrompt(builder.buildPrompt());
    }

    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate template = new DragMatchTemplate(entityFactory, -1);

        template.setTitle(getQuestionText() + "？");

        List<Entity> choiceEntityList = new ArrayList<>();
        List<Entity> imageEntityList = new ArrayList<>();
        for (int i = 0; i < digitCount; i++) {
            SpriteEntity entity = entityFactory.createSprite(digitImageAssets[i].atlas);
            entity.setGravity(17);
            // User data carries the digit value, e.g. the image for 7 holds 7.
            entity.setUserData(Integer.valueOf(i));
            imageEntityList.add(entity);
        }

        // 结果的两位数字必在选项中
        choiceEntityList.add(imageEntityList.get(equationData.context.third / 10));
        // For result 47, index 4 then index 7 are added, so choice 0 and choice 1 line up with the
        // tens and ones grooves placed below.
        choiceEntityList.add(imageEntityList.get(equationData.context.third % 10));
        // Requests 10 - 2 = 8 more images, excluding the two already chosen.
        choiceEntityList.addAll(ListUtils.sampleExcluding(imageEntityList, imageEntityList.size() - choiceEntityList.size(), choiceEntityList));

        List<Entity> destEntityList = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            SpriteEntity groove = entityFactory.createSprite(grooveAsset.atlas);
            groove.setGravity(17);
            destEntityList.add(groove);
        }

        template.setupEntities(choiceEntityList, destEntityList, imageEntityList);

        VerticalLayout container = new VerticalLayout();
        container.setMarginTop(50);
        template.dragPanel.addChild(container);

        FrameLayout equationLayout = new FrameLayout();
        equationLayout.setGravity(17);
        container.addChild(equationLayout);

        // Empty 373 by 337 entity that gives the frame its size; the sprites are positioned over
        // it.
        Entity line = new PlaceholderEntity();
        line.setGravity(17);
        line.setWidth(373);
        line.setHeight(337);
        equationLayout.addChild(line);

        List<SpriteEntity> equationEntityList = new ArrayList<>();
        equationEntityList.add(entityFactory.createSprite(numberAssets[equationData.context.first / 10].atlas));
        equationEntityList.add(entityFactory.createSprite(numberAssets[equationData.context.first % 10].atlas));
        // Any operator other than "+" shows the subtraction sign.
        Asset oppAsset = equationData.operator.equals("+") ? addAsset : subAsset;
        equationEntityList.add(entityFactory.createSprite(oppAsset.atlas));
        equationEntityList.add(entityFactory.createSprite(numberAssets[equationData.context.second / 10].atlas));
        equationEntityList.add(entityFactory.createSprite(numberAssets[equationData.context.second % 10].atlas));
        equationEntityList.add(entityFactory.createSprite(lineAsset.atlas));
        equationEntityList.add((SpriteEntity) template.destEntitySet[0]);
        equationEntityList.add((SpriteEntity) template.destEntitySet[1]);

        for (int i = 0; i < equationEntityList.size(); i++) {
            SpriteEntity entity = equationEntityList.get(i);
            Vector2 slotPosition = slotPositions[i];
            // cpy keeps slotPositions unchanged when the template is built again.
            Vector2 position = slotPosition.cpy().sub(centerPoint);
            EntityPlacer.place(position, entity);
            entity.setGravity(17);
            equationLayout.addChild(entity);
        }

        HorizontalLayout releaseLayout = new HorizontalLayout();
        releaseLayout.setGravity(17);
        // Every digit image except the first gets a left margin of 20 in the row under the
        // equation.
        for (int i = 0; i < template.srcEntitySet.length; i++) {
            Entity item = template.srcEntitySet[i];
            if (i != 0) {
                item.setMarginLeft(20);
            }
            releaseLayout.addChild(item);
        }
        releaseLayout.setMarginTop(30);
        container.addChild(releaseLayout);

        template.dragPanel.setGravity(17);

        template.view.setAutoFit(true);

        return template;
    }

    /**
     * Payload holding only the spec; the choices are rebuilt from the result's digits.
     */
    public static class AddSub022Question {
        ExpressionSpec equationData;
    }
}
