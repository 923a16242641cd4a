/*
 * Home screen world for the assessment. onEnter fetches the login, confirm and instruction dialog
 * instances, wires the simulation, exam and login buttons, and sets up the login area from
 * UserManager. refreshLoginState switches the login button between opening the login dialog and
 * asking to log out, and it calls itself again after a successful login or a confirmed logout. The
 * exam button opens the instruction dialog for session "ses2"; its resume and restart choices
 * remove the dialog and post the session call to the next frame. initLoadingScreen shows a
 * countdown to a fixed start time and reports whether one was shown.
 */
package com.obmebex.lms.assessment.ui.exam.home;

import app.base.gdx.platform.DialogManager;
import app.base.core.service.TagService;
import app.touch.click.ClickTouchHandler;
import app.touch.click.OnClickListener;
import app.touch.handler.TouchHandler;
import app.touch.handler.TweenTouchHandler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.lms.assessment.ui.dialog.confirm.UiDialogConfirmGame;
import com.obmebex.lms.assessment.BaseAssessmentWorld;
import com.obmebex.lms.assessment.user.UserManager;
import com.obmebex.lms.assessment.ui.dialog.instruction.UiDialogInstructionGame;
import com.obmebex.lms.assessment.ui.dialog.login.UiDialogLoginGame;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 首页
 */
public class UiExamHomeWorld extends BaseAssessmentWorld {

    /**
     * Written to TagService in onEnter, only when that service is registered.
     */
    public static final String TAG = "LmsAssessment-UiExamHomeWorld";
    /**
     * Passed to the instruction dialog as its only argument and to resumeSession/restartSession.
     */
    private static final String SESSION_ID_2 = "ses2";
    /**
     * These three dialog fields are null until onEnter assigns them; the button handlers use them.
     */
    public UiDialogLoginGame loginGame;
    public UiDialogConfirmGame confirmGame;
    public UiDialogInstructionGame instructionGame;

    // 登陆
    private SpriteEntity loginButton;
    /**
     * Both textures are set once in initLoginButton, and refreshLoginState swaps between them.
     */
    private TextureRegion loginTexture;
    private TextureRegion logoutTexture;
    /**
     * Null until the first logged-in refresh; removed from the world on logout.
     */
    private TextEntity userNameText;
    /**
     * Created only when isAcademy() is true; onResize adds it to the world again.
     */
    private SpineAnimationEntity university;

    public UiExamHomeWorld(JadeAsset jadeAsset) {
        super(jadeAsset);
    }

    /**
     * 初始化考试按钮
     */
    private void initExamButton() {
        // 考试按钮
        SpriteEntity entity = (SpriteEntity) findEntity("exam");
        // The exam button carries two handlers, and both use the same 0.5 s touch-disable
        // duration.
        entity.addTouchListener(new TweenTouchHandler(entity, 0.8f, 0.2f).setTouchDisableDuration(0.5f));
        entity.addTouchListener(new TouchHandler() {

            @Override
            public void touchDown(Entity entity, int pointer, float x, float y) {
                playSound("click");
            }

            @Override
            public void touchUp(Entity entity, int pointer, float x, float y) {
                // The dialog opens on release, while the click sound plays on press.
                showInstructionDialog();
            }
        }.setTouchDisableDuration(0.5f));
    }

    private void initLoginButton() {
        loginTexture = assessmentAsset.getRegion("login");
        logoutTexture = assessmentAsset.getRegion("logout");

        loginButton = new SpriteEntity(loginTexture);
        loginButton.setPosition(findEntity("pos_login").getPosition());
        // 右对齐
        loginButton.setX(getWidth() - loginButton.getWidth() - 50f);
        // No handlers are attached here; refreshLoginState adds them, so it must run after this
        // method.
        addEntity(loginButton);
    }

    private void initSimulationButton() {
        SpriteEntity entity;
        entity = (SpriteEntity) findEntity("simulation");
        entity.addTouchListener(new TweenTouchHandler(entity, 0.8f, 0.2f));
        entity.addClickListener((OnClickListener) new ClickTouchHandler() {
            @Override
            public void onClick(Entity entity) {
                playSound("click");
                // A logged-in user resumes session "sim" directly, without the instruction dialog;
                // a null id only shows a "not logged in" toast.
                if (UserManager.getInstance().getUserId() != null) {
                    resumeSession("sim");
                } else {
                    DialogManager.getInstance().showToast("您还未登录");
                }
            }
        });
    }

    private void showInstructionDialog() {
        String[] infos = {SESSION_ID_2};

        instructionGame.setArguments(infos);
        // Each call sets a new listener on instructionGame, so its callbacks always refer to this
        // world.
        instructionGame.setListener(new UiDialogInstructionGame.InstructionListener() {
            @Override
            public void onClose() {
                GameScreenManager.getInstance().remove(instructionGame);
            }

            @Override
            public void onResume() {
                GameScreenManager.getInstance().remove(instructionGame);
                // The dialog is removed first, and the session call is posted to run on the next
                // frame instead of inside the dialog's callback.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        resumeSession(SESSION_ID_2);
                    }
                });
            }

            @Override
            public void onRestart() {
                GameScreenManager.getInstance().remove(instructionGame);
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        restartSession(SESSION_ID_2);
                    }
                });
            }
        });
        GameScreenManager.getInstance().showDialog(instructionGame);
    }

    private void refreshLoginState() {
        String id = UserManager.getInstance().getUserId();
        String name = UserManager.getInstance().getUserName();
        // Both id and name must be non-null; if either is missing, the logged-out branch runs.
        if (id != null && name != null) {
            loginButton.setRegion(logoutTexture);
            // Old handlers are cleared before new ones are added, so repeated refreshes do not
            // stack click actions.
            loginButton.clearTouchHandlers();
            loginButton.addTouchListener(new TweenTouchHandler(loginButton, 0.8f, 0.2f));
            loginButton.addClickListener((OnClickListener) new ClickTouchHandler() {
                @Override
                public void onClick(Entity entity) {
                    // The listener is set again on every click, just before the confirm dialog
                    // opens.
                    confirmGame.setListener(new UiDialogConfirmGame.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            UserManager.getInstance().clearUser();
                            // After clearUser the same refresh switches the button back to login
                            // and removes the name text.
                            refreshLoginState();

                            DialogManager.getInstance().showToast("您已成功登出");
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                    confirmGame.show();
                }
            });
            findEntity("icon_user").setVisibility(0);

            // 名字过长时只显示第一个空格前的部分
            int spaceIndex = name.indexOf(" ");
            if (name.length() > 10 && spaceIndex >= 0) {
                name = name.substring(0, spaceIndex);
            }
            userNameText = new TextEntity(name, 30, Color.BLACK, assessmentAsset.getFont("shared/font/source_han_sans_regular.ttf"));
            userNameText.setPosition(findEntity("pos_user").getPosition());
            addEntity(userNameText);
        } else {
            loginButton.setRegion(loginTexture);
            loginButton.clearTouchHandlers();
            loginButton.addTouchListener(new TweenTouchHandler(loginButton, 0.8f, 0.2f));
            loginButton.addClickListener((OnClickListener) new ClickTouchHandler() {
                @Override
                public void onClick(Entity entity) {
                    loginGame.setListener(new UiDialogLoginGame.LoginListener() {
                        @Override
                        public void onFailure() {
                            DialogManager.getInstance().showToast("登陆失败");
                        }

                        @Override
                        public void onSuccess() {
                            GameScreenManager.getInstance().remove(loginGame);
                            // As with the instruction dialog, the refresh is posted to the next
                            // frame after the login dialog is removed.
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    refreshLoginState();
                                }
                            });
                        }
                    });
                    GameScreenManager.getInstance().showDialog(loginGame);
                }
            });
            findEntity("icon_user").setVisibility(1);
            // The null check covers a logout refresh that runs before any name text was created.
            if (userNameText != null) {
                removeEntity(userNameText);
            }
        }
    }

    public boolean initLoadingScreen() {
        // The time is replaced by a fixed start time parsed in the default time zone; if parsing
        // fails, it stays at the current moment.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH");
        Date time = new Date(System.currentTimeMillis());

        try {
            time = sdf.parse("2017-12-09-09");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar innerCal = Calendar.getInstance();
        Date innerDate = new Date(System.currentTimeMillis());
        innerCal.setTime(innerDate);
        // 获取当前时间毫秒数
        long now = innerCal.getTimeInMillis();
        // 设置考试开始时间
        innerCal.setTime(time);
        // offset is the start time minus now, in milliseconds; the integer division truncates
        // toward zero, so less than a minute ahead gives min = 0.
        long offset = innerCal.getTimeInMillis() - now;
        int min = (int) (offset / (1000 * 60));
        StringBuilder builder = new StringBuilder("距离考试开始还有");
        // A start time already passed returns false and shows no message.
        if (min < 0) {
            return false;
        } else if (min < 60) {
            // Each unit adds one to round up: 0 minutes shows 1 minute, 150 minutes gives h = 2
            // and shows 3 hours, and 3000 minutes gives h = 50, d = 2 and shows 3 days.
            builder.append(min + 1);
            builder.append("分钟");
        } else {
            int h = min / 60;
            if (h < 24) {
                builder.append(h + 1);
                builder.append("小时");
            } else {
                int d = h / 24;
                builder.append(d + 1);
                builder.append("天");
            }
        }
        DialogManager.getInstance().showMessage(builder.toString());
        return true;

    }


    @Override
    public void onEnter() {
        super.onEnter();
        loadSound("click_1");
        // The service is looked up twice; the tag is set only when the first lookup returned a
        // service.
        if (com.obmebex.gdx.service.ServiceProvider.get(TagService.class) != null) {
            com.obmebex.gdx.service.ServiceProvider.get(TagService.class).setTag(TAG);
        }

        loginGame = UiDialogLoginGame.getInstance();
        confirmGame = UiDialogConfirmGame.getInstance();
        // The logout confirmation text is set once per entry and reused on every logout click.
        confirmGame.setMessage("确定要退出吗");
        instructionGame = UiDialogInstructionGame.getInstance();

        // initLoginButton must run before refreshLoginState, which needs loginButton and both
        // textures.
        initSimulationButton();
        initExamButton();
        initLoginButton();

        refreshLoginState();

        // Academy mode shows "more" and adds the cloud animation; registering it with the
        // animation manager lets it advance each frame.
        if (isAcademy()){
            findEntity("more").setVisibility(1);
            university = new SpineAnimationEntity(assessmentAsset.getSpine(assessmentAsset.basePath + "/cloud.skel"));
            university.setAnimation("open");
            university.setVisibility(1);
            getAnimationManager().add(university);
            addEntity(university);
        }
    }

    @Override
    protected void onHide() {

    }

    @Override
    public void onExit() {
        // Leaving the world only stops sounds; the entities and dialog references are kept.
        stopSounds();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onResize(int width, int height) {
        super.onResize(width, height);
        // This relies on university having been created in onEnter while academy mode was on.
        if (isAcademy()){
            addEntity(university);
        }
    }

    @Override
    protected void onLoadAssets() {
    }

    @Override
    protected void onDestroy() {

    }

    /**
     * Always true, so this screen can be left at any time.
     */
    @Override
    public boolean isExitable() {
        return true;
    }
}
