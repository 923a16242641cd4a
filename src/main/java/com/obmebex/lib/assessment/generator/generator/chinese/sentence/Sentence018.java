/*
 * Builds a drag-to-match question that completes a sentence, using one of six prepared picture
 * sets. serialize picks the set number and stores it as JSON. deserialize reads it back into
 * assetIndex. createTemplate then loads that set's four answer images, binds each to its Action
 * and lays them out under a row of four empty grooves. createTemplate needs deserialize to run
 * first: before that assetIndex is 0, and the answer index (0 - 1) * 4 + i is negative and throws.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.sentence;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import app.vocabulary.Vocabulary;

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
 * 句子 LT[语法类]
 *
 * 句子构成-完成句子
 *
 *
 */
public class Sentence018 extends DragMatchGenerator {

    /**
     * 答案的个数
     */
    private final int answerCount = 4;

    /**
     * 套题的数量
     */
    private final int columnCount = 6;

    /**
     * 答案槽的图片
     */
    private final Asset grooveAsset = new Asset(getAssetDirectory(), "groove");

    /**
     * 元素之间的间距
     */
    private final float spacing = 20;

    /**
     * 资源编号
     */
    int assetIndex;

    /**
     * 根据序号取得答案对应的Action
     */
    private Action pickAnswerTexture(int index) {
        // Six sets of four answers, read as index = (set - 1) * answerCount + position. For
        // example, set 3, position 1 gives 2 * 4 + 1 = 9, which is word_sentence01802.
        // Every set's second answer is the shared one. An index outside 0..23 throws
        // ArrayIndexOutOfBoundsException.
        return new Action[]{
                Vocabulary.word_sentence01801, Vocabulary.word_sentence01802,
                Vocabulary.word_sentence01803, Vocabulary.word_sentence01804,
                Vocabulary.word_sentence01805, Vocabulary.word_sentence01802,
                Vocabulary.word_sentence01807, Vocabulary.word_sentence01808,
                Vocabulary.word_sentence01809, Vocabulary.word_sentence01802,
                Vocabulary.word_sentence01811, Vocabulary.word_sentence01812,
                Vocabulary.word_sentence01813, Vocabulary.word_sentence01802,
                Vocabulary.word_sentence01815, Vocabulary.word_sentence01816,
                Vocabulary.word_sentence01817, Vocabulary.word_sentence01802,
                Vocabulary.word_sentence01819, Vocabulary.word_sentence01820,
                Vocabulary.word_sentence01821, Vocabulary.word_sentence01802,
                Vocabulary.word_sentence01823, Vocabulary.word_sentence01824
        }[index];
    }

    /**
     * 生成数据，返回String存储
     * @param dataKey
     * @return
     */
    @Override
    public String serialize(String dataKey) {
        // dataKey is only passed to Checks.check; the saved data comes from the random draw alone,
        // not from the key.
        Checks.check(dataKey);
        // 决定抽选哪一张表
        int assetNo = ListShuffler.randomInt(1, columnCount, true);
        // The save holds just the set number, so restoring it rebuilds the same images and
        // Actions, while the shuffles in createTemplate are drawn again on every build.
        Sentence018Save data = new Sentence018Save();
        data.assetNo = assetNo;
        Json json = new Json();
        return json.toJson(data, Sentence018Save.class);
    }

    /**
     * 将此前保存的试题数据重做
     * @param s
     */
    @Override
    public void deserialize(String s) {
        Json json = new Json();
        Sentence018Save save = json.fromJson(Sentence018Save.class, s);
        // The 1-based set number; createTemplate uses it both as the asset folder name and in
        // (assetIndex - 1) * answerCount + i.
        assetIndex = save.assetNo;
        // Passes an empty array; the answer Actions are attached to each entity with bindAction in
        // createTemplate instead.
        registerActions(new Action[0]);
    }

    /**
     * 加载dragMatch模板
     * @return
     */
    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate template = new DragMatchTemplate(entityFactory, -1);
        template.setInstruction(getInstruction());
        //整体布局
        VerticalLayout verticalLayout = new VerticalLayout();
        verticalLayout.setGravity(17);
        template.dragPanel.addChild(verticalLayout);
        // 图片资源目录
        String prefix = getAssetDirectory();
        //题目区
        HorizontalLayout horizontalLayout = new HorizontalLayout();
        horizontalLayout.setGravity(17);
        horizontalLayout.setMarginTop(70);
        verticalLayout.addChild(horizontalLayout);
        List<Entity> grooveEntities = new ArrayList<>();
        // One groove per answer, each inside its own vertical layout with spacing on both sides;
        // grooveEntities keeps them in creation order, which is the order later passed to
        // setMatches.
        for (int i = 0; i < answerCount; i++) {
            VerticalLayout verticalLayout1 = new VerticalLayout();
            verticalLayout1.setGravity(17);
            verticalLayout1.setMarginLeft(spacing);
            verticalLayout1.setMarginRight(spacing);
            horizontalLayout.addChild(verticalLayout1);
            Entity groove = entityFactory.createSprite(grooveAsset.texture);
            groove.setMarginTop(spacing);
            groove.setGravity(17);
            verticalLayout1.addChild(groove);
            grooveEntities.add(groove);
        }
        //生成答案项
        List<SpriteEntity> answerItem = new ArrayList<>();
        for (int i = 0; i < answerCount; i++) {
            // The folder is the set number and the files count from 1, so set 3 reads 3/answer_1
            // through 3/answer_4.
            Asset asset = new Asset(prefix, assetIndex + "/answer_" + (i + 1));
            SpriteEntity entity = entityFactory.createSprite(asset.texture);
            // answerItem stays in position order, the same order as the Actions, because display
            // order comes from a separate copy below.
            bindAction(entity, pickAnswerTexture((assetIndex-1)*answerCount + i));
            answerItem.add(entity);
        }
        // A shuffled copy sets the on-screen order, leaving answerItem unshuffled for the
        // setMatches call.
        List<SpriteEntity> shuffledItem = new ArrayList<>();
        shuffledItem.addAll(answerItem);
        ListShuffler.shuffle(shuffledItem);

        //创建DragEntity答案区
        HorizontalLayout horizontalLayout1 = new HorizontalLayout();
        horizontalLayout1.setGravity(17);
        // 4 * 40 puts 160 of margin between the groove row and the answer row.
        horizontalLayout1.setMarginTop(4*40);
        for (SpriteEntity spriteEntity : shuffledItem) {
            spriteEntity.setMarginLeft(spacing);
            spriteEntity.setMarginRight(spacing);
            spriteEntity.setGravity(17);
            horizontalLayout1.addChild(spriteEntity);
        }
        verticalLayout.addChild(horizontalLayout1);
        // A second, independent permutation, written with the literal 4 rather than answerCount,
        // reorders answerItem for the third setMatches argument; it is not tied to the display
        // shuffle above.
        List<Integer> optionNum = ListUtils.range(0, 4);
        ListUtils.shuffle(optionNum);
        List<SpriteEntity> shuffle = ListUtils.reorder(answerItem, optionNum);
        template.setMatches(answerItem, grooveEntities, shuffle);
        template.dragPanel.setGravity(17);
        return template;
    }
    /**
     * Must stay a static nested class so libGDX Json can create it without an outer Sentence018;
     * its single field is the whole saved state.
     */
    static public class Sentence018Save {
        int assetNo;
    }
}
