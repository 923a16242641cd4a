/*
 * Renders one expression spec, built through OperatorLayout, as spoken actions or as on-screen
 * entities. withSpec must run before any build method, and withFactory before the view builders,
 * or they return null. For an addition or subtraction with direction LEFT or RIGHT, the parts
 * array holds five entries in reading order, and buildVertical indexes those entries directly to
 * stack the expression in columns.
 */
package app.algebra.layout.text;

import app.action.ActionFactory;
import app.algebra.layout.spec.ExpressionSpec;
import app.vocabulary.AssetLoader;
import app.vocabulary.Vocabulary;

import com.obmebex.gdx.model.action.Action;
import core.shared.engine.text.NumberText;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.text.TextAttributes;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.resource.Asset;

public class ExpressionRenderer {

    private final Asset questionAsset = AssetLoader.Assets.Question.question;
    /**
     * Null until withSpec runs; each later call replaces it.
     */
    private TextAttributes[] specAttributes;
    private QonFactory factory;

    public ExpressionRenderer withFactory(QonFactory factory) {
        this.factory = factory;
        return this;
    }

    /**
     * Maps each part to an action: numeric text such as "7" goes through Vocabulary.forIndex(7),
     * and any other text goes through ActionFactory.create.
     */
    public Action[] toTextures() {
        if (specAttributes != null) {
            Action[] actions = new Action[specAttributes.length];
            for (int i = 0; i < actions.length; i++) {
                if (NumberText.isNumber(specAttributes[i].text)) {
                    actions[i] = Vocabulary.forIndex(Integer.parseInt(specAttributes[i].text));
                }else{
                    actions[i] = ActionFactory.create(specAttributes[i].text);
                }
            }
            return actions;
        } else {
            return null;
        }
    }

    public ExpressionRenderer withSpec(ExpressionSpec expressionSpec) {
        specAttributes = new OperatorLayout().toTextAttributes(expressionSpec);
        return this;
    }

    public HorizontalLayout buildView() {
        if (factory != null && specAttributes != null) {
            HorizontalLayout horizontal = new HorizontalLayout();
            for (int i = 0; i < specAttributes.length; i++) {
                // A hidden number shows the question sprite instead of text; every other part gets
                // a trailing space as a gap.
                if (!specAttributes[i].text.equals("?")) {
                    Entity entity =  factory.createTextEntity(new TextAttributes(specAttributes[i].text + " ", specAttributes[i].size, specAttributes[i].color, specAttributes[i].font));
                    entity.setGravity(17);
                    horizontal.addChild( entity);
                } else {
                    Entity entity = factory.createSpriteFromTexture(questionAsset.texture);
                    entity.setGravity(17);
                    horizontal.addChild(entity);
                }
            }
            return horizontal;
        } else {
            return null;
        }
    }

    /** The spoken question of the expression, its hidden number read as "?". */
    public Action[] buildPrompt() {
        return toTextures();
    }

    /**
     * The expression in a row of texts, with the number the spec hides as a "?" text, which the
     * question puts its answer's place in.
     */
    public HorizontalLayout buildLayout() {
        if (factory == null || specAttributes == null) {
            return null;
        }
        HorizontalLayout horizontal = new HorizontalLayout();
        for (TextAttributes part : specAttributes) {
            // Unlike buildView, the "?" part stays a text entity of its own, with no space added.
            Entity entity = factory.createTextEntity(part.text.equals("?") ? part
                    : new TextAttributes(part.text.trim() + " ", part.size, part.color, part.font));
            entity.setGravity(17);
            horizontal.addChild(entity);
        }
        return horizontal;
    }

    /**
     * The expression in columns, right-aligned: the first number, the operator with the second
     * number, a rule, then the result; "3 + 4 = 7" and "7 = 3 + 4" give the same column. A hidden
     * number shows the question mark, as in buildView.
     */
    public EntityGroup buildVertical() {
        if (factory == null || specAttributes == null) {
            return null;
        }
        // Reading order first, operator, second, result; "=" stands second when the result leads.
        int[] order = specAttributes[1].text.trim().equals("=") ? new int[]{2, 3, 4, 0} : new int[]{0, 1, 2, 4};
        // The rule takes its size, color and font from the first part.
        TextAttributes rule = new TextAttributes("———", specAttributes[0].size, specAttributes[0].color, specAttributes[0].font);
        EntityGroup column = new VerticalLayout();
        column.addChild(row(specAttributes[order[0]]));
        column.addChild(row(specAttributes[order[1]], specAttributes[order[2]]));
        column.addChild(row(rule));
        column.addChild(row(specAttributes[order[3]]));
        return column;
    }

    private Entity row(TextAttributes... parts) {
        HorizontalLayout row = new HorizontalLayout();
        row.setGravity(21);
        for (TextAttributes part : parts) {
            // Parts are trimmed before the test and before one trailing space is added, so padded
            // text still matches "?" and every part gets the same gap.
            Entity entity = part.text.trim().equals("?") ? factory.createSpriteFromTexture(questionAsset.texture)
                    : factory.createTextEntity(new TextAttributes(part.text.trim() + " ", part.size, part.color, part.font));
            entity.setGravity(17);
            row.addChild(entity);
        }
        return row;
    }

}
