/*
 * A developer button that, when tapped, pops up a message about the question now on screen: its
 * category id, parameter seed, option JSON and voice asset names. The constructor places it at 80%
 * of the world width and y 720.5, then adds it to the world, so creating it is enough to show it.
 */
package com.obmebex.lms.assessment.ui.developer;

import app.base.gdx.platform.DialogManager;
import app.touch.click.OnClickListener;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.StringBuilder;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.lib.assessment.qon.CategoryInfo;
import com.obmebex.lms.assessment.BaseAssessmentAsset;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;

public class QuestionInfoLogger extends ButtonEntity {

    protected BaseAssessmentAsset asset;
    protected QuestionBaseWorld world;

    public QuestionInfoLogger (TextureRegion o, QuestionBaseWorld world) {
        super(0, 0, o);
        this.world = world;
        this.asset = world.getAsset();

        setPosition(world.getWorldWidth() * 0.8f, 720.5f);
        this.world.addEntity(this);

        this.addClickListener(new OnClickListener() {
            @Override
            public void onClick(Entity entity) {
                DialogManager.getInstance().showMessage(buildInfoText());
            }
        });
    }

    private String buildInfoText(){
        StringBuilder info = new StringBuilder();
        // The current question is read from the world's session data at click time, so the text
        // describes the question current when tapped, not when the button was made.
        CategoryInfo catInfo = world.sessionData.getCurrentQuestion().getCategoryInfo();


        info.append("ID: " + catInfo.getQuestionId() + "\n");
        info.append("SEED: " + catInfo.getQuestionParameterSeed() + "\n");
        info.append("OPTION: " + catInfo.getQuestionOptionJson().trim() + "\n");
        info.append("VOICE: " + "\n");

        String voices = new Json().toJson(world.gameInfo.getVoiceAssets(), String[].class);
        // The voice list is serialized to JSON and then split on commas, so the array brackets
        // stay attached to the first and last lines.
        for (String voice : voices.split(",")) {
            info.append(voice + "\n");
        }
        return info.toString();
    }
}
