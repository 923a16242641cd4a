/*
 * Builds a missing-term question over a linear sequence of five numbers, each drawn on its own
 * picture block. serialize picks the step from the "derivation" param, a start value, five block
 * pictures and a hidden index, and returns them as JSON. deserialize loads these fields and calls
 * prepare. createTemplate puts the five blocks in a row, shows "?" at the hidden index and adds
 * number choices built around the hidden term.
 */
package com.obmebex.lib.assessment.generator.generator.math.pattern;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import app.vocabulary.AssetLoader;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceBlockGenerator;
import com.obmebex.lib.assessment.generator.generator.math.pattern.progression.SequenceBuilder;
import com.obmebex.lib.assessment.qon.template.ChoiceBlockTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 构建一个等差数列，选择去掉其中的一个数，由剩余的数计算差值和缺失的数字
 */

public class Pattern018 extends ChoiceBlockGenerator {

    private final int choiceCount = 4;
    private final int blockCount = 5;
    /**
     * Pictures numbered 1 to 12 are loaded under this generator's name; five are sampled per
     * question.
     */
    private final Asset[] blockAssets = AssetLoader.loadRange(getName(), "%d", 1, 12, true);

    private int missingPosition;
    private int[] numbers;
    private List<Integer> choices;
    private List<Asset> assets;

    private final String prompt = "根据下面图片的规律，找出问号应该对应的数字。";

    @Override
    public String serialize(String params) {
        JsonValue jsonValue = Checks.parse(params);
        // Step between terms, 2 by default; negative values are accepted.
        int derivation = jsonValue.getInt("derivation", 2);

        int initial = ListShuffler.randomInt(20);
        if (derivation < 0) {
            // For a falling sequence the start is raised by the total drop over four steps. For
            // example, step -3 and a draw of 5 give a start of 5 + 3*4 = 17, and four steps of -3
            // bring the last term back to 5.
            initial -= derivation * (blockCount - 1);
        }

        SequenceBuilder progression = new SequenceBuilder();
        int[] sequence = progression.linearSeries(derivation, initial, blockCount);

        // One picture per block; the sample is stored in the JSON, so the same pictures return on
        // deserialize.
        List<Asset> assets = ListUtils.sample(Arrays.asList(blockAssets), blockCount);
        int missingPosition = ListShuffler.randomInt(blockCount);

        Pattern018Params pattern018Params = new Pattern018Params();
        pattern018Params.ap = sequence;
        // The correct answer is the term at the hidden index; for example, [17,14,11,8,5] with
        // index 2 gives 11.
        pattern018Params.choices = ChoiceBuilder.createChoices(sequence[missingPosition], choiceCount);
        pattern018Params.assets = assets;
        pattern018Params.missingPosition = missingPosition;

        Json json = new Json();
        return json.toJson(pattern018Params, Pattern018Params.class);
    }

    @Override
    public void deserialize(String json) {
        Json jsonSerializer = new Json();
        Pattern018Params pattern018Params = jsonSerializer.fromJson(Pattern018Params.class, json);

        this.missingPosition = pattern018Params.missingPosition;
        this.choices = pattern018Params.choices;
        this.assets = pattern018Params.assets;

        // The sequence stored as ap becomes numbers, indexed by block position in buildBlock.
        this.numbers = pattern018Params.ap;

        prepare(new Action[0]);
    }

    @Override
    public ChoiceBlockTemplate createTemplate() {
        ChoiceBlockTemplate template = new ChoiceBlockTemplate(factory, choiceCount, 1);
        template.setQuestion(getQuestion());

        EntityGroup contentGroup = new HorizontalLayout();
        for (int i = 0; i < blockCount; i++) {
            FrameLayout block = buildBlock(i);

            contentGroup.addChild(block);
        }

        template.contentPanel.addChild(contentGroup);

        List<Entity> choices = new ArrayList<>();
        for (int choice : this.choices) {
            // Choices use createNumber at size 60 in white, while block labels are size 30 black
            // text.
            choices.add(factory.createNumber(choice, 60, Color.WHITE));
        }
        template.setChoices(choices);

        return template;
    }

    private FrameLayout buildBlock(int position) {
        FrameLayout frameLayout = new FrameLayout();

        Entity bgEntity = factory.createSprite(this.assets.get(position).atlas);
        frameLayout.addChild(bgEntity);

        // The hidden term shows as a literal "?" text rather than a picture.
        String str = position == missingPosition ? "?" : String.valueOf(numbers[position]);
        Entity numEntity = factory.createText(str, 30, Color.BLACK, "shared/font/arial.ttf");
        numEntity.setMarginBottom(30);
        numEntity.setMarginLeft(5);
        // 81: 底部水平居中
        numEntity.setGravity(81);
        frameLayout.addChild(numEntity);

        return frameLayout;
    }

    /**
     * Field names are the JSON keys; ap holds the sequence.
     */
    public static class Pattern018Params {
        int[] ap;
        List<Asset> assets;
        List<Integer> choices;
        int missingPosition;
    }
}
