/*
 * Builds a QuestionBaseGame from a QonGameInfo and shows it through GameScreenManager, either
 * right away or once the manager's loadGame reports completion. loadQuestionAsync is the base
 * path: it creates the game, starts loading and returns the instance at once. createQuestionAsync
 * adds showQuestion to that callback, while createQuestion skips loading and shows immediately.
 * The mode argument chooses between pushing a screen and calling showGame.
 */
package com.obmebex.lms.assessment.question;

import core.kit.app.debug.timing.Stopwatch;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.game.GameLoadListener;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.lib.assessment.qon.QonGameInfo;
import com.obmebex.lms.assessment.question.base.QuestionBaseGame;

/**
 * 问题游戏发射器
 *
 */

public class QuestionLauncher {
    static final String TAG = "QuestionLauncher";

    public interface LoadCallback {
        void onLoaded(QuestionBaseGame question);
    }

    /**
     * MODE_PUSH stacks the question with pushScreen, MODE_POP hands it to showGame, and any other
     * value shows nothing.
     */
    public static final int MODE_PUSH = 0;
    public static final int MODE_POP = 1;

    public static QuestionLauncher getInstance() {
        if (instance == null) {
            instance = new QuestionLauncher();
        }
        return instance;
    }

    /**
     * Created lazily by getInstance without locking; the class holds no instance state.
     */
    public static QuestionLauncher instance;

    /**
     * 建立问题游戏实例，并显示游戏
     */
    public QuestionBaseGame createQuestionAsync(QonGameInfo info, final int direction, final int mode) {
        // Returns the new instance at once. It is shown only after loadGame reports completion.
        return loadQuestionAsync(info, new LoadCallback() {
            @Override
            public void onLoaded(QuestionBaseGame question) {
                showQuestion(question, direction, mode);
            }
        });

    }

    /**
     * 建立问题游戏实例，同步建立（注意！有可能大大增加代码的调用时间）
     */
    public QuestionBaseGame createQuestion(QonGameInfo info, final int direction, final int mode) {
        // No loadGame call is made here. The question is shown as soon as fromGameInfo returns,
        // on the calling thread.
        QuestionBaseGame question = QuestionBaseGame.fromGameInfo(info);
        showQuestion(question, direction, mode);
        return question;
    }

    public void showQuestion(QuestionBaseGame question, final int direction, final int mode) {
        showQuestionWithFlag(question, direction, mode, 0);
    }

    /**
     * flag is stored as the question's index, and showQuestion always passes 0; with no
     * GameScreenManager, direction and index are still set but nothing is shown.
     */
    public void showQuestionWithFlag(QuestionBaseGame question, final int direction, final int mode, final int flag) {
        question.setDirection(direction);
        question.setIndex(flag);
        if (GameScreenManager.getInstance() != null) {
            if (mode == MODE_PUSH) {
                GameScreenManager.getInstance().pushScreen(question);
            } else if (mode == MODE_POP) {
                GameScreenManager.getInstance().showGame(question);
            }
        }
    }

    /**
     * 异步建立问题游戏实例，初始化之后回调，不进行游戏显示
     */
    public QuestionBaseGame loadQuestionAsync(final QonGameInfo info, final LoadCallback callback) {
        // The game object is built on the caller's thread; only the loading is deferred to the
        // manager.
        final QuestionBaseGame question = QuestionBaseGame.fromGameInfo(info);
        // The stopwatch exists only in verbose mode and is read in onLoaded under the same flag.
        final Stopwatch stopwatch = GameConfig.verbose ? new Stopwatch() : null;
        if (GameConfig.verbose) {
            stopwatch.start();
            Gdx.app.log(TAG, "starting question async, class:" + info.getGameClass());
        }
        // Unlike showQuestionWithFlag, this needs a GameScreenManager instance; progress updates
        // are ignored.
        GameScreenManager.getInstance().loadGame(question, new GameLoadListener() {
            @Override
            public void onLoaded() {
                if (GameConfig.verbose) {
                    long duration = stopwatch.getElapsed();
                    Gdx.app.log(TAG, "question game async load complete, class:" + info.getGameClass() + ", duration:" + duration);
                }
                // A null callback is allowed and simply preloads the question without showing it.
                if (callback != null) {
                    callback.onLoaded(question);
                }
            }

            @Override
            public void onProgress(int finishedCount, int total) {

            }
        });
        return question;
    }

}
