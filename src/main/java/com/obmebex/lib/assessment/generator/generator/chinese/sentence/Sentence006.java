package com.obmebex.lib.assessment.generator.generator.chinese.sentence;

import app.vocabulary.Vocabulary;
import engine.core.framework.check.Checks;
import engine.core.framework.media.action.Action;
import engine.core.framework.util.ListShuffler;
import engine.core.framework.util.ListUtils;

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

/**
 * Four groove slots sit in one row, with the four answer pictures in a shuffled row beneath them.
 */
public class Sentence006 extends DragMatchGenerator {
    public static class SavedAsset {
        int assetNo;
    }

    private final int slotCount = 4;
    private final int choiceCount = 7;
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
     * The table has 28 entries, 4 per question for the 7 questions generate can pick. The index
     * must stay between 0 and 27.
     */
    private  Action getTextureRegion(int index) {
        Action[] textureRegions={
                Vocabulary.SENTENCE006_WORD_1,
                Vocabulary.SENTENCE006_WORD_2,
                Vocabulary.SENTENCE006_WORD_3,
                Vocabulary.SENTENCE006_WORD_4,
                Vocabulary.SENTENCE006_WORD_1,
                Vocabulary.SENTENCE006_WORD_2,
                Vocabulary.SENTENCE006_WORD_7,
                Vocabulary.SENTENCE006_WORD_8,
                Vocabulary.SENTENCE006_WORD_9,
                Vocabulary.SENTENCE006_WORD_10,
                Vocabulary.SENTENCE006_WORD_11,
                Vocabulary.SENTENCE006_WORD_12,
                Vocabulary.SENTENCE006_WORD_13,
                Vocabulary.SENTENCE006_WORD_10,
                Vocabulary.SENTENCE006_WORD_15,
                Vocabulary.SENTENCE006_WORD_16,
                Vocabulary.SENTENCE006_WORD_1,
                Vocabulary.SENTENCE006_WORD_2,
                Vocabulary.SENTENCE006_WORD_19,
                Vocabulary.SENTENCE006_WORD_20,
                Vocabulary.SENTENCE006_WORD_21,
                Vocabulary.SENTENCE006_WORD_10,
                Vocabulary.SENTENCE006_WORD_23,
                Vocabulary.SENTENCE006_WORD_24,
                Vocabulary.SENTENCE006_WORD_25,
                Vocabulary.SENTENCE006_WORD_26,
                Vocabulary.SENTENCE006_WORD_27,
                Vocabulary.SENTENCE006_WORD_28,
        };
        return textureRegions[index];
    }
    @Override
    public String generate(String seed) {
        Checks.check(seed);

        // The bound 7 equals choiceCount and the number of 4-word blocks in getTextureRegion.
        // Change them together.
        int choiceIndex = ListShuffler.randomInt(1, 7, true);
        SavedAsset savedAsset=new SavedAsset();
        savedAsset.assetNo=choiceIndex;

        return new Json().toJson(savedAsset, SavedAsset.class);
    }
    @Override
    public void restore(String request) {
        SavedAsset savedAsset=new Json().fromJson(SavedAsset.class,request);
        this.assetNo=savedAsset.assetNo;

        // Sounds are bound per picture in createTemplate, so the generator-level action list is
        // left empty.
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
            // Path example: assetNo 2, i 0 gives "2/answer_1". Index example: assetNo 2, i 3 gives
            // (2 - 1) * 4 + 3 = 7, the eighth word.
            SpriteEntity questionSpriteEntity= (SpriteEntity) qonFactory.createSprite(new Asset(assetPackage,assetNo+"/answer_"+(i+1)).texture);
            Action img =getTextureRegion((assetNo - 1) * 4 + i);
            bindAction(questionSpriteEntity, img);
            questionTextureRegion.add(questionSpriteEntity);
        }

        //打乱顺序的答案
        List<SpriteEntity> questionTextureRegionShuffer = new ArrayList<>();
        // Only the display copy is shuffled. questionTextureRegion keeps load order, and that is
        // the order setMatches receives.
        questionTextureRegionShuffer.addAll(questionTextureRegion);
        ListUtils.shuffle(questionTextureRegionShuffer);

        //答案组
        HorizontalLayout horizontalLayout = new HorizontalLayout();
        horizontalLayout.setGravity(17);
        horizontalLayout.setMarginTop(160);

        for(SpriteEntity spriteEntity:questionTextureRegionShuffer){
            spriteEntity.setMarginLeft(20);
            spriteEntity.setMarginRight(20);
            spriteEntity.setGravity(17);

            horizontalLayout.addChild(spriteEntity);
        }
        verticalLayout.addChild(horizontalLayout);

        // The range bound 4 matches slotCount and the four answer sprites.
        List<Integer> randomIndexList = ListUtils.range(0, 4);
        ListUtils.shuffle(randomIndexList);

        // The expected pairing is built from the shuffled randomIndexList, independent of the
        // display shuffle above.
        res.setMatches(questionTextureRegion, draggableItemSlots, ListUtils.arrange(questionTextureRegion, randomIndexList));

        res.dragPanel.setGravity(17);
        return res;

    }



}
