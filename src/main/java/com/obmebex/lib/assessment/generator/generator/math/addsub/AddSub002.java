/*
 * Generates a question that shows a tree image with a number and two question marks and asks which
 * pair of numbers fits; the learner answers by picking one of three addition strings. serialize
 * picks a sum within the template's min and max, builds the choice strings and passes them to
 * ChoiceChecker before returning JSON. deserialize restores the sum and strings, and
 * createTemplate lays out the tree, three labels and the choice circles from them.
 */
package com.obmebex.lib.assessment.generator.generator.math.addsub;

import algebra.sum.Sum;
import algebra.sum.SumFactory;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.param.Checks;
import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.text.TextAttributes;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class AddSub002 extends ChoiceCircleGenerator {

    static public class AddSub002Data {
        int summation;
        List<String> choices;
    }

    final private String questionText = "下面图片中的问号应该是哪两个数字？";

    final public Asset treeAsset = new Asset(getAssetFolder(), "tree");

    /**
     * Used as left and top margins for the labels, in the same order as buildLabels returns them;
     * there are three entries, so createTemplate can place at most three labels.
     */
    final public Vector2[] treePositions = new Vector2[]{
            new Vector2(0, -85),
            new Vector2(-96, 85),
            new Vector2(96, 85)
    };

    private int summation;
    private List<String> choiceTexts;

    private SumFactory numberHelper = new SumFactory();

    /**
     * Only the first string is built to add up to num; the other two add up to num + 1 and num -
     * 1. For example, num 10 gives one pair for 10, one for 11 and one for 9, which puts the
     * correct choice at index 0.
     */
    public List<String> buildChoices(int num) {
        List<Sum> choices = new ArrayList<>();
        choices.add(numberHelper.randomSum(num));  // Correct choice
        choices.add(numberHelper.randomSum(num + 1));
        choices.add(numberHelper.randomSum(num - 1));

        List<String> s = new ArrayList<>();
        for (Sum choice : choices) {
            s.add(choice.toOperands());
        }
        return s;
    }

    @Override
    public String serialize(String template) {
        JsonValue json = Checks.parse(template);
        // min and max both default to 10 when the template omits them.
        int min = json.getInt("min", 10);
        int max = json.getInt("max", 10);

        AddSub002Data data = new AddSub002Data();
        data.summation = ListShuffler.randomInt(min, max, true);
        data.choices = buildChoices(data.summation);
        // ChoiceChecker runs on the strings before they are stored; the JSON carries only the
        // summation and these choices.
        ChoiceChecker.check(data.choices);
        return new Json().toJson(data, AddSub002Data.class);
    }

    @Override
    public void deserialize(String data) {
        Json json = new Json();
        AddSub002Data addSub002Data = json.fromJson(AddSub002Data.class, data);
        this.summation = addSub002Data.summation;
        this.choiceTexts = addSub002Data.choices;
        this.registerActions();
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        // The circle count follows the stored strings, which is three when they come from
        // serialize.
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(this.factory, this.choiceTexts.size(), 1);
        template.setQuestionText(getQuestion());
        TextAttributes[] labels = buildLabels(this.summation);

        FrameLayout layout = new FrameLayout();
        Entity background = factory.createSprite(treeAsset.texture);
        background.setGravity(17);
        layout.addChild(background);
        // Each label gets the margin pair at the same index in treePositions, and a name made from
        // tree plus its index.
        for (int i = 0; i < labels.length; i++) {
            Entity label = factory.createTextEntity("tree" + i, labels[i]);
            label.setMarginLeft(treePositions[i].x);
            label.setMarginTop(treePositions[i].y);
            label.setGravity(17);
            layout.addChild(label);
        }
        template.contentPanel.addChild(layout);

        List<Entity> options = new ArrayList<>();
        for (String s : this.choiceTexts) {
            options.add(factory.createChoiceLabel(s));
        }
        template.setChoices(options);

        return template;
    }

    private TextAttributes[] buildLabels(int summation) {
        // The clones share the size, colour and font set here and differ only in their text.
        TextAttributes tree = new TextAttributes(String.valueOf(summation), 60, 0x333333ff, "shared/font/arial.ttf");
        TextAttributes arg = tree.clone();
        arg.text = String.valueOf(summation);
        TextAttributes unknown = tree.clone();
        unknown.text = "?";
        return new TextAttributes[]{arg, unknown, unknown};
    }
}
