/*
 * A developer button that opens a text prompt, builds a question from the typed category id and
 * seed, and launches it in the current session. The input is parsed as "category,seed", and a
 * missing or unparsable seed falls back to a random one. The generated game info is added to the
 * current session; if the session then reports a next question, that question is launched
 * asynchronously. Any failure is swallowed and logged only in debug mode.
 */
package com.obmebex.lms.assessment.ui.developer;

import app.base.assessment.question.generator.category.QuestionGenerator;
import app.base.gdx.platform.DialogManager;
import app.touch.click.OnClickListener;
import app.touch.handler.TweenTouchHandler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.lib.assessment.qon.CategoryInfo;
import com.obmebex.lib.assessment.qon.QonGameInfo;
import com.obmebex.lms.assessment.BaseAssessmentAsset;
import com.obmebex.lms.assessment.AssessmentConfig;
import com.obmebex.lms.assessment.handler.session.SessionData;
import com.obmebex.lms.assessment.handler.session.SessionManager;
import com.obmebex.lms.assessment.question.QuestionLauncher;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;

import com.badlogic.gdx.Input.TextInputListener;

/**
 * 生成随意指定的题目
 */
public class QuestionTraveller extends ButtonEntity {

    protected BaseAssessmentAsset asset;
    protected QuestionBaseWorld world;

    public QuestionTraveller(TextureRegion o, QuestionBaseWorld world) {
        super(0, 0, o);
        this.world = world;
        this.asset = world.getAsset();


        setPosition(world.getWorldWidth() * 0.9f, 600f);
        this.world.addEntity(this);


        this.addTouchListener(new TweenTouchHandler(this, 0.8f, 0.2f));

        this.addClickListener(new OnClickListener() {

            @Override
            public void onClick(Entity entity) {
                // The prompt hands back the raw text. Generation runs only on confirmed input, and
                // cancelling does nothing.
                DialogManager.getInstance().showTextInput("Question Traveller", "Instruction: input the string like MM-001,001", new TextInputListener() {
                    @Override
                    public void input(String s) {
                        generateQuestion(s);
                    }

                    @Override
                    public void canceled() {

                    }
                });

            }
        });
    }

    public final static String TAG = "QuestionTraveller";

    private void generateQuestion(String input){
        try {
            // Example: "mm002,42" splits into "mm002" and "42". The id is upper-cased to MM002 and
            // then rewritten below to MM-002, with seed 42.
            String[] splited = input.split(",");
            String catId = splited[0].toUpperCase();
            // 兼容MM002或MM-002输入
            if(catId.matches("[A-Z]{2}[0-9]{3}")){
                catId = catId.substring(0, 2) + "-" + catId.substring(2);
            }

            long seed;
            try{
                // Input with no comma leaves a single element, so this index throws and falls to a
                // random seed, just as a non-numeric seed does.
                seed = Long.parseLong(splited[1]);
            }catch (Exception e){
                seed = CategoryInfo.randomSeed();
            }

            QonGameInfo info = QuestionGenerator.getInstance().generate(catId, "practice", seed);

            /**
             * 向会话中添加新的题目信息，并且生成题目
             */
            SessionData session = SessionManager.getInstance().getCurrentSession();
            session.addGameInfo("counting", info);
            int launchOption = 0;
            if (AssessmentConfig.skipTutorial) launchOption |= 3;
            // The question launched is whatever nextQuestion returns after the add, following the
            // session's own order.
            if (session.hasNext()) {
                QuestionLauncher.getInstance().createQuestionAsync(session.nextQuestion().getGameInfo(), launchOption, 0);
            }


        }catch (Exception e){
            // Any exception from parsing, generation or launch ends here. Outside debug mode
            // nothing is logged or shown.
            if(GameConfig.debug){
                Gdx.app.log(TAG, "fail to generate assigned question");
            }
        }
    }
}
