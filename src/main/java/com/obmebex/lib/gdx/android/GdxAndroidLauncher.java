package com.obmebex.lib.gdx.android;

import android.app.Activity;

import com.badlogic.gdx.ApplicationListener;
import com.obmebex.gdx.game.CoreGame;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lib.gdx.core.CoreConfig;
import com.obmebex.lib.gdx.core.GameRegistry;
import com.obmebex.lib.gdx.core.ui.splash.UiSplashGame;

import java.util.Map;

import common.kit.engine.bundle.BundleProvider;
import shared.core.gdx.service.Payment;
import shared.core.gdx.service.Services;

/**
 * Sets the app up for its activity: setupConfig, then setupServices, which registers the bundles
 * first; the game it returns shows the splash once libGDX has started it.
 */
public abstract class GdxAndroidLauncher {

    protected final Activity activity;
    /** How the activity was started; 0 for a normal start. */
    protected final int mode;
    /** Settings handed over by the activity, or null. */
    protected final Map<String, String> properties;

    public GdxAndroidLauncher(Activity activity, int mode, Map<String, String> properties) {
        this.activity = activity;
        this.mode = mode;
        this.properties = properties;
    }

    /** Sets the app up and returns the game to run; it launches the splash when it starts. */
    public ApplicationListener launch() {
        setupConfig();
        setupServices();
        return new CoreGame(new Runnable() {
            @Override
            public void run() {
                launchSplash();
            }
        });
    }

    /** Fills in the app's settings and registers its games. */
    protected abstract void setupConfig();

    /** Sets up the services; the app's bundles are registered first, so the app may use them after. */
    protected void setupServices() {
        registerBundles();
    }

    /** Registers the app's bundle providers on Services.bundles. */
    protected abstract void registerBundles();

    /**
     * Sets up payment for the bundle on the activity's pay screen. The provider, such as "alipay",
     * names the SDK the build is for and the keys sign its orders; the SDKs are not part of this
     * build (the pay clients stand in for them). Payments are checked at verifyUrl.
     */
    protected void setupPayment(String provider, String bundleId, String productName, String appName,
            String privateKey, String publicKey, String payKey, String verifyUrl, BundleProvider bundle) {
        Services.payment = new Payment(activity, bundleId, productName, appName, verifyUrl, bundle);
    }

    /** The game shown after the splash. */
    public JadeGame getHomeGame() {
        return GameRegistry.homeGame;
    }

    /** Shows the splash, then the home game. */
    public void launchSplash() {
        UiSplashGame.getInstance().launch(getHomeGame(), null, CoreConfig.splashDuration);
    }
}
