/*
 * Obtains question sets as QonGameInfo arrays for practice, training and assessment and hands them
 * to a Callback. AssessmentConfig.debugMode picks the source: in debug mode practice and training
 * go through PracticeGenerator or TrainingClient and the JSON reply is parsed with libGDX Json,
 * while assessment fails at once. Outside debug mode each kind is generated locally on a newly
 * started thread, so callers must not assume the callback runs on their own thread. GameConfig
 * flags decide what is logged.
 */
package com.obmebex.lms.assessment.question;

import app.framework.base.log.Log;
import shared.core.lib.question.generator.GeneratorSettings;
import common.kit.assessment.question.generator.local.LocalAssessmentQuestions;
import common.kit.assessment.question.generator.local.LocalPracticeQuestions;
import common.kit.assessment.question.generator.local.LocalTrainingQuestions;
import common.kit.assessment.question.generator.sample.LocalAssessmentGenerator;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.lib.assessment.qon.CategoryInfo;
import com.obmebex.lib.assessment.qon.QonGameInfo;
import com.obmebex.lms.assessment.AssessmentConfig;
import com.obmebex.lms.assessment.network.PracticeGenerator;
import com.obmebex.lms.assessment.network.TrainingClient;

/**
 * 问题请求
 */

    public class QuestionFetcher {

        final static String TAG = "QuestionFetcher";

        /**
         * The local paths only ever call onLoaded with whatever the generator returned; an
         * exception there ends the worker thread instead of reaching onFailure.
         */
        public interface Callback {
            void onLoaded(QonGameInfo[] result);
            void onFailure();
        }

        /**
         * Created lazily by getInstance without locking; the class keeps no per-instance state, so
         * any instance behaves the same.
         */
        public static QuestionFetcher instance;

        public static QuestionFetcher getInstance() {
            if (instance == null) {
                instance = new QuestionFetcher();
            }
            return instance;
        }

        /**
         * subject is passed on unchanged, to the remote generator or as the bundle id for local
         * generation.
         */
        public void fetchPractice(String subject, final Callback callback) {
            if (AssessmentConfig.debugMode) {
                new PracticeGenerator().generate(subject, new PracticeGenerator.GenerateCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // parseQuestions returns null on any parse error, which is turned into
                            // onFailure here.
                            final QonGameInfo[] questions = parseQuestions(response);
                            if (questions != null) {
                                callback.onLoaded(questions);
                            } else {
                                callback.onFailure();
                            }
                        }

                        @Override
                        public void onFailure() {
                            callback.onFailure();
                        }
                    });
            } else {
                generateLocalPractice(subject, callback);
            }
        }

    /**
     * Numbers questions from 1 and reads questions.length, so it needs a non-null array; option
     * and parameter JSON are logged only when GameConfig.logDetails is set.
     */
    private void logQuestions(QonGameInfo[] questions) {
        Log.info(TAG, "generate questions, count:" + questions.length);
        int i = 0;
        for (QonGameInfo info: questions) {
            i++;
            Log.info(TAG, "question, #" + i + ", id:" + info.getQuestionMeta().getQuestionId() + ", seed:" + info.getQuestionMeta().getQuestionParameterSeed());
            if (GameConfig.logDetails) {
                Log.info(TAG, "question, #" + i + ", option:"  + info.getQuestionMeta().getQuestionOptionJson());
            }
            if (GameConfig.logDetails) {
                Log.info(TAG, "question, #" + i + ", parameter:" + info.getQuestionMeta().getQuestionParameterJson());
            }

        }
    }

        /**
         * Same shape as fetchPractice: remote TrainingClient in debug mode, local generation
         * otherwise.
         */
        public void fetchTraining(CategoryInfo categoryInfo, final Callback callback) {
            if (AssessmentConfig.debugMode) {
                new TrainingClient().generate(categoryInfo, new TrainingClient.TrainingCallback() {
                    @Override
                    public void onSuccess(String response) {
                        final QonGameInfo[] questions = parseQuestions(response);
                        if (questions != null) {
                            callback.onLoaded(questions);
                        } else {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onFailure() {
                        callback.onFailure();
                    }
                });
            } else {
                generateLocalTraining(categoryInfo, callback);
            }
        }

        public void fetchAssessment(String bundleId, final Callback callback) {
            // Debug mode has no assessment source, so onFailure is called at once, synchronously
            // on the caller's thread.
            if (!AssessmentConfig.debugMode) {
                generateLocalAssessment(bundleId, callback);
            } else {
                callback.onFailure();
            }
        }

        /**
         * Any exception, including malformed JSON, is printed and swallowed, and null is returned
         * so the caller can report failure.
         */
        private QonGameInfo[] parseQuestions(String jsonString) {
            try {
                Json json = new Json();
                return json.fromJson(QonGameInfo[].class, jsonString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * fetchPractice passes its subject in as bundleId.
         */
        private void generateLocalPractice(final String bundleId, final Callback callback) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (GameConfig.verbose) {
                        Log.info(TAG, "generating local practice questions");
                    }
                    QonGameInfo[] generated = null;
                    // The branch order sets the precedence: GeneratorSettings.enabled wins over
                    // enableNetwork, and that branch ignores bundleId.
                    if (GeneratorSettings.enabled) {
                        LocalAssessmentGenerator localGenerator = new LocalAssessmentGenerator();
                        generated = localGenerator.questions;
                    } else if (AssessmentConfig.enableNetwork) {
                        LocalPracticeQuestions questions = new LocalPracticeQuestions();
                        generated = questions.generate(bundleId);
                    } else {
                        LocalPracticeQuestions questions = new LocalPracticeQuestions();
                        // Differs from the enableNetwork branch only by the extra argument 20
                        // given to generate.
                        generated = questions.generate(bundleId, 20);
                    }
                    // Practice and assessment log under GameConfig.logQuestions, whereas training
                    // logs under GameConfig.verbose.
                    if (GameConfig.logQuestions) {
                        logQuestions(generated);
                    }
                    callback.onLoaded(generated);
                }
            }).start();
        }



        /**
         * Unlike practice and assessment, training has no GeneratorSettings override and always
         * uses LocalTrainingQuestions.
         */
        private void generateLocalTraining(final CategoryInfo categoryInfo, final Callback callback) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (GameConfig.verbose) {
                        Log.info(TAG, "generating local training questions");
                    }
                    LocalTrainingQuestions questions = new LocalTrainingQuestions();
                    QonGameInfo[] generated = questions.generate(categoryInfo);
                    if (GameConfig.verbose) {
                        logQuestions(generated);
                    }
                    callback.onLoaded(generated);
                }
            }).start();
        }

        private void generateLocalAssessment(final String bundleId, final Callback callback) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (GameConfig.verbose) {
                        Log.info(TAG, "generating local assessment questions");
                    }
                    QonGameInfo[] questions = null;
                    // As with practice, GeneratorSettings.enabled takes precedence, and its questions do
                    // not depend on bundleId.
                    if (GeneratorSettings.enabled) {
                        LocalAssessmentGenerator localGenerator = new LocalAssessmentGenerator();
                        questions = localGenerator.questions;
                    } else {
                        LocalAssessmentQuestions localGenerator = new LocalAssessmentQuestions();
                        questions = localGenerator.generate(bundleId);
                    }
                    if (GameConfig.logQuestions) {
                        logQuestions(questions);
                    }
                    // Called from the worker thread, so any UI work in the callback has to be
                    // moved to the right thread by the receiver.
                    callback.onLoaded(questions);
                }
            }).start();
        }
    }
