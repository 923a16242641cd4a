/*
 * Builds and restores a puzzle asking what value an unknown stands for in equations made from
 * additions and subtractions under 20 with carryType "non". serialize takes viewType and
 * patternType, drawing them at random when absent, and collects every matching plus and minus
 * expression. EquationFactory builds the equations from those expressions, and the options come
 * from the value of the titled unknown. In graphic view serialize also stores a shuffled pair of
 * images. deserialize draws a letter grid or an image grid and names the unknown by letter or by
 * image. createTemplate adds that grid and one label per option.
 */
package com.obmebex.lib.assessment.generator.generator.math.addsub;

import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import algebra.Expression;
import core.shared.app.assessment.generator.model.expression.ExpressionContext;
import algebra.equation.EquationFactory;
import algebra.data.EquationData;
import app.algebra.view.AlgebraViewBuilder;
import core.shared.app.assessment.generator.model.expression.library.ExpressionLibrary;
import app.vocabulary.Vocabulary;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceBlockGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceBlockTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddSub018 extends ChoiceBlockGenerator {

    private final String algebraType = "algebra";
    private final String graphicType = "graphic";
    /**
     * Candidates for the random default viewType.
     */
    private final String[] viewTypes = new String[]{algebraType, graphicType};

    private final String questionFormat = "算一算，%s代表了几？";

    /**
     * Set only for the algebra and graphic views; any other viewType leaves it as it was.
     */
    private EntityGroup contentGroup;
    private List<Integer> choices;

    /**
     * Each row pairs two images with their vocabulary words. serialize picks one row and shuffles
     * the order of the pair.
     */
    private final Asset[][] assetPairs = {{new Asset(getAssetRoot(), Vocabulary.word_狗, "dog"), new Asset(getAssetRoot(), Vocabulary.word_骨头, "bone")},
                                          {new Asset(getAssetRoot(), Vocabulary.word_猫, "cat"), new Asset(getAssetRoot(), Vocabulary.word_鱼骨头, "fishbone")},
                                          {new Asset(getAssetRoot(), Vocabulary.word_刺猬, "hedgehog"), new Asset(getAssetRoot(), Vocabulary.word_苹果, "apple")},
                                          {new Asset(getAssetRoot(), Vocabulary.word_兔子, "rabbit"), new Asset(getAssetRoot(), Vocabulary.word_胡萝卜, "carrot")},
                                          {new Asset(getAssetRoot(), Vocabulary.word_书包, "schoolbag"), new Asset(getAssetRoot(), Vocabulary.word_书, "book")},
                                          {new Asset(getAssetRoot(), Vocabulary.word_圣诞树, "christmastree"), new Asset(getAssetRoot(), Vocabulary.word_礼物, "gift")}};

    public AddSub018() {
    }

    // 生成题目和选项
    @Override
    public String serialize(String data) {
        JsonValue params = Checks.parse(data);
        // Both defaults are drawn fresh on each call when the parameters omit them.
        String viewType = params.getString("viewType", ListShuffler.randomElement(viewTypes));
        int patternType = params.getInt("patternType", ListShuffler.randomInt(2));

        BlockParams blockParams = new BlockParams();
        blockParams.viewType = viewType;

        List<ExpressionContext> plusList = new ExpressionLibrary().catalog.clone().query("under20",
                "+", "non");
        List<ExpressionContext> minusList = new ExpressionLibrary().catalog.clone().query("under20",
                "-", "non");

        // Plus and minus facts are merged into one list of Expression objects, each tagged with
        // its operator, before being passed to the factory.
        List<Expression> allExpressionList = new ArrayList<>();
        for (ExpressionContext data1 : plusList) {
            allExpressionList.add(new Expression(data1, "+"));
        }
        for (ExpressionContext data2 : minusList) {
            allExpressionList.add(new Expression(data2, "-"));
        }

        EquationFactory factory = new EquationFactory();
        EquationData problem = factory.build(allExpressionList, patternType);
        blockParams.data = problem;

        // The title names the unknown being asked about, and its value is the correct answer the
        // options are built around.
        blockParams.choices = ChoiceBuilder.createChoices(problem.getValue(problem.getTitle()));

        if (viewType.equals(graphicType)) {
            blockParams.assets = ListUtils.shuffle(Arrays.asList(ListShuffler.randomElement(assetPairs)))
                    .toArray(new Asset[0]);
        } else {
            // The algebra view stores no images, and the algebra branch of deserialize never reads
            // them.
            blockParams.assets = null;
        }

        return new Json().toJson(blockParams, BlockParams.class);
    }

    // 恢复题目
    @Override
    public void deserialize(String data) {
        Json json = new Json();
        BlockParams blockParams = json.fromJson(BlockParams.class, data);
        String viewType = blockParams.viewType;
        EquationData problem = blockParams.data;
        choices = blockParams.choices;

        AlgebraViewBuilder builder = new AlgebraViewBuilder();

        switch (viewType) {
            case algebraType:
                contentGroup = builder.buildGrid(this.factory, problem);
                // toAxis turns the titled unknown "x" or "y" into its spoken letter.
                describe(toAxis(problem.getTitle()));
                break;
            case graphicType:
                contentGroup = builder.buildImageGrid(this.factory, problem, blockParams.assets);
                // In the graphic view the unknown is named by the image that findAsset matches to
                // it.
                describe(builder.findAsset(problem, blockParams.assets));
                break;
        }
    }

    /**
     * Returns null for any title other than "x" or "y".
     */
    public Action toAxis(String axis) {
        if (axis.equals("x")) {
            return Vocabulary.word_letterX;
        } else if (axis.equals("y")) {
            return Vocabulary.word_letterY;
        } else {
            return null;
        }
    }

    @Override
    public ChoiceBlockTemplate createTemplate() {
        // 构建模板
        ChoiceBlockTemplate t = new ChoiceBlockTemplate(this.factory, choices.size(), 1);

        // 设置题干
        t.setQuestion(getQuestion());

        // 设置内容面板
        if (contentGroup != null) {
            t.contentPanel.addEntity(contentGroup);
        }

        // 构建选项
        List<Entity> choiceEntities = new ArrayList<Entity>();
        for (Integer choice : choices) {
            choiceEntities.add(this.factory.createLabel(String.valueOf(choice), 60, Color.WHITE));
        }
        t.setChoices(choiceEntities);

        return t;
    }

    /**
     * The JSON shape passed from serialize to deserialize. assets is null in the algebra view.
     */
    public static class BlockParams {
        String viewType;
        EquationData data;
        List<Integer> choices;
        Asset[] assets;
    }
}
