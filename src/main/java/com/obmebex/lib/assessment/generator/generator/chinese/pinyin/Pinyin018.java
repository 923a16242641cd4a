/*
 * Builds a drag-and-match question with three picture answers and three blank drop slots next to
 * one question image. serialize draws an asset number and a shuffled index list, then stores both
 * as JSON. deserialize restores them, resolves the question image path and calls prepare.
 * createTemplate loads the numbered answer images and places the slots and the question on an
 * absolute panel. It then puts the answers in a centred row and gives the template the
 * sprite-to-slot pairing.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.pinyin;

import app.framework.base.log.Log;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.AbsoluteLayout;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Pinyin018 extends DragMatchGenerator {

    private List<Integer> choices;

    /**
     * Subfolder number shared by the question and answer image paths; for example, 2 gives
     * "2/question" and "2/answer_1" to "2/answer_3".
     */
    private int assetNo;

    /**
     * Assigned only in deserialize, so createTemplate needs deserialize to have run first; until
     * then it is null.
     */
    private Asset questionAsset;

    private final int pairCount = 6;

    private final float itemSize = 20f;

    private final int answerCount = 3;

    @Override
    public String serialize(String seed) {
        Log.info(seed);

        // This local shadows the field. The value reaches the field only through the saved JSON
        // and deserialize.
        int assetNo = ListShuffler.randomInt(1, pairCount, true);

        List<Integer> choices = ListUtils.range(1, answerCount, true);
        ListUtils.shuffle(choices);


        // libGDX Json writes the nested class's fields by name, so renaming them changes the JSON
        // keys that deserialize reads back.
        Pinyin018Save save = new Pinyin018Save();
        save.choices = choices;
        save.assetNo = assetNo;
        return new Json().toJson(save, Pinyin018Save.class);
    }

    /**
     * Must stay static so libGDX Json can create it by reflection without an enclosing Pinyin018
     * instance.
     */
    public static class Pinyin018Save {
        /** 答案选项索引 */
        List<Integer> choices;

        int assetNo;
    }

    @Override
    public void deserialize(String qonData) {
        Pinyin018Save save = new Json().fromJson(Pinyin018Save.class, qonData);
        choices = save.choices;
        assetNo = save.assetNo;
        // The path is the asset number followed by "/question", resolved under getAssetFolder().
        questionAsset = new Asset(getAssetFolder(), assetNo + "/question");

        // Called last, so the restored fields are already in place when preparation starts.
        prepare(new Action[0]);
    }

    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate qon = new DragMatchTemplate(factory, -1);
        qon.setInstruction(getInstruction());

        List<SpriteEntity> answerSprites = new ArrayList<>();
        String assetFolder = getAssetFolder();
        // choiceIndex stays 0 and only serves as the start of the answerGoals range.
        int choiceIndex = 0;
        // The answer files are numbered from 1, so list index i holds answer_(i+1); for example,
        // index 0 is answer_1.
        for (int i = 0; i < answerCount; i++) {
            Asset answerAsset = new Asset(assetFolder, assetNo + "/answer_" + (i + 1));
            answerSprites.add(factory.createSprite(answerAsset.texture));
        }

        // The pairing is shuffled again on every createTemplate call and does not come from the
        // saved data.
        List<Integer> answerGoals = ListUtils.range(choiceIndex, answerCount);
        ListUtils.shuffle(answerGoals);

        List<Entity> answerWidgets = new ArrayList<>();
        // Each blank widget is a 168 by 77 drop slot at its shifted slot position; answerSlots
        // needs at least answerCount entries.
        for(int answer = 0; answer < answerCount; answer++) {
            Entity answerWidget = factory.createBlank();
            answerWidget.setHeight(77f);
            answerWidget.setWidth(168f);
            answerWidget.setProperty("layout_x", answerSlots[answer].x);
            answerWidget.setProperty("layout_y", answerSlots[answer].y);
            answerWidgets.add(answerWidget);
        }


        // The third argument is answerSprites rearranged by the shuffled goal indices.
        qon.setMatches(answerSprites, answerWidgets, ListUtils.reorder(answerSprites, answerGoals));

         VerticalLayout contentPanelLayout = new VerticalLayout();
         contentPanelLayout.setMarginTop(30);
         qon.dragPanel.addChild(contentPanelLayout);

        AbsoluteLayout questionPanel = new AbsoluteLayout();
        contentPanelLayout.addChild(questionPanel);

         // The question sits at x 135 and takes the first slot's y, which is 10 after the shift,
         // so it lines up with the top slot.
         Entity questionWidget = factory.createSprite(questionAsset.texture);
         questionWidget.setProperty("layout_x", 135f);
         questionWidget.setProperty("layout_y", answerSlots[0].y);
         questionPanel.addChild(questionWidget);

         // The slots join the same absolute panel as the question, so all layout_x and layout_y
         // values share one coordinate space.
         for(int answer = 0; answer < answerCount; answer++) {
             questionPanel.addChild(answerWidgets.get(answer));
         }

        FrameLayout selectionPanel = new FrameLayout();
        selectionPanel.setGravity(17);
        selectionPanel.setMarginTop(50f);
        contentPanelLayout.addChild(selectionPanel);

         HorizontalLayout answerContainer = new HorizontalLayout();
         answerContainer.setGravity(17);
         selectionPanel.addChild(answerContainer);

         // This is a second, separate shuffle, so the bottom row's order is independent of the
         // answerGoals pairing.
         List<Integer> shuffledOrder = ListUtils.range(0, answerCount);
         ListShuffler.shuffle(shuffledOrder);

         for(int rootChoice = 0; rootChoice < answerCount; rootChoice++) {
             int index = shuffledOrder.get(rootChoice);

             SpriteEntity answer = answerSprites.get(index);
             answer.setMarginLeft(50f);
             answer.setMarginRight(50f);
             answerContainer.addChild(answer);

         }
        qon.dragPanel.setGravity(17);
        return qon;
    }

    /**
     * Subtracted from every slot below; for example, (693, 125) becomes (571, 10).
     */
    Vector2 layoutOffset = new Vector2(122, 115);

    Vector2[] answerSlots = new Vector2[] {
            new Vector2(693, 125),
            new Vector2(693, 267),
            new Vector2(693, 409)
    };

    // shift the slots into the panel's coordinate space
    {
            // Field initializers and instance initializer blocks run in textual order, so this
            // block must stay below answerSlots and layoutOffset or it would read null. The
            // shifted slots are (571, 10), (571, 152) and (571, 294).
            for(int i = 0; i < answerSlots.length; i++) {
                answerSlots[i].x = answerSlots[i].x - layoutOffset.x;
                answerSlots[i].y = answerSlots[i].y - layoutOffset.y;
            }
    }
}
