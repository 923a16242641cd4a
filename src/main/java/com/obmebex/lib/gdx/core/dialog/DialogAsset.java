package com.obmebex.lib.gdx.core.dialog;

import com.badlogic.gdx.Files;
import com.obmebex.gdx.audio.AudioClip;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.language.LanguageManager;
import com.obmebex.gdx.rad.RadAsset;

/**
 * The files of a dialog: its asset table, read from the folder of the dialog's type.
 */
public class DialogAsset extends RadAsset {

    public DialogAsset(JadeGame<?, ?> game) {
        this(game, Files.FileType.Internal);
    }

    public DialogAsset(JadeGame<?, ?> game, Files.FileType fileType) {
        super(game, fileType);
    }

    @Override
    public AudioClip getWordAudio(String name) {
        return getLocalizedAudio(name, LanguageManager.getCurrentLanguage());
    }
}
