/*
 * Builds a pick-one picture-pattern question. Four cells each show a stack of layered shapes, and
 * each cell has one more layer than the cell before it. One cell is replaced by a question mark,
 * and the learner picks the missing stack from the options. serialize draws a random puzzle and
 * returns it as JSON; deserialize loads that JSON into the instance fields, and createTemplate
 * builds the widgets from those fields, so it has to run after deserialize. Every layer in a
 * puzzle uses one shape index, and every cell is a prefix of the same five picked graphic indices.
 */
package com.obmebex.lib.assessment.generator.generator.math.pattern;

import core.framework.assessment.library.common.asset.Assets;
import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ArrayUtils;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickOneGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickOneTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Pattern012 extends PickOneGenerator {

    /**
     * Scale step between stacked layers: buildRow draws layer i at 1.5 - i * spacing, so five
     * layers get the scales 1.5, 1.2, 0.9, 0.6 and 0.3.
     */
    private final float spacing = 0.3f;

    private final Asset panelAsset = new Asset(getAssetPath(), "panel");
    /**
     * Indexed as [shape][graphic index] in buildRow.
     */
    private final Asset[][] gridAssets = Assets.Graphic.Layered.textures;
    private final Asset questionMarkAsset = new Asset(getAssetPath(), "question_mark");

    private final String prompt = "根据下面图片的规律，找出问号应该对应的图片。";
    /**
     * These fields are filled by deserialize and read by createTemplate: questions holds the four
     * cells in display order, and choices holds the answer first, followed by the distractors.
     */
    private int shapeIndex;
    private List<int[]> questions;
    private List<int[]> choices;
    private int missingIndex;

    @Override
    public String serialize(String input) {
        Pattern012.Pattern012Data metadata = new Pattern012.Pattern012Data();

        // Cell i gets startQuestionLength + i layers, so the last cell uses startQuestionLength +
        // 3 of the five picked graphics; a start of 2 gives cells with 2, 3, 4 and 5 layers.
        int startQuestionLength = ListShuffler.randomInt(1, 3);
        int shapeIndex = ListShuffler.randomInt(Assets.Graphic.Layered.shapes.length);
        // Every cell takes a prefix of these five distinct indices, so neighbouring cells differ
        // by one added, smaller layer.
        int[] questionGraphicIndices = ArrayUtils.toIntArray(ArrayUtils.pickDistinct(1, Assets.Graphic.Layered.graphics.length, 5));
        // Index of the cell hidden behind the question mark; that cell's array becomes the correct
        // choice.
        int missingIndex = ListShuffler.randomInt(4);

        List<int[]> questions = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            int[] question = new int[startQuestionLength + i];

            for (int j = 0; j < question.length; j++) {
                question[j] = questionGraphicIndices[j];
            }

            questions.add(question);
        }

        List<int[]> choices = new ArrayList<>();
        // The hidden cell's own array object goes first in choices and is also the exclusion list
        // below; int arrays use identity for equals.
        int[] answerChoice = questions.get(missingIndex);
        choices.add(answerChoice);

        List<int[]> distractors;
        // Distractors are drawn from the other cells. A hidden first cell uses sampleExcluding,
        // and any other position uses pickOthersAround; both exclude the answer array.
        if (missingIndex == 0) {
            distractors = ListUtils.sampleExcluding(questions, 3, Arrays.asList(new int[][]{answerChoice}));
        } else {
            distractors = ListUtils.pickOthersAround(questions, 3, Arrays.asList(new int[][]{answerChoice}));
        }

        // Each distractor's layers are reordered by a shuffled list of its own indices, which
        // changes which graphic gets which scale in buildRow.
        for (int[] distractor : distractors) {
            List<Integer> swapIndices = ListUtils.range(0, distractor.length);
            ListUtils.shuffle(swapIndices);
            choices.add(ArrayUtils.toIntArray(ListUtils.reorder(ListUtils.toList(distractor), swapIndices)));
        }

        ChoiceChecker.check(choices);

        metadata.shape = shapeIndex;
        metadata.question = questions;
        metadata.choices = choices;
        metadata.missing = missingIndex;

        Json json = new Json();

        String serialized = json.toJson(metadata, Pattern012.Pattern012Data.class);

        return serialized;
    }

    @Override
    public void deserialize(String input) {
        Pattern012.Pattern012Data deserialized = new Json().fromJson(Pattern012.Pattern012Data.class, input);

        this.shapeIndex = deserialized.shape;
        this.questions = deserialized.question;
        this.choices = deserialized.choices;
        this.missingIndex = deserialized.missing;

        setActions(new Action[0]);
    }

    /**
     * Puts one scaled entity per graphic index into a single FrameLayout, so the layers overlap
     * and each later one is drawn smaller. A cell with more indices therefore shows more nested
     * shapes.
     */
    private FrameLayout buildRow(int[] question, int shape) {
        FrameLayout row = new FrameLayout();
        row.setGravity(17);

        for (int i = 0; i < question.length; i++) {
            row.addChild(entityFactory.createScaledEntity(gridAssets[shape][question[i]].texture, 1.5f - i * spacing));
        }

        return row;
    }

    @Override
    public PickOneTemplate createTemplate() {
        PickOneTemplate template = new PickOneTemplate(this.entityFactory);
        template.setEntities(getEntities());

        // add scene panel
        VerticalLayout scenePanel = new VerticalLayout();
        scenePanel.setGravity(17);
        template.contentPanel.addChild(scenePanel);

        HorizontalLayout row = new HorizontalLayout();
        row.setGravity(17);

        // The hidden cell becomes one question-mark entity instead of a stack, so the row keeps
        // one child per cell for the margin loop below.
        for (int i = 0; i < questions.size(); i++) {
            if (i != missingIndex) {
                row.addChild(buildRow(questions.get(i), shapeIndex));
            } else {
                row.addChild(entityFactory.createEntity(questionMarkAsset.atlas));
            }
        }

        for (Entity e : row.getChildren()) {
            e.setMarginLeft(5f);
            e.setMarginRight(5f);
            e.setGravity(17);
        }

        scenePanel.addChild(row);

        // add picking panel
        FrameLayout pickingPanel = new FrameLayout();
        pickingPanel.setGravity(17);
        scenePanel.addChild(pickingPanel);

        pickingPanel.setMarginTop(50f);

        Entity panel = entityFactory.createEntity(panelAsset.atlas);
        panel.setGravity(17);
        pickingPanel.addChild(panel);

        HorizontalLayout options = new HorizontalLayout();
        options.setGravity(17);

        List<FrameLayout> optionEntities = new ArrayList<>();
        for (int[] choice : choices) {
            optionEntities.add(buildRow(choice, shapeIndex));
        }

        // The display order is shuffled here, at render time, so the answer stored first in
        // choices is not always first on screen; the serialized data keeps its order.
        List<Integer> shuffleIndices = ListUtils.range(0, choices.size());
        ListShuffler.shuffle(shuffleIndices);

        for (FrameLayout e : ListUtils.reorder(optionEntities, shuffleIndices)) {
            options.addChild(e);
        }

        pickingPanel.addChild(options);

        template.setPickingPanel(options);

        // assignAreaIds is given optionEntities, which is in choices order rather than the
        // shuffled display order.
        template.assignAreaIds(optionEntities);

        return template;
    }

    /**
     * JSON shape passed from serialize to deserialize; the field names are the JSON keys.
     */
    public static class Pattern012Data {
        List<int[]> choices;
        int missing;
        List<int[]> question;
        int shape;
    }

}
