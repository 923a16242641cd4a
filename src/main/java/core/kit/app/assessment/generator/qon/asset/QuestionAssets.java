package core.kit.app.assessment.generator.qon.asset;

import com.obmebex.gdx.model.action.Action;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the question of a generator from its text pattern and the words that fill it.
 */
public final class QuestionAssets {

    private static final String PLACEHOLDER = "%s";

    private QuestionAssets() {
    }

    /**
     * Each "%s" of the pattern takes the text of the next action, e.g. "%s+%s" with the words 3
     * and 4 reads "3+4". A null pattern (a question that has none) reads the actions one after
     * another. The voices are the actions' word keys in the same order; null actions fill nothing
     * and say nothing.
     */
    public static QuestionAssetPair create(String qonName, String kind, String pattern, Action... actions) {
        if (actions == null) {
            actions = new Action[0];
        }
        StringBuilder text = new StringBuilder();
        List<String> voices = new ArrayList<String>();
        int next = 0;
        if (pattern != null) {
            int from = 0;
            int at;
            while ((at = pattern.indexOf(PLACEHOLDER, from)) >= 0) {
                text.append(pattern, from, at);
                if (next < actions.length) {
                    appendWord(text, voices, actions[next++]);
                }
                from = at + PLACEHOLDER.length();
            }
            text.append(pattern.substring(from));
        } else {
            while (next < actions.length) {
                appendWord(text, voices, actions[next++]);
            }
        }
        return new QuestionAssetPair(qonName + "." + kind, text.toString(), voices.toArray(new String[0]));
    }

    private static void appendWord(StringBuilder text, List<String> voices, Action action) {
        if (action == null) {
            return;
        }
        if (action.getText() != null) {
            text.append(action.getText());
        }
        if (action.getKey() != null) {
            voices.add(WordKeys.toKey(action.getKey()));
        }
    }
}
