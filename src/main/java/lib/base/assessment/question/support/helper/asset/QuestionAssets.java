package lib.base.assessment.question.support.helper.asset;

/**
 * The text, voice and picture an opening shows for a question, found by the generator's asset
 * folder and a name such as "listening" or "story_2".
 */
public final class QuestionAssets {

    private QuestionAssets() {
    }

    public static QuestionAssetPair load(String folder, String name) {
        return new QuestionAssetPair(folder, name);
    }
}
