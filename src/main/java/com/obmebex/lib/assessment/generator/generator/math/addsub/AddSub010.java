/*
 * Generates a pick-one addition item with two panels, each showing a run of left-side pictures
 * followed by right-side pictures, and the learner picks the panel that matches the spoken addend
 * and summand. serialize draws a target, splits it with SumFactory and stores the addend, summand,
 * two asset indices and two count pairs as JSON. deserialize turns that JSON back into the choice
 * list, the two assets and the voice. createTemplate then builds one panel per choice with
 * buildChoice, so deserialize must run first to set choices, leftAsset and rightAsset.
 */
package com.obmebex.lib.assessment.generator.generator.math.addsub;

import algebra.GridPosition;
import algebra.sum.Sum;
import algebra.sum.SumFactory;
import app.vocabulary.AssetLoader;
import app.vocabulary.Vocabulary;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickOneGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickOneTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：展示两个选项面板，用左右两种图片的数量表示加数和被加数，从中选出正确的一个。</p>
 *
 * <p>选项定义：<p>
 * 结果：[0] 加数，被加数
 * 错误：[1] 相同图片时：加数/2，被加数；不同图片时：加数/2，加数-加数/2
 */
public class AddSub010 extends PickOneGenerator {

    /**
     * Serialized form of one item; each choice is a count pair where a is the number of left
     * pictures and b the number of right pictures, with the correct pair stored at index 0.
     */
    public static class Question {
        int addend;
        int summand;
        GridPosition assetIdx;//左右两种图片的下标
        List<GridPosition> choices;
        String voiceParameter;
    }

    /**
     * Picture pool; the assetIdx values in Question index into this array, so a stored item maps
     * to the same pictures only while the array keeps its order.
     */
    private final Asset[] assets = AssetLoader.Compare.smallAnimals;
    //选项框
    private final Asset panelAsset = new Asset(getAssetFolder(), "panel");
    /**
     * Group size handed to createGrid when laying out the pictures of each panel.
     */
    private final int groupSize = 3;

    private SumFactory pairSource = new SumFactory();

    /**
     * Set only by deserialize; createTemplate reads entries 0 and 1, so at least two pairs must be
     * present.
     */
    private List<GridPosition> choices;
    private Asset leftAsset;
    private Asset rightAsset;

    public AddSub010() {
    }

    /**
     * Stacks the panel image and a picture grid in one frame; the grid lists p.a copies of
     * leftAsset and then p.b copies of rightAsset, so the pair (2, 3) gives two left pictures
     * followed by three right ones.
     */
    private FrameLayout buildChoice(GridPosition p) {
        FrameLayout result = new FrameLayout();
        result.setGravity(17);
        Entity panel = entityFactory.createImage(panelAsset.texture);
        panel.setGravity(17);
        result.addChild(panel);
        List<Entity> assetUnits = new ArrayList<Entity>();
        for (int i = 0; i < p.a; i++) {
            Entity ai = entityFactory.createImage(leftAsset.texture);
            ai.setGravity(17);
            assetUnits.add(ai);
        }
        for (int i = 0; i < p.b; i++) {
            Entity ai = entityFactory.createImage(rightAsset.texture);
            ai.setGravity(17);
            assetUnits.add(ai);
        }
        Entity table = entityFactory.createGrid(assetUnits, groupSize);
        table.setGravity(49);
        result.addChild(table);
        return result;
    }


    @Override
    public String serialize(String difficulty) {
        JsonValue temp = Checks.parse(difficulty);
        int min = temp.getInt("min", 2);
        int max = temp.getInt("max", 9);
        // The "same" flag, true by default, decides whether both sides share one picture and which
        // distractor rule is used.
        boolean correctPair = temp.getBoolean("same", true);

        Question question = new Question();
        // The target comes from the min/max range (defaults 2 and 9), and SumFactory splits it
        // into first and second, stored as addend and summand.
        int target = ListShuffler.randomInt(min, max, true);
        Sum sum = pairSource.randomSum(target);
        question.addend = sum.first;
        question.summand = sum.second;

        question.choices = new ArrayList<GridPosition>();
        if (correctPair) {
            //两边使用同一种图片
            int idx = ListShuffler.randomInt(assets.length);
            question.assetIdx = new GridPosition(idx, idx);
            // The correct pair goes first. With addend 5 and summand 3, the distractor halves the
            // left count by integer division, giving (2, 3); an addend of 1 gives a left count of
            // 0.
            question.choices.add(new GridPosition(question.addend, question.summand));
            //干扰项：左边数量减半
            question.choices.add(new GridPosition(question.addend / 2, question.summand));
            question.voiceParameter = "same";
        } else {
            //两边使用不同的图片
            List<Integer> ais = ListUtils.range(0, assets.length);
            // Two indices are sampled from the asset index range so that the two sides can show
            // different pictures.
            List<Integer> assetIdx = ListUtils.sample(ais, 2);
            question.assetIdx = new GridPosition(assetIdx);

            question.choices.add(new GridPosition(question.addend, question.summand));
            //干扰项：只把加数分成左右两部分
            question.choices.add(new GridPosition(question.addend / 2, question.addend - question.addend / 2));
            question.voiceParameter = "different";
        }
        return new Json().toJson(question, Question.class);
    }

    /**
     * 解析问题，把图片下标转为asset并设置语音
     */
    @Override
    public void deserialize(String qon) {
        Question q = new Json().fromJson(Question.class, qon);
        int addend = q.addend;
        int summand = q.summand;
        this.choices = q.choices;

        String voiceParameter = q.voiceParameter;

        GridPosition assetIdx = q.assetIdx;
        // The indices map back to assets here; buildChoice and both voice calls below read these
        // two fields.
        leftAsset = this.assets[assetIdx.a];
        rightAsset = this.assets[assetIdx.b];
        // The "same" voice gets leftAsset once more as a trailing argument; the "different" voice
        // gets only the number, word and asset of each side.
        if (voiceParameter.equals("same")) {
            this.setVoice(voiceParameter,
                    Vocabulary.forIndex(addend), Vocabulary.findByKey(this.leftAsset.label), this.leftAsset,
                    Vocabulary.forIndex(summand), Vocabulary.findByKey(this.rightAsset.label), this.rightAsset,
                    leftAsset);
        } else {
            this.setVoice(voiceParameter,
                    Vocabulary.forIndex(addend), Vocabulary.findByKey(this.leftAsset.label), this.leftAsset,
                    Vocabulary.forIndex(summand), Vocabulary.findByKey(this.rightAsset.label), this.rightAsset);
        }

    }

    @Override
    public PickOneTemplate createTemplate() {
        PickOneTemplate template = new PickOneTemplate(entityFactory);
        template.setQuestion(getQuestion());

        HorizontalLayout choicesGroup = new HorizontalLayout();
        choicesGroup.setGravity(17);
        // Choice 0, which serialize stores as the correct pair, is placed first, with a right
        // margin of 100 separating it from choice 1.
        FrameLayout choice1 = buildChoice(this.choices.get(0));
        choice1.setMarginRight(100.0f);
        FrameLayout choice2 = buildChoice(this.choices.get(1));
        choicesGroup.addChild(choice1);
        choicesGroup.addChild(choice2);

        template.contentPanel.addChild(choicesGroup);

        // The same two frames go to setEntities in layout order, so each entity index matches its
        // choice index.
        template.setEntities(new FrameLayout[]{choice1, choice2});
        template.setPickingPanel(choicesGroup);

        return template;
    }
}
