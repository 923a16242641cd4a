package com.obmebex.gdx.rad;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonJson;
import com.obmebex.gdx.animation.SpineAnimationData;
import com.obmebex.gdx.asset.AssetResolver;
import com.obmebex.gdx.audio.AudioClip;
import com.obmebex.gdx.audio.AudioSequence;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.text.GameFont;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The files of a game, read through the shared AssetManager.
 *
 * The asset table is the AssetInfo class in the game's package, followed by getAssetInfos and
 * getLoadingAssets. Lookups take a table name or a path (see JadeAssetInfo for the path forms);
 * a path outside the table is loaded when it is first asked for. Every file is released on
 * dispose.
 */
public abstract class RadAsset extends JadeAsset {

    /** The game's own folder, as a path: "//assessment/ui/topic" for the type "ui.topic". */
    public final String basePath;

    /** The folder shared by all modules. */
    public final String sharedPath = "//shared";

    private final AssetManager assetManager;
    private final Set<String> files = new LinkedHashSet<String>();
    private final Map<String, SpineAnimationData> spines = new HashMap<String, SpineAnimationData>();
    private Map<String, JadeAssetInfo> table;

    public RadAsset(JadeGame<?, ?> game, final Files.FileType fileType) {
        super(game);
        // A resolver registered by the app wins; without one, files are of this asset's type.
        if (!AssetResolver.isRegistered()) {
            AssetResolver.register(new FileHandleResolver() {
                @Override
                public FileHandle resolve(String fileName) {
                    return Gdx.files.getFileHandle(fileName, fileType);
                }
            });
        }
        assetManager = GameScreenManager.getInstance().getAssetManager();
        String type = game.getType();
        basePath = type.isEmpty() ? getRootPath() : getRootPath() + "/" + type.replace('.', '/');
    }

    /** The module's folder, as a path: "//assessment". */
    public String getRootPath() {
        return "//" + getJadeGame().getModuleName();
    }

    public String getDirectory() {
        return basePath;
    }

    /** The table class in the game's package, or no rows when there is none. */
    public JadeAssetInfo[] getAssetInfos() {
        try {
            Class<?> type = Class.forName(getJadeGame().getClass().getPackage().getName() + ".AssetInfo");
            JadeAssetInfo[] data = ((JadeAssetInfo) type.getConstructor().newInstance()).data;
            return data != null ? data : new JadeAssetInfo[0];
        } catch (ClassNotFoundException e) {
            return new JadeAssetInfo[0];
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("asset table of " + getJadeGame().getClass().getName(), e);
        }
    }

    /** Rows the loading overlay needs, added to the table. */
    public JadeAssetInfo[] getLoadingAssets() {
        return new JadeAssetInfo[0];
    }

    protected static JadeAssetInfo[] concat(JadeAssetInfo[] first, JadeAssetInfo[] second) {
        JadeAssetInfo[] result = new JadeAssetInfo[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /** The table row of that name, or null. A later row of the same name wins. */
    public JadeAssetInfo getAssetInfo(String name) {
        return table().get(name);
    }

    private Map<String, JadeAssetInfo> table() {
        if (table == null) {
            table = new LinkedHashMap<String, JadeAssetInfo>();
            for (JadeAssetInfo info : concat(getAssetInfos(), getLoadingAssets())) {
                table.put(info.Name, info);
            }
        }
        return table;
    }

    @Override
    public void load() {
        for (JadeAssetInfo info : table().values()) {
            if ("IMAGE".equals(info.Type) || "BUTTON".equals(info.Type)) {
                String file = blankRegion(fileName(pathOf(info)));
                String atlas = atlasOf(file);
                request(atlas != null ? atlas : file, atlas != null ? TextureAtlas.class : Texture.class);
            } else if ("SPINE".equals(info.Type)) {
                request(skeletonAtlas(fileName(pathOf(info))), TextureAtlas.class);
            } else if ("FONT".equals(info.Type)) {
                request(fileName(pathOf(info)), GameFont.class);
            }
        }
    }

    /** An image by table name or path; "dir/x.txt/name" is a region of an atlas. */
    public TextureRegion getRegion(String nameOrPath) {
        String file = blankRegion(fileName(resolve(nameOrPath)));
        String atlas = atlasOf(file);
        if (atlas != null) {
            return get(atlas, TextureAtlas.class).findRegion(file.substring(atlas.length() + 1));
        }
        return new TextureRegion(get(file, Texture.class));
    }

    /** A region of the atlas, given by table name or path. */
    public TextureRegion getRegion(String atlas, String name) {
        return get(fileName(resolve(atlas)), TextureAtlas.class).findRegion(name);
    }

    /** The region of that name and index of the atlas. */
    public TextureRegion getAtlasRegion(String atlas, String name, int index) {
        return get(fileName(resolve(atlas)), TextureAtlas.class).findRegion(name, index);
    }

    /** Every region of the atlas with the name of the row or path, in atlas order. */
    public Array<TextureRegion> getRegions(String nameOrPath) {
        String file = blankRegion(fileName(resolve(nameOrPath)));
        String atlas = atlasOf(file);
        Array<TextureRegion> regions = new Array<TextureRegion>(TextureRegion.class);
        if (atlas != null) {
            regions.addAll(get(atlas, TextureAtlas.class).findRegions(file.substring(atlas.length() + 1)));
        } else {
            regions.add(new TextureRegion(get(file, Texture.class)));
        }
        return regions;
    }

    /**
     * A Spine skeleton by table name or path; ".json" is read as JSON, anything else as binary,
     * with the atlas of the same name beside it.
     */
    public SpineAnimationData getSpine(String nameOrPath) {
        String file = fileName(resolve(nameOrPath));
        SpineAnimationData data = spines.get(file);
        if (data == null) {
            TextureAtlas atlas = get(skeletonAtlas(file), TextureAtlas.class);
            FileHandle handle = AssetResolver.resolve(file);
            data = new SpineAnimationData(file.endsWith(".json") ? new SkeletonJson(atlas).readSkeletonData(handle)
                    : new SkeletonBinary(atlas).readSkeletonData(handle));
            spines.put(file, data);
        }
        return data;
    }

    /** A font by table name or path. */
    public GameFont getFont(String nameOrPath) {
        return get(fileName(resolve(nameOrPath)), GameFont.class);
    }

    /** The value of a VALUE row, such as a colour in hex. */
    public String getValue(String name) {
        JadeAssetInfo info = getAssetInfo(name);
        return info != null ? info.Path : null;
    }

    /**
     * A sound by path, or by name: a bare name is the file of that name in the shared sound
     * folder, "click" being shared/sound/click.mp3. No path is no sound: a clip that ends as soon
     * as it plays, as a listening opening's recording where its question names none.
     */
    public AudioClip getSound(String nameOrPath) {
        if (nameOrPath == null) {
            return new AudioSequence(new AudioClip[0]);
        }
        String path = nameOrPath.indexOf('/') < 0 && nameOrPath.indexOf('.') < 0
                ? sharedPath + "/sound/" + nameOrPath + ".mp3" : nameOrPath;
        return new AudioClip(get(fileName(path), Music.class));
    }

    /** The recording of a word in a language, from the language's folder of the module's voices. */
    public AudioClip getLocalizedAudio(String name, String language) {
        return getSound(getRootPath() + "/voice/" + language + "/" + name + ".mp3");
    }

    /** The recording of the word shown by an image, in the current language. */
    public abstract AudioClip getWordAudio(String name);

    @Override
    public void dispose() {
        for (String file : files) {
            if (assetManager.contains(file)) {
                assetManager.unload(file);
            }
        }
        files.clear();
        spines.clear();
    }

    /** The path of a table name, or the argument itself when it is not in the table. */
    private String resolve(String nameOrPath) {
        JadeAssetInfo info = getAssetInfo(nameOrPath);
        return info != null ? pathOf(info) : nameOrPath;
    }

    private String pathOf(JadeAssetInfo info) {
        String path = info.Path == null || info.Path.isEmpty() ? info.Name + ".png" : info.Path;
        return path.startsWith("/") ? path : basePath + "/" + path;
    }

    /** The AssetManager file name of a path: "//x" is x, "/x" is in the module folder. */
    private String fileName(String path) {
        if (path.startsWith("//")) {
            path = path.substring(2);
        } else if (path.startsWith("/")) {
            path = getRootPath().substring(2) + path;
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path;
    }

    /** The atlas file of "dir/x.txt/region", or null for a plain file. */
    /** The atlas file of a region path such as "dir/x.txt/name" or "dir/x.txt/yellow/0"; null if none. */
    private static String atlasOf(String file) {
        for (String extension : new String[] {".txt/", ".atlas/"}) {
            int end = file.indexOf(extension);
            if (end > 0) {
                return file.substring(0, end + extension.length() - 1);
            }
        }
        return null;
    }

    /**
     * A region of no name, "dir/x.txt/", which no atlas file can hold, is the image of that blank
     * name beside the atlas, "dir/.png", as the plain path of a blank name is; other paths stay.
     */
    private static String blankRegion(String file) {
        String atlas = atlasOf(file);
        return atlas != null && file.length() == atlas.length() + 1 ? file.substring(0, atlas.lastIndexOf('/') + 1) + ".png" : file;
    }

    private static String skeletonAtlas(String skeleton) {
        int dot = skeleton.lastIndexOf('.');
        return (dot > skeleton.lastIndexOf('/') ? skeleton.substring(0, dot) : skeleton) + ".atlas";
    }

    private void request(String file, Class<?> type) {
        if (files.add(file)) {
            assetManager.load(file, type);
        }
    }

    /** The loaded file, loading it now if it is not in yet. */
    private <T> T get(String file, Class<T> type) {
        request(file, type);
        if (!assetManager.isLoaded(file, type)) {
            assetManager.finishLoadingAsset(file);
        }
        return assetManager.get(file, type);
    }
}
