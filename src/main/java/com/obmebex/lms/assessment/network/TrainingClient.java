/*
 * Requests a generated training set for a category from the assessment server, sending the
 * category as JSON in a query parameter, and passes the raw reply to a callback on the calling
 * thread.
 */
package com.obmebex.lms.assessment.network;

import com.badlogic.gdx.utils.Json;
import com.obmebex.lib.assessment.qon.CategoryInfo;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import shared.core.gdx.network.http.HttpClients;

public class TrainingClient extends ServerUrls {

    public static final String TRAINING_URL = API_BASE + "training/";

    public interface TrainingCallback {

        void onSuccess(String json);

        void onFailure();
    }

    @SuppressWarnings("all")
    public void generate(CategoryInfo test_id, TrainingCallback callback) {
        try {
            Json json = new Json();
            // The CategoryInfo is serialized with libGDX Json and URL-encoded so its JSON fits in
            // the training-id query value; the UnsupportedEncodingException that encode declares
            // is an IOException and lands in the same catch.
            String encodedTest = URLEncoder.encode(json.toJson(test_id, CategoryInfo.class), "UTF-8");

            String url = TRAINING_URL + "generate?training-id=" + encodedTest;
            Request request = new Request.Builder()
                    .url(url)
                    .build();

            OkHttpClient client = HttpClients.getClient();

            // execute blocks until the reply arrives; the body is read before the status check, so
            // the body of an unsuccessful reply is discarded.
            Response response = client.newCall(request).execute();
            String data = response.body().string();

            if (response.isSuccessful()) {
                callback.onSuccess(data);
            } else {
                callback.onFailure();
            }
        } catch (IOException e) {
            e.printStackTrace();
            callback.onFailure();
        }
    }
}
