/*
 * Builds the result screen for the current session on entry: it wires the home, share, next and
 * analyse buttons and draws the session score as a large text label. The home button returns to
 * the previous screen, and the analyse button opens the analyse game with the argument
 * "assessment". Input is enabled as soon as the screen is shown, with no entry animation.
 */
package com.obmebex.lms.assessment.ui.result;

import app.touch.click.OnClickListener;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.lms.assessment.BaseAssessmentWorld;
import com.obmebex.lms.assessment.handler.session.SessionData;
import com.obmebex.lms.assessment.handler.session.SessionManager;
import com.obmebex.lms.assessment.ui.analyse.UiAnalyseGame;

public class UiResultWorld extends BaseAssessmentWorld {

    /**
     * Fetched from SessionManager in onEnter; addScoreLabel reads it, so it must be set before
     * initViews.
     */
    private SessionData sessionData;

    public ButtonEntity homeButton;

    public ButtonEntity analyseButton;

    public ButtonEntity nextButton;

    public ButtonEntity shareButton;

    public UiResultWorld(JadeAsset jadeAsset) {
        super(jadeAsset);
    }

    private void initAnalyseButton() {
        // The other buttons come from the layout by name, but this one is created in code from the
        // asset's analyse.png and placed at fixed coordinates.
        analyseButton = new ButtonEntity(0f, 0f,
                new Sprite(assessmentAsset.getRegion(assessmentAsset.getDirectory() + "/analyse.png")));
        analyseButton.setPosition(1097.5f, 91);
        addEntity(analyseButton);

        analyseButton.addClickListener(new OnClickListener() {
            @Override
            public void onClick(Entity entity) {
                UiAnalyseGame analyseGame = UiAnalyseGame.getInstance();
                // "assessment" marks entry from a fresh result, while a history row passes
                // "history".
                analyseGame.setArguments(new String[] {
                        "assessment"
                });

                if (GameScreenManager.getInstance() != null) {
                    // showGame is called directly, without a loading step, unlike the history
                    // row's path to the same screen.
                    GameScreenManager.getInstance().showGame(analyseGame);
                }
            }
        });

    }

    private void initHomeButton() {
        homeButton = (ButtonEntity) findEntity("home");

        homeButton.addClickListener(new OnClickListener() {
            @Override
            public void onClick(Entity entity) {
                if (GameScreenManager.getInstance() != null) {
                    GameScreenManager.getInstance().back();
                }
            }
        });
    }

    private void initNextButton() {
        nextButton = (ButtonEntity) findEntity("next");

        nextButton.addClickListener(new OnClickListener() {

            @Override
            public void onClick(Entity entity) {
            }
        });
    }

    private void initShareButton() {
        shareButton = (ButtonEntity) findEntity("share");

        shareButton.addClickListener(new OnClickListener() {

            @Override
            public void onClick(Entity entity) {
            }
        });
    }

    private void initViews() {
        initHomeButton();
        initShareButton();
        initNextButton();
        initAnalyseButton();

        addScoreLabel();
    }

    private void addScoreLabel() {
        String title = sessionData.getScore() + "";

        Entity title_white = new TextEntity(title, 121, 0xe1dccbff, sourceHanFont);
        title_white.setPosition(604, 323);
        addEntity(title_white);

    }

    @Override
    public void onEnter() {
        super.onEnter();

        // Read on every entry, so the label shows whichever session was set most recently, such as
        // one opened from a history row.
        sessionData = SessionManager.getInstance().getCurrentSession();

        initViews();

    }

    @Override
    public void onShow() {
        enableInput();
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public void onDispose() {

    }
}
