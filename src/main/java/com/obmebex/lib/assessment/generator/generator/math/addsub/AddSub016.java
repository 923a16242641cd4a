/*
 * Builds and restores a two-option question about three ruler pieces laid over a scale of eleven
 * labels. serialize draws piece lengths a, b and c and a base that is a multiple of 10. It stores
 * the correct arrangement and one random distractor from buildChoices, each as a seven-int array
 * {base, a, b, c, na, nb, nc}. deserialize picks the right-hand piece images for "+" and the
 * left-hand ones for "-", speaks the question, and turns each array into a FrameLayout through
 * composeLayout. composeLayout reads the computeType and assets fields, so it only works after
 * deserialize has set them, and createTemplate then shows those layouts.
 */
package com.obmebex.lib.assessment.generator.generator.math.addsub;

import core.shared.app.assessment.generator.model.expression.ExpressionContext;
import app.vocabulary.Vocabulary;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 直尺的转换
 */
public class AddSub016 extends ChoiceCircleGenerator {

    private final String plusOperator = "+";
    private final String minusOperator = "-";
    /**
     * Set by deserialize and read by composeLayout to choose the offset sign. It is separate from
     * the local of the same name in serialize.
     */
    private String computeType;

    /**
     * Offsets are measured in half-steps of this many pixels. Neighbouring scale labels sit
     * 2*spacing apart.
     */
    private final float spacing = 28.5f;

    private final Asset lineAsset;
    private final Asset left1Asset;
    private final Asset left2Asset;
    private final Asset left3Asset;
    private final Asset left4Asset;
    private final Asset right1Asset;
    private final Asset right2Asset;
    private final Asset right3Asset;
    private final Asset right4Asset;
    /**
     * Indexed by piece length minus one (assets[a-1]), so every piece length must be 1 to 4.
     */
    private final Asset[] leftAssets;
    private final Asset[] rightAssets;
    /**
     * Points at rightAssets for "+" or leftAssets for "-" after deserialize.
     */
    private Asset[] assets;

    /**
     * One layout per stored choice array, rebuilt on every deserialize.
     */
    private List<FrameLayout> layouts = new ArrayList<>();

    public AddSub016() {
        lineAsset = new Asset(getAssetRoot(), "line");
        left1Asset = new Asset(getAssetRoot(), "left1");
        left2Asset = new Asset(getAssetRoot(), "left2");
        left3Asset = new Asset(getAssetRoot(), "left3");
        left4Asset = new Asset(getAssetRoot(), "left4");
        right1Asset = new Asset(getAssetRoot(), "right1");
        right2Asset = new Asset(getAssetRoot(), "right2");
        right3Asset = new Asset(getAssetRoot(), "right3");
        right4Asset = new Asset(getAssetRoot(), "right4");
        leftAssets = new Asset[]{left1Asset, left2Asset, left3Asset, left4Asset};
        rightAssets = new Asset[]{right1Asset, right2Asset, right3Asset, right4Asset};
    }

    /**
     * Returns every distractor for the correct arrangement, using the same seven-int layout. The
     * first starts the scale at 0. The others either change one piece length to another value from
     * 1 to 4, or shift one piece by a number of whole steps. For example, a=2, b=1, c=3 gives
     * 1+3+3+3+4+5+3 = 22 arrays.
     */
    private List<int[]> buildChoices(int base, int a, int b, int c) {
        List<int[]> choices = new ArrayList<>();

        // 刻度起点为0
        choices.add(new int[]{0, a, b, c, 0, 0, 0});

        // 第一段长度
        for (int i = 1; i <= 4; i++) {
            // Skips the current length so each of these differs from the correct piece, e.g. a=2
            // gives 1, 3 and 4.
            if (a != i) {
                choices.add(new int[]{base, i, b, c, 0, 0, 0});
            }
        }

        // 第二段长度
        for (int i = 1; i <= 4; i++) {
            if (b != i) {
                choices.add(new int[]{base, a, i, c, 0, 0, 0});
            }
        }

        // 第三段长度
        for (int i = 1; i <= 4; i++) {
            if (c != i) {
                choices.add(new int[]{base, a, b, i, 0, 0, 0});
            }
        }

        // 移动第一段
        for (int i = 1; i <= 4; i++) {
            // Shifts the first piece by -1 to -4 whole steps. This loop has no skip, so all four
            // shifts are added.
            choices.add(new int[]{base, a, b, c, -i, 0, 0});
        }

        // 移动第二段
        for (int i = -c; i <= a; i++) {
            if (i != 0) {
                choices.add(new int[]{base, a, b, c, 0, i, 0});
            }
        }

        // 移动第三段
        for (int i = 1; i <= 4; i++) {
            // The third piece shifts 1 to 4 steps, leaving out a shift equal to its own length c.
            if (c != i) {
                choices.add(new int[]{base, a, b, c, 0, 0, i});
            }
        }

        return choices;
    }

    // 生成题目和选项
    @Override
    public String serialize(String data) {
        JsonValue obj = Checks.parse(data);
        String computeType = obj.getString("computeType", "+");

        ProblemParams param = new ProblemParams();
        param.computeType = computeType;

        // For example, a=3 and b=4 cap c below min(4, 5) = 4, so c is 1 to 3 and the three pieces
        // cover at most 10 steps.
        int a = ListShuffler.randomInt(1, 5);
        int b = ListShuffler.randomInt(1, 5);
        // Upper bounds are exclusive: pieces are 1 to 4 long and a+b+c stays within the 10 ticks.
        int c = ListShuffler.randomInt(1, Math.min(11 - a - b, 5));
        // The scale starts at 10 to 90 in tens and its labels run from base to base+10.
        int base = ListShuffler.randomInt(1, 10) * 10;

        param.data = new ExpressionContext(a, b, c);
        param.base = base;

        // Only "+" and "-" pick a spoken variant, "add" or "sub".
        switch (computeType) {
            case plusOperator:
                param.voiceParameter = "add";
                break;
            case minusOperator:
                param.voiceParameter = "sub";
                break;
        }

        param.choices = new ArrayList<>();
        // Index 0 always holds the correct arrangement and index 1 one random distractor.
        param.choices.add(new int[]{base, a, b, c, 0, 0, 0});
        param.choices.add(ListShuffler.randomElement(buildChoices(base, a, b, c)));

        return new Json().toJson(param, ProblemParams.class);
    }

    // 恢复题目
    @Override
    public void deserialize(String data) {
        ProblemParams param = new Json().fromJson(ProblemParams.class, data);
        computeType = param.computeType;
        int base = param.base;
        ExpressionContext problem = param.data;
        String voiceParameter = param.voiceParameter;
        List<int[]> choiceList = param.choices;

        // For base 40, "+" speaks 40 and "-" speaks 50, the two ends of the 40 to 50 scale.
        switch (computeType) {
            case plusOperator:
                describeVariant(voiceParameter, Vocabulary.forIndex(base), Vocabulary.forIndex(problem.first),
                        Vocabulary.forIndex(problem.second), Vocabulary.forIndex(problem.third));
                assets = rightAssets;
                break;
            case minusOperator:
                describeVariant(voiceParameter, Vocabulary.forIndex(base+10), Vocabulary.forIndex(problem.first),
                        Vocabulary.forIndex(problem.second), Vocabulary.forIndex(problem.third));
                assets = leftAssets;
                break;
        }

        layouts = new ArrayList<>();
        for (int[] item : choiceList) {
            layouts.add(createLayout(item));
        }
    }

    /**
     * Fixed at two options, matching the two arrays that serialize stores.
     */
    @Override
    public ChoiceCircleTemplate createTemplate() {
        // 构建模板
        ChoiceCircleTemplate t = new ChoiceCircleTemplate(this.factory, 2, 2);

        // 设置题干
        t.setQuestion(getQuestion());

        // 构建选项
        t.setChoices(layouts);

        // 布局
        for (int i = 0; i < t.choiceEntities.length; i++) {
            t.choiceEntities[i].setMarginTop(40);
            t.choiceEntities[i].setMarginBottom(40);
        }

        return t;
    }

    private FrameLayout createLayout(int[] e) {
        return composeLayout(e[0], e[1], e[2], e[3], e[4], e[5], e[6]);
    }

    /**
     * In half-step units the first piece's offset is 10-a, the second's 10-2a-b and the third's
     * 10-2a-2b-c, so each sits further left than the one before. For example, a=3 puts the first
     * at 7 half-steps, 199.5 px. Each na, nb or nc adds two half-steps per whole step. The -1 sign
     * for "-" mirrors all offsets.
     */
    private FrameLayout composeLayout(int base, int a, int b, int c, int na, int nb, int nc) {
        float sign = computeType.equals(minusOperator)?-1:1;
        FrameLayout fl = new FrameLayout();

        // 底座
        Entity line = factory.createImage(UUID.randomUUID().toString(), lineAsset.atlas);
        line.setGravity(17);
        fl.addChild(line);

        // 刻度
        for (int i = 0; i <= 10; i++) {
            // Eleven labels from base to base+10. The offset (i-5)*2*spacing centres label 5 at
            // zero.
            Entity item = factory.createText(UUID.randomUUID().toString(),
                    String.valueOf(base+i), 20, Color.BLACK, "shared/font/arial.ttf");
            item.setGravity(17);
            item.setMarginTop(15);
            item.setOffsetX(spacing * 2 * (i-5));

            fl.addChild(item);
        }

        // 尺子
        Entity left1 = factory.createSprite(assets[a-1].atlas);
        left1.setGravity(17);
        left1.setOffsetX((10-a + na*2)*spacing*sign);
        left1.setMarginBottom(9);
        fl.addChild(left1);

        Entity left2 = factory.createSprite(assets[b-1].atlas);
        left2.setGravity(17);
        left2.setOffsetX((10-a*2-b +nb*2)*spacing*sign);
        left2.setMarginBottom(9);
        fl.addChild(left2);

        Entity left3 = factory.createSprite(assets[c-1].atlas);
        left3.setGravity(17);
        left3.setOffsetX((10-a*2-b*2-c + nc*2)*spacing*sign);
        left3.setMarginBottom(9);
        fl.addChild(left3);

        return fl;
    }

    /**
     * The JSON shape passed from serialize to deserialize. Each entry in choices is a seven-int
     * array that composeLayout reads.
     */
    public static class ProblemParams {
        String computeType;
        ExpressionContext data;
        int base;
        String voiceParameter;
        List<int[]> choices;
    }
}
