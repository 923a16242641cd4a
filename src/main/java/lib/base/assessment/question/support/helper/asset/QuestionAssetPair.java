package lib.base.assessment.question.support.helper.asset;

import com.obmebex.lib.assessment.resource.Asset;

/**
 * A question's text and the voice that reads it, with its picture, all named by the key
 * "folder/name": load("memory011", "listening") reads assessment/voice/memory011/listening.mp3 and
 * shows memory011/listening.png. As with every word label, the key is also the text.
 */
public class QuestionAssetPair {

    private final String folder;
    private final String name;

    public QuestionAssetPair(String folder, String name) {
        this.folder = folder;
        this.name = name;
    }

    public String getText() {
        return folder + "/" + name;
    }

    /**
     * The text line by line, one item for each line.
     */
    public String[] getItems() {
        return getText().split("\n");
    }

    /**
     * The voice names, for QonFactory.toVoicePaths.
     */
    public String[] getAudio() {
        return new String[]{folder + "/" + name};
    }

    public Asset getImage() {
        return new Asset(folder, name);
    }
}
