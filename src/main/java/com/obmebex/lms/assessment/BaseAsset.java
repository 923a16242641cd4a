/*
 * Base asset set for assessment games. It picks where asset files are read from, queues the shared
 * fonts and builds audio and nine-patch helpers. The file type depends on AppConfig.useLocalFiles
 * and on whether AppSettings.assetRootPath is set. The static block registers a resolver that maps
 * file names under that root, or to external storage when no root is set. Fonts are only queued
 * here, so the asset manager has to finish loading before they can be fetched.
 */
package com.obmebex.lms.assessment;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.audio.AudioClip;
import com.obmebex.gdx.audio.AudioSequence;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.gdx.graphics.PatchTexture;
import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.language.LanguageManager;
import com.obmebex.gdx.rad.RadAsset;
import com.obmebex.lib.assessment.resource.Font;
import com.obmebex.lib.gdx.core.AppConfig;

public class BaseAsset extends RadAsset {

	/**
	 * Gives External whenever a root path is set; with no root it gives Local when local files are
	 * enabled and Internal otherwise.
	 */
	static public Files.FileType getDefaultFileType() {
		if (AppConfig.useLocalFiles) {
			return AppSettings.assetRootPath.isEmpty() ? Files.FileType.Local : Files.FileType.External;
		}

		return AppSettings.assetRootPath.isEmpty() ? Files.FileType.Internal : Files.FileType.External;
	}

	public BaseAsset(JadeGame<?, ?> game, Files.FileType fileType) {
		super(game, fileType);
	}

	public BaseAsset(JadeGame<?, ?> game) {
		// Only this constructor queues the fonts; callers that pass their own file type skip that
		// step.
		this(game, getDefaultFileType());

		// load font

		AssetManager assetManager = GameScreenManager.getInstance().getAssetManager();

		// The isLoaded guards keep the same path from being queued twice when several assets are
		// built; only the Chinese and Arial fonts are queued.
		if (!assetManager.isLoaded(Font.CHINESE_FONT)) {
			assetManager.load(Font.CHINESE_FONT, com.obmebex.gdx.text.GameFont.class);
		}

		if (!assetManager.isLoaded(Font.ARIAL_FONT)) {
			assetManager.load(Font.ARIAL_FONT, com.obmebex.gdx.text.GameFont.class);
		}
	}

	@Override
	public AudioClip getWordAudio(String textureName) {
		return getLocalizedAudio(textureName, LanguageManager.getCurrentLanguage());
	}

	public PatchTexture createPatch(TextureRegion textureRegion, int margin) {
		return new PatchTexture(textureRegion, margin, margin, margin, margin); // 上下左右 margin 相同
	}

	@Override
	public JadeAssetInfo[] getAssetInfos(JadeGame<?, ?> game, String[] argument) {
		List<JadeAssetInfo> resultList = new ArrayList<>();
		resultList.add(new JadeAssetInfo("yang_loading", "SPINE", "/ui/base/yang_loading.skel"));
		return resultList.toArray(new JadeAssetInfo[] {});
	}

	/**
	 * Returns null for a null array; otherwise it holds one clip per name in the same order, so an
	 * empty array gives an empty sequence.
	 */
	public AudioSequence createSoundSequence(String[] voiceAssetArray) {
		AudioSequence result = null;
		if (voiceAssetArray != null) {
			AudioClip[] voiceArray = new AudioClip[voiceAssetArray.length];
			for (int i = 0; i < voiceAssetArray.length; i++) {
				voiceArray[i] = getSound(voiceAssetArray[i]);
			}
			result = new AudioSequence(voiceArray);
		}
		return result;
	}

	static {
		com.obmebex.gdx.asset.AssetResolver.register(new FileHandleResolver() {

			@Override
			public FileHandle resolve(String fileName) {
				// A slash is added only when the root lacks one, e.g. root "/data/a" and file
				// "x.png" resolve to "/data/a/x.png", and so does root "/data/a/".
				return AppSettings.assetRootPath.isEmpty() ? Gdx.files.external(fileName)
						: Gdx.files.absolute(AppSettings.assetRootPath + (AppSettings.assetRootPath.endsWith("/") ? "" : "/") + fileName);
			}
		});
	}
}
