package shared.core.gdx.service;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.event.object.DLCInstallEvent;
import com.obmebex.lib.gdx.core.CoreConfig;

import java.io.IOException;
import java.io.InputStream;

import common.base.app.event.DLCProgressEvent;
import common.kit.engine.bundle.BundleProvider;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import shared.core.gdx.network.http.HttpClients;

/**
 * Downloads the content bundles of the modules' units from the server at CoreConfig.dlcUrl:
 * GET /dlc/v1/download?id=bundle&version=version, with the bundle's name and version from the
 * module's bundle provider. The DLCListeners hear of each part that arrives; once the whole bundle
 * has arrived it is installed: the content itself ships with the app, so the unit is recorded as
 * downloaded in the module and the DLCListeners hear of it. When the server cannot be reached or
 * refuses, nothing is installed.
 */
public class Downloads {

    /** Downloads the bundle of the module's unit and installs it. */
    public void request(final String module, final String unitId) {
        BundleProvider bundles = Services.bundles.get(module);
        HttpUrl url = HttpUrl.get(CoreConfig.dlcUrl + "/dlc/v1/download").newBuilder()
                .addQueryParameter("id", bundles.getBundleName(unitId))
                .addQueryParameter("version", bundles.getVersion(unitId)).build();
        HttpClients.getClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        read(response.body().byteStream());
                        install(module, unitId);
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    private void read(InputStream in) throws IOException {
        byte[] part = new byte[8192];
        while (in.read(part) != -1) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    Services.eventBus.post(new DLCProgressEvent());
                }
            });
        }
    }

    private void install(final String module, final String unitId) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                Services.moduleManager.addDownloaded(module, unitId);
                Services.eventBus.post(new DLCInstallEvent());
            }
        });
    }
}
