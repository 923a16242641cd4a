/*
 * Builds a pick-many question that scatters eight sprites over a panel image; the learner picks
 * the ones in the answer category. serialize draws a random set of answer and distractor image
 * indices and returns it as JSON. deserialize reads that JSON back into the two index lists and
 * registers actions. createTemplate turns the lists into sprites, shuffles them and places each at
 * one of eight fixed panel positions, so it must run after deserialize has set the lists.
 */
package com.obmebex.lib.assessment.generator.generator.customize;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.AbsoluteLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickManyGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickManyTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class PickOneCategoryGenerator extends PickManyGenerator {

    /**
     * Number of fixed slots on the panel; serialize sizes the selection so that answers plus
     * distractors add up to this count.
     */
    final private int choiceCount = 8;

    final private int answerCount = 6;

    final private int distractorCount = 6;

    final private Asset panelAsset = new Asset(getAssetFolder(), "panel");

    /**
     * Filled in the constructor, where index i maps to asset name answer/(i+1), so the indices
     * stored in the JSON are 0-based.
     */
    final private Asset[] answerAssets = new Asset[answerCount];

    final private Asset[] distractorAssets = new Asset[distractorCount];

    /**
     * Top-left placement for each slot, in panel coordinates once the constructor subtracts the
     * shared offset from each corner.
     */
    private Vector2[] positions = new Vector2[choiceCount];

    /**
     * Payload passed from serialize to deserialize; libGDX Json writes and reads these fields by
     * name, so renaming them changes the stored format.
     */
    public static class SelectionData {
        List<Integer> answerIndices;
        List<Integer> distractorIndices;
    }

    private List<Integer> answerIndices;
    private List<Integer> distractorIndices;

    public PickOneCategoryGenerator() {
        // Subtracted from every corner below; for example, the first corner (204, 135) becomes the
        // slot position (35, 15).
        Vector2 offset = new Vector2(169, 120);
        Vector2[] leftUpperCorners = new Vector2[]{
                new Vector2(204, 135),
                new Vector2(373, 265),
                new Vector2(551, 124),
                new Vector2(803, 127),
                new Vector2(631, 321),
                new Vector2(183, 420),
                new Vector2(456, 462),
                new Vector2(806, 415)
        };

        String folderName = getAssetFolder();
        for (int i = 0; i < answerCount; i++) {
            answerAssets[i] = new Asset(folderName, "answer/" + (i + 1));
        }
        for (int i = 0; i < distractorCount; i++) {
            distractorAssets[i] = new Asset(folderName, "distractor/" + (i + 1));
        }

        for (int i = 0; i < choiceCount; i++) {
            // The cpy() calls keep the source vectors intact, because libGDX Vector2.sub changes
            // the vector it is called on.
            positions[i] = leftUpperCorners[i].cpy().sub(offset.cpy());
        }
    }

    @Override
    public String serialize(String template) {
        Checks.parse(template);

        Json json = new Json();
        // The distractor sample fills the remaining slots: an answerTotal of 3 asks for 5 of the 6
        // distractors and an answerTotal of 4 asks for 4, so either way the selection covers all
        // eight positions.
        int answerTotal = ListShuffler.randomInt(3, 4, true);
        List<Integer> answerIndices = ListUtils.sample(ListUtils.range(0, answerCount), answerTotal);
        List<Integer> distractorIndices = ListUtils.sample(ListUtils.range(0, distractorCount), choiceCount - answerTotal);

        SelectionData selectionData = new SelectionData();
        selectionData.answerIndices = answerIndices;
        selectionData.distractorIndices = distractorIndices;

        return json.toJson(selectionData, SelectionData.class);
    }

    @Override
    public void deserialize(String data) {
        Json json = new Json();
        SelectionData selectionData = json.fromJson(SelectionData.class, data);
        // createTemplate reads these two fields, so registerActions runs only after both are set.
        this.answerIndices = selectionData.answerIndices;
        this.distractorIndices = selectionData.distractorIndices;
        this.registerActions();
    }

    @Override
    public PickManyTemplate createTemplate() {
        PickManyTemplate template = new PickManyTemplate(this.factory);
        template.setQuestionText(getQuestion());

        HorizontalLayout questionLayout = new HorizontalLayout();
        questionLayout.setGravity(17);
        template.contentPanel.addChild(questionLayout); // question

        AbsoluteLayout panelLayout = new AbsoluteLayout();
        panelLayout.setGravity(17);
        questionLayout.addChild(panelLayout);

        SpriteEntity panel = this.factory.createSprite(panelAsset.texture);
        panelLayout.addChild(panel);

        // Construct the answers and distractors.
        List<SpriteEntity> choices = new ArrayList<>();
        List<SpriteEntity> answers = new ArrayList<>();
        // Each answer sprite goes into both lists: choices holds everything shown, while answers
        // holds only the correct sprites later passed to collectAnswers.
        for (Integer i : answerIndices) {
            SpriteEntity entity = this.factory.createSprite(answerAssets[i].texture);
            entity.setGravity(17);
            answers.add(entity);
            choices.add(entity);
        }
        for (Integer i : distractorIndices) {
            SpriteEntity entity = this.factory.createSprite(distractorAssets[i].texture);
            entity.setGravity(17);
            choices.add(entity);
        }
        // The shuffle decides which slot each sprite lands in; the answers list keeps its own
        // order and is not shuffled.
        ListShuffler.shuffle(choices);

        // Arrange all the elements.
        for (SpriteEntity e : choices) {
            // The slot comes from the sprite's index in the shuffled list, so with the eight
            // sprites that serialize's selection produces, each of the eight positions is used
            // once.
            int index = choices.indexOf(e);
            e.setProperty("layout_x", positions[index].x);
            e.setProperty("layout_y", positions[index].y);
            panelLayout.addChild(e);
        }

        template.collectAnswers(choices, answers);
        template.setPickingPanel(panelLayout);
        template.view.setPadding(0);

        return template;
    }
}
