package com.obmebex.gdx.text;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.IntMap;

import java.util.HashMap;
import java.util.Map;

/**
 * A TrueType font file (.ttf). The AssetManager loads it as {@code GameFont.class} once
 * {@link Loader} is registered for that type. Text entities ask it for a bitmap font of their pixel
 * size; each size is made once, flipped for the engine's y-down camera, and gets its glyphs as the
 * text needs them, so Chinese text does not make the whole font.
 * <p>
 * dispose frees the bitmap fonts and the FreeType face; a later request opens the file again.
 */
public class GameFont implements Disposable {

    /** The loaded fonts by asset file name, so entities that only know a font path find them. */
    private static final Map<String, GameFont> LOADED = new HashMap<String, GameFont>();

    private final String path;
    private final FileHandle file;
    private FreeTypeFontGenerator generator;
    private final IntMap<BitmapFont> fonts = new IntMap<BitmapFont>();

    GameFont(String path, FileHandle file) {
        this.path = path;
        this.file = file;
        synchronized (LOADED) {
            LOADED.put(normalize(path), this);
        }
    }

    /** The asset file name the font was loaded under. */
    String getPath() {
        return path;
    }

    /** The bitmap font of that pixel size. */
    synchronized BitmapFont getFont(int size) {
        BitmapFont font = fonts.get(size);
        if (font == null) {
            if (generator == null) {
                generator = new FreeTypeFontGenerator(file);
            }
            FreeTypeFontParameter parameter = new FreeTypeFontParameter();
            parameter.size = size;
            parameter.flip = true;
            parameter.incremental = true;
            parameter.minFilter = Texture.TextureFilter.Linear;
            parameter.magFilter = Texture.TextureFilter.Linear;
            font = generator.generateFont(parameter);
            fonts.put(size, font);
        }
        return font;
    }

    @Override
    public synchronized void dispose() {
        for (BitmapFont font : fonts.values()) {
            font.dispose();
        }
        fonts.clear();
        if (generator != null) {
            generator.dispose();
            generator = null;
        }
    }

    /**
     * The loaded font for a path such as "shared/font/arial.ttf"; leading slashes are ignored, and
     * a font loaded under a longer name that ends with the path counts too. Null if none is loaded.
     */
    static GameFont find(String path) {
        if (path == null) {
            return null;
        }
        String key = normalize(path);
        synchronized (LOADED) {
            GameFont font = LOADED.get(key);
            if (font == null) {
                for (Map.Entry<String, GameFont> entry : LOADED.entrySet()) {
                    if (entry.getKey().endsWith("/" + key)) {
                        return entry.getValue();
                    }
                }
            }
            return font;
        }
    }

    private static String normalize(String path) {
        int start = 0;
        while (start < path.length() && path.charAt(start) == '/') {
            start++;
        }
        return path.substring(start);
    }

    /** Loads .ttf files as GameFont: {@code assetManager.setLoader(GameFont.class, new GameFont.Loader(resolver))}. */
    public static class Loader extends SynchronousAssetLoader<GameFont, AssetLoaderParameters<GameFont>> {

        public Loader(FileHandleResolver resolver) {
            super(resolver);
        }

        @Override
        public GameFont load(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters<GameFont> parameter) {
            return new GameFont(fileName, file);
        }

        @Override
        @SuppressWarnings("rawtypes")
        public Array<com.badlogic.gdx.assets.AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<GameFont> parameter) {
            return null;
        }
    }
}
