/*
 * Produces a multiple-choice arithmetic question from a stored expression. serialize reads layout
 * and operation options from a template JSON, picks a matching expression from an
 * ExpressionLibrary catalog, decides which operand is hidden and builds number choices for that
 * operand. deserialize rebuilds the expression with ExpressionRenderer, sets the question textures
 * and picks a horizontal or vertical view. createTemplate places that view above one circle label
 * per choice, using the fields deserialize filled.
 */
package com.obmebex.lib.assessment.generator.generator.math.addsub;

import app.algebra.layout.text.ExpressionRenderer;
import app.algebra.layout.spec.ExpressionSpec;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.param.Checks;
import core.shared.app.assessment.generator.model.expression.ExpressionContext;
import core.shared.app.assessment.generator.model.expression.library.ExpressionLibrary;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class AddSub001 extends ChoiceCircleGenerator {

    /**
     * Both labels are compile-time constants, which lets deserialize use them as switch case
     * labels.
     */
    final private String horizonLabel = "horizon";

    final private String verticalLabel = "vertical";

    final private String questionFormat = "%s%s%s%s%s？";

    /**
     * Payload carried from serialize to deserialize; libGDX Json maps these fields by name.
     */
    public static class AddSub001Data {
        String viewType;
        ExpressionSpec data;
        List<Integer> choices;
    }

    private EntityGroup contentGroup;

    private List<Integer> choices;

    @Override
    public String serialize(String template) {
        JsonValue json = Checks.parse(template);
        // Each option falls back to its default when the template omits the key; the key
        // directionType is read into numberType and computeType into operatorType.
        String viewType = json.getString("viewType", horizonLabel);
        String numberType = json.getString("directionType", "right");
        String operatorType = json.getString("computeType", "+");
        String numberRangeType = json.getString("numberType", "normal");
        String carryType = json.getString("carryType", "non");
        String missingType = json.getString("missingType", "w");

        // The combined values uv and uvw are narrowed here to one random letter, so the code below
        // sees u, v, w or a value left unchanged.
        switch (missingType) {
            case "uv":
                missingType = ListShuffler.randomElement("u", "v");
                break;
            case "uvw":
                missingType = ListShuffler.randomElement("u", "v", "w");
                break;
        }

        AddSub001Data data = new AddSub001Data();
        ExpressionLibrary builder = new ExpressionLibrary();
        // One expression is chosen at random among those the catalog query returns for the
        // requested number range, operator and carry type.
        ExpressionContext context = ListShuffler.randomElement(builder.catalog.clone().query(numberRangeType, operatorType, carryType));
        data.data = new ExpressionSpec(context, operatorType, missingType, numberType);
        // The choices are built around the hidden operand: u uses context.first, v uses
        // context.second and w uses context.third; only these three letters fill the choice list.
        switch (missingType) {
            case "u":
                data.choices = ChoiceBuilder.createChoices(context.first);
                break;
            case "v":
                data.choices = ChoiceBuilder.createChoices(context.second);
                break;
            case "w":
                data.choices = ChoiceBuilder.createChoices(context.third);
                break;
        }
        data.viewType = viewType;
        return new Json().toJson(data, AddSub001Data.class);
    }

    @Override
    public void deserialize(String data) {
        Json json = new Json();
        AddSub001Data addSub001Data = json.fromJson(AddSub001Data.class, data);
        ExpressionSpec expressionSpec = addSub001Data.data;
        String viewType = addSub001Data.viewType;

        this.choices = addSub001Data.choices;

        ExpressionRenderer layoutBuilder = new ExpressionRenderer();
        ExpressionRenderer task = layoutBuilder.withFactory(factory);
        task = task.withSpec(expressionSpec);
        // The question text comes from the renderer's textures, not from a fixed string.
        setQuestion(task.toTextures());


        // A viewType matching neither label leaves contentGroup null, and createTemplate then adds
        // no expression view.
        switch (viewType) {
            case horizonLabel:
                contentGroup = task.buildView();
                break;
            case verticalLabel:
                contentGroup = task.buildVertical();
                break;
        }
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        // Sized by the stored choice list, so one circle is created for each entry.
        ChoiceCircleTemplate rel = new ChoiceCircleTemplate(factory, this.choices.size(), 1);
        rel.setQuestionText(getQuestion());

        if (contentGroup != null) {
            rel.contentPanel.addChild(contentGroup);
        }

        List<Entity> choiceEntities = new ArrayList<>();
        for (Integer choice : choices) {
            choiceEntities.add(factory.createChoiceLabel(String.valueOf(choice)));
        }
        rel.setChoices(choiceEntities);
        return rel;
    }
}
