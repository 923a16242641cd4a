/*
 * Builds a line-matching exercise with three rows on each side, each row tied to one category.
 * serialize samples three categories from 1..4, draws an asset number for each, and shuffles
 * independent left and right display orders, then saves all of these as JSON. deserialize restores
 * them into the four list fields, which createTemplate then reads. createTemplate pairs each
 * category's left picture with a question action and its right picture with an answer action. It
 * records each entity's row in a view map and hands the rows to the template in the saved orders.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.sentence;

import app.vocabulary.Vocabulary;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.model.action.Action;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.MatchLineGenerator;
import com.obmebex.lib.assessment.qon.template.MatchLineTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*------------------------------看文字图连线---------------------------*/
public class Sentence010 extends MatchLineGenerator {


    /**
     * 问题
     */
    private List<Integer> srcOrder;
    /**
     * 答案
     */
    private List<Integer> destOrder;
    /*
    分类号
     */
    private List<Integer> categoryNos;
    /**
     * 每个分类下面的素材
     */
    private List<Integer> assetIndexes;


    private final int leftCount = 4;
    private final int rightCount = 3;
    /**
     * Rows per side; createTemplate builds one left row and one right row for each saved category,
     * so the saved lists hold this many entries.
     */
    private final int categoryCount = 3;
    /**
     * Row spacing: each row gets pixelGap + 5 above and below, and the right panel is shifted
     * pixelGap * 2, which is 80, from the left.
     */
    private final int pixelGap = 40;

    /**
     * The answer table has one entry per category (index category - 1) and the question table has
     * three per category. Type "answer" reads the first table and any other type reads the second.
     */
    private Action pickImage(int index, String type) {

        Action[] answers = new Action[]{Vocabulary.word_sentence01001, Vocabulary.word_sentence01002,
                Vocabulary.word_sentence01003, Vocabulary.word_sentence01004
        };


        Action[] questions = new Action[]{Vocabulary.word_sentence01005, Vocabulary.word_sentence01006,
                Vocabulary.word_sentence01007,
                Vocabulary.word_sentence01008, Vocabulary.word_sentence01009,
                Vocabulary.word_sentence01010, Vocabulary.word_sentence01011,
                Vocabulary.word_sentence01012,
                Vocabulary.word_sentence01013, Vocabulary.word_sentence01014,
                Vocabulary.word_sentence01015, Vocabulary.word_sentence01016
        };


        if (type.equals("answer")) {
            return answers[index];
        } else {
            return questions[index];
        }
    }


    @Override
    public String serialize(String level) {

        // base holds the three row positions; selected1 becomes a shuffled copy of them that sets
        // the left display order.
        List<Integer> base = ListUtils.range(0, 3);

        //题目
        List<Integer> selected1 = new ArrayList<Integer>();
        selected1.addAll(base);
        Collections.copy(selected1, base);
        ListUtils.shuffle(selected1);

        //答案
        List<Integer> selected2 = new ArrayList<Integer>();
        // selected2 starts from selected1 and is shuffled again, so the right order is drawn
        // separately from the left.
        selected2.addAll(selected1);
        Collections.copy(selected2, selected1);
        ListUtils.shuffle(selected2);

        //分类号
        List<Integer> categories = ListUtils.range(1, 4, true);
        // Three of the categories 1..4 are sampled and copied into a plain ArrayList before
        // saving.
        List<Integer> selectedCategories = ListUtils.sample(categories, 3);
        selectedCategories = new ArrayList<Integer>(selectedCategories);

        //素材编号
        List<Integer> selectedPieces = new ArrayList<Integer>();
        for (int i = 0; i < categoryCount; i++) {
            // One asset number per category from randomInt(1, 3, true), paired by index with
            // selectedCategories. It picks the "left_<n>" image and one of that category's three
            // question actions.
            selectedPieces.add(ListShuffler.randomInt(1, 3, true));
        }

        Sentence010Data save = new Sentence010Data();
        save.srcOrder = selected1;
        save.destOrder = selected2;
        save.categoryNo = selectedCategories;
        save.assetNo = selectedPieces;

        return new Json().toJson(save, Sentence010Data.class);


    }

    @Override
    public void deserialize(String saveData) {

        Sentence010Data saveData1 = new Json().fromJson(Sentence010Data.class, saveData);
        this.srcOrder = saveData1.srcOrder;
        this.destOrder = saveData1.destOrder;
        this.categoryNos = saveData1.categoryNo;
        this.assetIndexes = saveData1.assetNo;
        setActions(new Action[0]);
    }

    @Override
    public MatchLineTemplate createTemplate() {

        MatchLineTemplate template = new MatchLineTemplate(entityFactory, 3, 2);
        template.setInstruction(getInstruction());

        //初始化
        List<Entity> questions = new ArrayList<>();
        List<Entity> answerPieces = new ArrayList<>();

        List<Entity> srcPieces = new ArrayList<>();
        List<Entity> destPieces = new ArrayList<>();

        //加载各个资源
        String templateAssetPath = getAssetPath();
        // Row i on both sides uses categoryNos.get(i), so index i in srcPieces, destPieces,
        // questions and answerPieces always refers to the same category.
        for (int i = 0; i < categoryCount; i++) {

            // The left image path is "<category>/left_<asset>"; for example, category 2 with asset
            // 3 gives "2/left_3". The right image "<category>/right" is shared by every asset of a
            // category.
            Asset srcPiece = new Asset(templateAssetPath, "" + categoryNos.get(i) + "/" +
                    "left_" + assetIndexes.get(i));
            //src
            Entity srcImage = super.entityFactory.createSprite(srcPiece.texture);
            srcImage.setGravity(17);
            srcPieces.add(srcImage);

            //dest
            Asset destPiece = new Asset(templateAssetPath, "" + categoryNos.get(i) + "/" + "right");
            Entity destImage = super.entityFactory.createSprite(destPiece.texture);
            destImage.setGravity(17);
            destPieces.add(destImage);
        }


        //设置组件之间的映射关系
        Map<String, String> viewMap = new HashMap<>();

        List<HorizontalLayout> left = new ArrayList<HorizontalLayout>();

        for (int i = 0; i < srcPieces.size(); i++) {
            HorizontalLayout layout = new HorizontalLayout();
            layout.setGravity(17);

            layout.setMarginTop(pixelGap + 5);
            layout.setMarginBottom(pixelGap + 5);
            left.add(layout);
            layout.addChild(srcPieces.get(i));


            // The question is created with createEntity rather than as a sprite; it carries the
            // spoken action and sits 20 to the right of the picture.
            Entity questionEntity = super.entityFactory.createEntity();
            // The question index is (category - 1) * 3 + asset - 1: category 4 with asset 3 gives
            // 9 + 2 = 11, the last of the twelve entries.
            super.attachAction(questionEntity, pickImage((categoryNos.get(i) - 1) * 3 +
                    assetIndexes.get(i) - 1, "question"));
            questionEntity.setGravity(17);
            questionEntity.setMarginLeft(20);
            layout.addChild(questionEntity);
            questions.add(questionEntity);

            // viewMap links the id of each question or answer entity to the id of the row layout
            // that holds it.
            viewMap.put(questionEntity.getId(), layout.getId());

        }
        List<HorizontalLayout> right = new ArrayList<HorizontalLayout>();
        for (int i = 0; i < destPieces.size(); i++) {
            HorizontalLayout layout = new HorizontalLayout();
            layout.setGravity(17);

            layout.setMarginTop(pixelGap + 5);
            layout.setMarginBottom(pixelGap + 5);
            right.add(layout);

            Entity answer = super.entityFactory.createEntity();
            answer.setGravity(17);
            answer.setMarginRight(20);
            // The answer action depends only on the category; for example, category 1 gives index
            // 0.
            super.attachAction(answer, pickImage(categoryNos.get(i) - 1, "answer"));
            layout.addChild(answer);
            layout.addChild(destPieces.get(i));
            answerPieces.add(answer);

            viewMap.put(answer.getId(), layout.getId());
        }

        // questions and answerPieces are passed in the same category order; srcOrder and destOrder
        // are then applied only to the row layouts.
        template.setMatchItems(questions, answerPieces);
        template.setLeftViews(ListUtils.reorder(left, srcOrder));
        template.setRightViews(ListUtils.reorder(right, destOrder));
        template.view.setViewMap(viewMap);

        template.matchPanel.setGravity(17);

        template.dstPanel.setMarginLeft(pixelGap * 2);
        return template;
    }


    /**
     * JSON payload holding the left order, the right order, the chosen categories and one asset
     * number per category, each three entries long.
     */
    public static class Sentence010Data {

        List<Integer> srcOrder;
        List<Integer> destOrder;
        List<Integer> categoryNo;
        List<Integer> assetNo;

    }


}
