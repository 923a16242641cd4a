/*
 * Builds a drag-and-match question in which four answer sprites are dragged onto the four question
 * images of one randomly drawn set. serialize only draws the set number and stores it as JSON.
 * deserialize restores it into assetIndex, and createTemplate reads that field, so deserialize has
 * to run before createTemplate. Each question image carries a spoken action taken from a table of
 * twenty, four per set. The question rows and the answer row are shown in separately shuffled
 * orders, while the pairing of slot and answer stays by index.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.zhgroup;

import app.vocabulary.Vocabulary;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.AbsoluteLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Zhgroup018 extends DragMatchGenerator {

    /**
     * Set number restored by deserialize; it picks the image folder and, through pickRegion, the
     * block of four actions used for the question images.
     */
    private int assetIndex;
    private final int assetCount = 5;
    private final int itemCount = 4;
    private final float padding = 20f;
    List<Vector2[]> slotPositions = new ArrayList<Vector2[]>();


    /**
     * Maps a flat 0-based index to one of twenty vocabulary actions. createTemplate passes (set -
     * 1) * 4 + item, so set 3 with item index 2 gives 10, which is word_zhgroup01811. Any index
     * outside 0..19 throws ArrayIndexOutOfBoundsException.
     */
    private Action pickRegion(int assetIndex) {
        Action[] regions = {
                Vocabulary.word_zhgroup01801,
                Vocabulary.word_zhgroup01802,
                Vocabulary.word_zhgroup01803,
                Vocabulary.word_zhgroup01804,
                Vocabulary.word_zhgroup01805,
                Vocabulary.word_zhgroup01806,
                Vocabulary.word_zhgroup01807,
                Vocabulary.word_zhgroup01808,
                Vocabulary.word_zhgroup01809,
                Vocabulary.word_zhgroup01810,
                Vocabulary.word_zhgroup01811,
                Vocabulary.word_zhgroup01812,
                Vocabulary.word_zhgroup01813,
                Vocabulary.word_zhgroup01814,
                Vocabulary.word_zhgroup01815,
                Vocabulary.word_zhgroup01816,
                Vocabulary.word_zhgroup01817,
                Vocabulary.word_zhgroup01818,
                Vocabulary.word_zhgroup01819,
                Vocabulary.word_zhgroup01820
        };
        return regions[assetIndex];
    }


    @Override
    public String serialize(String json) {
        Checks.check(json);

        // The incoming JSON is only checked and never read; the saved state is just the drawn set
        // number.
        int index = ListShuffler.randomInt(1, assetCount, true);
        SaveData saveData = new SaveData();
        saveData.assetNo = index;
        return new Json().toJson(saveData, SaveData.class);
    }

    @Override
    public void deserialize(String json) {
        Json saveJson = new Json();
        SaveData saveData = saveJson.fromJson(SaveData.class, json);
        assetIndex = saveData.assetNo;

        // An empty action array is passed here; the per-image actions are attached later in
        // createTemplate through setAction.
        prepareActions(new Action[0]);
    }

    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate qon = new DragMatchTemplate(qonFactory, -1);
        qon.setQuestion(getQuestion());

        VerticalLayout dragLayout = new VerticalLayout();
        dragLayout.setGravity(17);
        qon.dragPanel.addChild(dragLayout);

        String assetBundle = getAssetBundle();

        List<SpriteEntity> answers = new ArrayList<SpriteEntity>();
        List<Entity> questionSlotList = new ArrayList<Entity>();
        for (int i = 0; i < itemCount; i++) {
            // Answer sprites come from the atlas entries "1" to "4" of the bundle, and their names
            // do not include the set number.
            Asset tmp = new Asset(assetBundle, String.valueOf(i + 1));
            answers.add(qonFactory.createSpriteFromTexture(tmp.atlas));
        }
        // Slot k is paired with answers.get(k); answerIndex only orders the shown copy.
        List<Integer> answerIndex = ListUtils.range(0, itemCount);
        List<AbsoluteLayout> questionPanels = new ArrayList<>();
        ListShuffler.shuffle(answerIndex);
        for (int i = 0; i < itemCount; i++){
            AbsoluteLayout tmp=new AbsoluteLayout();
            questionPanels.add(tmp);
            tmp.setPaddingTop(padding);
            tmp.setGravity(17);

            // An empty 70x70 entity at the panel origin serves as the drop target. It is stored in
            // questionSlotList in creation order, so slot i stays tied to image i even after the
            // panels are shuffled.
            Entity questionSlot = qonFactory.createEntity();
            questionSlot.setProperty("layout_x",0f);
            questionSlot.setProperty("layout_y",0f);
            questionSlot.setWidth(70f);
            questionSlot.setHeight(70f);
            tmp.addChild(questionSlot);
            // Question images are read per set; for example, set 2 with i = 0 loads "2/question_1"
            // as a texture.
            Asset blankAsset = new Asset(assetBundle, assetIndex+"/"+"question_"+String.valueOf(i+1));
            SpriteEntity tmpBlank=qonFactory.createSpriteFromTexture(blankAsset.texture);
            setAction(tmpBlank,pickRegion((assetIndex-1)*4+i));
            tmp.addChild(tmpBlank);
            questionSlotList.add(questionSlot);
        }
        // shuffle question positions
        ListUtils.shuffle(questionPanels);
        // Only the on-screen order of the rows changes here; questionSlotList keeps its original
        // order, which the setItems call below relies on.
        for (AbsoluteLayout questionPanel: questionPanels){
            dragLayout.addChild(questionPanel);
        }

        qon.setItems(answers, questionSlotList, ListUtils.reorder(answers, answerIndex));

        HorizontalLayout answerLayout = new HorizontalLayout();
        answerLayout.setGravity(17);
        dragLayout.addChild(answerLayout);
        answerLayout.setPaddingTop(40f);

        // A second, independent shuffle sets the left-to-right order of the answer row, so that
        // order need not match the row order or answerIndex.
        List<Integer> itemIndex = ListUtils.range(0, itemCount);
        ListShuffler.shuffle(itemIndex);


        for (int i = 0; i < itemCount; i++) {
            SpriteEntity ans = answers.get(itemIndex.get(i));
            // The 50f margins on each side keep the answer sprites apart in the horizontal row.
            ans.setMarginLeft(50f);
            ans.setMarginRight(50f);
            answerLayout.addChild(ans);
        }


        qon.dragPanel.setGravity(17);
        return qon;
    }

    public static class SaveData {
        int assetNo;
    }
}
