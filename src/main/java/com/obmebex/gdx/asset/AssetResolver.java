package com.obmebex.gdx.asset;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.LocalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

/**
 * Where asset files are read from. The shared AssetManager resolves every file name through the
 * resolver registered here; until one is registered, files are local, as the app's
 * own asset code reads them (a local file that is not on disk is read from the classpath).
 */
public final class AssetResolver {

    private static FileHandleResolver resolver;

    private AssetResolver() {
    }

    public static synchronized void register(FileHandleResolver fileHandleResolver) {
        resolver = fileHandleResolver;
    }

    public static synchronized boolean isRegistered() {
        return resolver != null;
    }

    public static FileHandle resolve(String fileName) {
        FileHandleResolver current;
        synchronized (AssetResolver.class) {
            current = resolver;
        }
        return (current != null ? current : new LocalFileHandleResolver()).resolve(fileName);
    }
}
