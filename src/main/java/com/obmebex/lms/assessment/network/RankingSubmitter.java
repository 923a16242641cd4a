package com.obmebex.lms.assessment.network;

import com.badlogic.gdx.utils.Json;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import shared.core.gdx.model.Extras;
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

    public static final String RESULTS_URL = RANKING_URL + "/results";

    public void submitResults(String test_id,
                              String session_id,
                              String version,
                              String score,
                              Extras extras,
                              final RankingCallback callback) {

        String extras_string = "";
        if (extras != null) {
            Json json = new Json();
            extras_string = json.b(extras);
        }

        OkHttpClient client = HttpClients.getClient();
        FormBody body = new FormBody.Builder()
                .a("test_id", test_id)
                .a("version", version)
                .a("score", score)
                .a("extras", extras_string)
                .a("session_id", session_id)
                .build();

        Request request = new Request.Builder()
                .b(RESULTS_URL)
                .b("Content-Type", "application/x-www-form-urlencoded")
                .c(body)
                .a();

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
                            response.a().l();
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
