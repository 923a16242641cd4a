package app.action;

import app.core.engine.media.sound.StringWordKey;
import app.vocabulary.Vocabulary;

import com.obmebex.gdx.model.action.Action;

/**
 * The spoken word for a symbol shown in an expression, for the parts that are not numbers:
 * "+" is 加, "-" is 减, "=" is 等于 and the hidden "?" is 几, so "3 + ? = 5" is read
 * "3 加 几 等于 5". Any other text is its own word key.
 */
public final class ActionFactory {

    private ActionFactory() {
    }

    public static Action create(String text) {
        switch (text) {
            case "+":
                return Vocabulary.word_加;
            case "-":
                return Vocabulary.word_减;
            case "=":
                return Vocabulary.word_等于;
            case "?":
                return Vocabulary.word_几;
            default:
                return new StringWordKey(text);
        }
    }
}
