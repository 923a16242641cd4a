/*
 * Creates the on-screen controls of a question page according to an integer mode given at
 * construction: 0 practice, 1 assessment, 3 developer, 4 training. Each create method switches on
 * that mode and returns either a new entity bound to the world or null when the control does not
 * belong to the mode, sometimes further gated by AssessmentConfig flags, so callers must handle
 * null. Any other mode value yields null from every create method and makes refreshQuestionNumber
 * do nothing.
 */
package com.obmebex.lms.assessment.question.base.factory;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.animation.SpineAnimationData;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.lms.assessment.AssessmentConfig;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;
import com.obmebex.lms.assessment.question.base.entity.back.BackButton;
import com.obmebex.lms.assessment.question.base.entity.next.AssessmentNextButton;
import com.obmebex.lms.assessment.question.base.entity.next.DeveloperNextButton;
import com.obmebex.lms.assessment.question.base.entity.next.NextButton;
import com.obmebex.lms.assessment.question.base.entity.next.PracticeNextButton;
import com.obmebex.lms.assessment.question.base.entity.next.TrainingNextButton;
import com.obmebex.lms.assessment.question.base.entity.previous.PreviousButton;
import com.obmebex.lms.assessment.question.base.entity.remake.RemakeButton;
import com.obmebex.lms.assessment.question.base.entity.skip.SkipButton;
import com.obmebex.lms.assessment.question.base.entity.speaker.Speaker;
import com.obmebex.lms.assessment.question.base.entity.state.PracticeStateBar;
import com.obmebex.lms.assessment.question.base.entity.state.StateBar;
import com.obmebex.lms.assessment.question.base.entity.state.TrainingStateBar;
import com.obmebex.lms.assessment.question.base.entity.submit.SubmitButton;
import com.obmebex.lms.assessment.ui.developer.QuestionInfoLogger;
import com.obmebex.lms.assessment.ui.developer.QuestionTraveller;

/**
 * 创建题目页面中的Entities
 */
public class QuestionEntityFactory {
    /** 题目处于评估模式中 */
    private static final int MODE_ASSESSMENT = 1;
    /** 题目处于练习模式中 */
    private static final int MODE_PRACTICE = 0;
    /** 题目处于开发模式中 */
    private static final int MODE_DEVELOPER = 3;
    /** 题目处于训练模式中 */
    private static final int MODE_TRAINING = 4;

    /**
     * Both fields are set only in the constructor, so one factory always produces controls for a
     * single mode.
     */
    private QuestionBaseWorld world;
    private int mode;

    public QuestionEntityFactory(QuestionBaseWorld world, int mode) {
        this.world = world;
        this.mode = mode;
    }

    /**
     * 下一题按钮
     * 
     * @param animation 按钮动画
     */
    public NextButton createNextButton(SpineAnimationData animation) {
        // Each of the four modes maps to its own NextButton subclass, whose constructor also adds
        // it to the world; an unknown mode creates nothing.
        switch (mode) {
            case MODE_PRACTICE:
                return new PracticeNextButton(animation, world);
                
            case MODE_ASSESSMENT:
                return new AssessmentNextButton(animation, world);
                
            case MODE_DEVELOPER:
                return new DeveloperNextButton(animation, world);
                
            case MODE_TRAINING:
                return new TrainingNextButton(animation, world);
                
            default:
                return null;
        }
    }

    /**
     * 返回上一题按钮
     * 
     * @param up 正常状态下的按钮图片
     * @param down 点击状态下的按钮图片
     */
    public PreviousButton createPreviousButton(TextureRegion up, TextureRegion down) {
        // Only assessment and developer modes get a previous button; practice and training get
        // null.
        switch (mode) {
            case MODE_ASSESSMENT:
            case MODE_DEVELOPER:
                return new PreviousButton(up, down, world);
                
            default:
                return null;
        }
    }

    /**
     * 跳过按钮
     * 
     * @param up 正常状态下的按钮图片
     * @param down 点击状态下的按钮图片
     */
    public SkipButton createSkipButton(TextureRegion up, TextureRegion down) {
        // Only practice mode gets a skip button; PracticeNextButton shows it after the second
        // wrong answer.
        switch (mode) {
            case MODE_PRACTICE:
                return new SkipButton(up, down, world);
                
            default:
                return null;
        }
    }

    /**
     * 提交答案按按钮
     * 
     * @param region 按钮图片
     */
    public SubmitButton createSubmitButton(TextureRegion region) {
        // Only assessment and developer modes get a submit button.
        switch (mode) {
            case MODE_ASSESSMENT:
                //$FALL-THROUGH$
            case MODE_DEVELOPER:
                return new SubmitButton(region, world);
                
            default:
                return null;
        }
    }

    /**
     * 状态条
     */
    public StateBar createStateBar() {
        // Only training and practice get a state bar, each of its own type; these are also the
        // only modes whose next buttons call world.stateBar.
        switch (mode) {
            case MODE_TRAINING:
                return new TrainingStateBar(world);
                
            case MODE_PRACTICE:
                return new PracticeStateBar(world);
                
            default:
                return null;
        }
    }

    /**
     * 重说按钮
     * 
     * @param region 按钮图片
     */
    public RemakeButton createRemakeButton(TextureRegion region) {
        // Assessment and practice create the button only while AssessmentConfig.enableAudio is
        // set, developer mode ignores the flag, and the mode itself is passed on to the button.
        switch (mode) {
            case MODE_ASSESSMENT:
                //$FALL-THROUGH$
            case MODE_PRACTICE:
                if (AssessmentConfig.enableAudio) return new RemakeButton(region, world, mode);
                return null;
                
            case MODE_DEVELOPER:
                return new RemakeButton(region, world, mode);
                
            default:
                return null;
        }
    }

    /**
     * 小喇叭
     * 
     * @param animation 喇叭动画
     * @param voiceNames 语音名称
     */
    public Speaker createSpeaker(SpineAnimationData animation, String[] voiceNames) {
        // All four known modes get a speaker; the fall-through only excludes unknown mode values.
        switch (mode) {
            case MODE_TRAINING:
                //$FALL-THROUGH$
            case MODE_ASSESSMENT:
                //$FALL-THROUGH$
            case MODE_PRACTICE:
                //$FALL-THROUGH$
            case MODE_DEVELOPER:
                return new Speaker(animation, voiceNames, world);
                
            default:
                return null;
        }
    }
    
    /**
     * 题目跳转路径
     */
    public QuestionTraveller createQuestionTraveller(TextureRegion region) {
        // Developer mode always gets the traveller, practice only with AssessmentConfig.showHints,
        // and assessment and training get null.
        switch (mode) {
        case MODE_DEVELOPER:
            return new QuestionTraveller(region, world);
            
        case MODE_PRACTICE:
            if(AssessmentConfig.showHints) return new QuestionTraveller(region, world);
            return null;
            
        default:
            return null;
        }
    }

    /**
     * 返回按钮
     */
    public BackButton createBackButton(TextureRegion up, TextureRegion down) {
        // Every known mode gets the same BackButton, since the separate cases build identical
        // buttons; the constructor adds the button to the world itself.
        switch (mode) {
            case MODE_ASSESSMENT:
            case MODE_PRACTICE:
                return new BackButton(up, down, world);
                
            case MODE_TRAINING:
                return new BackButton(up, down, world);

            case MODE_DEVELOPER:
                return new BackButton(up, down, world);

            default:
                return null;
        }
    }

    /**
     * 创建QuestionInfoLogger版本号
     * 
     * @param region 版本号所在区域的图片资源
     */
    public QuestionInfoLogger createQuestionInfoLogger(TextureRegion region) {
        // Assessment and practice create the logger only with AssessmentConfig.showHints,
        // developer mode always does, and training gets null.
        switch (mode) {
        case MODE_ASSESSMENT:
            //$FALL-THROUGH$
        case MODE_PRACTICE:
            if(AssessmentConfig.showHints) return new QuestionInfoLogger(region, world);
            return null;
            
        case MODE_DEVELOPER:
            return new QuestionInfoLogger(region, world);
            
        default:
            return null;
        }
    }
    
    /**
     * 刷新问题的题号显示.
     * <p>
     * 当显示题号的文字组件已经创建好时有效. 对于不显示题号的配置, 当前函数不做任何事情.
     */
    public void refreshQuestionNumber() {
        // All four known modes run the same update.
        switch (mode) {
        case MODE_ASSESSMENT:
        case MODE_PRACTICE:
        case MODE_DEVELOPER:
        case MODE_TRAINING:
            // Assumes layout child 0 is an EntityGroup whose child 0 is a TextEntity; otherwise
            // the casts throw ClassCastException.
            EntityGroup stateBg = (EntityGroup) world.layout.getChild(0);
            TextEntity number = (TextEntity) stateBg.getChild(0);
            // The text is the session's question number followed by a dot, so 7 becomes "7.".
            number.setText(String.valueOf(world.sessionData.getQuestionNumber()) + ".");
            break;

        default:
            break;
        }
    }
}
