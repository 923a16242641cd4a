/*
 * Fetches a generated practice set for a test id from the assessment server with a blocking OkHttp
 * call and passes the raw JSON body to a callback on the calling thread.
 */
package com.obmebex.lms.assessment.network;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import shared.core.gdx.network.http.HttpClients;

/**
 * 从服务器获取随机题目。
 */
public class PracticeGenerator extends ServerUrls {

    public static final String LOG_TAG = "PracticeClient";

    public static final String PRACTICE_URL = API_BASE + "practice/";

    public interface GenerateCallback {

        void onSuccess(String json);

        void onFailure();
    }

    @SuppressWarnings("all")
    public void generate(String test_id, GenerateCallback callback) {
        // The id is appended to the path as given; for example, id 42 gives PRACTICE_URL +
        // generate/42.
        String url = PRACTICE_URL + "generate/" + test_id;
        Request request = new Request.Builder()
                .url(url)
                .build();

        OkHttpClient client = HttpClients.getClient();
        try {
            // execute blocks until the reply arrives, so this should be called off the render
            // thread.
            Response response = client.newCall(request).execute();
            // The body is read before the status check, so an unsuccessful reply is read and then
            // dropped; only IOException is caught, so other exceptions reach the caller.
            String json = response.body().string();
            if (response.isSuccessful()) {
                callback.onSuccess(json);
            } else {
                callback.onFailure();
            }
        } catch (IOException e) {
            e.printStackTrace();
            callback.onFailure();
        }
    }
}
