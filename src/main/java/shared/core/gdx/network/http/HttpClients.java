package shared.core.gdx.network.http;

import okhttp3.OkHttpClient;

/**
 * The one HTTP client of the app. All requests share it, and with it its connection pool and
 * threads.
 */
public class HttpClients {

    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
