/*
 * Startup hooks called from the launcher's setupConfig: one installs the home game in
 * GameRegistry, the other names the app and sets the AssessmentConfig flags.
 */
package com.obmebex.lms.assessment.android;

import com.obmebex.gdx.config.GdxConfig;
import com.obmebex.lib.gdx.core.GameRegistry;
import com.obmebex.lms.assessment.AssessmentConfig;
import com.obmebex.lms.assessment.ui.subject.UiSubjectGame;

import shared.core.lib.question.generator.GeneratorSettings;

public class AppSetup {

    static void initUiSubject() {
        GameRegistry.homeGame = UiSubjectGame.getInstance();
    }

    static void initConfig() {
        GdxConfig.appName = "assessment";
        AssessmentConfig.enableCache = true;
        AssessmentConfig.enableSound = true;
        // In debug runs the flags are set one by one and then resetFlags runs, so its values are
        // the ones that stay; enableNetwork, for example, ends false.
        if (GdxConfig.debug) {
            AssessmentConfig.showHints = true;
            AssessmentConfig.skipTutorial = false;
            AssessmentConfig.enableAudio = true;
            AssessmentConfig.enableNetwork = true;
            GeneratorSettings.enabled = false;
            AssessmentConfig.resetFlags();
        }
    }
}
