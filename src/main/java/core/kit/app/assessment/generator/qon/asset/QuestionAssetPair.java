package core.kit.app.assessment.generator.qon.asset;

/**
 * The question a generator speaks and shows, as built by QuestionAssets.create: its id, its text
 * and the voices that read it.
 */
public class QuestionAssetPair {

    private final String qonId;
    private final String text;
    private final String[] assets;

    public QuestionAssetPair(String qonId, String text, String[] assets) {
        this.qonId = qonId;
        this.text = text;
        this.assets = assets;
    }

    /**
     * The generator name and the kind, e.g. "addsub010.same".
     */
    public String getQonId() {
        return qonId;
    }

    /**
     * The question text with its placeholders filled in.
     */
    public String getText() {
        return text;
    }

    /**
     * The voice names of the question, in reading order, for QonFactory.toVoicePaths.
     */
    public String[] getAssets() {
        return assets;
    }
}
