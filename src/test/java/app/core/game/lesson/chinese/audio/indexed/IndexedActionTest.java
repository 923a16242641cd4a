/*
 * Checks that Vocabulary.forIndex maps 7 and 10 to entries with the keys of word_number7 and
 * word_number10.
 */
package app.core.game.lesson.chinese.audio.indexed;

import static org.junit.Assert.assertEquals;

import app.vocabulary.Vocabulary;

import org.junit.Test;

public class IndexedActionTest {

    @Test
    public void numberIndexHasTheKeyOfTheVocabularyNumberWord() {
        assertEquals(Vocabulary.word_number7.getKey(), Vocabulary.forIndex(7).getKey());
        assertEquals(Vocabulary.word_number10.getKey(), Vocabulary.forIndex(10).getKey());
    }
}
