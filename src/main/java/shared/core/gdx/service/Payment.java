package shared.core.gdx.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.SerializationException;
import com.obmebex.gdx.event.object.DLCStatusEvent;
import com.obmebex.lib.gdx.core.PlatformInfo;

import java.io.IOException;

import common.kit.engine.bundle.BundleProvider;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Payment for a module's products, through the provider the launcher set up. A product counts as
 * paid only once the verification server says so.
 *
 * The provider's own payment screen (GenericPayFragment and the Alipay/WeChat SDKs) is not part of
 * this build, so a request goes straight to verification. The server is sent
 * {"provider", "appId", "bundleId", "productName", "appName", "cloudId", "bundle", "products": [...]}
 * and answers {"paid": [...]} with the ids of the products that are paid. Those are recorded as
 * purchased in the module and the DLCStatusListeners hear of it. When the server cannot be reached
 * or answers anything else, nothing is paid.
 */
public class Payment {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String provider;
    private final String bundleId;
    private final String productName;
    private final String appName;
    private final String verifyUrl;
    private final BundleProvider bundle;
    private final OkHttpClient client = new OkHttpClient();

    public Payment(String provider, String bundleId, String productName, String appName, String verifyUrl,
            BundleProvider bundle) {
        this.provider = provider;
        this.bundleId = bundleId;
        this.productName = productName;
        this.appName = appName;
        this.verifyUrl = verifyUrl;
        this.bundle = bundle;
    }

    /** Asks for the products of the unit, and of the bundle when one is given (null otherwise). */
    public void request(String cloudId, String[] productIds, String bundleName) {
        JsonValue body = new JsonValue(JsonValue.ValueType.object);
        body.addChild("provider", new JsonValue(provider));
        body.addChild("appId", new JsonValue(PlatformInfo.paymentAppId));
        body.addChild("bundleId", new JsonValue(bundleId));
        body.addChild("productName", new JsonValue(productName));
        body.addChild("appName", new JsonValue(appName));
        body.addChild("cloudId", new JsonValue(cloudId));
        body.addChild("bundle", bundleName != null ? new JsonValue(bundleName) : new JsonValue(JsonValue.ValueType.nullValue));
        JsonValue products = new JsonValue(JsonValue.ValueType.array);
        for (String productId : productIds) {
            products.addChild(new JsonValue(productId));
        }
        body.addChild("products", products);

        Request request = new Request.Builder().url(verifyUrl)
                .post(RequestBody.create(JSON, body.toJson(JsonWriter.OutputType.json))).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        paid(new JsonReader().parse(response.body().string()).get("paid"));
                    }
                } catch (SerializationException e) {
                    // Not an answer of the server: nothing is paid.
                } finally {
                    response.close();
                }
            }
        });
    }

    private void paid(JsonValue paid) {
        if (paid == null || !paid.isArray() || paid.size == 0) {
            return;
        }
        final String[] productIds = paid.asStringArray();
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                Services.moduleManager.addPurchased(bundle.getCategory(), productIds);
                Services.eventBus.post(new DLCStatusEvent());
            }
        });
    }
}
