/*
 * Checks that QonGameFactory makes the same question again from its saved meta and from the same
 * id and seed, comparing voice assets. It also checks that an unknown question id makes nothing.
 */
package lib.qon.factory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obmebex.lib.assessment.qon.CategoryInfo;
import com.obmebex.lib.assessment.qon.QonGameInfo;

import org.junit.Test;

/** A question is made from its category and seed, saved as parameters, and made again from them. */
public class QonGameFactoryTest {

    /**
     * Every argument except the question id and the seed is fixed, so two calls differ only in
     * those two.
     */
    private static QonGameInfo make(String questionId, long seed) {
        return QonGameFactory.getInstance().create(new CategoryInfo("math", "addsub", questionId, seed, "practice",
                new String[]{"addsub"}, null, null));
    }

    @Test
    public void aSavedQuestionIsRestoredAsItWasMade() {
        QonGameInfo made = make("AddSub001", 7);
        // Restores from a clone of the saved meta, the way a stored copy would be read back.
        QonGameInfo restored = QonGameFactory.getInstance().restore(made.getQuestionMeta().clone());

        // The assets must be non-empty, so that the equality checks below cannot pass by comparing
        // two empty arrays.
        assertTrue(made.getVoiceAssets().length > 0);
        assertArrayEquals(made.getVoiceAssets(), restored.getVoiceAssets());
        // One seed gives one question.
        assertArrayEquals(made.getVoiceAssets(), make("AddSub001", 7).getVoiceAssets());
    }

    @Test
    public void aTopicListsItsGeneratorsAndAnUnknownOneMakesNothing() {
        assertFalse(QonGameFactory.getInstance().getQuestionIds("math", "addsub").isEmpty());
        // An id with no generator behind it gives null rather than a question.
        assertNull(make("AddSub999", 7));
    }
}
