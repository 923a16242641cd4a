/*
 * Builds a drag-and-match question with four picture-and-groove columns and four answer pictures
 * to drag into them. serialize picks a theme, animal or plant, and four item numbers; deserialize
 * stores them and prepares the instruction for that theme. createTemplate loads question_N and
 * answer_N for each chosen N from theme folder 1 or 2. Answer i and groove i are built from the
 * same item number, which is how each answer is tied to its groove.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.pinyinplus;

import app.vocabulary.Vocabulary;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Pinyinplus011 extends DragMatchGenerator {
    private List<Integer> choices;
    private String mode;

    private final int rowCount = 4;
    private final int maxCount = 12;
    private final int columnCount = 4;
    private final Asset grooveAsset = new Asset(getAssetFolder(), "groove");
    private final float itemSpacing = 40;
    private final Action[] sounds = {
        Vocabulary.word_动物,
        Vocabulary.word_植物
    };

    public Pinyinplus011() {

    }

    @Override
    public String serialize(String parameter) {
        JsonValue parametersData = Checks.parse(parameter);

        int randomType = ListShuffler.randomInt(1, 6, true);
        // A type parameter overrides the random choice; otherwise draws below 5 give animal, so
        // animal comes up more often than plant.
        String type = parametersData.getString("type", randomType < 5 ? "animal" : "plant");

        List<Integer> caseOrder = new ArrayList<Integer>();
        // Animal draws four of the twelve animal items; plant draws four from items 1 to 4, so a
        // plant question always uses that same set and only the order changes.
        if (type.equals("animal")) {
            List<Integer> caseShuffledPool = ListUtils.sample(ListUtils.range(1, maxCount, true), 4);
            caseOrder = caseShuffledPool;
        } else {
            List<Integer> caseShuffledPool = ListUtils.sample(ListUtils.range(1, 4, true), 4);
            caseOrder = caseShuffledPool;
        }
        // Shuffles again after sampling; the stored order decides the left-to-right order of the
        // columns.
        ListUtils.shuffle(caseOrder);

        DragMatchData data = new DragMatchData();
        data.choices = caseOrder;
        data.type = type;
        return new Json().toJson(data, DragMatchData.class);
    }

    @Override
    public void deserialize(String scheme) {
        DragMatchData data = new Json().fromJson(DragMatchData.class, scheme);
        choices = data.choices;
        // Sets the field mode, which createTemplate reads to pick the asset folder.
        prepareTypedInstruction(mode = data.type);
    }

    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate template = new DragMatchTemplate(entityFactory, -1);
        template.setInstruction(getInstruction());

        VerticalLayout contentParent = new VerticalLayout();
        contentParent.setGravity(17);
        template.dragPanel.addChild(contentParent);

        String session = getAssetFolder();
        HorizontalLayout questionParent = new HorizontalLayout();
        questionParent.setGravity(17);
        questionParent.setMarginTop(40);
        contentParent.addChild(questionParent);

        String theme = "";
        // Any mode other than animal uses the plant folder 2.
        if (mode.equals("animal")) {
            theme = "1";
        } else {
            theme = "2";
        }

        List<SpriteEntity> dstEntities = new ArrayList<SpriteEntity>();
        // Each column stacks a question picture over its groove, so dstEntities[i] belongs to
        // choices.get(i); choices needs at least rowCount entries.
        for (int i = 0; i < rowCount; ++i) {
            VerticalLayout entityParent = new VerticalLayout();
            entityParent.setGravity(17);
            questionParent.addChild(entityParent);

            Asset questionAsset = new Asset(session, theme + "/question_" + choices.get(i));
            SpriteEntity questionEntity = entityFactory.createSprite(questionAsset.texture);
            questionEntity.setGravity(17);
            entityParent.addChild(questionEntity);

            SpriteEntity dstEntity = entityFactory.createSprite(grooveAsset.texture);
            dstEntity.setMarginTop(20);
            dstEntity.setGravity(17);
            dstEntity.setMarginLeft(40);
            dstEntity.setMarginRight(40);
            entityParent.addChild(dstEntity);

            dstEntities.add(dstEntity);
        }

        // Answers are loaded in the same choices order as the grooves, keeping index i of both
        // lists on the same item; only the shuffled copy below sets the on-screen order.
        List<SpriteEntity> answerEntities = new ArrayList<SpriteEntity>();
        for (int i = 0; i < rowCount; ++i) {
            Asset answerAsset = new Asset(session, theme + "/answer_" + choices.get(i));
            answerEntities.add(entityFactory.createSprite(answerAsset.texture));
        }
        List<SpriteEntity> shuffledAnswerEntities = new ArrayList<SpriteEntity>();
        shuffledAnswerEntities.addAll(answerEntities);
        ListUtils.shuffle(shuffledAnswerEntities);

        HorizontalLayout choicesParent = new HorizontalLayout();
        choicesParent.setGravity(17);
        choicesParent.setMarginTop(100);
        for (SpriteEntity entity : shuffledAnswerEntities) {
            entity.setMarginLeft(40);
            entity.setMarginRight(40);
            entity.setGravity(17);
            choicesParent.addChild(entity);
        }
        contentParent.addChild(choicesParent);

        // Shuffled indexes passed through ListUtils.reorder as the third argument of
        // setMatchItems, separate from the display shuffle.
        List<Integer> indexes = ListUtils.range(0, 4);
        ListUtils.shuffle(indexes);

        template.setMatchItems(answerEntities, dstEntities, ListUtils.reorder(answerEntities, indexes));

        template.dragPanel.setGravity(17);
        return template;

    }

    public static class DragMatchData {
        List<Integer> choices;
        String type;
    }
}
