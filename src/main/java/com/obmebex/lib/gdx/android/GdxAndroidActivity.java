package com.obmebex.lib.gdx.android;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * The activity that runs the game: it takes the build's settings, has the app's launcher set the app
 * up, and hands libGDX the launcher's game.
 */
public abstract class GdxAndroidActivity extends AndroidApplication {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBuildConfigField();
        GdxAndroidLauncher launcher = createGdxAndroidLauncher();
        initialize(launcher.launch(), new AndroidApplicationConfiguration());
    }

    /** Copies the build's settings into the app's configuration. */
    public abstract void setBuildConfigField();

    public abstract GdxAndroidLauncher createGdxAndroidLauncher();
}
