/*
 * Sets up how assessment assets are found and built on top of RadAsset. A static block routes
 * resolved paths to local storage, and the constructors fix the base and shared question folders
 * from the root path. Helpers turn shared images into patch textures, look up word audio in the
 * current language, and join named sounds into a sequence. It also lists the single Spine asset to
 * load first.
 */
package com.obmebex.lms.assessment;

import com.obmebex.gdx.audio.AudioClip;
import com.obmebex.gdx.audio.AudioSequence;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.rad.RadAsset;

public class BaseAssessmentAsset extends RadAsset {

    static {
        // Runs once when the class is first loaded, so every path resolved through AssetResolver
        // goes via Gdx.files.local before any asset instance exists.
        com.obmebex.gdx.asset.AssetResolver.register(new FileHandleResolver() {
            @Override
            public FileHandle resolve(String path) {
                return Gdx.files.local(path);
            }
        });
    }

    /**
     * Set once in the constructor; a root of "r" gives "r/question/base", and the shared path
     * becomes "r/question/shared".
     */
    public final String questionBasePath;
    public final String sharedQuestionPath;

    public BaseAssessmentAsset(JadeGame<?, ?> game) {
        // Delegates with the Local file type, so both constructors end up on the same setup path.
        this(game, getAssetFileType());
    }

    public BaseAssessmentAsset(JadeGame<?, ?> game, Files.FileType fileType) {
        super(game, fileType);

        questionBasePath = getRootPath() + "/question/base";
        sharedQuestionPath = getRootPath() + "/question/shared";
    }

    public static Files.FileType getAssetFileType() {
        return Files.FileType.Local;
    }

    /** 获取共享问题素材 */
    public com.obmebex.gdx.graphics.PatchTexture loadSharedSprite(String name) {
        // The name is relative to the shared folder; all four borders are 30.
        return createPatch(getRegion(sharedQuestionPath + "/" + name), 30);
    }

    /**
     * The single border value is used for all four sides of the patch.
     */
    public com.obmebex.gdx.graphics.PatchTexture createPatch(TextureRegion textureRegion, int border) {
        return new com.obmebex.gdx.graphics.PatchTexture(textureRegion, border, border, border, border);
    }

    @Override
    public AudioClip getWordAudio(String name) {
        // The language is read on every call, so a language change affects later lookups without
        // rebuilding the asset.
        return getLocalizedAudio(name, com.obmebex.gdx.language.LanguageManager.getCurrentLanguage());
    }

    public AudioSequence createSoundSequence(String[] names) {
        // Null input returns null rather than an empty sequence, so callers must check; an empty
        // array still gives a sequence with no clips.
        if (names != null) {
            AudioClip[] keyFrames = new AudioClip[names.length];

            for (int i = 0; i < names.length; i++) {
                // Clips stay in the same order as the names, so playback follows the array order.
                keyFrames[i] = getSound(names[i]);
            }

            return new AudioSequence(keyFrames);
        }

        return null;
    }

    @Override
    public JadeAssetInfo[] getLoadingAssets() {
        // A single Spine skeleton entry, identified by its key, type and path.
        return new JadeAssetInfo[] {
                new JadeAssetInfo("yang_loading", "SPINE", "/ui/base/yang_loading.skel")
        };
    }
}
