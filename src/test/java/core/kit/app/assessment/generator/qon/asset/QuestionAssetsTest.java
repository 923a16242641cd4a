/*
 * Checks how QuestionAssets.create builds a question's id, display text and voice asset list from
 * an optional pattern and a sequence of words.
 */
package core.kit.app.assessment.generator.qon.asset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.core.engine.media.sound.StringWordKey;
import app.core.game.lesson.chinese.audio.indexed.IndexedAction;

import org.junit.Test;

public class QuestionAssetsTest {

    @Test
    public void eachPlaceholderTakesTheNextWordAndTheVoicesReadTheWordsInOrder() {
        QuestionAssetPair question = QuestionAssets.create("addsub010", "same", "左边有%s只%s，右边有%s只？",
                new IndexedAction(4), new StringWordKey("兔子"), null, new IndexedAction(3));

        // The id is the two names joined by a dot.
        assertEquals("addsub010.same", question.getQonId());
        // The null word fills its placeholder with nothing and is not read.
        assertEquals("左边有4只兔子，右边有只？", question.getText());
        // A number word is read as "n" plus its value, and a text word as itself. The fourth word,
        // 3, has no placeholder left and appears in neither the text nor the assets.
        assertArrayEquals(new String[]{"n4", "兔子"}, question.getAssets());
    }

    @Test
    public void withoutAPatternTheWordsAreReadOneAfterAnother() {
        QuestionAssetPair question = QuestionAssets.create("addsub001", "static", null,
                new IndexedAction(3), new StringWordKey("加"), new IndexedAction(6));

        // Without a pattern the words are joined with no separator, so 3, 加 and 6 give "3加6".
        assertEquals("3加6", question.getText());
        assertArrayEquals(new String[]{"n3", "加", "n6"}, question.getAssets());
    }
}
