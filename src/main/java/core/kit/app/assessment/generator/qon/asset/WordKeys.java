package core.kit.app.assessment.generator.qon.asset;

/**
 * The voice name of a word: the voice of the word key "n10" is assessment/voice/n10.mp3.
 */
public final class WordKeys {

    private WordKeys() {
    }

    /**
     * The word key without surrounding blanks, which would not name a voice file.
     */
    public static String toKey(String key) {
        return key.trim();
    }
}
