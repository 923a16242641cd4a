/*
 * Builds a picture drag-and-match exercise from one of four numbered asset sets. serialize draws
 * the set number with ListShuffler.randomInt(1, 4, true) and stores it as JSON in Sentence009Data.
 * deserialize must run before createTemplate, because only deserialize fills the setNo field that
 * createTemplate reads. createTemplate loads question_1..4 and answer_1..4 from that set's folder
 * and gives each sprite a spoken action from pickImage. It then lays out a left column of
 * groove-plus-question rows in shuffled order, beside a right column of answer sprites in a second
 * shuffled order.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.sentence;

import app.vocabulary.Vocabulary;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;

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

/*-----------------------------看图写话----------------------------*/
public class Sentence009 extends DragMatchGenerator {


    /**
     * Both counts are 4, which matches the four question and four answer images per set and the
     * 16-entry tables in pickImage (4 sets times 4).
     */
    private final int questionCount = 4;
    private final int answerCount = 4;
    /**
     * Groove texture loaded from the root of the template's asset folder; every answer slot is a
     * sprite made from it.
     */
    private final Asset grooveAsset = new Asset(getAssetPath(), "groove");
    /**
     * Set number written by deserialize; createTemplate uses it both as the asset subfolder and to
     * offset pickImage indexes.
     */
    private int setNo;
    /**
     * Top margin applied to each question row and to each right-column answer sprite.
     */
    private final int slotGap = 40;

    //两张图排成一行，reversed 为 true 时第二张在前
    private HorizontalLayout rowLayout(SpriteEntity first, SpriteEntity second, boolean reversed) {
        HorizontalLayout layout = new HorizontalLayout();
        layout.setGravity(17);
        if (reversed) {
            layout.addChild(second);
            layout.addChild(first);
        } else {
            layout.addChild(first);
            layout.addChild(second);
        }
        return layout;
    }

    //找出一套4张图
    @Override
    public String serialize(String level) {

        // The level must pass Checks.check; apart from that it has no effect on which set is
        // drawn.
        Checks.check(level);
        // This local shadows the setNo field, so serialize leaves the instance state unchanged and
        // only the returned JSON carries the choice.
        int setNo = ListShuffler.randomInt(1, 4, true);
        Sentence009Data save = new Sentence009Data();
        save.assetsNo = setNo;

        return new Json().toJson(save, Sentence009Data.class);


    }

    @Override
    public void deserialize(String saveData) {

        // Restores the set number saved by serialize. The Action array passed on is empty; this
        // class's spoken actions are attached per sprite in createTemplate instead.
        setNo = new Json().fromJson(Sentence009Data.class, saveData).assetsNo;
        setActions(new Action[0]);
    }


    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate template = new DragMatchTemplate(entityFactory, 3);
        template.setInstruction(getInstruction());


        //初始化
        List<Entity> questions = new ArrayList<>();
        List<Entity> answerItems = new ArrayList<>();
        //加载各个资源
        String templateAssetPath = getAssetPath();
        for (int i = 0; i < questionCount; i++) {
            // Question assets are addressed as "<set>/question_<n>" with n counted from 1; for
            // example, set 2 with i 0 gives "2/question_1".
            Asset question = new Asset(templateAssetPath, setNo + "/question_" + (i + 1));

            Entity questionEntity = super.entityFactory.createSprite(question.texture);
            questionEntity.setGravity(17);
            questionEntity.setMarginLeft(10);
            // The pickImage index is the position within the set plus four for each earlier set:
            // set 3 with i 1 gives 1 + 2 * 4 = 9.
            super.attachAction(questionEntity, pickImage(i + (setNo - 1) * questionCount, "question"));
            questions.add(questionEntity);


            Asset asset = new Asset(templateAssetPath, setNo + "/answer_" + (i + 1));

            Entity answerItem = entityFactory.createSprite(asset.texture);
            answerItem.setGravity(17);

            // Same offset as for the question, with answerCount in place of questionCount; both
            // are 4, so question n and answer n of a set read the same position in their two
            // tables.
            super.attachAction(answerItem, pickImage(i + (setNo - 1) * answerCount, "answer"));
            answerItems.add(answerItem);
        }

        // Slots are built in the same index order as answerItems and questions, so index i lines
        // up across all three lists.
        List<Entity> answerSlots = new ArrayList<>();
        for (int i = 0; i < answerCount; i++) {
            Entity slot = super.entityFactory.createSprite(grooveAsset.texture);
            slot.setGravity(17);
            answerSlots.add(slot);
        }
        // libItems is a shuffled copy of the answers, passed as the third setDragItems argument;
        // the right column shown below is ordered by rlist instead.
        List<Entity> libItems = new ArrayList<>();
        libItems.addAll(answerItems);
        ListUtils.shuffle(libItems);

        //设置拖拽表现
        template.setDragItems(answerItems, answerSlots, libItems);


        HorizontalLayout horizontalLayout = new HorizontalLayout();
        horizontalLayout.setMarginTop(30);
        horizontalLayout.setGravity(17);
        template.dragPanel.addChild(horizontalLayout);

        VerticalLayout container = new VerticalLayout();
        container.setGravity(17);
        horizontalLayout.addChild(container);
        // list is shuffled, and row i shows slot list.get(i) next to question list.get(i), so each
        // slot stays beside its own question while the row order varies; for example, list
        // [2,0,3,1] puts slot 2 and question 2 in the top row.
        List<Integer> list = ListUtils.range(0, 4);
        ListShuffler.shuffle(list);
        // rlist copies all four values of list and is shuffled again, which gives the right column
        // an order independent of the rows.
        List<Integer> rlist = new ArrayList<Integer>();
        for (int i = 0; i < answerCount; i++) {
            rlist.add(list.get(i));
        }
        ListUtils.shuffle(rlist);
        for (int i = 0; i < answerCount; i++) {
            HorizontalLayout horizontalLayout1 = new HorizontalLayout();
            horizontalLayout1.setGravity(3);
            container.addChild(horizontalLayout1);
            horizontalLayout1.setMarginTop(slotGap);
            horizontalLayout1.addChild(answerSlots.get(list.get(i)));
            horizontalLayout1.addChild(questions.get(list.get(i)));
        }

        VerticalLayout container1 = new VerticalLayout();
        container1.setGravity(17);
        container1.setMarginLeft(140);
        horizontalLayout.addChild(container1);
        // The loop bound is libItems.size(), which equals answerCount because libItems copies
        // answerItems; each answer is placed once, chosen through rlist.
        for (int i = 0; i < libItems.size(); i++) {
            Entity item = answerItems.get(rlist.get(i));
            item.setMarginTop(slotGap);
            container1.addChild(item);
        }


        template.dragPanel.setGravity(17);
        return template;
    }


    /**
     * Returns the spoken action at a table position. Type "answer" reads the answers table and any
     * other type reads the questions table; the index must be 0 to 15.
     */
    private Action pickImage(int index, String type) {


        Action[] answers = new Action[]{Vocabulary.word_sentence00901, Vocabulary.word_sentence00902,
                Vocabulary.word_sentence00903, Vocabulary.word_sentence00904,
                Vocabulary.word_sentence00905, Vocabulary.word_sentence00906,
                Vocabulary.word_sentence00907, Vocabulary.word_sentence00908,
                Vocabulary.word_sentence00909, Vocabulary.word_sentence00905,
                Vocabulary.word_sentence00911, Vocabulary.word_sentence00912,
                Vocabulary.word_sentence00913, Vocabulary.word_sentence00914,
                Vocabulary.word_sentence00915, Vocabulary.word_sentence00916
        };


        Action[] questions = new Action[]{Vocabulary.word_sentence00917, Vocabulary.word_sentence00918,
                Vocabulary.word_sentence00919, Vocabulary.word_sentence00920,
                Vocabulary.word_sentence00921, Vocabulary.word_sentence00922,
                Vocabulary.word_sentence00923, Vocabulary.word_sentence00924,
                Vocabulary.word_sentence00925, Vocabulary.word_sentence00921,
                Vocabulary.word_sentence00927, Vocabulary.word_sentence00928,
                Vocabulary.word_sentence00929, Vocabulary.word_sentence00930,
                Vocabulary.word_sentence00931, Vocabulary.word_sentence00932
        };


        if (type.equals("answer")) {
            return answers[index];
        } else {
            return questions[index];
        }
    }


    /**
     * JSON payload for serialize and deserialize; it keeps only the set number.
     */
    public static class Sentence009Data {

        int assetsNo;

    }
}
