/*
 * Builds a drag-and-drop exercise for one of nine picture groups. serialize picks the group
 * number, deserialize restores it, and createTemplate stacks three question pictures, each sharing
 * a panel with a 75 by 75 drop slot placed at coordinates from positions, above a row of three
 * answer sprites in shuffled order. The constructor first turns positions into coordinates
 * relative to offsets, and createTemplate reads that table by questionNo - 1 and slot index, so
 * both tables need one row of three vectors per group. Asset paths take the form group/answer_N
 * and group/question_N, and each question sprite also gets an Action from getTextureRegion.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.sentence;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.model.action.Action;
import app.vocabulary.Vocabulary;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.AbsoluteLayout;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

/*
 选择顺应句子里的内容的图, 把他们按顺序排序
 */
public class Sentence004 extends DragMatchGenerator
{
    private final int itemCount = 9;  // 图片组的个数
    private List<Integer> choices;
    private final float spacing  = 20;

    private final int slotCount = 3;  //slot 位置 + 实际选项
    private int questionNo;

    private Asset questionAsset;

    /**
     * Per group (row) and slot (column), a base point that the constructor subtracts from the
     * matching entry of positions.
     */
    Vector2[][] offsets = {
            {new Vector2(266, 141), new Vector2(283, 252), new Vector2(266, 363)},
            {new Vector2(269, 137), new Vector2(269, 250), new Vector2(269, 366)},
            {new Vector2(269, 137), new Vector2(269, 250), new Vector2(269, 366)},
            {new Vector2(272, 137), new Vector2(272, 250), new Vector2(271, 366)},
            {new Vector2(267, 140), new Vector2(265, 247), new Vector2(265, 364)},
            {new Vector2(269, 140), new Vector2(268, 247), new Vector2(269, 364)},
            {new Vector2(299, 128), new Vector2(300, 235), new Vector2(300, 359)},
            {new Vector2(286, 128), new Vector2(287, 235), new Vector2(287, 359)},
            {new Vector2(386, 128), new Vector2(384, 235), new Vector2(386, 359)}};

    /**
     * Raw slot coordinates per group and slot; after construction each entry holds positions minus
     * offsets.
     */
    Vector2[][] positions = {
            {new Vector2(266, 142), new Vector2(520, 252), new Vector2(266, 363)},
            {new Vector2(432, 137), new Vector2(545, 250), new Vector2(269, 366)},
            {new Vector2(376, 137),  new Vector2(376, 250), new Vector2(702, 366)},
            {new Vector2(704, 137), new Vector2(544, 250), new Vector2(386, 366)},
            {new Vector2(423, 140), new Vector2(507, 247), new Vector2(319, 364)},
            {new Vector2(423, 140), new Vector2(374, 247), new Vector2(269, 364)},
            {new Vector2(458, 128), new Vector2(511, 235), new Vector2(561, 359)},
            {new Vector2(446, 128), new Vector2(601, 235), new Vector2(549, 359)},
            {new Vector2(386, 128), new Vector2(494, 235), new Vector2(596, 359)}};

    public Sentence004()
    {
        super();
        // Subtracts in place, which is correct only because both tables are instance fields
        // created anew for each object; e.g. group 1 slot 2 becomes (520 - 283, 252 - 252) = (237,
        // 0) and group 1 slot 1 becomes (0, 1).
        for (int i = 0; i < itemCount; ++i) {
            for (int j = 0; j< slotCount; ++j) {
                positions[i][j].x -= offsets[i][j].x;
                positions[i][j].y -= offsets[i][j].y;
            }
        }
    }

    /**
     * The index is 3 * (group - 1) + part, e.g. group 4 part 3 gives 12 and reads regions[11],
     * word_sentence00412. Values outside 1 to 27 throw ArrayIndexOutOfBoundsException.
     */
    private Action getTextureRegion(int assetNo)
    {
        // The lookup table is rebuilt on every call.
        Action[] regions = new Action[27];
        regions[0] = Vocabulary.word_sentence00401;
        regions[1] = Vocabulary.word_sentence00402;
        regions[2] = Vocabulary.word_sentence00403;
        regions[3] = Vocabulary.word_sentence00404;
        regions[4] = Vocabulary.word_sentence00405;
        regions[5] = Vocabulary.word_sentence00406;
        regions[6] = Vocabulary.word_sentence00407;
        regions[7] = Vocabulary.word_sentence00408;
        regions[8] = Vocabulary.word_sentence00409;
        regions[9] = Vocabulary.word_sentence00410;
        regions[10] = Vocabulary.word_sentence00411;
        regions[11] = Vocabulary.word_sentence00412;
        regions[12] = Vocabulary.word_sentence00413;
        regions[13] = Vocabulary.word_sentence00414;
        regions[14] = Vocabulary.word_sentence00415;
        regions[15] = Vocabulary.word_sentence00416;
        regions[16] = Vocabulary.word_sentence00417;
        regions[17] = Vocabulary.word_sentence00418;
        regions[18] = Vocabulary.word_sentence00419;
        regions[19] = Vocabulary.word_sentence00420;
        regions[20] = Vocabulary.word_sentence00421;
        regions[21] = Vocabulary.word_sentence00422;
        regions[22] = Vocabulary.word_sentence00423;
        regions[23] = Vocabulary.word_sentence00424;
        regions[24] = Vocabulary.word_sentence00425;
        regions[25] = Vocabulary.word_sentence00426;
        regions[26] = Vocabulary.word_sentence00427;

        return regions[assetNo - 1];
    }

    @Override
    public String serialize(String seed)
    {
        Checks.check(seed);

        // Group number in 1 to itemCount; it picks the row of positions and the folder in every
        // asset path.
        int assetNo = ListShuffler.randomInt(1, itemCount, true);

        // A shuffled slot order 1 to slotCount that is saved and restored into the choices field.
        List<Integer> choices = ListUtils.range(1, slotCount, true);
        // 随机化答案的顺序
        ListUtils.shuffle(choices);

        Sentence004Save save = new Sentence004Save();
        save.choices = choices;

        // 选择题目的编号
        save.assetNo = assetNo;

        return new Json().toJson(save, Sentence004Save.class);
    }

    @Override
    public void deserialize(String saveString)
    {
        Sentence004Save save = new Json().fromJson(Sentence004Save.class, saveString);
        choices = save.choices;

        questionNo = save.assetNo;
        questionAsset = new Asset(getAssetName(), questionNo + "/question");

        registerActions(new Action[0]);
    }

    public static class Sentence004Save
    {
        int assetNo;
        List<Integer> choices;
    }

    @Override
    public DragMatchTemplate createTemplate()
    {
        DragMatchTemplate template = new DragMatchTemplate(entityFactory, -1);

        // picking panel 是选择项的容器
        template.setPickingPanel(getPickingPanel());

        List<Entity> choices = new ArrayList<>();
        String assetName = getAssetName();
        // Answer sprites are created in answer_1 to answer_3 order, so choices.get(k) is answer k
        // + 1.
        for (int i = 0; i < 3; ++i) {
            int curIdx = i + 1;
            Asset textureAsset = new Asset(assetName, questionNo + "/answer_" + curIdx);

            Entity choice = entityFactory.createSprite(textureAsset.texture);
            choices.add(choice);
        }

        // Shuffled indices used to reorder choices for the third argument of setMatchItems; this
        // order is not in the save, so it is drawn again on each createTemplate call.
        List<Integer> slotOrder = ListUtils.range(0, 3);
        ListShuffler.shuffle(slotOrder);

        // 放置区
        List<Entity> slots = new ArrayList<>();
        // Slot i gets positions[questionNo - 1][i], already adjusted by the constructor, e.g.
        // group 1 slot 2 gets layout_x 237 and layout_y 0; a questionNo outside 1 to 9 throws
        // here.
        for (int i = 0; i < 3; ++i) {
            Entity slot = entityFactory.newPlaceholder();
            slot.setWidth(75);
            slot.setHeight(75);
            slot.setProperty("layout_x", positions[questionNo - 1][i].x);
            slot.setProperty("layout_y", positions[questionNo - 1][i].y);
            slots.add(slot);
        }

        // 选项要用随机的
        template.setMatchItems(choices, slots, ListUtils.reorder(choices, slotOrder));

        VerticalLayout choicePanel = new VerticalLayout();
        choicePanel.setMarginTop(40);
        template.dragPanel.addChild(choicePanel);

        // half pane
        AbsoluteLayout halfPanel1 = new AbsoluteLayout();
        halfPanel1.setLayoutGravity(17);
        choicePanel.addChild(halfPanel1);

        // Each row is its own AbsoluteLayout holding question_(i + 1) and slot i, so the slot's
        // layout_x and layout_y place it within the same panel as that picture.
        for (int i = 0; i < 3; ++i) {
            AbsoluteLayout halfPanel2 = new AbsoluteLayout();
            halfPanel2.setLayoutGravity(3);
            halfPanel2.setMarginTop(40);
            choicePanel.addChild(halfPanel2);

            Asset questionAsset = new Asset(assetName, questionNo + "/question_" + (i + 1));
            Entity question = entityFactory.createSprite(questionAsset.texture);

            // E.g. group 2 with i = 0 gives 4, which maps to word_sentence00404.
            Action textureRegion = getTextureRegion(3 * (questionNo - 1) + (i + 1));

            attachAction(question, textureRegion);
            halfPanel2.addChild(question);

            halfPanel2.addChild(slots.get(i));
        }

        FrameLayout originChoicePanel = new FrameLayout();
        originChoicePanel.setLayoutGravity(17);
        originChoicePanel.setMarginTop(50);
        choicePanel.addChild(originChoicePanel);

        // horizon panel
        HorizontalLayout panel = new HorizontalLayout();
        panel.setLayoutGravity(17);
        originChoicePanel.addChild(panel);

        // 选项一开始放置顺序，但是随机化
        List<Integer> choiceOrder = ListUtils.range(0, 3);
        ListShuffler.shuffle(choiceOrder);
        for (int i = 0; i < 3; ++i) {
            Entity choice = choices.get(choiceOrder.get(i));
            choice.setMarginLeft(50);
            choice.setMarginRight(50);
            panel.addChild(choice);
        }

        template.dragPanel.setLayoutGravity(17);

        return template;
    }
}
