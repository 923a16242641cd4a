/*
 * Shows a login dialog: a framed panel with student-ID and password fields, a confirm button and a
 * close button. The panel slides in over a darkening backdrop. Confirm sends both field texts to
 * UserManager.fetchUser under a loading indicator and forwards the result to the listener held by
 * UiDialogLoginGame. Close returns to the previous screen. onCreate builds the shared entity set
 * before any widget is added, and onEnter animates that set as a single unit.
 */
package com.obmebex.lms.assessment.ui.dialog.login;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import app.animation.effect.Effect;
import core.lib.gdx.animation.tween.move.MoveTween;
import app.base.gdx.platform.DialogManager;
import app.touch.click.OnClickListener;
import app.touch.handler.SoundTouchHandler;
import app.touch.handler.TweenTouchHandler;

import com.badlogic.gdx.graphics.Color;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.gdx.widget.TextFieldEntity;
import com.obmebex.lib.gdx.core.FontConstants;
import com.obmebex.lms.assessment.BaseAssessmentWorld;
import com.obmebex.lms.assessment.user.UserManager;

/**
 * 登陆界面。<br>
 */
public class UiDialogLoginWorld extends BaseAssessmentWorld {

    public static final String TAG = "UiDialogLoginWorld";

    // 设置最大暗幕
    public static final float MAX_DIM = 0.8f;

    // 进入退出的时间
    public static final float DURATION_APPEAR = 0.75f;
    public static final float DURATION_EXIT = 0.25f;

    /**
     * Groups the frame with every label, field and button so onEnter can move them all together.
     */
    private EntitySet entitySet;
    // 准考证号
    private TextFieldEntity studentIdField;
    // 密码
    private TextFieldEntity passwordField;
    // 默认学号
    private String defaultStudentId = "sampleuser";
    private String defaultPassword = "PASSWORD_PLACEHOLDER";

    /**
     * Cast from assessmentGame in the constructor, so this world must be created by a
     * UiDialogLoginGame or the cast throws ClassCastException.
     */
    private UiDialogLoginGame game;

    public UiDialogLoginWorld(JadeAsset jadeAsset) {
        super(jadeAsset);

        this.game = (UiDialogLoginGame)assessmentGame;
    }

    @Override
    public void initTouchEvents() {
        super.initTouchEvents();
        loadSound("click");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 主集
        entitySet = new EntitySet(findEntity("frame"));

        // 添加输入框
        addInputFields();
        initConfirmButton();
        // 绑定关闭按钮
        bindCloseButton();
    }

    public void initConfirmButton() {
        ButtonEntity confirm = new ButtonEntity(assessmentAsset.getRegion("confirm"), assessmentAsset.getRegion("confirm_hot"));
        // Padding widens the touchable area beyond the button image on both axes.
        confirm.setTouchPaddingX(0.2f);
        confirm.setTouchPaddingY(0.2f);
        confirm.setPosition(findEntity("pos_confirm").getPosition());
        confirm.addTouchListener(new SoundTouchHandler(null, assessmentAsset.getSound("click")));
        confirm.addClickListener(new OnClickListener() {

            @Override
            public void onClick(Entity entity) {
                // The login runs 0.1 seconds after the click via runDelayed rather than inside the
                // click handler itself.
                runDelayed(new Runnable() {

                    @Override
                    public void run() {
                        login();
                    }
                }, 0.1f);
            }
        });

        // Put in the set so it slides with the frame, and into the world because it is created
        // here rather than taken from the layout.
        entitySet.add(confirm);
        addEntity(confirm);
    }

    private void bindCloseButton() {
        // Taken from the loaded layout, so it is only put in the entity set and not added to the
        // world again.
        SpriteEntity buttonDialog = (SpriteEntity) findEntity("close");
        buttonDialog.addTouchListener(new SoundTouchHandler(null, assessmentAsset.getSound("click")));
        buttonDialog.addTouchListener(new TweenTouchHandler(buttonDialog, 0.8f, 0.2f));
        buttonDialog.addClickListener(new OnClickListener() {

            @Override
            public void onClick(Entity entity) {
                runDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Closing leaves without calling the login listener.
                        GameScreenManager.getInstance().back();
                    }
                }, 0.1f);

            }
        });
        entitySet.add(buttonDialog);
    }

    private void addInputFields() {
        TextEntity labelStudentId = new TextEntity("准考证号", 36, Color.BLACK, assessmentAsset.getFont(FontConstants.LABEL_FONT));
        // Labels and fields are placed on marker entities from the layout, so moving a marker
        // moves its widget.
        labelStudentId.setX(findEntity("label_student_id").getX());
        labelStudentId.setY(findEntity("label_student_id").getY());
        addEntity(labelStudentId);

        TextEntity labelPassword = new TextEntity("密码", 36, Color.BLACK, assessmentAsset.getFont(FontConstants.LABEL_FONT));
        labelPassword.setPosition(findEntity("label_student_password").getPosition());
        addEntity(labelPassword);

        studentIdField = new TextFieldEntity("", 32, Color.BLACK, FontConstants.INPUT_FONT);
        studentIdField.setTouchPaddingY(20);
        // Student ID input is capped at 10 characters, while the password field below is capped at
        // 6.
        studentIdField.setMaxLength(10);
        studentIdField.setWidth(350);
        studentIdField.setX(findEntity("field_student_id").getX());
        studentIdField.setY(findEntity("field_student_id").getY());
        addEntity(studentIdField);

        passwordField = new TextFieldEntity("", 32, Color.BLACK, FontConstants.INPUT_FONT);
        passwordField.setTouchPaddingY(20);
        passwordField.setMaxLength(6);
        passwordField.setWidth(350);
        passwordField.setX(findEntity("field_student_password").getX());
        passwordField.setY(findEntity("field_student_password").getY());
        addEntity(passwordField);

        entitySet.addAll(labelStudentId, labelPassword, studentIdField, passwordField);
    }

    private void login() {
        // The loading indicator is shown before the request, and each callback dismisses it before
        // passing the result on.
        DialogManager.getInstance().showLoading("正在登陆");

        String studentId = studentIdField.getText();
        String password = passwordField.getText();

        UserManager.getInstance().fetchUser(studentId, password, new UserManager.UserCallback() {

            @Override
            public void onSuccess() {
                DialogManager.getInstance().dismissLoading();
                // The game's listener receives the outcome and is dereferenced directly, so it
                // must be set before the user confirms.
                game.getListener().onSuccess();
            }

            @Override
            public void onFailure() {
                DialogManager.getInstance().dismissLoading();
                game.getListener().onFailure();
            }
        });
    }

    @Override
    public void onEnter() {
        super.onEnter();

        // The backdrop starts fully clear and tweens to MAX_DIM over the same DURATION_APPEAR as
        // the slide, so both finish together.
        setDimAlpha(0.0f);

        // 1. 弹板从屏幕动画方式飞入
        Effect tween = (Effect) new MoveTween(entitySet).from(entitySet.getX(), -entitySet.getHeight()).moveTo(
                entitySet.getX(), entitySet.getY()).setDuration(DURATION_APPEAR).setCallback(new TweenCallback() {

                    @Override
                    public void onEvent(int eventType, BaseTween<?> source) {
                    }
                });
        tween.start();

        // 2. 暗幕
        Tween.to(dimBackground, 1, DURATION_APPEAR).target(MAX_DIM).start(getTweenManager());
    }

    @Override
    protected void onDispose() {

    }

}
