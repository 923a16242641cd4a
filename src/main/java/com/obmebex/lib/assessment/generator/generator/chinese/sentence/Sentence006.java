/*
 * Builds a drag-and-match question with a row of four groove slots above a row of four answer
 * pictures shown in shuffled order. serialize stores a random set number from 1 to 7 as JSON, and
 * deserialize restores it into assetNo. createTemplate reads assetNo to load the "answer_"
 * pictures and a block of four vocabulary actions, so deserialize must run first. The pictures are
 * matched to the slots in creation order, while only a shuffled copy of the list is laid out.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.sentence;

import app.vocabulary.Vocabulary;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Sentence006 extends DragMatchGenerator {
    public static class SavedAsset {
        int assetNo;
    }

    private final int slotCount = 4;
    private final int choiceCount = 7;
    /**
     * Created once per instance in the constructor from the package's groove entry; its texture is
     * used for every slot.
     */
    private final Asset grooveAsset;
    // 拖动 UI 尺寸
    private final float spacing;
    // 题目序号
    int assetNo;

    public Sentence006() {
        grooveAsset =new Asset(getAssetPackage(),"groove");
        spacing =20;
    }

    /**
     * Returns one of 28 actions arranged as seven blocks of four, one block per set.
     * createTemplate passes (assetNo - 1) * 4 + i, so set 3 picture 2 gives index 10,
     * word_sentence00611. Several blocks reuse the same action at some positions.
     */
    private  Action getTextureRegion(int index) {
        Action[] textureRegions={
                Vocabulary.word_sentence00601,
                Vocabulary.word_sentence00602,
                Vocabulary.word_sentence00603,
                Vocabulary.word_sentence00604,
                Vocabulary.word_sentence00601,
                Vocabulary.word_sentence00602,
                Vocabulary.word_sentence00607,
                Vocabulary.word_sentence00608,
                Vocabulary.word_sentence00609,
                Vocabulary.word_sentence00610,
                Vocabulary.word_sentence00611,
                Vocabulary.word_sentence00612,
                Vocabulary.word_sentence00613,
                Vocabulary.word_sentence00610,
                Vocabulary.word_sentence00615,
                Vocabulary.word_sentence00616,
                Vocabulary.word_sentence00601,
                Vocabulary.word_sentence00602,
                Vocabulary.word_sentence00619,
                Vocabulary.word_sentence00620,
                Vocabulary.word_sentence00621,
                Vocabulary.word_sentence00610,
                Vocabulary.word_sentence00623,
                Vocabulary.word_sentence00624,
                Vocabulary.word_sentence00625,
                Vocabulary.word_sentence00626,
                Vocabulary.word_sentence00627,
                Vocabulary.word_sentence00628,
        };
        return textureRegions[index];
    }
    @Override
    public String serialize(String seed) {
        Checks.check(seed);

        // The literal 7 matches choiceCount and the seven blocks of the action table; the seed is
        // only passed to Checks.check.
        int choiceIndex = ListShuffler.randomInt(1, 7, true);
        SavedAsset savedAsset=new SavedAsset();
        savedAsset.assetNo=choiceIndex;

        return new Json().toJson(savedAsset, SavedAsset.class);
    }
    @Override
    public void deserialize(String request) {
        SavedAsset savedAsset=new Json().fromJson(SavedAsset.class,request);
        this.assetNo=savedAsset.assetNo;

        // Empty action array; actions are bound to each answer sprite in createTemplate instead.
        setActions(new Action[0]);
    }
    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate res =new DragMatchTemplate(qonFactory,-1);
        res.setTitle(getTitle());

        VerticalLayout verticalLayout =new VerticalLayout();
        verticalLayout.setGravity(17);
        res.dragPanel.addChild(verticalLayout);

        String assetPackage=getAssetPackage();


        // 拖动域组
        HorizontalLayout questionLayout = new HorizontalLayout();
        questionLayout.setGravity(17);
        questionLayout.setMarginTop(70);
        verticalLayout.addChild(questionLayout);

        List<Entity> draggableItemSlots=new ArrayList<>();

        // Each groove sits in its own vertical layout with a margin of 20 on both sides, and the
        // slots are listed left to right in creation order.
        for(int i=0;i<slotCount;i++){
            VerticalLayout slotLayout = new VerticalLayout();
            slotLayout.setGravity(17);
            slotLayout.setMarginLeft(20);
            slotLayout.setMarginRight(20);
            questionLayout.addChild(slotLayout);

            Entity slotEntity=qonFactory.createSprite(grooveAsset.texture);
            slotEntity.setMarginTop(20);
            slotEntity.setGravity(17);
            slotLayout.addChild(slotEntity);

            draggableItemSlots.add(slotEntity);
        }

        // 答案图片
        List<SpriteEntity> questionTextureRegion = new ArrayList<>();
        for(int i=0;i<slotCount;i++){
            // The path uses the set number and the one-based position, so set 5 picture 0 loads
            // "5/answer_1".
            SpriteEntity questionSpriteEntity= qonFactory.createSprite(new Asset(assetPackage,assetNo+"/answer_"+(i+1)).texture);
            Action img =getTextureRegion((assetNo - 1) * 4 + i);
            bindAction(questionSpriteEntity, img);
            questionTextureRegion.add(questionSpriteEntity);
        }

        //打乱顺序的答案
        List<SpriteEntity> questionTextureRegionShuffer = new ArrayList<>();
        questionTextureRegionShuffer.addAll(questionTextureRegion);
        ListUtils.shuffle(questionTextureRegionShuffer);

        //答案组
        HorizontalLayout horizontalLayout = new HorizontalLayout();
        horizontalLayout.setGravity(17);
        horizontalLayout.setMarginTop(160);

        // addAll copied references, so the margins and gravity set here land on the same sprites
        // held in questionTextureRegion.
        for(SpriteEntity spriteEntity:questionTextureRegionShuffer){
            spriteEntity.setMarginLeft(20);
            spriteEntity.setMarginRight(20);
            spriteEntity.setGravity(17);

            horizontalLayout.addChild(spriteEntity);
        }
        verticalLayout.addChild(horizontalLayout);

        // Feeds only the reorder call in the third setMatches argument; the on-screen order was
        // already fixed by the earlier shuffle.
        List<Integer> randomIndexList = ListUtils.range(0, 4);
        ListUtils.shuffle(randomIndexList);

        // The expected pairing is answer i to slot i; randomIndexList only orders the shown copy.
        res.setMatches(questionTextureRegion, draggableItemSlots, ListUtils.reorder(questionTextureRegion, randomIndexList));

        res.dragPanel.setGravity(17);
        return res;

    }



}
