package shared.core.gdx.service;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.SerializationException;
import com.obmebex.gdx.event.object.DLCStatusEvent;
import com.obmebex.lib.gdx.core.PlatformInfo;
import com.obmebex.lib.payment.view.pay.BasePayFragment;
import com.obmebex.lib.payment.view.pay.GenericPayFragment;

import java.io.IOException;

import common.kit.engine.bundle.BundleProvider;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import shared.core.gdx.network.http.HttpClients;

/**
 * Payment for a module's products. A request shows the pay screen (GenericPayFragment) over the
 * activity for the products; its buttons pay through their provider's client, and back closes it
 * without paying. A product counts as paid only once the verification server says so.
 *
 * Paying sends the server
 * {"provider", "appId", "bundleId", "productName", "appName", "cloudId", "bundle", "products": [...]}
 * and it answers {"paid": [...]} with the ids of the products that are paid. Those are recorded as
 * purchased in the module, the DLCStatusListeners hear of it and the pay screen closes. When the
 * server cannot be reached or answers anything else, nothing is paid.
 */
public class Payment {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Activity activity;
    private final String bundleId;
    private final String productName;
    private final String appName;
    private final String verifyUrl;
    private final BundleProvider bundle;

    public Payment(Activity activity, String bundleId, String productName, String appName, String verifyUrl,
            BundleProvider bundle) {
        this.activity = activity;
        this.bundleId = bundleId;
        this.productName = productName;
        this.appName = appName;
        this.verifyUrl = verifyUrl;
        this.bundle = bundle;
    }

    /** Shows the pay screen for the products of the unit, and of the bundle when one is given (null otherwise). */
    public void request(final String cloudId, final String[] productIds, final String bundleName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle products = new Bundle();
                products.putString(BasePayFragment.CLOUD_ID, cloudId);
                products.putStringArray(BasePayFragment.PRODUCTS, productIds);
                products.putString(BasePayFragment.BUNDLE, bundleName);
                Fragment screen = new GenericPayFragment();
                screen.setArguments(products);
                activity.getFragmentManager().beginTransaction().add(android.R.id.content, screen, BasePayFragment.TAG)
                        .addToBackStack(null).commit();
            }
        });
    }

    /** Asks the server, for the provider such as "alipay", whether the products on the host's pay screen are paid. */
    public void pay(final Activity host, String provider) {
        Bundle products = host.getFragmentManager().findFragmentByTag(BasePayFragment.TAG).getArguments();
        String bundleName = products.getString(BasePayFragment.BUNDLE);
        JsonValue body = new JsonValue(JsonValue.ValueType.object);
        body.addChild("provider", new JsonValue(provider));
        body.addChild("appId", new JsonValue(PlatformInfo.paymentAppId));
        body.addChild("bundleId", new JsonValue(bundleId));
        body.addChild("productName", new JsonValue(productName));
        body.addChild("appName", new JsonValue(appName));
        body.addChild("cloudId", new JsonValue(products.getString(BasePayFragment.CLOUD_ID)));
        body.addChild("bundle", bundleName != null ? new JsonValue(bundleName) : new JsonValue(JsonValue.ValueType.nullValue));
        JsonValue productIds = new JsonValue(JsonValue.ValueType.array);
        for (String productId : products.getStringArray(BasePayFragment.PRODUCTS)) {
            productIds.addChild(new JsonValue(productId));
        }
        body.addChild("products", productIds);

        Request request = new Request.Builder().url(verifyUrl)
                .post(RequestBody.create(JSON, body.toJson(JsonWriter.OutputType.json))).build();
        HttpClients.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        paid(host, new JsonReader().parse(response.body().string()).get("paid"));
                    }
                } catch (SerializationException e) {
                    // Not an answer of the server: nothing is paid.
                } finally {
                    response.close();
                }
            }
        });
    }

    private void paid(final Activity host, JsonValue paid) {
        if (paid == null || !paid.isArray() || paid.size == 0) {
            return;
        }
        final String[] productIds = paid.asStringArray();
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                Services.moduleManager.addPurchased(bundle.getCategory(), productIds);
                Services.eventBus.post(new DLCStatusEvent());
                host.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        host.getFragmentManager().popBackStack();
                    }
                });
            }
        });
    }
}
