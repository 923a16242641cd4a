/*
 * Builds a drag-and-match scene question: one of six background pictures is shown with a fixed set
 * of drop slots over it, and the learner drags answer pieces onto those slots. The constructor
 * turns the hard-coded slot coordinates into offsets relative to each scene's origin. serialize
 * draws the scene number and a shuffled list. deserialize restores both and loads the scene
 * picture. createTemplate builds the slots, answers and layout from assetNo, so deserialize must
 * come before createTemplate.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.zhgroup;

import com.obmebex.gdx.param.Checks;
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

public class Zhgroup021 extends DragMatchGenerator {

    private int assetNo;
    private Asset questionAsset;
    private final int assetCount = 6;
    private final float padding = 20f;
    private List<Integer> choices;
    /**
     * Number of answers and slots per scene. Entry k belongs to scene k + 1 and must equal the
     * length of positions[k], because the loops index positions up to this count.
     */
    private final int[] answerCounts = {7,7,6,5,4,6};
    /**
     * Per-scene origin that the constructor subtracts from every slot coordinate of that scene.
     */
    Vector2[] offsets = {
            new Vector2(205,141),
            new Vector2(206,144),
            new Vector2(209,144),
            new Vector2(131,144),
            new Vector2(209,140),
            new Vector2(118,145)
    };

    /**
     * Slot coordinates per scene, in the same frame as offsets. After construction they are
     * relative to the scene's origin; for example, scene 1 slot 1 becomes (263 - 205, 142 - 141) =
     * (58, 1).
     */
    Vector2[][] positions = {
            {
                    new Vector2(263, 142),
                    new Vector2(399, 143),
                    new Vector2(721, 143),
                    new Vector2(824, 143),
                    new Vector2(259, 284),
                    new Vector2(620, 284),
                    new Vector2(861, 284)
            },
            {
                    new Vector2(304, 144),
                    new Vector2(620, 144),
                    new Vector2(758, 144),
                    new Vector2(255, 287),
                    new Vector2(440, 287),
                    new Vector2(620, 286),
                    new Vector2(758, 286)
            },
            {
                    new Vector2(404, 144),
                    new Vector2(622, 145),
                    new Vector2(757, 145),
                    new Vector2(893, 145),
                    new Vector2(259, 288),
                    new Vector2(822, 288)
            },
            {
                    new Vector2(131, 144),
                    new Vector2(466, 144),
                    new Vector2(738, 145),
                    new Vector2(382, 289),
                    new Vector2(638, 290)
            },
            {
                    new Vector2(249, 142),
                    new Vector2(723, 140),
                    new Vector2(309, 290),
                    new Vector2(674, 291)
            },
            {
                    new Vector2(308, 145),
                    new Vector2(666, 147),
                    new Vector2(950, 148),
                    new Vector2(118, 284),
                    new Vector2(350, 285),
                    new Vector2(913, 287)
            }
    };

    public  Zhgroup021 (){
        // make slot positions relative to the question image origin
        for(int i=0;i<6;i++){
            // The Vector2 objects of this instance are changed in place, so each is shifted
            // exactly once, during construction. The outer bound 6 matches the six scenes.
            for(int j=0;j<answerCounts[i];j++){
                positions[i][j].x -= offsets[i].x;
                positions[i][j].y -= offsets[i].y;
            }
        }
    }


    @Override
    public String serialize(String json) {
        Checks.check(json);
        int assetIndex= ListShuffler.randomInt(1,assetCount,true);
        // The drawn scene number is 1-based, hence the -1 when indexing answerCounts. The result
        // is a shuffle of 1..answerCounts for that scene; for scene 5 it is a shuffle of 1..4.
        List<Integer> answers = ListUtils.range(1,answerCounts[assetIndex-1],true);
        ListUtils.shuffle(answers);

        SaveData saveData = new SaveData();
        saveData.choices = answers;
        saveData.assetNo = assetIndex;
        return new Json().toJson(saveData, SaveData.class);
    }

    @Override
    public void deserialize(String json) {
        Json parser = new Json();
        SaveData saveData = parser.fromJson(SaveData.class, json);

        this.choices = saveData.choices;
        this.assetNo = saveData.assetNo;
        String assetBundle = getAssetBundle();
        String questionName = assetNo+"/"+"question";
        // The scene picture is loaded here from the folder named after the scene, for example
        // "3/question", and stored in questionAsset for createTemplate.
        questionAsset = new Asset(assetBundle, questionName);

        prepareActions(new Action[0]);
    }

    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate qon = new DragMatchTemplate(qonFactory, -1);
        qon.setQuestion(getQuestion());

        List<SpriteEntity> answers = new ArrayList<SpriteEntity>();
        List<Entity> questionSlotList = new ArrayList<Entity>();


        String assetBundle = getAssetBundle();
        // load answer panel
        for (int i=0;i<answerCounts[assetNo-1];i++){
            // Answer i + 1 of the scene is paired with slot i, because both lists are built in the
            // same index order and passed together to setItems.
            String fileName = assetNo+"/"+"answer"+"_"+String.valueOf(i+1);
            Asset tmp=new Asset(assetBundle, fileName);
            answers.add(qonFactory.createSpriteFromTexture(tmp.texture));
        }
        // shuffle answers
        List<Integer> answerIndex = ListUtils.range(0,answerCounts[assetNo-1]);
        ListShuffler.shuffle(answerIndex);

        //add question slots
        for (int i=0; i<answerCounts[assetNo-1];i++){
            Entity questionSlot = qonFactory.createSpriteEntity();
            // Each slot is 149 by 149 and is placed through layout_x and layout_y at the relative
            // position computed in the constructor.
            questionSlot.setHeight(149);
            questionSlot.setWidth(149);
            questionSlot.setProperty("layout_x",positions[assetNo-1][i].x);
            questionSlot.setProperty("layout_y",positions[assetNo-1][i].y);
            questionSlotList.add(questionSlot);
        }

        qon.setItems(answers,questionSlotList, ListUtils.reorder(answers, answerIndex));

        VerticalLayout dragLayout = new VerticalLayout();
        dragLayout.setPaddingTop(30f);
        qon.dragPanel.addChild(dragLayout);

        AbsoluteLayout background=new AbsoluteLayout();
        background.setGravity(17);
        dragLayout.addChild(background);
        // add background
        background.addChild(qonFactory.createSpriteFromTexture(questionAsset.texture));
        // add question slot to the background
        for (int i=0; i<answerCounts[assetNo-1];i++){
            // The slots are added to the same AbsoluteLayout as the picture, after it, so their
            // coordinates share the picture's frame.
            background.addChild(questionSlotList.get(i));
        }




        FrameLayout answerPanel=new FrameLayout();
        answerPanel.setGravity(17);
        // The 100f top padding separates the answer row from the scene picture above it.
        answerPanel.setPaddingTop(100f);
        dragLayout.addChild(answerPanel);

        HorizontalLayout answerCloud=new HorizontalLayout();
        answerCloud.setGravity(17);
        answerPanel.addChild(answerCloud);

        // An independent shuffle sets the left-to-right order of the answer row; it does not
        // change which slot each answer belongs to.
        List<Integer> itemIndex = ListUtils.range(0, answerCounts[assetNo-1]);
        ListShuffler.shuffle(itemIndex);


        for (int i = 0; i < answerCounts[assetNo-1]; i++) {
            SpriteEntity ans = answers.get(itemIndex.get(i));
            ans.setMarginLeft(30f);
            ans.setMarginRight(30f);
            answerCloud.addChild(ans);
        }


        qon.dragPanel.setGravity(17);
        return qon;
    }

    public static class SaveData {
        int assetNo;
        List<Integer> choices;
    }
}
