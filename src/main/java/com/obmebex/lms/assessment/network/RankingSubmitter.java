/*
 * Posts one test result to the ranking server as a URL-encoded form and reports the outcome
 * through an optional callback. The call is asynchronous: submitResults returns at once, and the
 * callback runs later on an OkHttp worker thread, not the libGDX render thread.
 */
package com.obmebex.lms.assessment.network;

import com.badlogic.gdx.utils.Json;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import shared.core.gdx.network.http.HttpClients;

/**
 * 提交排名信息到服务器
 */
public class RankingSubmitter extends ServerUrls {

    public static final String LOG_TAG = "RankingClient";

    public interface RankingCallback {

        void onSuccess();

        void onFailure();
    }

    /**
     * RANKING_URL has no trailing slash, so this adds its own, giving RANKING_URL + /results.
     */
    public static final String RESULTS_URL = RANKING_URL + "/results";

    public void submitResults(String test_id,
                              String session_id,
                              String version,
                              String score,
                              String extras,
                              final RankingCallback callback) {

        // A null extras sends an empty extras field; any other value passes through libGDX Json
        // before it is added to the form.
        String extras_string = "";
        if (extras != null) {
            Json json = new Json();
            extras_string = json.toJson(extras);
        }

        OkHttpClient client = HttpClients.getClient();
        FormBody body = new FormBody.Builder()
                .add("test_id", test_id)
                .add("version", version)
                .add("score", score)
                .add("extras", extras_string)
                .add("session_id", session_id)
                .build();

        Request request = new Request.Builder()
                .url(RESULTS_URL)
                .header("Content-Type", "application/x-www-form-urlencoded")
                .post(body)
                .build();

        // A null callback is allowed, because every path checks it before calling it.
        client.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // Any reply whose body reads without error counts as success, whatever
                            // its HTTP status; an exception while reading reports failure instead.
                            response.body().string();
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } catch (Throwable e) {
                            if (callback != null) {
                                callback.onFailure();
                            }
                        }
                    }
                });
    }
}
