/*
 * Sprite button that ends a question session. A click records whether the current answer is
 * correct, stores the answer's validation when the question takes input, and then branches on
 * GdxConfig.mode. When the mode equals the empty string, the session is saved and uploaded; a test
 * id containing "SIM" uploads at once, and any other test id first asks for a password. In any
 * other mode the training history is cleared, the session is saved and the world confirms the
 * submit. The upload runs on a new thread that deep-copies the session with Kryo, turns it into
 * TestData JSON and sends it through SchoolClient, reporting back through UploadCallback to the
 * dialog methods.
 */
package com.obmebex.lms.assessment.question.base.entity.submit;

import app.base.gdx.platform.DialogManager;
import app.touch.click.ClickTouchHandler;
import app.touch.click.OnClickListener;
import app.touch.handler.TweenTouchHandler;

import com.badlogic.gdx.Input.TextInputListener;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Json;
import com.esotericsoftware.kryo.Kryo;
import com.obmebex.gdx.config.DebugConfig;
import com.obmebex.gdx.config.GdxConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.lib.assessment.qon.test.TestData;
import com.obmebex.lib.assessment.qon.test.TestSession;
import com.obmebex.lib.assessment.report.QuestionStatus;
import com.obmebex.lms.assessment.BaseAssessmentAsset;
import com.obmebex.lms.assessment.user.UserManager;
import com.obmebex.lms.assessment.handler.question.QuestionSession;
import com.obmebex.lms.assessment.handler.question.QuestionState;
import com.obmebex.lms.assessment.handler.session.SessionData;
import com.obmebex.lms.assessment.handler.session.TrainingSessionData;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;
import com.obmebex.lms.assessment.network.SchoolClient;

import java.util.ArrayList;
import java.util.List;

public class SubmitButton extends SpriteEntity {

    /**
     * 如果提交要密码，就输入密码
     * 不需要密码直接提交就设成""
     */
    public static final String SUBMIT_EXAM_PASSWORD = "";

    public static final String TAG = "SubmitButton";

    /**
     * World that supplies the question and the session data, and the save, report and confirm
     * actions this button triggers.
     */
    protected QuestionBaseWorld mWorld;

    protected BaseAssessmentAsset asset;

    /**
     * Places the button by mode, registers it with the world and wires a press tween plus the
     * click handler; the world must already hold its asset.
     */
    public SubmitButton(TextureRegion region, final QuestionBaseWorld world) {
        super(region);

        this.mWorld = world;
        this.asset = mWorld.getAsset();

        if (GdxConfig.mode.equals("")) {
            setPosition(65.5f, 62.5f);
        } else {
            setPosition(65.5f, 162.5f);
        }

        setZOrder(0);

        world.addEntity(this);

        addTouchListener(new TweenTouchHandler(this, 0.8f, 0.2f));
        addClickListener((OnClickListener) new ClickTouchHandler() {

            @Override
            public void onClick(Entity e) {
                // The answer status is recorded first, before any save or upload starts.
                reportQuestionStatus();
                // Only questions that take input have a validation to store on the current
                // QuestionSession.
                if (world.question.hasInput()) {
                    world.sessionData.getCurrentQuestion().saveValidation(world.question);
                }

                if (GdxConfig.mode.equals("")) {
                    submitWithPasswordCheck();
                } else {
                    finishSession();
                }
            }
        });
    }

    /**
     * Training flow: the session must be a TrainingSessionData or the cast throws a
     * ClassCastException; its history is cleared, it is saved asynchronously, and then the world
     * confirms.
     */
    private void finishSession() {
        ((TrainingSessionData) mWorld.sessionData).clearHistory();
        mWorld.saveSessionAsync(mWorld.sessionData);
        mWorld.confirmSubmit();
    }

    /**
     * Sends the report, shows a loading dialog, then uploads. On failure the user stays on the
     * screen with a retry message; on success loading is dismissed, a toast is shown and
     * GameScreenManager.back() leaves the screen.
     */
    private void uploadSession() {
        mWorld.submitReport();
        DialogManager.getInstance().showLoading("正在上传数据");

        uploadInBackground(new UploadCallback() {
            @Override
            public void onFailure() {
                DialogManager.getInstance().dismissLoading();
                DialogManager.getInstance().showMessage("上传失败， 请重试");
            }

            @Override
            public void onSuccess() {
                DialogManager.getInstance().dismissLoading();
                DialogManager.getInstance().showToast("");
                GameScreenManager.getInstance().back();
            }
        });

    }

    /**
     * Maps the question's isCorrect() result to a QuestionStatus and hands it to the world.
     */
    private void reportQuestionStatus() {
        mWorld.recordAnswerState(QuestionStatus.fromResult(this.mWorld.question.isCorrect()));
    }

    /**
     * Saves the session first, so it is stored even if the upload is never reached; the "SIM"
     * check ignores letter case because the test id is upper-cased.
     */
    private void submitWithPasswordCheck() {
        ((TrainingSessionData) mWorld.sessionData).saveAsync();

        // 模拟考试直接上传，其他需要输入上传密码
        if (mWorld.sessionData.getTestId().toUpperCase().contains("SIM")) {
            uploadSession();
        } else {
            DialogManager.getInstance().showTextInput("", "请输入上传密码", new TextInputListener() {
                @Override
                public void input(String text) {
                    // The typed text must equal SUBMIT_EXAM_PASSWORD exactly; a mismatch only
                    // shows a toast, and the prompt is not reopened.
                    if (text.equals(SubmitButton.SUBMIT_EXAM_PASSWORD)) {
                        uploadSession();
                    } else {
                        DialogManager.getInstance().showToast("上传密码错误");
                    }
                }

                // Cancelling leaves the session saved but not uploaded.
                @Override
                public void canceled() {
                }
            });
        }
    }

    /**
     * Builds one TestSession per question in list order, copying status, id, answer and duration,
     * then wraps them with the test id and cursor.
     */
    private static TestData toTestData(SessionData wrapper) {
        List<TestSession> sessions = new ArrayList<TestSession>();
        for (QuestionSession question : wrapper.getQuestions()) {
            TestSession session = new TestSession();
            session.setStatus(QuestionState.toReportState(question.getStatus()));
            session.setQuestionId(question.getQuestionId());
            session.setAnswer(question.getAnswer());
            session.setTimeSpent(question.getDuration());
            // The index is 1-based, so the first question in the list gets 1.
            session.setIndex(wrapper.getQuestions().indexOf(question) + 1);

            sessions.add(session);
        }

        return new TestData(wrapper.getTestId(), wrapper.getCursor(), sessions);
    }

    /**
     * Outcome of uploadInBackground, invoked from the upload thread or from SchoolClient's
     * callback.
     */
    private interface UploadCallback {
        void onFailure();

        void onSuccess();
    }

    /**
     * Runs the whole copy, convert and send sequence on a new thread, so the click handler returns
     * at once.
     */
    private void uploadInBackground(final UploadCallback callback) {
        Thread uploadThread = new Thread(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                try {
                    // The copy gives the thread its own snapshot of the session, so later changes
                    // to the live session do not reach the upload; transient fields are not
                    // copied.
                    Kryo kryo = new Kryo();
                    kryo.getFieldSerializerConfig().setCopyTransient(false);
                    SessionData wrapper = (TrainingSessionData) kryo.copy(mWorld.sessionData);

                    TestData testData = toTestData(wrapper);
                    Json json = new Json();
                    // With prototypes off, libGDX Json writes every field, including those equal
                    // to their defaults.
                    json.setUsePrototypes(false);
                    String content = json.toJson(testData);

                    SchoolClient client = new SchoolClient();
                    // Submits under the current user id and the snapshot's test id.
                    client.submitPaper(UserManager.getInstance().getUserId(), wrapper.getTestId(), content, new SchoolClient.PaperCallback() {
                        @Override
                        public void onFailure() {
                            callback.onFailure();
                        }

                        @Override
                        public void onSuccess() {
                            if (DebugConfig.DEBUG) {
                                Gdx.app.log(TAG, "submit success");
                            }

                            callback.onSuccess();
                        }
                    });
                } catch (Throwable tr) {
                    // Any error while copying, converting or starting the submit is reported as a
                    // failure.
                    callback.onFailure();
                }
            }
        });

        uploadThread.start();
    }

}
