/*
 * Builds the instruction dialog shown before an assessment session. It lays out the frame, a
 * speaker animation, and the start, resume, restart and close entities from the layout, and hands
 * presses to the game's listener. init picks a launch mode from GdxConfig.mode and from whether
 * local storage holds the session's exam key, marks buttons for that mode, plays the mode's voice
 * and adds a mode caption image. The moving parts sit in one EntitySet around the frame, which
 * onShow slides in while the background dim fades up.
 */
package com.obmebex.lms.assessment.ui.dialog.instruction;

import aurelienribon.tweenengine.TweenCallback;
import app.animation.effect.Effect;
import core.lib.gdx.animation.tween.move.MoveTween;
import common.base.gdx.data.AppStorage;
import com.obmebex.gdx.audio.AudioClip;
import core.gdx.app.audio.OnCompletionListener;
import app.touch.click.ClickTouchHandler;
import app.touch.click.OnClickListener;
import app.touch.handler.SoundTouchHandler;
import app.touch.handler.TweenTouchHandler;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;

import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.config.GdxConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.lms.assessment.BaseAssessmentWorld;
import com.obmebex.lms.assessment.handler.session.TrainingSessionData;

public class UiDialogInstructionWorld extends BaseAssessmentWorld {

    public static final String TAG = "UiDialogInstructionWorld";
    /**
     * The dim alpha the background tweens to on show, starting from 0.
     */
    public static final float MAX_DIM = 0.8f;
    /**
     * The length of both the slide-in and the dim fade, so the two finish together.
     */
    public static final float DURATION_APPEAR = 0.75f;


    // 标志从哪个界面发起的启动
    public static final String LAUNCH_MODE_START = "start";
    /**
     * Each mode string also names the voice that playSpeakerAnimation plays and the caption image
     * text_<mode>.png in the asset directory.
     */
    public static final String LAUNCH_MODE_RESUME = "resume";
    public static final String LAUNCH_MODE_RESTART = "restart";

    public final String startText = "小朋友们，你们好！欢迎来到星光书院。\n跟我一起完成这些有趣的题目吧！\n我会告诉你每一题你需要做什么，如果没有听清楚，你可以点击题目旁的小喇叭，我会为你再说一遍。\n如果你遇到不会做的题目，没关系，可以点击向右的箭头，如果你想再看看刚才的题目，请点击向左的箭头。\n如果你的平板电脑突然不听话了，不要紧，举起手来，老师会来帮助你。\n你准备好了吗？让我们开始吧！请点击下方蓝色的“开始”按钮，ready go!\n";
    public final String restartText = "小朋友们，来跟我一起完成这些有趣的题目吧！\n模拟试题一共有100道题，我会告诉你每一题你需要做什么，如果没有听清楚，你可以点击题目旁的小喇叭，我会为你再说一遍。\n如果你遇到不会做的题目，没有关系，可以点击向右的箭头，跳过这道题。如果你想再看看刚才做过的题目，请点击向左的箭头。\n你准备好了吗？让我们开始吧！请点击下方蓝色的“开始”按钮，ready go!";
    public final String resumeText = "小朋友们，欢迎回来！\n如果你还想继续完成上一次的剩下的题目，请点击下方绿色的“继续”按钮。你也可以重新开始做题，请点击下方黄色的“重新开始”按钮。你准备好了吗？让我们开始吧！";

    /**
     * The gap from the frame's left edge to the speaker's left edge.
     */
    public final float speakerOffset = 60f;


    private UiDialogInstructionGame game;
    private String sessionKey;
    private String launchMode;

    /**
     * The group moved by the slide-in. It is created in init together with the frame, so the
     * helpers that add to it must run after that and before onShow.
     */
    private EntitySet entitySet;

    private SpriteEntity frame;
    private SpineAnimationEntity speaker;

    private ButtonEntity startButton;
    private ButtonEntity resumeButton;
    private ButtonEntity restartButton;

    public UiDialogInstructionWorld(JadeAsset asset) {
        super(asset);

        game = (UiDialogInstructionGame) assessmentGame;
        // The first game param is the session key, so getArguments() needs at least one entry.
        sessionKey = game.getArguments()[0];
    }

    private void bindCloseButton() {
        // Besides the click sound, the close entity gets a press tween, and its tap calls onClose
        // on the game's listener.
        SpriteEntity close = (SpriteEntity) getEntity("close");

        close.addTouchListener(new SoundTouchHandler(null, assessmentAsset.getSound("click")));
        close.addTouchListener(new TweenTouchHandler(close, 0.8f, 0.2f));
        close.addClickListener(new OnClickListener() {
            @Override
            public void onClick(Entity entity) {
                game.getListener().onClose();
            }
        });

        entitySet.add(close);
    }

    private void initRestartButton() {
        restartButton = (ButtonEntity) getEntity("restart");
        restartButton.setPressDuration(0.2f);
        restartButton.setReleaseDuration(0.2f);

        restartButton.addTouchListener(new SoundTouchHandler(null, assessmentAsset.getSound("click")));
        restartButton.addClickListener(new OnClickListener() {
            @Override
            public void onClick(Entity entity) {
                game.getListener().onRestart();
            }
        });
        addEntity(restartButton);
        entitySet.add(restartButton);
    }

    private void initResumeButton() {
        resumeButton = (ButtonEntity) getEntity("resume");
        resumeButton.setPressDuration(0.2f);
        resumeButton.setReleaseDuration(0.2f);

        resumeButton.addTouchListener(new SoundTouchHandler(null, assessmentAsset.getSound("click")));
        resumeButton.addClickListener(new OnClickListener() {
            @Override
            public void onClick(Entity entity) {
                game.getListener().onResume();
            }
        });
        addEntity(resumeButton);
        entitySet.add(resumeButton);
    }

    private void initStartButton() {
        startButton = (ButtonEntity) getEntity("start");
        startButton.setPressDuration(0.2f);
        startButton.setReleaseDuration(0.2f);

        startButton.addTouchListener(new SoundTouchHandler(null, assessmentAsset.getSound("click")));
        startButton.addClickListener(new OnClickListener() {
            @Override
            public void onClick(Entity entity) {
                game.getListener().onResume();
            }
        });
        addEntity(startButton);
        entitySet.add(startButton);
    }

    private void addModeImage() {
        // Example: in restart mode the image is <directory>/text_restart.png, placed at the
        // frame's position.
        Entity mode = new SpriteEntity(assessmentAsset.getRegion(assessmentAsset.getDirectory() + "/" + "text_" + launchMode + ".png"));
        mode.setPosition(frame.getPosition());
        addEntity(mode);

        entitySet.add(mode);
    }

    private void initSpeaker() {
        speaker = (SpineAnimationEntity) getEntity("speaker");
        // The centre x is the frame's x plus 60 plus half the speaker's width, which puts its left
        // edge 60 past the frame's. For example, frame x 100 and width 80 give a centre of 200.
        // The centre y matches the start button's, so the layout must contain "start".
        speaker.setCenterPosition(frame.getX() + speakerOffset + speaker.getWidth() / 2, getEntity("start").getCenterY());

        speaker.addTouchListener(new ClickTouchHandler() {
            @Override
            public void onClick(Entity e) {
                playSpeakerAnimation();
            }
        });
        entitySet.add(speaker);
    }

    private void playSpeakerAnimation() {
        // Stopping the "instruction" sound and the speaker first lets a repeated tap restart the
        // looping effect_2 animation. The speaker stops again when the mode's voice completes.
        stopSound("instruction");
        speaker.stop();
        speaker.setAnimation("effect_2", true);
        speaker.play();

        playSound(launchMode, new OnCompletionListener() {
            @Override
            public void onCompletion(AudioClip clip) {
                speaker.stop();
            }
        });
    }

    @Override
    public void initTouchEvents() {
        super.initTouchEvents();

        setTouchSound("click");
    }

    @Override
    protected void initContent() {

    }

    @Override
    public void init() {
        super.init();

        // The frame must be fetched and the group made before the speaker, the buttons and the
        // mode image, because they read the frame's position or add to the group.
        frame = (SpriteEntity) getEntity("frame");
        entitySet = new EntitySet(frame);

        initSpeaker();

        initStartButton();
        initResumeButton();
        initRestartButton();

        bindCloseButton();

        // 是否有未完整完成的训练
        String sessionKey = TrainingSessionData.buildExamKey(this.sessionKey);
        // The first match wins. In "SES" mode the start mode is used whatever storage holds;
        // otherwise a stored exam key selects resume, and its absence selects restart.
        if (GdxConfig.mode.equals("SES")) {
            // Visibility 1 goes to resume and restart here and in the restart branch, and to start
            // in the resume branch.
            resumeButton.setVisibility(1);
            restartButton.setVisibility(1);
            launchMode = LAUNCH_MODE_START;
        } else if (AppStorage.local.contains(sessionKey)) {
            startButton.setVisibility(1);
            launchMode = LAUNCH_MODE_RESUME;
        } else {
            resumeButton.setVisibility(1);
            restartButton.setVisibility(1);
            launchMode = LAUNCH_MODE_RESTART;
        }

        // launchMode is set by now, and both calls below read it.
        playSpeakerAnimation();
        addModeImage();
    }

    @Override
    public void onShow() {
        super.onShow();

        // The dim starts from 0 so the tween below raises it to MAX_DIM. The group starts at y
        // equal to minus its height and moves back to its laid-out position, both over
        // DURATION_APPEAR.
        setDimAlpha(0);
        ((Effect) new MoveTween(entitySet).from(entitySet.getX(), -entitySet.getHeight())
                .moveTo(entitySet.getX(), entitySet.getY()).setDuration(DURATION_APPEAR)
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> baseTween) {

                    }
                })).start();
        Tween.to(dimBackground, 1, DURATION_APPEAR).target(MAX_DIM).start(getTweenManager());
    }
}
