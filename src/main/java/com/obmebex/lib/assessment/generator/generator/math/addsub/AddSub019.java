/*
 * Builds and restores a typed-answer question in which one slot of a stored expression is hidden.
 * serialize turns the missingType choices "uv" and "uvw" into one random slot and draws an
 * expression from the library by numberType, computeType and carryType. It keeps the hidden slot's
 * value as the answer. deserialize hands the stored ExpressionSpec to ExpressionRenderer, which
 * supplies both the spoken question and the view. createTemplate places that view and sets the
 * answer.
 */
package com.obmebex.lib.assessment.generator.generator.math.addsub;

import core.shared.app.assessment.generator.model.expression.ExpressionContext;
import app.algebra.layout.text.ExpressionRenderer;
import app.algebra.layout.spec.ExpressionSpec;
import core.shared.app.assessment.generator.model.expression.library.ExpressionLibrary;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.lib.assessment.generator.generator.base.InputGenerator;
import com.obmebex.lib.assessment.qon.template.InputTemplate;

/**
 * 逆向思维
 */
@Deprecated
public class AddSub019 extends InputGenerator {

    /**
     * Built by deserialize and added to the content panel by createTemplate.
     */
    private EntityGroup contentGroup;

    private final String questionFormat = "%s%s%s%s%s？";

    /**
     * Restored by deserialize and passed on to the template as text.
     */
    private int answer;

    public AddSub019() {
    }

    // 生成题目和选项
    @Override
    public String serialize(String data) {
        JsonValue params = Checks.parse(data);
        String directionType = params.getString("directionType", "right");
        String computeType = params.getString("computeType", "+");
        String numberType = params.getString("numberType", "normal");
        String carryType = params.getString("carryType", "non");
        String missingType = params.getString("missingType", "w");

        // For example, "uvw" becomes one of "u", "v" or "w". A single slot such as "w" passes
        // through unchanged.
        switch (missingType) {
            case "uv":
                missingType = ListShuffler.randomElement(new String[]{"u", "v"});
                break;
            case "uvw":
                missingType = ListShuffler.randomElement(new String[]{"u", "v",
                        "w"});
                break;
        }

        ExpressionContext problem = ListShuffler.randomElement(new ExpressionLibrary().catalog.clone().query(numberType,
                computeType, carryType));

        // Slots u, v and w map to first, second and third. Any other slot leaves the answer at 0.
        int answer = 0;
        switch (missingType) {
            case "u":
                answer = problem.first;
                break;
            case "v":
                answer = problem.second;
                break;
            case "w":
                answer = problem.third;
                break;
        }

        InputParams inputParams = new InputParams();
        // The spec holds the already resolved slot, so the renderer hides the same slot the answer
        // was taken from.
        inputParams.data = new ExpressionSpec(problem, computeType, missingType, directionType);
        inputParams.answer = answer;

        return new Json().toJson(inputParams, InputParams.class);
    }

    // 恢复题目
    @Override
    public void deserialize(String data) {
        Json json = new Json();
        InputParams problem = json.fromJson(InputParams.class, data);

        answer = problem.answer;
        ExpressionSpec spec = problem.data;

        ExpressionRenderer renderer = new ExpressionRenderer().withFactory(factory).withSpec(spec);

        describe(renderer.toTextures());
        contentGroup = renderer.buildView();
    }

    @Override
    public InputTemplate createTemplate() {
        // 构建模板
        InputTemplate t = new InputTemplate(this.factory, 0);

        // 设置题干
        t.setQuestion(getQuestion());

        // 设置内容面板
        if (contentGroup != null) {
            t.contentPanel.addEntity(contentGroup);
        }

        // The answer is passed to the template as its decimal string.
        t.setAnswer(String.valueOf(answer));

        return t;
    }

    /**
     * The JSON shape passed from serialize to deserialize.
     */
    public static class InputParams {
        ExpressionSpec data;
        int answer;
    }
}
