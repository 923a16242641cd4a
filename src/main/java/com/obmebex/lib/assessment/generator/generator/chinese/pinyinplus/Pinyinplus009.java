/*
 * Builds a drag-and-match question with one groove. serialize picks an asset number and stores it
 * as JSON, and deserialize reads it back into assetIndex and prepares the instruction.
 * createTemplate then lays out pictures from that numbered asset folder: a question picture on
 * top, a row holding the groove beside a second question picture, and a row of shuffled answer
 * pictures. deserialize must run before createTemplate, because assetIndex selects both the asset
 * paths and the side the groove sits on.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.pinyinplus;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Pinyinplus009 extends DragMatchGenerator {
    private int assetIndex;

    private final int pairCount = 2;
    private final int itemCount = 6;
    private final Asset grooveAsset = new Asset(getAssetFolder(), "groove");
    /**
     * Indexed by assetIndex - 1, so the six entries cover asset numbers 1 to 6; true puts the
     * groove before question_2 in the row, false puts it after.
     */
    private final boolean[] correctSides = {true, false, false, true, false, true};   //true表示凹槽在左侧

    public Pinyinplus009() {

    }

    @Override
    public String serialize(String parameters) {
        // The parsed result is discarded, so no parameter affects which asset is chosen.
        Checks.parse(parameters);
        // The upper bound 6 matches the six entries of correctSides; a number outside 1 to 6 would
        // index past that table in createTemplate.
        int assetNo = ListShuffler.randomInt(1, 6, true);
        AssetData data = new AssetData();
        data.assetNo = assetNo;
        return new Json().toJson(data, AssetData.class);
    }

    @Override
    public void deserialize(String scheme) {
        assetIndex = new Json().fromJson(AssetData.class, scheme).assetNo;
        prepareInstruction();
    }

    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate template = new DragMatchTemplate(entityFactory, -1);
        template.setInstruction(getInstruction());

        VerticalLayout parent = new VerticalLayout();
        parent.setGravity(17);
        template.dragPanel.addChild(parent);

        String session = getAssetFolder();
        Asset questionAsset = new Asset(session, assetIndex + "/question");
        SpriteEntity questionEntity = entityFactory.createSprite(questionAsset.texture);
        questionEntity.setGravity(17);
        questionEntity.setMarginTop(40);
        parent.addChild(questionEntity);

        HorizontalLayout contentParent = new HorizontalLayout();
        contentParent.setGravity(17);
        contentParent.setMarginTop(10);
        parent.addChild(contentParent);

        SpriteEntity dstEntity = entityFactory.createSprite(grooveAsset.texture);
        dstEntity.setGravity(17);
        Asset questionAsset2 = new Asset(session, assetIndex + "/question_2");
        SpriteEntity questionEntity2 = entityFactory.createSprite(questionAsset2.texture);
        questionEntity2.setGravity(17);

        // Example: asset 4 reads correctSides[3], which is true, so the groove comes first and
        // carries the 15 right margin; asset 2 reads index 1, which is false, so question_2 comes
        // first and carries the margin instead.
        if (correctSides[assetIndex - 1]) {
            //1、4、6：凹槽在左侧
            contentParent.addChild(dstEntity);
            dstEntity.setMarginRight(15);
            contentParent.addChild(questionEntity2);
        } else {
            //2、3、5：凹槽在右侧
            contentParent.addChild(questionEntity2);
            questionEntity2.setMarginRight(15);
            contentParent.addChild(dstEntity);
        }

        // answer_1 and answer_2 stay in file order in this list; only the copy below is shuffled
        // for display, so the list passed to setMatchItems keeps that order.
        List<SpriteEntity> answerEntities = new ArrayList<SpriteEntity>();
        for (int i = 0; i < pairCount; ++i) {
            Asset answerAsset = new Asset(session, assetIndex + "/answer_" + (i + 1));
            answerEntities.add(entityFactory.createSprite(answerAsset.texture));
        }
        List<SpriteEntity> shuffledAnswerEntities = new ArrayList<SpriteEntity>();
        shuffledAnswerEntities.addAll(answerEntities);
        ListShuffler.shuffle(shuffledAnswerEntities);

        HorizontalLayout choicesParent = new HorizontalLayout();
        choicesParent.setGravity(17);
        choicesParent.setMarginTop(150);
        for (SpriteEntity entity : shuffledAnswerEntities) {
            entity.setMarginLeft(40);
            entity.setMarginRight(40);
            entity.setGravity(17);
            choicesParent.addChild(entity);
        }
        parent.addChild(choicesParent);

        // A separate shuffled index order, handed to setMatchItems through ListUtils.reorder and
        // independent of the display shuffle above.
        List<Integer> indexes = ListUtils.range(0, 2);
        ListUtils.shuffle(indexes);

        List<SpriteEntity> srcEntities = new ArrayList<SpriteEntity>();
        // The single groove is the only drop target, although two answer pictures are offered.
        srcEntities.add(dstEntity);
        template.setMatchItems(answerEntities, srcEntities, ListUtils.reorder(answerEntities, indexes));

        template.dragPanel.setGravity(17);
        return template;
    }

    public static class AssetData {
        int assetNo;
    }
}
