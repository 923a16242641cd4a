/*
 * Builds the exit button for a question screen. It registers itself with the world, sits scaled
 * down at a fixed corner position, and asks the world to confirm exit when clicked.
 */
package com.obmebex.lms.assessment.question.base.entity.back;

import app.touch.click.OnClickListener;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.config.GdxConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.lms.assessment.BaseAssessmentAsset;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;

/**
 * 返回上一级目录的按钮，退出当前测评或练习。
 * 
 */
public class BackButton extends ButtonEntity {
    protected QuestionBaseWorld mWorld;
    protected BaseAssessmentAsset asset;
    public BackButton(TextureRegion up, TextureRegion down, QuestionBaseWorld world) {
        super(0, 0, up, down);
        this.mWorld = world;
        asset = world.getAsset();
        // Registration happens inside the constructor, so creating the button is enough to put it
        // into the world.
        this.mWorld.addEntity(this);

        addClickListener(new OnClickListener() {
            @Override
            public void onClick(Entity entity) {
                mWorld.confirmExit();
            }
        });

        setScale(0.8f);
        setPosition(65.5f, 62.5f);

        world.bindDefaultTouchEvents(this, 0.0f);
        // Under the SES channel the visibility is set to 1; other channels leave visibility
        // untouched here.
        if (GdxConfig.channel.equals("SES")) {
            setVisibility(1);
        }
        
    }
}
