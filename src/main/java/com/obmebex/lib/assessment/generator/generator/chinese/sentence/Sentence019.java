/*
 * Builds a drag-to-match question in which three sentence pictures each get a drop slot and answer
 * pictures are dragged into them. serialize draws three group numbers from the seven groups and,
 * for each one, a sentence number within that group's size, then saves both lists as JSON.
 * deserialize restores them into assetNumbers and sentenceNumbers. createTemplate reads the two
 * lists by position i, so they must stay aligned and hold at least three entries. It loads each
 * group's question and answer images, binds the question Actions, places each slot at an offset
 * taken from startPoints and endPoints, and shuffles the question rows and the answer row
 * independently.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.sentence;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import app.vocabulary.Vocabulary;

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

/**
 * 句子 LT[语法类]
 * 句子构成-句子顺序
 *
 *
 */
public class Sentence019 extends DragMatchGenerator {

    /**
     * 问题的个数
     */
    private final int questionCount = 7;

    /**
     * 组数，每套固定3组
     */
    private final int groupCount = 3;
    /**
     * 每小组内部选择的数量
     */
    private final int[] groupSizes = new int[]{1, 2, 2, 1, 1, 1, 1};

    /**
     * 设置元素之间的间距
     */
    private final float spacing = 20;

    /**
     * 记录每套选择的小组资源
     */
    private List<Integer> assetNumbers;

    /**
     * 保存起点和终点数据
     */
    Vector2[][] startPoints = new Vector2[][]{
            {new Vector2(402, 235)},
            {new Vector2(402, 359), new Vector2(284, 235)},
            {new Vector2(283, 359), new Vector2(401, 128)},
            {new Vector2(208, 359)},
            {new Vector2(200, 235)},
            {new Vector2(292, 128)},
            {new Vector2(206, 128)}
    };

    /**
     * Both tables are indexed [group - 1][sentence - 1] and have the same row lengths as
     * groupSizes; createTemplate subtracts start from end to get the slot's offset inside its row,
     * for example group 2, sentence 2 gives (746 - 284, 235 - 235) = (462, 0).
     */
    Vector2[][] endPoints = new Vector2[][]{
            {new Vector2(714, 235)},
            {new Vector2(609, 359), new Vector2(746, 235)},
            {new Vector2(592, 359), new Vector2(665, 128)},
            {new Vector2(287, 359)},
            {new Vector2(455, 235)},
            {new Vector2(400, 128)},
            {new Vector2(615, 128)}
    };

    /**
     * 设置小组资源编号
     */
    private List<Integer> sentenceNumbers;

    /**
     * 解析得到题目资源片段
     */
    private Action pickQuestionTexture(int groupNum, int sentenceNum) {
        // Group and sentence are 1-based, so group 2, sentence 2 reads [1][1], which is
        // word_sentence01903; rows follow groupSizes, so a sentence number above its group's size
        // throws ArrayIndexOutOfBoundsException.
        return new Action[][]{
                {Vocabulary.word_sentence01901},
                {Vocabulary.word_sentence01902, Vocabulary.word_sentence01903},
                {Vocabulary.word_sentence01904, Vocabulary.word_sentence01905},
                {Vocabulary.word_sentence01906},
                {Vocabulary.word_sentence01907},
                {Vocabulary.word_sentence01908},
                {Vocabulary.word_sentence01909},

        }[groupNum - 1][sentenceNum - 1];
    }

    /**
     * dataKey only goes to Checks.check; everything saved comes from the random draws.
     */
    @Override
    public String serialize(String dataKey) {
        //随机3组数字，1-7，不重复
        Checks.check(dataKey);
        // groupCount sets how many group numbers are drawn from the seven groups; the loop below
        // reads exactly three entries using the literal 3.
        List<Integer> sentenceList = ListUtils.sample(ListUtils.range(1, 7, true), this.groupCount);
        //记录每套题目设置哪张表（每个子letter）
        List<Integer> questionLists = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Draws from 1 up to the group's size, so groups 2 and 3 can yield 1 or 2 and every
            // other group yields 1; for example group 3 reads groupSizes[2] = 2.
            int questionNumber = ListShuffler.randomInt(1, this.groupSizes[sentenceList.get(i) - 1], true);
            questionLists.add(questionNumber);
        }

        // assetNo holds the group numbers and sentenceNo the matching sentence numbers, position
        // for position.
        Sentence019Save data = new Sentence019Save();
        data.assetNo = sentenceList;
        data.sentenceNo = questionLists;
        Json json = new Json();
        return json.toJson(data, Sentence019Save.class);
    }

    /**
     * s is the JSON written by serialize; both lists must be restored before createTemplate reads
     * them.
     */
    @Override
    public void deserialize(String s) {
        Json json = new Json();
        Sentence019Save save = json.fromJson(Sentence019Save.class, s);
        this.assetNumbers = save.assetNo;
        this.sentenceNumbers = save.sentenceNo;
        registerActions(new Action[0]);
    }

    /**
     * DragMatch模板
     * @return DragMatch模板
     */
    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate template = new DragMatchTemplate(entityFactory, -1);
        template.setInstruction(getInstruction());
        //题目区
        VerticalLayout verticalLayout = new VerticalLayout();
        verticalLayout.setGravity(17);
        template.dragPanel.addChild(verticalLayout);

        // 图片资源目录
        String imagePath = getAssetDirectory();
        List<Entity> dropEntities = new ArrayList<>();
        List<Entity> dragEntities = new ArrayList<>();
        //创建答案区
        for (int i = 0; i < 3; i++) {
            // Each group has one answer image, <group>/answer, and dragEntities stays in group
            // order, so index i matches question row i.
            Asset asset = new Asset(imagePath, assetNumbers.get(i) + "/answer");
            SpriteEntity entity = entityFactory.createSprite(asset.texture);
            dragEntities.add(entity);
        }
        //答案区随机
        List<Integer> orderLists = ListUtils.range(0, 3);
        // This permutation feeds only the reorder passed to setMatches; the answer row's display
        // order uses a separate shuffle further down.
        ListShuffler.shuffle(orderLists);
        //题目区
        List<AbsoluteLayout> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            AbsoluteLayout absoluteLayout = new AbsoluteLayout();
            absoluteLayout.setGravity(3);
            list.add(absoluteLayout);
            //设置solt
            int curGroup = sentenceNumbers.get(i);
            // For example group 5, sentence 1 loads 5/question_1 and binds word_sentence01907.
            Asset asset = new Asset(imagePath, assetNumbers.get(i) + "/question_" + curGroup);
            SpriteEntity entity = entityFactory.createSprite(asset.texture);
            bindAction(entity, pickQuestionTexture(assetNumbers.get(i), curGroup));
            absoluteLayout.addChild(entity);
            Entity slot = entityFactory.createSlot();
            //设置slot的相对位置
            float width = endPoints[assetNumbers.get(i) - 1][sentenceNumbers.get(i) - 1].x - startPoints[assetNumbers.get(i) - 1][sentenceNumbers.get(i) - 1].x;
            float height = endPoints[assetNumbers.get(i) - 1][sentenceNumbers.get(i) - 1].y - startPoints[assetNumbers.get(i) - 1][sentenceNumbers.get(i) - 1].y;
            slot.setProperty("layout_x", width);
            slot.setProperty("layout_y", height);
            slot.setWidth(70);
            slot.setHeight(70);
            absoluteLayout.addChild(slot);
            // dropEntities keeps group order even though the rows are shuffled next, so the lists
            // given to setMatches stay aligned with assetNumbers.
            dropEntities.add(slot);
        }
        // Only the on-screen order of the question rows changes; each slot stays in the row with
        // its own question picture.
        ListUtils.shuffle(list);
        for (AbsoluteLayout layout : list) {
            verticalLayout.addChild(layout);
            layout.setMarginTop(30);
        }
        // Drag and drop lists go in group order, with dragEntities reordered by orderLists as the
        // third argument.
        template.setMatches(dragEntities, dropEntities, ListUtils.reorder(dragEntities, orderLists));
        //答案区
        HorizontalLayout horizontalLayout = new HorizontalLayout();
        horizontalLayout.setGravity(17);
        verticalLayout.addChild(horizontalLayout);
        horizontalLayout.setMarginTop(100);
        // A separate permutation, used only for the left-to-right order of the answer pictures.
        List<Integer> random = ListUtils.range(0, this.groupCount);
        ListShuffler.shuffle(random);
        for (int i = 0; i < random.size(); i++) {
            // The cast holds because every entity in dragEntities was created by createSprite as a
            // SpriteEntity.
            SpriteEntity dragEntity = (SpriteEntity) dragEntities.get(random.get(i));
            dragEntity.setMarginLeft(50);
            dragEntity.setMarginRight(50);
            horizontalLayout.addChild(dragEntity);
        }
        template.dragPanel.setGravity(17);
        return template;
    }

    /**
     * Must stay a static nested class so libGDX Json can create it without an outer Sentence019.
     */
    static public class Sentence019Save {
        List<Integer> assetNo;
        List<Integer> sentenceNo;
    }
}
