package com.obmebex.lib.gdx.android;

import android.app.Application;

import com.obmebex.lib.gdx.core.LaunchType;

/**
 * The app's Android application: it describes the platform build as soon as the process starts,
 * before any activity.
 */
public abstract class GdxAndroidApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        setupPlatform();
    }

    /** Fills in PlatformInfo from the build. */
    public abstract void setupPlatform();

    /** The activity that runs the game. */
    public abstract Class getActivityClass();

    public abstract String getAppName();

    public abstract String getAppKey();

    public abstract String getAppSecret();

    public abstract LaunchType getLaunchType();
}
