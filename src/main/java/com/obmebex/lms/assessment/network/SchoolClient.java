/*
 * Talks to the school endpoints of the assessment server: account login, exam login with an exam
 * code, and paper submission. Each method posts a URL-encoded form to a path built from SCHOOL_URL
 * and the user id. It then parses the reply into LoginResult and treats code SUCCESS_CODE as
 * success. All calls are asynchronous: callbacks run later on an OkHttp worker thread, so any UI
 * work they trigger must be moved to the render thread. Callbacks are called without null checks,
 * so each must be supplied.
 */
package com.obmebex.lms.assessment.network;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.config.LogConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import shared.core.gdx.network.http.HttpClients;

/**
 * 通过学校服务器相关的操作。
 *
 */
public class SchoolClient extends ServerUrls {

    private static final String unusedKey = "";

    public static final String LOG_TAG = "PracticeClient";

    /**
     * API_BASE ends with a slash, so this yields API_BASE + school/, and each method adds the user
     * id and an action; for example, user u7 logs in at SCHOOL_URL + u7/login.
     */
    public static final String SCHOOL_URL = API_BASE + "school/";

    /**
     * On success this receives the caller's user id and the server's session id; onFailure carries
     * no reason.
     */
    public interface LoginCallback {

        void onSuccess(String userId, String sessionId);

        void onFailure();
    }

    /**
     * Unlike the other callbacks, failure carries a message: the server's message when it answers
     * with a non-success code, or an empty string when the call or the parsing fails.
     */
    public interface ExamLoginCallback {

        void onSuccess();

        void onFailure(String message);
    }

    public interface PaperCallback {

        void onSuccess();

        void onFailure();
    }

    @SuppressWarnings("all")
    public void login(final String userId, String password, final LoginCallback callback) {
        // The user id appears both in the path and as the user_id form field.
        String url = SCHOOL_URL + userId + "/login";

        OkHttpClient client = HttpClients.getClient();
        FormBody requestBody = new FormBody.Builder()
                .add("user_id", userId)
                .add("password", password)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .header("Content-Type", "application/x-www-form-urlencoded")
                .post(requestBody)
                .build();

        client.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (LogConfig.logError) {
                            Gdx.app.log(LOG_TAG, "failed to login");
                        }
                        callback.onFailure();
                    }

                    @Override
                    @SuppressWarnings("deprecated")
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            Json json = new Json();
                            String data = response.body().string();
                            LoginResult result = json.fromJson(LoginResult.class, data);
                            // A reply without a code field parses as 0 and so succeeds; if the
                            // reply parses to null, reading result.code throws, and the catch
                            // below reports failure.
                            if (result.code == LoginResult.SUCCESS_CODE) {
                                // userId is the captured parameter, not a value taken from the
                                // reply.
                                callback.onSuccess(userId, result.sessionId);
                            } else {
                                callback.onFailure();
                            }
                        } catch (Throwable e) {
                            callback.onFailure();
                        }
                    }
                });
    }

    @SuppressWarnings("all")
    public void examLogin(String userId, String examCode, final ExamLoginCallback callback) {
        // The exam code is posted as exam_password to the user's login/exam path.
        String url = SCHOOL_URL + userId + "/login/exam";

        OkHttpClient client = HttpClients.getClient();
        FormBody requestBody = new FormBody.Builder()
                .add("user_id", userId)
                .add("exam_password", examCode)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .header("Content-Type", "application/x-www-form-urlencoded")
                .post(requestBody)
                .build();

        client.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            Json json = new Json();
                            String data = response.body().string();
                            LoginResult result = json.fromJson(LoginResult.class, data);
                            if (result.code == LoginResult.SUCCESS_CODE) {
                                callback.onSuccess();
                            } else {
                                // result.message is null when the reply has no message field.
                                callback.onFailure(result.message);
                            }
                        } catch (Throwable e) {
                            callback.onFailure("");
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        callback.onFailure("");
                    }
                });
    }

    @SuppressWarnings("all")
    public void submitPaper(String userId, String sessionId, String paper, final PaperCallback callback) {
        String url = SCHOOL_URL + userId + "/paper";

        OkHttpClient client = HttpClients.getClient();
        // The session id is sent in a form field named name, next to user_id and the paper text,
        // and the reply is judged by the same LoginResult code rule as login.
        FormBody requestBody = new FormBody.Builder()
                .add("user_id", userId)
                .add("name", sessionId)
                .add("paper", paper)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .header("Content-Type", "application/x-www-form-urlencoded")
                .post(requestBody)
                .build();

        client.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (LogConfig.logError) {
                            Gdx.app.log(LOG_TAG, "failed to login");
                        }
                        callback.onFailure();
                    }

                    @Override
                    @SuppressWarnings("deprecated")
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            Json json = new Json();
                            String data = response.body().string();
                            LoginResult result = json.fromJson(LoginResult.class, data);
                            if (result.code == LoginResult.SUCCESS_CODE) {
                                if (LogConfig.logInfo) {
                                    Gdx.app.log(LOG_TAG, "login success");
                                }
                                callback.onSuccess();
                            } else {
                                callback.onFailure();
                            }
                        } catch (Throwable e) {
                            callback.onFailure();
                        }
                    }
                });
    }
}
