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
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.resource.Asset;

public class ExpressionRenderer {

    private final Asset questionAsset = AssetLoader.Assets.Question.question;
    private TextAttributes[] specAttributes;
    private QonFactory factory;

    public ExpressionRenderer withFactory(QonFactory factory) {
        this.factory = factory;
        return this;
    }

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

    public EntityGroup buildView() {
        if (factory != null && specAttributes != null) {
            EntityGroup horizontal = new HorizontalLayout();
            for (int i = 0; i < specAttributes.length; i++) {
                if (!specAttributes[i].text.equals("?")) {
                    specAttributes[i].text = specAttributes[i].text + " ";
                    Entity entity =  factory.createTextEntity(specAttributes[i]);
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

}
