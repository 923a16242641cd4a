/*
 * Adapts the libGDX Android launcher to the assessment app. setupConfig installs the home game and
 * flags through AppSetup. setupServices adds Alipay payment on top of the base services,
 * registerBundles adds BundleRegistry, and launchSplash shows the splash before the home game.
 */
package com.obmebex.lms.assessment.android;

import android.app.Activity;

import com.obmebex.gdx.config.GdxConfig;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lib.gdx.android.GdxAndroidLauncher;
import com.obmebex.lib.gdx.core.CoreConfig;
import com.obmebex.lib.gdx.core.ui.splash.UiSplashGame;
import com.obmebex.lms.assessment.AssessmentConfig;
import com.obmebex.lms.assessment.bundle.BundleRegistry;
import com.obmebex.lms.assessment.ui.subject.UiSubjectGame;

import java.util.Map;

import shared.core.gdx.service.Services;

public class LmsAssessmentAndroidLauncher extends GdxAndroidLauncher {

    public LmsAssessmentAndroidLauncher(Activity activity, int mode, Map<String, String> properties) {
        super(activity, mode, properties);
    }

    @Override
    protected void setupConfig() {
        AppSetup.initUiSubject();
        AppSetup.initConfig();
    }

    @Override
    protected void setupServices() {
        super.setupServices();
        // The bundle named assessment is looked up twice, once for its id and once as the last
        // argument, so it must be retrievable from Services.bundles by that name here;
        // verification goes to the payment verify path under CoreConfig.serverUrl.
        setupPayment("alipay", Services.bundles.get("assessment").getId(), GdxConfig.productName, GdxConfig.appName,
                AssessmentConfig.payPrivateKey,
                AssessmentConfig.payPublicKey,
                AssessmentConfig.payKey,
                CoreConfig.serverUrl + "/payment/gdx/v1/verify",
                Services.bundles.get("assessment"));
    }

    @Override
    protected void registerBundles() {
        Services.bundles.register(new BundleRegistry());
    }

    @Override
    public JadeGame getHomeGame() {
        return UiSubjectGame.getInstance();
    }

    @Override
    public void launchSplash() {
        UiSubjectGame homeGame = UiSubjectGame.getInstance();
        // The Runnable handed to the splash does nothing.
        UiSplashGame.getInstance().launch(homeGame, new Runnable() {
            @Override
            public void run() {

            }
        }, CoreConfig.splashDuration);
    }
}
