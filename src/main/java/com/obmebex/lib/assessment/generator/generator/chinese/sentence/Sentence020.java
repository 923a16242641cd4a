/*
 * Builds a line-matching question that pairs three left sentence pictures with three right ones,
 * taken from one of five sets listed in pairTable. serialize draws the set number and two shuffled
 * orders of the three rows, and saves them as JSON. deserialize restores them. createTemplate uses
 * the set to load the left_ and right_ images, gives each row a link point bound to an Action, and
 * hands the rows to the template in the saved orders. The link-point lists stay in pairTable order
 * and only the rows are reordered; viewMap ties each link point back to the row that holds it.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.sentence;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.model.action.Action;
import app.vocabulary.Vocabulary;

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

/**
 * 句子 LT[语法类]
 * 句子构成-句子配对
 *
 */
public class Sentence020 extends MatchLineGenerator {

    /**左边的乱序顺序*/
    private List<Integer> srcOrder;

    /**右边的乱序顺序*/
    private List<Integer> destOrder;

    /**图集编号*/
    private int assetIndex;

    /**图集的数量*/
    private final int rowCount = 5;

    /**每对中左右两边一共三对*/
    private final int columnCount = 3;

    /**每个图集有三对题目构成*/
    private int pairTable[][] = new int[][]{
            {1, 2, 3},
            {4, 5, 6},
            {7, 8, 12},
            {9, 10, 13},
            {11, 14, 15}
    };

    /**每对图片之间的距离*/
    private final int spacing = 40;

    /**
     * 获取左右两边题目对应的Action
     *
     * @param num 题目序号
     * @param side "right"为右边，其余为左边
     * @return 对应的Action
     */
    private Action pickSideWord(int num, String side) {
        // Right words run word_sentence02001 to 02015 and left words 02016 to 02030, 15 each and
        // indexed by pair number minus 1, so num must be 0 to 14.
        Action[] rightWords = {Vocabulary.word_sentence02001, Vocabulary.word_sentence02002, Vocabulary.word_sentence02003 , Vocabulary.word_sentence02004 , Vocabulary.word_sentence02005 , Vocabulary.word_sentence02006 , Vocabulary.word_sentence02007, Vocabulary.word_sentence02008,
        Vocabulary.word_sentence02009, Vocabulary.word_sentence02010, Vocabulary.word_sentence02011, Vocabulary.word_sentence02012, Vocabulary.word_sentence02013, Vocabulary.word_sentence02014, Vocabulary.word_sentence02015};
        Action[] leftWords = {Vocabulary.word_sentence02016, Vocabulary.word_sentence02017, Vocabulary.word_sentence02018, Vocabulary.word_sentence02019, Vocabulary.word_sentence02020, Vocabulary.word_sentence02021, Vocabulary.word_sentence02022, Vocabulary.word_sentence02023,
        Vocabulary.word_sentence02024, Vocabulary.word_sentence02025, Vocabulary.word_sentence02026, Vocabulary.word_sentence02027, Vocabulary.word_sentence02028, Vocabulary.word_sentence02029, Vocabulary.word_sentence02030};
        // Any side other than exactly "right" reads the left table; a null side throws
        // NullPointerException from equals.
        if (side.equals("right")) {
            return rightWords[num];
        }
        return leftWords[num];
    }

    /**
     * 生成数据，返回String存储
     * @param dataKey 保存数据的key
     * @return 如果需要保存，返回字符串，否则为空
     */
    @Override
    public String serialize(String dataKey) {
        // This unshuffled range only seeds the copies below and is not itself saved.
        List<Integer> srcOrder = ListUtils.range(0, 3);
        List<Integer> destOrder = new ArrayList<>();
        destOrder.addAll(srcOrder);
        Collections.copy(destOrder, srcOrder);
        // destOrder becomes the first random permutation, and it is the one saved as srcOrder.
        ListUtils.shuffle(destOrder);

        List<Integer> destList = new ArrayList<>();
        destList.addAll(destOrder);
        Collections.copy(destList, destOrder);
        // destList starts as a copy of destOrder and is shuffled again, giving an independent
        // order for the right column.
        ListUtils.shuffle(destList);

        // The set number for pairTable's five rows; createTemplate reads row assetNo - 1.
        int assetNumber = ListShuffler.randomInt(1, rowCount, true);
        Sentence020Save save = new Sentence020Save();
        // The names cross over: the first permutation is saved as srcOrder and the second as
        // destOrder.
        save.srcOrder = destOrder;
        save.destOrder = destList;
        save.assetNo = assetNumber;
        Json json = new Json();
        return json.toJson(save, Sentence020Save.class);
    }

    /**
     * 载入保存的数据
     * @param dataKey
     */
    @Override
    public void deserialize(String dataKey) {
        Json json = new Json();
        // The parameter named dataKey holds the JSON string written by serialize.
        Sentence020Save save = json.fromJson(Sentence020Save.class, dataKey);
        this.srcOrder = save.srcOrder;
        this.destOrder = save.destOrder;
        this.assetIndex = save.assetNo;
        // Passes an empty array; the link-point Actions are attached with bindAction in
        // createTemplate.
        registerActions(new Action[0]);
    }

    @Override
    public MatchLineTemplate createTemplate() {
        MatchLineTemplate template = new MatchLineTemplate(entityFactory, 3, 2);
        // 设置题目说明图标
        template.setInstruction(getInstruction());

        //左边的原图片
        List<Entity> srcLefts = new ArrayList<>();
        //左边的选项
        List<Entity> destLefts = new ArrayList<>();
        //右边的原图片
        List<Entity> srcRights = new ArrayList<>();
        //右边的选项
        List<Entity> destRights = new ArrayList<>();

        //图片基础路径
        String assetPrefix = getAssetDirectory();
        //对图片进行初始化
        for (int i = 0; i < columnCount; i++) {
            // Left and right images share the pair number, so set 3 with i = 2 loads left_12 and
            // right_12.
            Asset assetLeft = new Asset(assetPrefix, "left_" + pairTable[assetIndex - 1][i]);
            Entity entityLeft = entityFactory.createSprite(assetLeft.texture);
            entityLeft.setGravity(17);
            srcLefts.add(entityLeft);

            Asset assetRight = new Asset(assetPrefix, "right_" + pairTable[assetIndex - 1][i]);
            Entity entityRight = entityFactory.createSprite(assetRight.texture);
            entityRight.setGravity(17);
            srcRights.add(entityRight);
        }

        Map<String, String> viewMap = new HashMap<>();
        //左边图片的题目布局

        //放置左边题目和选项的桶
        List<HorizontalLayout> leftLineLayouts = new ArrayList<>();
        // Each left row holds its image followed by its link point.
        for (int i = 0; i < srcLefts.size(); i++) {
            HorizontalLayout lineLayoutLeft = new HorizontalLayout();
            lineLayoutLeft.setGravity(17);
            // 1.5f * spacing gives 60 above each row, the same as the 60 below it.
            lineLayoutLeft.setMarginTop(1.5f * spacing);
            lineLayoutLeft.setMarginBottom(60);
            leftLineLayouts.add(lineLayoutLeft);

            //左边图片
            lineLayoutLeft.addChild(srcLefts.get(i));

            //选项的图片
            Entity destLeftEntity = entityFactory.createLinkPoint();
            destLeftEntity.setGravity(17);
            // spacing / 2 is integer division, giving 20.
            destLeftEntity.setMarginLeft(spacing / 2);
            // The pair number minus 1 selects the Action. For example, 12 gives index 11, which is
            // word_sentence02027.
            bindAction(destLeftEntity, pickSideWord(pairTable[assetIndex - 1][i] - 1, "left"));
            lineLayoutLeft.addChild(destLeftEntity);
            //将选项图片加入list
            destLefts.add(destLeftEntity);

            // The map links each link point id to its row id; it is filled for both columns and
            // handed to template.view at the end.
            viewMap.put(destLeftEntity.getId(), lineLayoutLeft.getId());

        }

        List<HorizontalLayout> rightLineLayouts = new ArrayList<>();
        //右边图片的题目布局
        for (int i = 0; i < srcRights.size(); i++) {
            // Right rows put the link point before the image, the reverse of the left rows.
            HorizontalLayout lineLayoutRight = new HorizontalLayout();
            lineLayoutRight.setGravity(17);
            lineLayoutRight.setMarginTop(1.5f * spacing);
            lineLayoutRight.setMarginBottom(60);
            rightLineLayouts.add(lineLayoutRight);

            //选项的图片
            Entity destRightEntity = entityFactory.createLinkPoint();
            destRightEntity.setGravity(17);
            destRightEntity.setMarginRight(spacing / 2);
            // For example pair 12 on the right gives index 11, which is word_sentence02012.
            bindAction(destRightEntity, pickSideWord(pairTable[assetIndex - 1][i] - 1, "right"));
            lineLayoutRight.addChild(destRightEntity);

            //右边题目
            lineLayoutRight.addChild(srcRights.get(i));

            // destLefts and destRights are both in pairTable order, so index i on each side
            // belongs to the same pair number, while the rows given to setLeftItems and
            // setRightItems are reordered by srcOrder and destOrder.
            destRights.add(destRightEntity);
            viewMap.put(destRightEntity.getId(), lineLayoutRight.getId());
        }
        //连连看模板设置
        template.setLinkPoints(destLefts, destRights);
        // 左侧的题目
        template.setLeftItems(ListUtils.reorder(leftLineLayouts, srcOrder));
        // 右侧的题目
        template.setRightItems(ListUtils.reorder(rightLineLayouts, destOrder));


        //记录选项与所在行的对应关系
        template.view.setViewMap(viewMap);
        //设置居中
        template.matchPanel.setGravity(17);
        template.dstPanel.setMarginLeft(180);
        return template;
    }

    /**
     * Must stay a static nested class so libGDX Json can create it without an outer Sentence020;
     * srcOrder and destOrder hold the two saved permutations.
     */
    static public class Sentence020Save {
        int assetNo;
        List<Integer> srcOrder;
        List<Integer> destOrder;
    }
}
