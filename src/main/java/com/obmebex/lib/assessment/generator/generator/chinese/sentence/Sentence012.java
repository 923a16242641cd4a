/*
 * Builds a drag exercise that pairs three picture prompts with three draggable items. serialize
 * samples three numbers from ListUtils.range(1, count, true), excluding those in fixedNos, and
 * saves them as JSON. deserialize restores them into selectedNos, which createTemplate iterates.
 * For each number, createTemplate loads "question_<n>" and "item_<n>", attaches their spoken
 * actions from pickAsset, and creates a fixed-size placeholder slot. The left column shows each
 * picture framed with its slot, and the right column shows the items in shuffled order.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.sentence;

import app.vocabulary.Vocabulary;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;

import com.badlogic.gdx.utils.Json;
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
import java.util.Arrays;
import java.util.List;

/*-----------------------------看图写话----------------------------*/
public class Sentence012 extends DragMatchGenerator {


    /**
     * Asset numbers from deserialize, kept in saved order; position i decides the picture, item
     * and slot of row i.
     */
    private List<Integer> selectedNos;
    /**
     * Upper bound of the pool sampled in serialize; it must not exceed the twelve entries in each
     * pickAsset table, because pickAsset is called with the number minus 1.
     */
    private final int count = 12;
    /**
     * Placeholder slot size; every slot gets the same width and height.
     */
    private final int slotWidth = 150;
    private final int slotHeight = 147;

    /**
     * Numbers listed here are passed to sampleExcluding as the exclusion list.
     */
    private final Integer[] fixedNos = new Integer[]{12};


    /**
     * Places the question picture and its slot in one frame, with the slot shifted by a left
     * margin of 167.
     */
    private FrameLayout pairFrame(SpriteEntity questionImage, PlaceholderEntity lowerBound) {
        FrameLayout frameLayout = new FrameLayout();
        frameLayout.setGravity(17);
        frameLayout.addChild(questionImage);
        lowerBound.setMarginLeft(167);
        frameLayout.addChild(lowerBound);
        return frameLayout;
    }

    @Override
    public String serialize(String level) {
        Checks.check(level);
        List<Integer> selectedNos = ListUtils.range(1, count, true);
        selectedNos = ListUtils.sampleExcluding(selectedNos, 3, Arrays.asList(fixedNos));
        selectedNos = new ArrayList<>(selectedNos);
        Sentence012Data save = new Sentence012Data();
        save.assetsNo = selectedNos;
        return new Json().toJson(save, Sentence012Data.class);
    }

    @Override
    public void deserialize(String saveData) {
        this.selectedNos = new Json().fromJson(Sentence012Data.class, saveData).assetsNo;
        setActions(new Action[0]);
    }

    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate template = new DragMatchTemplate(entityFactory, 3);
        template.setInstruction(getInstruction());


        //初始化
        List<Entity> answerImages = new ArrayList<>();
        List<Entity> questionItems = new ArrayList<>();

        //加载各个资源
        String templateAssetPath = getAssetPath();
        // Asset numbers start at 1 while the pickAsset tables start at 0, hence i - 1; for
        // example, number 5 reads the fifth entry of each table.
        for (int i : selectedNos) {

            Asset question = new Asset(templateAssetPath, "question_" + i);
            SpriteEntity questionEntity = super.entityFactory.createSprite(question.texture);
            // The picture gets the "question" action and the draggable item gets the "answer"
            // action for the same number.
            super.attachAction(questionEntity, pickAsset(i - 1, "question"));
            answerImages.add(questionEntity);


            Asset questionItem = new Asset(templateAssetPath, "item_" + i);
            Entity questionItemEntity = entityFactory.createSprite(questionItem.texture);
            super.attachAction(questionItemEntity, pickAsset(i - 1, "answer"));
            questionItemEntity.setGravity(17);
            questionItems.add(questionItemEntity);
        }


        // One slot is made per selected number, in the same order, so slot i belongs to picture i
        // and item i.
        List<Entity> styleSlots = new ArrayList<>();
        for (int i = 0; i < selectedNos.size(); i++) {
            Entity slot = entityFactory.createPlaceholder();
            slot.setWidth(slotWidth);
            slot.setHeight(slotHeight);
            styleSlots.add(slot);
        }
        // Shuffled copy used both as the setDragItems library and as the order of the right
        // column.
        List<Entity> libItems = new ArrayList<>();
        libItems.addAll(questionItems);
        ListUtils.shuffle(libItems);

        //设置拖拽表现
        template.setDragItems(questionItems, styleSlots, libItems);


        HorizontalLayout horizontalLayout = new HorizontalLayout();
        horizontalLayout.setMarginTop(30);
        horizontalLayout.setGravity(17);
        template.dragPanel.addChild(horizontalLayout);

        VerticalLayout container = new VerticalLayout();
        container.setGravity(17);
        horizontalLayout.addChild(container);
        for (int i = 0; i < styleSlots.size(); i++) {
            // The casts require answerImages to hold the SpriteEntity objects created above and
            // styleSlots to hold PlaceholderEntity objects from createPlaceholder.
            Entity frameLayout = pairFrame((SpriteEntity) answerImages.get(i), (PlaceholderEntity) styleSlots.get(i));
            frameLayout.setMarginTop(15);
            frameLayout.setMarginBottom(15);
            container.addChild(frameLayout);
        }

        VerticalLayout containerR = new VerticalLayout();
        containerR.setGravity(17);
        containerR.setMarginLeft(300);
        horizontalLayout.addChild(containerR);
        for (int i = 0; i < libItems.size(); i++) {
            Entity item = libItems.get(i);
            item.setMarginTop(15);
            item.setMarginBottom(15);
            containerR.addChild(item);
        }


        template.dragPanel.setGravity(17);
        return template;
    }

    /**
     * Type "answer" reads the answers table and any other type reads the questions table; the
     * index must be 0 to 11.
     */
    private Action pickAsset(int index, String type) {

        Action[] answers = new Action[]{Vocabulary.word_sentence01201, Vocabulary.word_sentence01202,
                Vocabulary.word_sentence01203,
                Vocabulary.word_sentence01204, Vocabulary.word_sentence01205, Vocabulary.word_sentence01206,
                Vocabulary.word_sentence01207, Vocabulary.word_sentence01208,
                Vocabulary.word_sentence01209, Vocabulary.word_sentence01210, Vocabulary.word_sentence01211,
                Vocabulary.word_sentence01212
        };
        Action[] questions = new Action[]{Vocabulary.word_sentence01213, Vocabulary.word_sentence01214,
                Vocabulary.word_sentence01215,
                Vocabulary.word_sentence01216, Vocabulary.word_sentence01217,
                Vocabulary.word_sentence01218, Vocabulary.word_sentence01219,
                Vocabulary.word_sentence01220,
                Vocabulary.word_sentence01221, Vocabulary.word_sentence01222,
                Vocabulary.word_sentence01223, Vocabulary.word_sentence01224
        };
        if (type.equals("answer")) {
            return answers[index];
        } else {
            return questions[index];
        }
    }


    /**
     * JSON payload holding the three sampled asset numbers.
     */
    public static class Sentence012Data {

        List<Integer> assetsNo;

    }
}
