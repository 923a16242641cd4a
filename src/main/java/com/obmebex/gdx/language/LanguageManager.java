package com.obmebex.gdx.language;

import java.util.Locale;

/**
 * The language that localized assets are picked for: the device's language.
 */
public class LanguageManager {

    /** The ISO 639 code of the device's language, for example "zh" or "en". */
    public static String getCurrentLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
