/*
 * A horizontal strip of developer text buttons for assessment games, labelled previous question,
 * next question, jump to and regenerate. initButtons builds the four TextEntity buttons and
 * attaches a click listener to each of them.
 */
package com.obmebex.lms.assessment.ui.developer;

import app.touch.click.OnClickListener;

import com.badlogic.gdx.graphics.Color;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.text.GameFont;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lms.assessment.BaseAssessmentWorld;

/**
 * 评测游戏开发者模式控件
 * <p>
 * 上一题 下一题 跳到 重新生成
 */
public class AssessmentDeveloperConsole extends HorizontalLayout {

    private TextEntity btnPrevious;
    private TextEntity btnNext;
    private TextEntity btnGoTo;
    private TextEntity btnRemake;

    public void initButtons(){
        // The font comes from the owning world, so call this only after the layout is attached to
        // a world that is a BaseAssessmentWorld; otherwise the cast or the field read fails.
        GameFont font = ((BaseAssessmentWorld) getWorld()).sourceHanFont;
        // Only this button passes an explicit size of 18 and a black colour; the other three use
        // the shorter constructor that takes just the text and the font.
        btnPrevious = new TextEntity("上一题", 18, Color.BLACK, font);
        btnPrevious.addClickListener(new OnClickListener() {
            @Override
            public void onClick(Entity entity) {

            }
        });

        btnNext = new TextEntity("下一题", font);
        btnNext.addClickListener(new OnClickListener() {
            @Override
            public void onClick(Entity entity) {

            }
        });


        btnGoTo = new TextEntity("跳到", font);
        btnGoTo.addClickListener(new OnClickListener() {
            @Override
            public void onClick(Entity entity) {

            }
        });


        btnRemake = new TextEntity("重新生成", font);
        btnRemake.addClickListener(new OnClickListener() {
            @Override
            public void onClick(Entity entity) {

            }
        });
    }

    public void onEnter() {

    }

    public void onExit() {

    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void setStatus(String status){

    }

    public void setDebugVisible(boolean visible) {

    }
}
